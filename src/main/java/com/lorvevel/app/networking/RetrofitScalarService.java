/*
 * Holds one Retrofit client, like the Gson one but with the scalars converter, so bodies come back
 * as plain values such as a String rather than parsed JSON.
 */
package com.lorvevel.app.networking;

import com.lorvevel.app.Lorvevel;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitScalarService {

    private static Retrofit retrofit=new Retrofit.Builder()
            .baseUrl(Lorvevel.WEBSITE_URL.toString())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();

    public static <S> S createService(Class<S> serviceClass){

        return retrofit.create(serviceClass);
    }
}
