/*
 * Declares callback-based loading: getTasks and getTask report only "loaded" or "not available",
 * and neither callback carries any data.
 */
package com.lornelor.smarthunter.smarthunter.data.source.news;

import android.support.annotation.NonNull;

public interface NewsRepositoryContract {

    interface LoadTasksCallback {

        void onTasksLoaded();

        void onDataNotAvailable();
    }

    interface GetTaskCallback {

        void onTaskLoaded();

        void onDataNotAvailable();
    }

    void getTasks(@NonNull LoadTasksCallback callback);

    void getTask(@NonNull String taskId, @NonNull GetTaskCallback callback);
}
