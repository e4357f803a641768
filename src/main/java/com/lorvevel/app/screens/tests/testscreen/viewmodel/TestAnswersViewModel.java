/*
 * Holds state for a test's answers screen. loadTestAnswers asks the shared TestsRepository for the
 * answer list and keeps the LiveData it returns, which the screen reads through
 * getAnswersLiveData. The user's selections and a TestResultCompiler are kept alongside through
 * plain setters, so they last as long as this ViewModel instance.
 */
package com.lorvevel.app.screens.tests.testscreen.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lorvevel.app.model.tests.Answer;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.tests.TestsRepository;
import com.lorvevel.app.screens.tests.testscreen.TestResultCompiler;

import java.util.List;

public class TestAnswersViewModel extends ViewModel {

    private MutableLiveData<NetworkResponse<List<Answer>>> answersLiveData;
    private List<Integer> userSelections;
    private TestResultCompiler testResultCompiler;

    public TestAnswersViewModel() {}

    /**
     * Each call replaces the stored LiveData, so observers must attach to the value read after
     * this call. Before the first call, getAnswersLiveData returns null.
     */
    public void loadTestAnswers(String subjectLink, String testIndex) {
        answersLiveData = TestsRepository.getInstance().getTestAnswers(subjectLink, testIndex);
    }

    public MutableLiveData<NetworkResponse<List<Answer>>> getAnswersLiveData() {
        return answersLiveData;
    }

    public List<Integer> getUserSelections() {
        return userSelections;
    }

    public void setUserSelections(List<Integer> userSelections) {
        this.userSelections = userSelections;
    }

    public TestResultCompiler getTestResultCompiler() {
        return testResultCompiler;
    }

    public void setTestResultCompiler(TestResultCompiler testResultCompiler) {
        this.testResultCompiler = testResultCompiler;
    }
}
