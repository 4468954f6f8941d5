package com.lornelor.smarthunter.smarthunter.data.source.user.remote;

import android.support.annotation.NonNull;

import com.lornelor.smarthunter.smarthunter.data.source.APIClient;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.GetWebsiteResponse;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.GetWinnerResponse;
import com.lornelor.smarthunter.smarthunter.util.Constant;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared repository, created lazily on the first getInstance call.
 */
public class UserRepository implements UserRepositoryRemoteContract {

    private static UserRepository repository;

    public static UserRepository getInstance() {
        if (repository == null) {
            repository = new UserRepository();
        }

        return repository;
    }

    /**
     * An HTTP error status, a transport failure or a thrown exception all deliver the default
     * response through onTaskLoaded. This method never calls onDataNotAvailable.
     */
    @Override
    public void getWebsiteData(@NonNull final GetWebsiteCallback callback) {
        try {
            APIUser service = APIClient.getClient().create(APIUser.class);
            Call<GetWebsiteResponse> call = service.checkWebsiteAvailable(Constant.VERSION);
            call.enqueue(new Callback<GetWebsiteResponse>() {
                @Override
                public void onResponse(Call<GetWebsiteResponse> call, Response<GetWebsiteResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onTaskLoaded(response.body());
                    } else {
                        callback.onTaskLoaded(callDefaultResponse());
                    }
                }

                @Override
                public void onFailure(Call<GetWebsiteResponse> call, Throwable t) {
                    callback.onTaskLoaded(callDefaultResponse());
                }
            });
        } catch (Exception e) {
            callback.onTaskLoaded(callDefaultResponse());
        }
    }

    /**
     * Fallback for the dashboard call. Status SUCCESS with a fixed site URL as content, so callers get
     * usable content even when offline.
     */
    private Object callDefaultResponse() {
        GetWebsiteResponse webResponse = new GetWebsiteResponse();
        webResponse.setStatus(Constant.SUCCESS);
        webResponse.setContent("http://app-site.example/");
        return webResponse;
    }

    private Object callDefaultWinnerResponse() {
        GetWinnerResponse webResponse = new GetWinnerResponse();
        webResponse.setStatus(0);
        webResponse.setMessage("Winners data not available now.");
        webResponse.setContent(new ArrayList<>());
        return webResponse;
    }

    /**
     * Every HTTP response is handed to onTaskLoaded with its body, whatever its status, or with the
     * default response where it has none. Only a transport failure or an exception while building
     * the call reaches onDataNotAvailable, with a fixed message.
     */
    @Override
    public void getWinnerList(@NonNull final GetWebsiteCallback callback) {
        try {
            APIUser service = APIClient.getClient().create(APIUser.class);
            Call<GetWinnerResponse> call = service.getWinnerList();
            call.enqueue(new Callback<GetWinnerResponse>() {
                @Override
                public void onResponse(Call<GetWinnerResponse> call, Response<GetWinnerResponse> response) {
                    // The status is compared with null before the comparison with SUCCESS, so a
                    // missing status is never unboxed.
                    if (response.isSuccessful() && response.body().getStatus() != null && response.body().getStatus() == Constant.SUCCESS) {
                        callback.onTaskLoaded(response.body());
                    } else {
                        // An HTTP error answer has no body: the default response stands in for it.
                        callback.onTaskLoaded(response.body() != null ? response.body() : callDefaultWinnerResponse());
                    }
                }

                @Override
                public void onFailure(Call<GetWinnerResponse> call, Throwable t) {
                    callback.onDataNotAvailable("Winners data not available now.");
                }
            });
        } catch (Exception e) {
            callback.onDataNotAvailable("Winners data not available now.");
        }
    }

}
