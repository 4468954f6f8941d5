/*
 * Gson fills these two fields from any answer's JSON, and endpoint models extend the class with
 * their own content field.
 */
package com.lornelor.smarthunter.smarthunter.data.source;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Status and message that every API answer carries.
 */
public class BaseResponse {

    /**
     * Integer rather than int, so an answer without a status leaves null here instead of 0.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("message")
    @Expose
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
