/*
 * Serves the tests screens from one shared instance that fetches the subjects list, a subject's
 * tests, a test's raw content and that test's answers. Each method queues one request and returns
 * a fresh MutableLiveData at once. A callback later posts a NetworkResponse holding the status and
 * body, or RESPONSE_CODE_UNKNOWN and null when the request got no response. Test content goes
 * through the scalars client so it stays a plain String, while the other three requests use the
 * Gson client.
 */
package com.lorvevel.app.networking.tests;

import androidx.lifecycle.MutableLiveData;

import com.lorvevel.app.model.tests.Answer;
import com.lorvevel.app.model.tests.SubjectInfo;
import com.lorvevel.app.model.tests.TestInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.RetrofitGsonService;
import com.lorvevel.app.networking.RetrofitScalarService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestsRepository {

    /**
     * Created by getInstance on first use and reused after that.
     */
    private static TestsRepository testsRepository;

    private SubjectsListApi subjectsListApi = RetrofitGsonService.createService(SubjectsListApi.class);
    private TestsListApi testsListApi = RetrofitGsonService.createService(TestsListApi.class);
    /**
     * Built on the scalars client so the test content reaches callers as unparsed text.
     */
    private TestContentApi testContentApi = RetrofitScalarService.createService(TestContentApi.class);
    private TestAnswersApi testAnswersApi = RetrofitGsonService.createService(TestAnswersApi.class);

    public static TestsRepository getInstance(){
        // The null check makes every later call return the same object and its four API proxies.
        if(testsRepository==null){
                testsRepository= new TestsRepository();
        }
        return testsRepository;
    }

    private TestsRepository(){}

    /**
     * Takes no input because the subjects file path is fixed; each call starts a new request and
     * returns a new LiveData.
     */
    public MutableLiveData<NetworkResponse<List<SubjectInfo>>> getSubjectsList(){
        final MutableLiveData<NetworkResponse<List<SubjectInfo>>> liveData = new MutableLiveData<>();

        subjectsListApi.getSubjectsList().enqueue(new Callback<List<SubjectInfo>>() {
            @Override
            public void onResponse(Call<List<SubjectInfo>> call, Response<List<SubjectInfo>> response) {
                // Non-2xx statuses also arrive here and post their code with a null body;
                // isSuccess is true only for 200.
                liveData.postValue(new NetworkResponse<>(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<List<SubjectInfo>> call, Throwable t) {
                // A request with no response, such as one hit by a network error, posts code -1
                // with a null body.
                liveData.postValue(new NetworkResponse<List<SubjectInfo>>(NetworkResponse.RESPONSE_CODE_UNKNOWN,null));
            }
        });
        return liveData;
    }

    /**
     * The subject id goes out as a query parameter, so Retrofit leaves the parameter out of the
     * URL when the id is null.
     */
    public MutableLiveData<NetworkResponse<List<TestInfo>>> getTestsList(String subjectId){
        final MutableLiveData<NetworkResponse<List<TestInfo>>> liveData = new MutableLiveData<>();

        testsListApi.getTestsList(subjectId).enqueue(new Callback<List<TestInfo>>() {
            @Override
            public void onResponse(Call<List<TestInfo>> call, Response<List<TestInfo>> response) {
                liveData.postValue(new NetworkResponse<>(response.code(),response.body()));
            }

            @Override
            public void onFailure(Call<List<TestInfo>> call, Throwable t) {
                liveData.postValue(new NetworkResponse<List<TestInfo>>(NetworkResponse.RESPONSE_CODE_UNKNOWN,null));
            }
        });
        return liveData;
    }

    /**
     * The test index fills the path as given, with no suffix, while the answers request appends
     * _answer.json; for example, subject s and index 3 ask for s/tests/3 and
     * s/tests/3_answer.json.
     */
    public MutableLiveData<NetworkResponse<String>> getTestContent(String subjectId,String testIndex){
        final MutableLiveData<NetworkResponse<String>> liveData = new MutableLiveData<>();

        testContentApi.getTestContent(subjectId, testIndex).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The body is the raw response text and is null on an error status.
                liveData.postValue(new NetworkResponse<>(response.code(),response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                liveData.postValue(new NetworkResponse<String>(NetworkResponse.RESPONSE_CODE_UNKNOWN,null));
            }
        });
        return liveData;
    }

    /**
     * Follows the same pattern as the other methods: one request, a new LiveData returned at once,
     * and one posted NetworkResponse per call.
     */
    public MutableLiveData<NetworkResponse<List<Answer>>> getTestAnswers(String subjectId, String testIndex){
        final MutableLiveData<NetworkResponse<List<Answer>>> liveData = new MutableLiveData<>();

        testAnswersApi.getTestAnswers(subjectId, testIndex).enqueue(new Callback<List<Answer>>() {
            @Override
            public void onResponse(Call<List<Answer>> call, Response<List<Answer>> response) {
                liveData.postValue(new NetworkResponse<>(response.code(),response.body()));
            }

            @Override
            public void onFailure(Call<List<Answer>> call, Throwable t) {
                // Without a response there is no status, so the unknown code stands in for it.
                liveData.postValue(new NetworkResponse<List<Answer>>(NetworkResponse.RESPONSE_CODE_UNKNOWN,null));
            }
        });
        return liveData;
    }
}
