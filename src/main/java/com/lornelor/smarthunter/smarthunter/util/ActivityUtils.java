/*
 * Helper that adds a fragment into the container with the given id in a new transaction. commit
 * schedules the change rather than applying it at once.
 */
package com.lornelor.smarthunter.smarthunter.util;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int layout){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(layout, fragment);
        transaction.commit();
    }
}
