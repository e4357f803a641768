/*
 * Turns the tutorial API calls into LiveData that screens can observe, through one shared
 * TutorialsRepository instance. Each public method creates a new MutableLiveData, enqueues the
 * matching Retrofit call, and returns the LiveData at once, before any data arrives. When the call
 * completes, its callback posts a NetworkResponse holding the HTTP code and the body, or part of
 * the body. When the call fails, the callback posts RESPONSE_CODE_UNKNOWN with null data. The JSON
 * index endpoints go through a Gson-backed service, and tutorial pages go through a scalar service
 * as plain strings.
 */
package com.lorvevel.app.networking.tutorials;

import androidx.lifecycle.MutableLiveData;

import com.lorvevel.app.model.tutorials.SubjectDetailedIndexInfo;
import com.lorvevel.app.model.tutorials.SubjectGroupInfo;
import com.lorvevel.app.model.tutorials.SubjectIndexInfo;
import com.lorvevel.app.model.tutorials.SubjectInfo;
import com.lorvevel.app.model.tutorials.SubjectsListInfo;
import com.lorvevel.app.networking.NetworkResponse;
import com.lorvevel.app.networking.RetrofitGsonService;
import com.lorvevel.app.networking.RetrofitScalarService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorialsRepository {

    /**
     * Holds the single repository, created lazily by the first getInstance call and returned on
     * every call after that.
     */
    private static TutorialsRepository tutorialsRepository;

    private SubjectsListContentApi subjectsListContentApi;
    private SubjectDetailedIndexApi subjectDetailedIndexApi;
    private SubjectIndexApi subjectIndexApi;
    private TutorialContentApi tutorialContentApi;

    public static TutorialsRepository getInstance() {
        if (tutorialsRepository == null) {
            tutorialsRepository = new TutorialsRepository();
        }

        return tutorialsRepository;
    }

    /**
     * Private, so instances can only come from getInstance; the four API proxies are built once
     * here and reused by every request.
     */
    private TutorialsRepository() {
        subjectsListContentApi = RetrofitGsonService.createService(SubjectsListContentApi.class);
        subjectDetailedIndexApi = RetrofitGsonService.createService(SubjectDetailedIndexApi.class);
        subjectIndexApi = RetrofitGsonService.createService(SubjectIndexApi.class);
        // Uses the scalar service because TutorialContentApi returns Call<String>; the other three
        // use Gson because they map JSON onto model classes.
        tutorialContentApi = RetrofitScalarService.createService(TutorialContentApi.class);
    }

    /**
     * A fresh LiveData per call means each caller observes only its own request; repeating the
     * call starts a new request rather than reusing an earlier result.
     */
    public MutableLiveData<NetworkResponse<SubjectsListInfo>> getSubjectsList() {
        MutableLiveData<NetworkResponse<SubjectsListInfo>> liveData = new MutableLiveData<>();

        subjectsListContentApi.getSubjectsList().enqueue(new Callback<SubjectsListInfo>() {
            @Override
            public void onResponse(Call<SubjectsListInfo> call, Response<SubjectsListInfo> response) {
                // Posts even for non-2xx codes; Retrofit gives a null body for those, so observers
                // must check the code as well as the data. postValue is used because the value is
                // set from the callback, not from code the caller runs.
                liveData.postValue(new NetworkResponse<>(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<SubjectsListInfo> call, Throwable t) {
                // Network errors and body-conversion errors both end here, so data is null and the
                // code is the unknown marker rather than an HTTP status.
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }

    /**
     * Passes on only the subject-division list inside the response, not the whole
     * SubjectDetailedIndexInfo.
     */
    public MutableLiveData<NetworkResponse<List<SubjectInfo>>> getSubjectDetailedIndex(String subjectIdentifier) {
        MutableLiveData<NetworkResponse<List<SubjectInfo>>> liveData = new MutableLiveData<>();

        subjectDetailedIndexApi.getSubjectDetailedIndex(subjectIdentifier).enqueue(new Callback<SubjectDetailedIndexInfo>() {
            @Override
            public void onResponse(Call<SubjectDetailedIndexInfo> call, Response<SubjectDetailedIndexInfo> response) {
                SubjectDetailedIndexInfo body = response.body();
                // Guards against a null body, which happens on error statuses or an empty reply,
                // by posting null data with the real status code instead of dereferencing it.
                liveData.postValue(new NetworkResponse<>(response.code(),
                        body == null ? null : body.getListSubjectDivisions()));
            }

            @Override
            public void onFailure(Call<SubjectDetailedIndexInfo> call, Throwable t) {
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }

    /**
     * Like getSubjectDetailedIndex, but it unwraps the group list from SubjectIndexInfo.
     */
    public MutableLiveData<NetworkResponse<List<SubjectGroupInfo>>> getSubjectTutorialsIndex(String subjectIdentifier) {
        MutableLiveData<NetworkResponse<List<SubjectGroupInfo>>> liveData = new MutableLiveData<>();

        subjectIndexApi.getSubjectTutorialsIndex(subjectIdentifier).enqueue(new Callback<SubjectIndexInfo>() {
            @Override
            public void onResponse(Call<SubjectIndexInfo> call, Response<SubjectIndexInfo> response) {
                SubjectIndexInfo body = response.body();
                // Same null-body guard: a 404, for example, posts code 404 with null data.
                liveData.postValue(new NetworkResponse<>(response.code(),
                        body == null ? null : body.getSubjectGroupList()));
            }

            @Override
            public void onFailure(Call<SubjectIndexInfo> call, Throwable t) {
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }

    /**
     * Two-segment content fetch; for example ("java", "intro.htm") requests java/intro.htm
     * relative to the scalar service's base URL.
     */
    public MutableLiveData<NetworkResponse<String>> getTutorialContent(String subject, String tutorial) {
        MutableLiveData<NetworkResponse<String>> liveData = new MutableLiveData<>();

        tutorialContentApi.getTutorialContent(subject, tutorial).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                liveData.postValue(new NetworkResponse<>(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }

    /**
     * Three-segment fetch where the middle segment is a subject division, for example
     * java/basics/intro.htm.
     */
    public MutableLiveData<NetworkResponse<String>> getTutorialContent(String subject, String subjectDiv, String tutorial) {
        MutableLiveData<NetworkResponse<String>> liveData = new MutableLiveData<>();

        tutorialContentApi.getTutorialContent(subject, subjectDiv, tutorial).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                liveData.postValue(new NetworkResponse<>(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }

    /**
     * Three-segment fetch whose middle segment is a folder under the subject, routed to the
     * separately named API method.
     */
    public MutableLiveData<NetworkResponse<String>> getTutorialContentInFolder(String subject,
                                                                               String tutorialFolder, String tutorial) {
        MutableLiveData<NetworkResponse<String>> liveData = new MutableLiveData<>();

        tutorialContentApi.getTutorialContentInFolder(subject, tutorialFolder, tutorial).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                liveData.postValue(new NetworkResponse<>(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }

    /**
     * Four-segment fetch: subject, division, folder, then the tutorial file.
     */
    public MutableLiveData<NetworkResponse<String>> getTutorialContent(String subject,
                                                                       String subjectDiv,
                                                                       String tutorialFolder,
                                                                       String tutorial) {
        // Writes the slash-joined path to standard output before the request is enqueued.
        System.out.println("ORWIN ORWIN getTutorialContent() " + subject + "/" + subjectDiv + "/" + tutorialFolder
                + "/" + tutorial);
        MutableLiveData<NetworkResponse<String>> liveData = new MutableLiveData<>();

        tutorialContentApi.getTutorialContent(subject, subjectDiv, tutorialFolder, tutorial).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                liveData.postValue(new NetworkResponse<>(response.code(), response.body()));
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                liveData.postValue(new NetworkResponse<>(NetworkResponse.RESPONSE_CODE_UNKNOWN, null));
            }
        });

        return liveData;
    }
}
