/*
 * Colours code with one regex made of alternatives, scanned from left to right. Each match is
 * classed by the named group that matched, the gap before it gets the unclassified colour and the
 * match gets its class colour. A last span covers the text after the final match.
 */
package com.library.htmlparser.codehighlight;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Colours source code with a CodeSyntaxTheme. Comments, strings, numbers and keywords of the common
 * C-like languages and Python are recognised; every other run of text gets the unclassified colour,
 * so each character carries exactly one colour span.
 */
public final class CodeHighlighter {

    /**
     * At each position the alternatives are tried in order, so text inside a comment or string
     * stays part of that match; for example, all of "// return 1" is a comment, and so is a line
     * such as "#include x".
     */
    private static final Pattern TOKENS = Pattern.compile(
            "(?<comment>//[^\\n]*|/\\*[\\s\\S]*?\\*/|<!--[\\s\\S]*?-->|#[^\\n]*)"
                    + "|(?<string>\"(?:\\\\.|[^\"\\\\\\n])*\"|'(?:\\\\.|[^'\\\\\\n])*')"
                    + "|(?<number>\\b(?:0[xX][0-9a-fA-F]+|\\d+(?:\\.\\d+)?[fFdDlL]?)\\b)"
                    + "|(?<keyword>\\b(?:abstract|and|as|auto|bool|boolean|break|byte|case|catch|char|class"
                    + "|const|continue|def|default|del|delete|do|double|elif|else|enum|except|extends|false"
                    + "|False|final|finally|float|for|from|function|goto|if|implements|import|in|include"
                    + "|instanceof|int|interface|is|lambda|let|long|namespace|new|None|not|null|or|package"
                    + "|pass|private|protected|public|raise|return|short|signed|sizeof|static|struct|super"
                    + "|switch|synchronized|this|throw|throws|true|True|try|typedef|union|unsigned|using|var"
                    + "|virtual|void|volatile|while|with|yield)\\b)");

    private CodeHighlighter() {}

    public static Spanned highlight(String code, CodeSyntaxTheme theme) {
        SpannableString text = new SpannableString(code);
        Matcher matcher = TOKENS.matcher(code);
        // End of the previous match, where the next gap that has no colour yet begins.
        int last = 0;
        while (matcher.find()) {
            int color;
            if (matcher.group("comment") != null) {
                color = theme.commentColor;
            } else if (matcher.group("string") != null) {
                color = theme.stringColor;
            } else if (matcher.group("number") != null) {
                color = theme.numberColor;
            } else {
                // Keyword is the only group left when the other three are null.
                color = theme.keywordColor;
            }
            // colour skips empty ranges, such as the gap between two matches that touch.
            colour(text, last, matcher.start(), theme.unclassifiedColor);
            colour(text, matcher.start(), matcher.end(), color);
            last = matcher.end();
        }
        colour(text, last, code.length(), theme.unclassifiedColor);
        return text;
    }

    private static void colour(SpannableString text, int start, int end, int color) {
        if (end > start) {
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
