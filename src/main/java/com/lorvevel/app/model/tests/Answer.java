/*
 * Read-only holder for the single "answer" JSON string Gson fills in.
 */
package com.lorvevel.app.model.tests;

import com.google.gson.annotations.SerializedName;

public class Answer {

    @SerializedName("answer")
    private String answer;

    public String getAnswerWithExplanation() {
        return answer;
    }
}
