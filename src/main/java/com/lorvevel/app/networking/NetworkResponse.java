/*
 * Pairs an HTTP status code with a decoded body, so callers can tell a failed request apart from
 * one that returned data.
 */
package com.lorvevel.app.networking;

public class NetworkResponse<T>{

    /**
     * Marks an outcome that never got a status, as when the request itself fails; isSuccess is
     * then false.
     */
    public static int RESPONSE_CODE_UNKNOWN=-1;


    private int responseCode;
    private T responseBody;

    public NetworkResponse(int responseCode,T responseBody){
        this.responseCode=responseCode;
        this.responseBody=responseBody;
    }

    public int code(){
        return responseCode;
    }

    public T body(){
        return responseBody;
    }

    /**
     * Only status 200 counts as success, so any other code, including other 2xx codes, reports
     * false.
     */
    public boolean isSuccess(){
        return (responseCode==200);
    }

}
