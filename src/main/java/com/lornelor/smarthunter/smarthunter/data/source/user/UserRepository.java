/*
 * Single entry point for user data: each call goes to a local or remote source, and the outcome
 * comes back through a new wrapping callback. Local reads, saves and clears pass their results
 * straight through. Remote calls unwrap a response object, handing on its content when the status
 * equals Constant.SUCCESS and its message otherwise. Callers get the same callback interfaces the
 * sources use, so they never handle the response wrappers.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user;

import android.support.annotation.NonNull;

import com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepositoryLocalContract;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.GetWebsiteResponse;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.GetWinnerResponse;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.User;
import com.lornelor.smarthunter.smarthunter.data.source.user.remote.UserRepositoryRemoteContract;
import com.lornelor.smarthunter.smarthunter.util.Constant;

public class UserRepository extends UserRepositoryContract {
    /**
     * Holds the instance most recently built by getInstance.
     */
    private static UserRepository instance = null ;

    public UserRepository(com.lornelor.smarthunter.smarthunter.data.source.user.remote.UserRepository remote, com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepository local) {
        this.remote = remote;
        this.local = local;
    }

    /**
     * Builds a new wrapper on every call around the sources' own getInstance results; the local
     * source is created once and then shared.
     */
    public static UserRepository getInstance(){
        instance = new UserRepository(
                com.lornelor.smarthunter.smarthunter.data.source.user.remote.UserRepository.getInstance(),
                com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepository.getInstance());
        return instance;
    }

    /**
     * The remote and local sources share the simple name UserRepository, so both are referred to
     * by their full package name.
     */
    private com.lornelor.smarthunter.smarthunter.data.source.user.remote.UserRepository remote;
    private com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepository local;

    // Get data from local
    public void getUserData(@NonNull UserRepositoryLocalContract.GetUserCallback callback){
        // Relays the local result unchanged: the stored User, which may be null, or "not
        // available" when reading fails.
        local.getUserData(new UserRepositoryLocalContract.GetUserCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                callback.onTaskLoaded(data);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    // Save to local
    public void saveUserData(User user, @NonNull UserRepositoryLocalContract.GetUserCallback callback){
        // The local store writes the user as JSON; this wrapper relays whichever callback method
        // the local store calls.
        local.saveUserData(user, new UserRepositoryLocalContract.GetUserCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                callback.onTaskLoaded(data);
            }

            @Override
            public void onDataNotAvailable() {
                callback.onDataNotAvailable();
            }
        });
    }

    public void getWebsiteData(@NonNull UserRepositoryRemoteContract.GetWebsiteCallback callback){
        // Hands on the site address that the remote source names, or its message on another status.
        remote.getWebsiteData(new UserRepositoryRemoteContract.GetWebsiteCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                // The cast expects a GetWebsiteResponse from the remote source; any other type
                // throws ClassCastException inside this callback.
                GetWebsiteResponse item = (GetWebsiteResponse) data;
                // A null status goes to the failure branch with the response's message, so the
                // comparison with Constant.SUCCESS is never made on null.
                if (item.getStatus()!= null && item.getStatus() == Constant.SUCCESS){
                    callback.onTaskLoaded(item.getContent());
                }else {
                    callback.onDataNotAvailable(item.getMessage());
                }
            }

            @Override
            public void onDataNotAvailable(String error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void clearData(@NonNull UserRepositoryLocalContract.UserClearCallback callback) {
        // Relays the success signal of the local clear, which empties the whole preference file,
        // not only the user entry.
        local.clearData(new UserRepositoryLocalContract.UserClearCallback() {
            @Override
            public void success() {
                callback.success();
            }
        });
    }

    @Override
    public void getWinnerList(@NonNull UserRepositoryRemoteContract.GetWebsiteCallback callback) {
        // Unwraps the response the same way as getWebsiteData, but with GetWinnerResponse. Because
        // it reuses GetWebsiteCallback, the winner content reaches the caller as an Object.
        remote.getWinnerList(new UserRepositoryRemoteContract.GetWebsiteCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                GetWinnerResponse item = (GetWinnerResponse) data;
                if (item.getStatus()!= null && item.getStatus() == Constant.SUCCESS){
                    callback.onTaskLoaded(item.getContent());
                }else {
                    callback.onDataNotAvailable(item.getMessage());
                }
            }

            @Override
            public void onDataNotAvailable(String error) {
                callback.onDataNotAvailable(error);
            }
        });
    }

    @Override
    public void getMultipleData(Object model, @NonNull UserRepositoryContract.LoadTasksCallback callback) {
    }

    @Override
    public void getSingleData(Object model, @NonNull UserRepositoryContract.GetTaskCallback callback) {
    }
}
