/*
 * Gson model for the winner-list reply, carrying a list of notification entries on top of what
 * BaseResponse holds.
 */
package com.lornelor.smarthunter.smarthunter.data.source.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelor.smarthunter.smarthunter.data.source.BaseResponse;
import com.lornelor.smarthunter.smarthunter.pushnotification.NotificationData;

import java.util.ArrayList;

public class GetWinnerResponse extends BaseResponse {

    /**
     * Filled from the JSON key content; left null when the reply lacks that key.
     */
    @SerializedName("content")
    @Expose
    private ArrayList<NotificationData> content;

    public ArrayList<NotificationData> getContent() {
        return content;
    }

    public void setContent(ArrayList<NotificationData> content) {
        this.content = content;
    }

}
