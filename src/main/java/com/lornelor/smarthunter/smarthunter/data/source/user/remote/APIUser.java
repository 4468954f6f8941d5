/*
 * Retrofit interface for the user endpoints: the two dashboard checks send the app version as a
 * version header, and the winner list takes no input; each Call runs only once it is enqueued or
 * executed.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user.remote;

import com.lornelor.smarthunter.smarthunter.data.source.user.model.GetWebsiteResponse;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.GetWinnerResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface APIUser {

    @GET("/smart/dashboard")
    Call<GetWebsiteResponse> checkWebsiteAvailable(@Header("version") int versionCode);

    @GET("/smart/dashboard/mock")
    Call<GetWebsiteResponse> checkWebsiteAvailableMock(@Header("version") int versionCode);

    @GET("/smart/getWinners")
    Call<GetWinnerResponse> getWinnerList();

}
