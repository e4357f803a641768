/*
 * Holds one Retrofit client, rooted at the app's website URL, that decodes JSON bodies with Gson,
 * and builds API interfaces from it.
 */
package com.lorvevel.app.networking;

import com.lorvevel.app.Lorvevel;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitGsonService {

    private static Retrofit retrofit=new Retrofit.Builder()
            .baseUrl(Lorvevel.WEBSITE_URL.toString())
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass){

        // Every service made here shares the single client built when the class loads.
        return retrofit.create(serviceClass);
    }
}
