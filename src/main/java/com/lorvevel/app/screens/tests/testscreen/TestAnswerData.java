/*
 * Pairs an answer's styled text with its scoring result, and maps that result to a display color.
 */
package com.lorvevel.app.screens.tests.testscreen;

import android.graphics.Color;
import android.text.Spanned;

public class TestAnswerData {
    private Spanned answer;
    private Result result;

    TestAnswerData(Result result, Spanned answer) {
        this.result = result;
        this.answer = answer;
    }

    public Spanned getAnswer() {
        return answer;
    }

    /**
     * Each result has a fixed color; the default label shares the UNANSWERED branch and gets its
     * color.
     */
    public int getColor() {
        switch (result) {
            case CORRECT: {
                return Color.parseColor("#CCFFCC");
            }

            case INCORRECT: {
                return Color.parseColor("#FFCCCC");
            }

            default:
            case UNANSWERED: {
                return Color.parseColor("#DEDEDE");
            }
        }
    }

    public enum Result {
        CORRECT,
        INCORRECT,
        UNANSWERED
    }
}
