/*
 * Defines the local user store: read, save and clear. Read and save report through
 * GetUserCallback, as a loaded Object or "not available"; clear reports through a success callback
 * that takes no arguments.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user.local;

import android.support.annotation.NonNull;

import com.lornelor.smarthunter.smarthunter.data.source.user.model.User;

public interface UserRepositoryLocalContract {
    interface GetUserCallback {
        void onTaskLoaded(Object data);

        void onDataNotAvailable();
    }

    interface UserClearCallback {
        void success();
    }

    void getUserData(@NonNull GetUserCallback callback);

    void saveUserData(User model,@NonNull GetUserCallback callback);

    void clearData(@NonNull UserClearCallback callback);
}
