/*
 * Builds the views on the calling thread: parseHTMLContent clears the previous result, parses the
 * HTML with jsoup against a page URL made from the base URL and path, and walks down from a root
 * element. buildChildren goes through an element's child nodes and collects inline nodes as HTML
 * in one buffer. It turns that buffer into a TextView whenever a block child appears and once more
 * at the end, and hands each block child to buildBlock. buildBlock picks a view for the element's
 * kind and calls buildChildren again for containers, radio groups and list items that hold blocks.
 * addView is where a view gets its layout params and style tag and where ViewGroups are filed by
 * class, which findViewGroupsByHtmlTagClassName reads. The helpers read the theme, scale, style
 * token and radio classes from content, so content must be set first.
 */
package com.library.htmlparser;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.library.htmlparser.codehighlight.CodeHighlighter;
import com.library.htmlparser.radio.HtmlRadioGroup;
import com.library.htmlparser.table.TableTagLayout;
import com.squareup.picasso.Picasso;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns an HtmlContent into views inside a LinearLayout, on the calling thread. Block elements
 * become views of their own: containers (div, section, ...) vertical LinearLayouts, headings,
 * paragraphs and list items TextViews, pre (and multi-line code) highlighted monospace text, img
 * ImageViews loaded by Picasso, tables TableTagLayouts, and elements of a radio-group class
 * HtmlRadioGroups whose direct lists give one RadioButton per item. Inline content between blocks
 * becomes one TextView. Every view added to a layout is tagged with the content's style token.
 */
public class HtmlParser {

    /**
     * parseHTMLContent calls onParsingStarted before the layout is cleared, then either
     * onParsingSuccessful or onParsingFailed once it has built what it could.
     */
    public interface OnParsingListener {
        void onParsingStarted(HtmlParser parser);

        void onParsingSuccessful(HtmlParser parser);

        void onParsingFailed(HtmlParser parser, String reason);
    }

    /**
     * Text size in sp is this times an element scale times content.textScaleFactor; for example,
     * an h2 at factor 1.2 gets 16 × 1.5 × 1.2 = 28.8 sp.
     */
    private static final float BASE_TEXT_SIZE_SP = 16f;
    /**
     * Indexed by the heading digit minus one, so h1 uses 2f and h6 uses 0.67f.
     */
    private static final float[] HEADING_SCALES = {2f, 1.5f, 1.17f, 1f, 0.83f, 0.67f};
    /**
     * Elements with these tags become vertical LinearLayouts whose children are built recursively.
     */
    private static final Set<String> CONTAINER_TAGS = new HashSet<>(Arrays.asList(
            "body", "div", "section", "article", "main", "header", "footer", "aside", "nav", "form",
            "fieldset", "figure", "blockquote", "center"));
    /**
     * With CONTAINER_TAGS these decide where a run of inline text is cut into separate views.
     */
    private static final Set<String> BLOCK_TAGS = new HashSet<>(Arrays.asList(
            "p", "h1", "h2", "h3", "h4", "h5", "h6", "ul", "ol", "li", "pre", "table", "img"));

    private final LinearLayout layout;
    private final Context context;
    private final List<OnParsingListener> listeners = new ArrayList<>();
    /**
     * Filled by addImage in the order the image views are added, and emptied at the start of each
     * parse.
     */
    private final List<String> imageUrls = new ArrayList<>();
    /**
     * Maps a class name to the ViewGroups built for elements carrying that class; only ViewGroups
     * built for an element are entered.
     */
    private final Map<String, List<ViewGroup>> classViewGroups = new HashMap<>();
    /**
     * Replaced at the start of each parse and read by every building helper.
     */
    private HtmlContent content;

    public HtmlParser(LinearLayout layout) {
        this.layout = layout;
        this.context = layout.getContext();
    }

