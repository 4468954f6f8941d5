/*
 * Holds one username and password, set once by the constructor and read back through getters.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user.model;

/**
 * The saved login, stored as JSON by Gson.
 */
public class User {

    /**
     * Without SerializedName, these field names are the stored JSON keys.
     */
    private String username;
    private String password;

    public User(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
