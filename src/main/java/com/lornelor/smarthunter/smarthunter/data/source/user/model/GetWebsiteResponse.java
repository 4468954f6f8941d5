package com.lornelor.smarthunter.smarthunter.data.source.user.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lornelor.smarthunter.smarthunter.data.source.BaseResponse;

/**
 * Body of the dashboard endpoint: content is the address of the dashboard site.
 */
public class GetWebsiteResponse extends BaseResponse {

    /**
     * This is null when the answer has no "content", for example one with status 0 and only a
     * message.
     */
    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