    /**
     * Duplicates, as judged by equals, are ignored, so a listener hears each event once.
     */
    public void registerOnParsingListener(OnParsingListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterOnParsingListener(OnParsingListener listener) {
        listeners.remove(listener);
    }

    /**
     * Replaces the layout's views with those built from the element whose id is the content's
     * initial id (the body when none is given), then tells the listeners the outcome.
     */
    public void parseHTMLContent(HtmlContent htmlContent) {
        // Iterating over a copy lets a listener register or unregister from inside its callback
        // without a ConcurrentModificationException.
        for (OnParsingListener listener : new ArrayList<>(listeners)) {
            listener.onParsingStarted(this);
        }
        content = htmlContent;
        // The previous page's views, image URLs and class map are dropped before building, so
        // after a failure the layout keeps the views built before the exception.
        layout.removeAllViews();
        imageUrls.clear();
        classViewGroups.clear();
        String failure = null;
        try {
            // The page URL becomes jsoup's base URI; absUrl in addImage resolves relative src
            // values against it.
            org.jsoup.nodes.Document document = Jsoup.parse(htmlContent.html, pageUrl());
            // getElementById gives null when no element has the id, which is reported as a failure
            // below.
            Element root = htmlContent.initialElementTagId == null
                    ? document.body() : document.getElementById(htmlContent.initialElementTagId);
            if (root == null) {
                failure = "No element with id " + htmlContent.initialElementTagId;
            } else {
                buildChildren(root, layout);
            }
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into the text "null", so listeners still get a
            // non-null reason.
            failure = String.valueOf(e.getMessage());
        }
        for (OnParsingListener listener : new ArrayList<>(listeners)) {
            if (failure == null) {
                listener.onParsingSuccessful(this);
            } else {
                listener.onParsingFailed(this, failure);
            }
        }
    }

    /**
     * The ViewGroups built for the elements carrying this class, in page order.
     */
    public List<ViewGroup> findViewGroupsByHtmlTagClassName(String className) {
        // A copy is returned, so callers cannot change the registry; a class with no ViewGroups
        // gives an empty list.
        List<ViewGroup> viewGroups = classViewGroups.get(className);
        return viewGroups == null ? new ArrayList<>() : new ArrayList<>(viewGroups);
    }

    /**
     * Absolute URLs of the last parsed page's images (file URLs for offline content).
     */
    public List<String> getImageUrls() {
        return new ArrayList<>(imageUrls);
    }

    private String pageUrl() {
        // Offline content, or content without a base URL, gets an empty base URI.
        if (content.contentOffline || content.baseUrl == null) return "";
        if (content.path == null || content.path.isEmpty()) return content.baseUrl;
        // For example, base "a/b" and path "c.html" give "a/b/c.html"; a base that already ends in
        // a slash gets no second slash.
        return content.baseUrl.endsWith("/") ? content.baseUrl + content.path : content.baseUrl + "/" + content.path;
    }

    private void buildChildren(Element element, LinearLayout parent) {
        StringBuilder inlineHtml = new StringBuilder();
        // Text nodes and non-block elements other than script and style are appended as HTML;
        // comments and other node types are dropped.
        for (Node node : element.childNodes()) {
            if (node instanceof Element && isBlock((Element) node)) {
                // Flushing before the block keeps the inline text above it; addText skips empty
                // text, so blocks that follow each other leave no empty views.
                addText(parent, inlineHtml.toString(), 1f, false);
                inlineHtml.setLength(0);
                buildBlock((Element) node, parent);
            } else if (node instanceof TextNode || (node instanceof Element
                    && !((Element) node).normalName().equals("script") && !((Element) node).normalName().equals("style"))) {
                inlineHtml.append(node.outerHtml());
            }
        }
        // Flushes the inline text that follows the last block.
        addText(parent, inlineHtml.toString(), 1f, false);
    }

    private void buildBlock(Element element, LinearLayout parent) {
        String tag = element.normalName();
        // A radio-group class takes precedence over the tag, so a ul carrying such a class becomes
        // an HtmlRadioGroup.
        if (isRadioGroup(element)) {
            HtmlRadioGroup radioGroup = new HtmlRadioGroup(context);
            // The group is added before its children are built, so its text and options appear
            // inside it in page order.
            addView(parent, radioGroup, element);
            buildChildren(element, radioGroup);
        } else if (tag.equals("img")) {
            addImage(parent, element);
        } else if (tag.equals("table")) {
            addTable(parent, element);
        } else if (tag.equals("pre") || isCodeBlock(element)) {
            addCode(parent, element);
        } else if (tag.equals("ul") || tag.equals("ol")) {
            // Only lists that are direct children of the group become options; a list inside a
            // container within the group has a LinearLayout parent and is shown as a normal list.
            if (parent instanceof HtmlRadioGroup) {
                addOptions((HtmlRadioGroup) parent, element);
            } else {
                addList(parent, element, tag.equals("ol"));
            }
        } else if (tag.length() == 2 && tag.charAt(0) == 'h' && Character.isDigit(tag.charAt(1))) {
            // The inner HTML is used so the heading tag does not reach Html.fromHtml; the
            // heading's own size and bold style come from the scale and typeface instead.
            addText(parent, element.html(), HEADING_SCALES[tag.charAt(1) - '1'], true);
        } else if (CONTAINER_TAGS.contains(tag) || hasBlockDescendant(element)) {
            LinearLayout container = newVerticalLayout();
            addView(parent, container, element);
            buildChildren(element, container);
        } else {
            // Elements with nothing special to build, p and li among them, pass their outer HTML
            // so Html.fromHtml applies the tag's own formatting.
            addText(parent, element.outerHtml(), 1f, false);
        }
    }

    private boolean isBlock(Element element) {
        // A span holding a div counts as a block because of its descendant, not because of its own
        // tag.
        return isBlockItself(element) || hasBlockDescendant(element);
    }

    private boolean hasBlockDescendant(Element element) {
        for (Element descendant : element.getAllElements()) {
            // getAllElements includes the element itself, so the element is skipped here.
            if (descendant != element && isBlockItself(descendant)) return true;
        }
        return false;
    }

    private boolean isBlockItself(Element element) {
        return CONTAINER_TAGS.contains(element.normalName()) || BLOCK_TAGS.contains(element.normalName())
                || isRadioGroup(element) || isCodeBlock(element);
    }

    private boolean isRadioGroup(Element element) {
        for (String className : element.classNames()) {
            if (content.radioGroupClasses.contains(className)) return true;
        }
        return false;
    }

    private boolean isCodeBlock(Element element) {
        // Only code whose trimmed full text spans several lines counts as a block; single-line
        // code stays inline.
        return element.normalName().equals("code") && element.wholeText().trim().contains("\n");
    }

    private TextView addText(LinearLayout parent, String html, float sizeScale, boolean bold) {
        CharSequence text = fromHtml(html);
        // Returns null and adds nothing when the text is empty after trimming, for example
        // whitespace between two blocks.
        if (text.length() == 0) return null;
        TextView textView = newTextView(text, sizeScale);
        if (bold) textView.setTypeface(Typeface.DEFAULT_BOLD);
        addView(parent, textView, null);
        return textView;
    }

    private void addList(LinearLayout parent, Element list, boolean ordered) {
        LinearLayout listLayout = newVerticalLayout();
        // Each list adds a 16 dp left indent, so nested lists indent further.
        listLayout.setPadding(dp(16), 0, 0, 0);
        addView(parent, listLayout, list);
        // number only advances on li children, so other children do not skip numbers.
        int number = 1;
        for (Element item : list.children()) {
            if (!item.normalName().equals("li")) continue;
            // For example, the third item of an ol gets "3. ", and every ul item gets a bullet.
            String prefix = ordered ? (number++) + ". " : "\u2022 ";
            if (hasBlockDescendant(item)) {
                LinearLayout itemLayout = newVerticalLayout();
                addView(listLayout, itemLayout, item);
                buildChildren(item, itemLayout);
                // The marker is put only on a first child that is a TextView, so an item that
                // starts with an image or a code block shows no marker.
                if (itemLayout.getChildAt(0) instanceof TextView) {
                    TextView first = (TextView) itemLayout.getChildAt(0);
                    first.setText(new SpannableStringBuilder(prefix).append(first.getText()));
                }
            } else {
                // The prefix is escaped so Html.fromHtml treats it as text, and it sits on the
                // same line as the item.
                addText(listLayout, Html.escapeHtml(prefix) + item.html(), 1f, false);
            }
        }
    }

    private void addOptions(HtmlRadioGroup radioGroup, Element list) {
        for (Element item : list.children()) {
            if (!item.normalName().equals("li")) continue;
            RadioButton radioButton = new RadioButton(context);
            radioButton.setText(fromHtml(item.html()));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * content.textScaleFactor);
            radioButton.setTag(content.styleToken);
            // Buttons bypass addView, so they get RadioGroup params without the bottom margin and
            // are not filed by class.
            radioGroup.addView(radioButton, new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addCode(LinearLayout parent, Element element) {
        // Drops a single leading line break and all trailing whitespace while keeping the first
        // line's indentation; for example, "\n  x = 1\n" becomes "  x = 1".
        String code = element.wholeText().replaceFirst("^\\r?\\n", "").replaceFirst("\\s+$", "");
        TextView codeView = newTextView(CodeHighlighter.highlight(code, content.codeSyntaxTheme), 0.9f);
        codeView.setTypeface(Typeface.MONOSPACE);
        codeView.setPadding(dp(8), dp(8), dp(8), dp(8));
        // The HorizontalScrollView lets lines wider than the screen scroll sideways.
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setBackgroundColor(content.codeSyntaxTheme.getBackgroundColor());
        scrollView.addView(codeView);
        addView(parent, scrollView, null);
    }

    /**
     * Online, src resolves against the page URL. Offline, the image is read from the images folder
     * in the base folder, named by the last segment of src, where FileHandler.saveImageFile
     * stores it.
     */
    private void addImage(LinearLayout parent, Element image) {
        String src = image.attr("src");
        // An image without src is skipped and gets no entry in imageUrls.
        if (src.isEmpty()) return;
        String url;
        if (content.contentOffline) {
            // Only the last path segment is used; for example, src "img/a/b.png" reads the file
            // b.png in the images folder under baseUrl.
            File file = new File(new File(content.baseUrl, "images"), src.substring(src.lastIndexOf('/') + 1));
            url = Uri.fromFile(file).toString();
        } else {
            // absUrl gives an empty string when src cannot be resolved, and then the raw src is
            // used.
            url = image.absUrl("src").isEmpty() ? src : image.absUrl("src");
        }
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setContentDescription(image.attr("alt"));
        addView(parent, imageView, null);
        imageUrls.add(url);
        // Picasso loads the image in the background and sets it on the view when it arrives.
        Picasso.get().load(url).into(imageView);
    }

    private void addTable(LinearLayout parent, Element table) {
        TableTagLayout tableLayout = new TableTagLayout(context, null);
        addView(parent, tableLayout, table);
        // select finds tr elements at any depth below the table, including rows inside thead,
        // tbody and tables nested in cells.
        for (Element row : table.select("tr")) {
            TableRow tableRow = new TableRow(context);
            for (Element cell : row.children()) {
                // Only td and th children become cells; their HTML is flattened into styled text,
                // so blocks inside a cell get no views of their own.
                if (!cell.normalName().equals("td") && !cell.normalName().equals("th")) continue;
                TextView cellView = newTextView(fromHtml(cell.html()), 1f);
                cellView.setPadding(dp(4), dp(4), dp(4), dp(4));
                if (cell.normalName().equals("th")) cellView.setTypeface(Typeface.DEFAULT_BOLD);
                tableRow.addView(cellView);
            }
            tableLayout.addView(tableRow);
        }
    }

    private TextView newTextView(CharSequence text, float sizeScale) {
        TextView textView = new TextView(context);
        textView.setText(text);
        // The view is neither added nor tagged here; callers do that through addView or their own
        // parent.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE_SP * sizeScale * content.textScaleFactor);
        return textView;
    }

    private LinearLayout newVerticalLayout() {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * Adds the view below the previous one; a ViewGroup built for an element is recorded under
     * each of the element's classes.
     */
    private void addView(LinearLayout parent, View view, Element element) {
        // Width fills the parent, height wraps the content, and an 8 dp gap is left below each
        // view.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = dp(8);
        view.setTag(content.styleToken);
        parent.addView(view, params);
        // Text views and images are never filed, nor are ViewGroups added without an element, such
        // as code scroll views.
        if (element != null && view instanceof ViewGroup) {
            for (String className : element.classNames()) {
                List<ViewGroup> viewGroups = classViewGroups.get(className);
                if (viewGroups == null) {
                    viewGroups = new ArrayList<>();
                    classViewGroups.put(className, viewGroups);
                }
                viewGroups.add((ViewGroup) view);
            }
        }
    }

    private int dp(int value) {
        // For example, 8 dp at density 2.75 gives 22 px after rounding.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The styled text of an HTML fragment, without leading and trailing white space.
     */
    private static CharSequence fromHtml(String html) {
        // Trimming drops the line breaks Html.fromHtml can leave around block tags and turns
        // whitespace-only fragments into empty text; subSequence keeps the styling spans.
        CharSequence text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }
}
