/*
 * Contract for the remote user source: both requests report through one callback type, whose
 * onTaskLoaded passes an untyped result that must be cast.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user.remote;

import android.support.annotation.NonNull;

public interface UserRepositoryRemoteContract {

    interface GetWebsiteCallback {
        void onTaskLoaded(Object obj);
        void onDataNotAvailable(String message);
    }

    void getWebsiteData(@NonNull GetWebsiteCallback callback);
    void getWinnerList(@NonNull GetWebsiteCallback callback);

}
