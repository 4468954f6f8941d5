/*
 * Stores one User as a JSON string in a private SharedPreferences file; the file name and the key
 * both come from string resources. getUserData parses the string back with Gson, saveUserData
 * serialises the user and writes it, and clearData wipes the file. All three need
 * MyApplication.getApplication to be set, which happens in its onCreate. getInstance creates one
 * shared instance on first use.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lornelor.smarthunter.smarthunter.MyApplication;
import com.lornelor.smarthunter.smarthunter.R;
import com.lornelor.smarthunter.smarthunter.data.source.user.model.User;

public class UserRepository implements UserRepositoryLocalContract {
    private static UserRepository repository = null;

    public static UserRepository getInstance() {
        if (repository == null) {
            repository = new UserRepository();
        }
        return repository;
    }

    public void getUserData(@NonNull GetUserCallback callback) {
        try {
            SharedPreferences sharedPref = MyApplication.getApplication().getSharedPreferences(
                    MyApplication.getApplication().getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            // A missing key gives null, and Gson turns a null string into a null User. An empty
            // store therefore reports onTaskLoaded(null), not onDataNotAvailable.
            String data = sharedPref.getString(MyApplication.getApplication().getString(R.string.saved_user_data), null);
            Gson gson = new Gson();
            User item = gson.fromJson(data, User.class);
            callback.onTaskLoaded(item);
        }catch (Exception e){
            e.printStackTrace();
            callback.onDataNotAvailable();
        }
    }

    public void saveUserData(User item, @NonNull GetUserCallback callback) {
        //Save data to shared pref
        SharedPreferences sharedPref = MyApplication.getApplication().getSharedPreferences(
                MyApplication.getApplication().getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        Gson gson = new Gson();
        String userJson = gson.toJson(item);
        editor.putString(MyApplication.getApplication().getString(R.string.saved_user_data), userJson);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getUserData call right after this sees the new user.
        editor.apply();
    }

    @Override
    public void clearData(@NonNull UserClearCallback callback) {
        SharedPreferences sharedPref = MyApplication.getApplication().getSharedPreferences(
                MyApplication.getApplication().getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();
        // clear drops every key in this preference file, not just the saved user entry.
        editor.clear();
        editor.apply();
    }
}
