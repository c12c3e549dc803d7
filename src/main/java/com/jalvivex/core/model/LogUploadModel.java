/*
 * Request body for uploading a log file as a name and its content; toJson writes the same
 * "fileName" and "fileContent" keys that the Gson annotations declare.
 */
package com.jalvivex.core.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class LogUploadModel implements ServiceModel {
    @SerializedName("fileName")
    private final String fileName;

    @SerializedName("fileContent")
    private final String fileContent;

    public LogUploadModel(final String fileName, final String fileContent) {
        this.fileName = fileName;
        this.fileContent = fileContent;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("fileName", fileName);
        json.put("fileContent", fileContent);

        return json;
    }
}
