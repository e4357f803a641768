/*
 * Checks with Robolectric how HtmlParser turns an HTML page into child views of a LinearLayout and
 * reports progress to its listener. The first test parses a page with a heading, paragraph, code
 * block, image, table and two quizzes, then checks each view, the highlight colours, the image URL
 * list and the radio groups. It then parses a second page without the initial element and checks
 * that the failure clears all earlier state. The second test checks how an image URL is built for
 * offline content.
 */
package com.library.htmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.library.htmlparser.codehighlight.CodeSyntaxTheme;
import com.library.htmlparser.radio.HtmlRadioGroup;
import com.library.htmlparser.table.TableTagLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HtmlParserTest {

    private static final String PAGE = "<div id='menu'><p>Menu</p></div><div id='body-content'>"
            + "<h1>Arrays</h1><p>Cells <b>side by side</b>.</p>"
            + "<pre>int x = 42; // cells</pre>"
            + "<img src='images/cells.png' alt='cells'>"
            + "<table><tr><th>Op</th><th>Cost</th></tr><tr><td>Read</td><td>O(1)</td></tr></table>"
            + "<div class='quiz'><p>Q1?</p><ul><li>var</li><li>let</li><li>def</li></ul></div>"
            + "<div class='quiz_answer_holder'></div>"
            + "<div class='quiz'><p>Q2?</p><ul><li>yes</li><li>no</li></ul></div>"
            + "<div class='quiz_answer_holder'></div></div>";

    @Test
    public void parsesPageIntoViewsAndReportsMissingElement() {
        // Picasso gets its context from this provider, which Robolectric does not install by
        // itself.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout layout = new LinearLayout(context);
        HtmlParser parser = new HtmlParser(layout);
        List<String> events = new ArrayList<>();
        parser.registerOnParsingListener(new HtmlParser.OnParsingListener() {
            public void onParsingStarted(HtmlParser p) { events.add("started"); }
            public void onParsingSuccessful(HtmlParser p) { events.add("successful"); }
            public void onParsingFailed(HtmlParser p, String reason) { events.add("failed"); }
        });
        CodeSyntaxTheme theme = new CodeSyntaxTheme.CodeSyntaxThemeBuilder(CodeSyntaxTheme.DARK)
                .withUnclassifiedColor(0xFF123456).build();

        // The style token, the text scale factor of 2 and the theme are set together, so the sizes
        // and colours below reflect them.
        parser.parseHTMLContent(new HtmlContent.Builder(PAGE).withBaseUrl("http://localhost:1/java")
                .withPath("arrays").withInitialElementTagId("body-content").withCodeSyntaxTheme(theme)
                .withRadioGroupClasses(Collections.singleton("quiz")).withStyleToken("test")
                .withTextScaleFactor(2f).build());

        assertEquals(Arrays.asList("started", "successful"), events);
        // Only the body-content div is parsed, so the menu paragraph is absent: heading,
        // paragraph, code block, image, table, and quiz plus holder twice make 9 children.
        assertEquals(9, layout.getChildCount());
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        TextView heading = (TextView) layout.getChildAt(0);
        TextView paragraph = (TextView) layout.getChildAt(1);
        assertEquals("Arrays", heading.getText().toString());
        // The paragraph is 16 sp times the scale factor 2, i.e. 32 sp; the h1 is twice that, 64
        // sp, converted to pixels with scaledDensity.
        assertEquals(2 * 16 * 2 * sp, heading.getTextSize(), 0.01);
        assertEquals("Cells side by side.", paragraph.getText().toString());
        assertEquals(16 * 2 * sp, paragraph.getTextSize(), 0.01);

        // The pre block becomes a ViewGroup whose first child is the highlighted TextView.
        Spanned code = (Spanned) ((TextView) ((ViewGroup) layout.getChildAt(2)).getChildAt(0)).getText();
        assertEquals(0xFFC678DD, colourAt(code, "int"));
        // Only x takes the colour set with withUnclassifiedColor; the keyword, number and comment
        // keep the DARK theme's colours.
        assertEquals(0xFF123456, colourAt(code, "x"));
        assertEquals(0xFFD19A66, colourAt(code, "42"));
        assertEquals(0xFF7F848E, colourAt(code, "// cells"));

        assertTrue(layout.getChildAt(3) instanceof ImageView);
        assertEquals(Collections.singletonList("http://localhost:1/java/images/cells.png"), parser.getImageUrls());

        TableTagLayout table = (TableTagLayout) layout.getChildAt(4);
        // One header row and one data row; the second cell of the data row holds O(1).
        assertEquals(2, table.getChildCount());
        assertEquals("O(1)", ((TextView) ((TableRow) table.getChildAt(1)).getChildAt(1)).getText().toString());

        List<ViewGroup> quizzes = parser.findViewGroupsByHtmlTagClassName("quiz");
        List<ViewGroup> holders = parser.findViewGroupsByHtmlTagClassName("quiz_answer_holder");
        // Both lookups return views in page order, so quizzes sit at 5 and 7 and their answer
        // holders at 6 and 8.
        assertEquals(Arrays.asList(layout.getChildAt(5), layout.getChildAt(7)), quizzes);
        assertEquals(Arrays.asList(layout.getChildAt(6), layout.getChildAt(8)), holders);
        HtmlRadioGroup first = (HtmlRadioGroup) quizzes.get(0);
        assertEquals("Q1?", ((TextView) first.getChildAt(0)).getText().toString());
        // The question TextView plus one RadioButton per list item: 1 + 3 = 4.
        assertEquals(4, first.getChildCount());
        assertEquals(-1, first.getIndexOfSelection());
        ((RadioButton) first.getChildAt(2)).performClick();
        ((RadioButton) first.getChildAt(3)).performClick();
        // After clicking "let" then "def", the last click wins and the index counts options from
        // zero, so def gives 2.
        assertEquals(2, first.getIndexOfSelection());
        // Each quiz keeps its own selection, so the second one still reports -1.
        assertEquals(-1, ((HtmlRadioGroup) quizzes.get(1)).getIndexOfSelection());

        // A page without the initial element fails and leaves nothing of the previous page.
        parser.parseHTMLContent(new HtmlContent.Builder("<p>none</p>").withInitialElementTagId("body-content").build());
        // Events accumulate across parses, so the second one adds started and failed after the
        // first pair.
        assertEquals(Arrays.asList("started", "successful", "started", "failed"), events);
        assertEquals(0, layout.getChildCount());
        assertTrue(parser.getImageUrls().isEmpty());
        assertTrue(parser.findViewGroupsByHtmlTagClassName("quiz").isEmpty());
    }

    @Test
    public void offlineImageComesFromImagesFolderOfBase() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        LinearLayout layout = new LinearLayout(RuntimeEnvironment.getApplication());
        HtmlParser parser = new HtmlParser(layout);

        parser.parseHTMLContent(new HtmlContent.Builder("<p>Text</p><img src='images/cells.png'>")
                .withBaseUrl("/files/java").withPath("arrays").withContentOffline(true).build());

        // The paragraph and the image make two children.
        assertEquals(2, layout.getChildCount());
        // Offline, the relative src is joined to the base path under the file scheme.
        assertEquals(Collections.singletonList("file:///files/java/images/cells.png"), parser.getImageUrls());
    }

    /**
     * Finds the first occurrence of the token and requires exactly one colour span over it, so
     * overlapping or missing spans fail the test.
     */
    private static int colourAt(Spanned text, String token) {
        int start = text.toString().indexOf(token);
        ForegroundColorSpan[] spans = text.getSpans(start, start + token.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        return spans[0].getForegroundColor();
    }
}
