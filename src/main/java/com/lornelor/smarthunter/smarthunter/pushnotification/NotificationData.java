/*
 * Carries five values that Gson maps to JSON keys of the same names, fixed by the constructor and
 * read through getters; being Serializable lets an Intent extra carry one to an activity.
 */
package com.lornelor.smarthunter.smarthunter.pushnotification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A push notification, a dialog's content or a winner entry of the winners list.
 */
public class NotificationData implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("type")
    @Expose
    private int type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("image")
    @Expose
    private String image;

    /**
     * Gson builds instances without this constructor, so a key absent from the JSON leaves its
     * field at 0 or null.
     */
    public NotificationData(int id, int type, String title, String message, String image) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.message = message;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }
}
