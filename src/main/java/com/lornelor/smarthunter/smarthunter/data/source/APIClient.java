package com.lornelor.smarthunter.smarthunter.data.source;

import com.lornelor.smarthunter.smarthunter.util.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the API. The system property "smarthunter.api.url" points it at another
 * server, such as one on this machine; without it the client talks to Constant.URL_BASE_API.
 */
public class APIClient {

    /**
     * A new client is built on every call, so the "smarthunter.api.url" property is read again
     * each time, and a change to it applies from the next call on.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("smarthunter.api.url", Constant.URL_BASE_API))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
