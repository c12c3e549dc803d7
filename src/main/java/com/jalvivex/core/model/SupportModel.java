package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * A support request: sender details, subject, HTML message and the uploaded log file name (empty
 * when no logs are attached).
 */
public class SupportModel extends ServiceAutoModel {

    @SerializedName("Name")
    private final String name;

    @SerializedName("Email")
    private final String email;

    @SerializedName("Phone")
    private final String phone;

    @SerializedName("Subject")
    private final String subject;

    @SerializedName("Message")
    private final String message;

    @SerializedName("Attachment")
    private final String attachment;

    public SupportModel(String name, String email, String phone, String subject, String message, String attachment) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.subject = subject;
        this.message = message;
        this.attachment = attachment;
    }
}
