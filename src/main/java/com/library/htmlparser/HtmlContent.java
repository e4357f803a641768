package com.library.htmlparser;

import com.library.htmlparser.codehighlight.CodeSyntaxTheme;

import java.util.Collections;
import java.util.Set;

/**
 * An HTML page to be turned into views by HtmlParser, with how to read it: where relative links
 * resolve (base URL and page path, or the folder of a saved page when offline), which element to
 * start from, the code theme, the classes that become radio groups, the style token the views are
 * tagged with and the text scale.
 */
public class HtmlContent {

    final String html;
    final String baseUrl;
    final String path;
    final String initialElementTagId;
    final CodeSyntaxTheme codeSyntaxTheme;
    final Set<String> radioGroupClasses;
    final String styleToken;
    final boolean contentOffline;
    final float textScaleFactor;

    private HtmlContent(Builder builder) {
        html = builder.html;
        baseUrl = builder.baseUrl;
        path = builder.path;
        initialElementTagId = builder.initialElementTagId;
        codeSyntaxTheme = builder.codeSyntaxTheme;
        radioGroupClasses = builder.radioGroupClasses;
        styleToken = builder.styleToken;
        contentOffline = builder.contentOffline;
        textScaleFactor = builder.textScaleFactor;
    }

    public static class Builder {
        private final String html;
        private String baseUrl;
        private String path;
        private String initialElementTagId;
        private CodeSyntaxTheme codeSyntaxTheme = CodeSyntaxTheme.DARK;
        private Set<String> radioGroupClasses = Collections.emptySet();
        private String styleToken;
        private boolean contentOffline = false;
        private float textScaleFactor = 1f;

        public Builder(String html) {
            this.html = html;
        }

        public Builder withBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder withPath(String path) {
            this.path = path;
            return this;
        }

        public Builder withInitialElementTagId(String initialElementTagId) {
            this.initialElementTagId = initialElementTagId;
            return this;
        }

        public Builder withCodeSyntaxTheme(CodeSyntaxTheme codeSyntaxTheme) {
            this.codeSyntaxTheme = codeSyntaxTheme;
            return this;
        }

        public Builder withRadioGroupClasses(Set<String> radioGroupClasses) {
            this.radioGroupClasses = radioGroupClasses;
            return this;
        }

        public Builder withStyleToken(String styleToken) {
            this.styleToken = styleToken;
            return this;
        }

        public Builder withContentOffline(boolean contentOffline) {
            this.contentOffline = contentOffline;
            return this;
        }

        public Builder withTextScaleFactor(float textScaleFactor) {
            this.textScaleFactor = textScaleFactor;
            return this;
        }

        public HtmlContent build() {
            return new HtmlContent(this);
        }
    }
}
