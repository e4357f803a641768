/*
 * Holds six colour ints fixed at construction. DARK is the one prebuilt theme, and
 * CodeSyntaxThemeBuilder copies a theme while changing only its unclassified colour. The fields
 * are package-private, so CodeHighlighter reads the token colours directly; only the background
 * has a public getter, which HtmlParser uses.
 */
package com.library.htmlparser.codehighlight;

/**
 * Colours used to highlight code blocks: one per token class, the colour for everything that is
 * not classified, and the block's background. Themes are immutable; derive a variant with
 * CodeSyntaxThemeBuilder.
 */
public class CodeSyntaxTheme {

    /**
     * Arguments follow the constructor order: background, keyword, string, comment, number,
     * unclassified.
     */
    public static final CodeSyntaxTheme DARK = new CodeSyntaxTheme(
            0xFF282C34, 0xFFC678DD, 0xFF98C379, 0xFF7F848E, 0xFFD19A66, 0xFFABB2BF);

    final int backgroundColor;
    final int keywordColor;
    final int stringColor;
    final int commentColor;
    final int numberColor;
    final int unclassifiedColor;

    /**
     * Private, so themes come only from DARK or the builder.
     */
    private CodeSyntaxTheme(int backgroundColor, int keywordColor, int stringColor,
                            int commentColor, int numberColor, int unclassifiedColor) {
        this.backgroundColor = backgroundColor;
        this.keywordColor = keywordColor;
        this.stringColor = stringColor;
        this.commentColor = commentColor;
        this.numberColor = numberColor;
        this.unclassifiedColor = unclassifiedColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public static class CodeSyntaxThemeBuilder {
        private final CodeSyntaxTheme base;
        private int unclassifiedColor;

        public CodeSyntaxThemeBuilder(CodeSyntaxTheme base) {
            this.base = base;
            // Starting from the base value means that build() without withUnclassifiedColor
            // returns a theme equal to the base.
            this.unclassifiedColor = base.unclassifiedColor;
        }

        public CodeSyntaxThemeBuilder withUnclassifiedColor(int color) {
            this.unclassifiedColor = color;
            return this;
        }

        public CodeSyntaxTheme build() {
            // The five other colours always come from the base theme.
            return new CodeSyntaxTheme(base.backgroundColor, base.keywordColor, base.stringColor,
                    base.commentColor, base.numberColor, unclassifiedColor);
        }
    }
}
