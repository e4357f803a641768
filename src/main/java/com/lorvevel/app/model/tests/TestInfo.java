/*
 * Serializable holder for one test's JSON fields, filled by Gson, so it can be passed whole as
 * serialized data. Every value, including the number and average score, is kept as the raw JSON
 * string.
 */
package com.lorvevel.app.model.tests;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestInfo implements Serializable {

    @SerializedName("title")
    private String testName;

    @SerializedName("test_id")
    private String testId;

    @SerializedName("test_number")
    private String testNumber;

    @SerializedName("avg_score")
    private String averageScore;

    @SerializedName("level")
    private String level;

    /**
     * Method to retrieve the test id of the test linked to this object. This test id
     * follows serializedName test_id retrieved from the server.
     * @return String
     */
    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getTestNumber() {
        return testNumber;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Includes only name, id and number, leaving out averageScore and level, e.g. "[testName =
     * Arrays, testId = 7, testNumber = 2]".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[")
                .append("testName = ")
                .append(testName)
                .append(", testId = ")
                .append(testId)
                .append(", testNumber = ")
                .append(testNumber)
                .append("]");
        return builder.toString();
    }
}
