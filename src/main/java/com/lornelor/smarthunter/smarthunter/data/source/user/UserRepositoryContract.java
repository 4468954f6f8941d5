/*
 * Abstract base that joins the remote and local user contracts into one type. It adds callback
 * interfaces for a list result and a single-item result, plus two methods with empty bodies for
 * subclasses to override. Those methods have no access modifier, so they are package-private here.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user;

import android.support.annotation.NonNull;

import com.lornelor.smarthunter.smarthunter.data.source.user.local.UserRepositoryLocalContract;
import com.lornelor.smarthunter.smarthunter.data.source.user.remote.UserRepositoryRemoteContract;

import java.util.List;

public abstract class UserRepositoryContract implements UserRepositoryRemoteContract, UserRepositoryLocalContract {
    interface LoadTasksCallback {
        void onTasksLoaded(List tasks);

        void onDataNotAvailable();
    }

    interface GetTaskCallback {
        void onTaskLoaded(Object data);

        void onDataNotAvailable();
    }

    void getMultipleData(Object model,@NonNull LoadTasksCallback callback){
    }

    void getSingleData(Object model, @NonNull GetTaskCallback callback){
    }
}
