package com.lorvevel.app.screens.tests.testscreen;

import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;
import java.util.List;

/**
 * Class which provides information about the test results of the user
 * <p>
 * What all it does?
 * = Provides the score to be displayed?
 * = provides Which questions are incorrect/unanswered/correct along with the answers (i.e bifurcates correct answers and incorrect/unanswered)
 *
 */
public class TestResultCompiler {

    // results of the test
    private int result;

    // total number of questions
    private int total;

    // Answers of the user along with their correct answers if needed to show
    private List<TestAnswerData> userAnswers = new ArrayList<>();

    public TestResultCompiler(List<Integer> selected, List<String> answers) {
        this.result = compareResult(selected, answers);
        this.total = selected.size();
    }

    public int getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public List<TestAnswerData> getUserAnswers() {
        return userAnswers;
    }

    /**
     * Returns -1 and leaves userAnswers empty when the two lists differ in size. Otherwise it adds
     * one entry per question, in order. Each answer must be at least 25 characters long.
     */
    private int compareResult(List<Integer> selected, List<String> answers) {

        if (selected.size() != answers.size())
            return -1;

        int result = 0;
        for (int i = 0; i < selected.size(); i++) {
            Spanned answer = Html.fromHtml(answers.get(i), Html.FROM_HTML_MODE_LEGACY);
            // The correct option letter sits at a fixed position in the answer markup
            if (selected.get(i) == (answers.get(i).charAt(24) - 65)) {
                userAnswers.add(new TestAnswerData(TestAnswerData.Result.CORRECT, answer));
                result++;
            } else {
                // A selection of -1 counts as unanswered, not incorrect.
                if (selected.get(i) == -1) {
                    userAnswers.add(new TestAnswerData(TestAnswerData.Result.UNANSWERED, answer));
                } else {
                    userAnswers.add(new TestAnswerData(TestAnswerData.Result.INCORRECT, answer));
                }
            }
        }

        return result;
    }
}
