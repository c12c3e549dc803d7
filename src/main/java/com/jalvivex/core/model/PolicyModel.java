/*
 * Policy record exchanged as JSON, with a numeric type and subtype, an optional properties string,
 * a list of content strings, a token, an object id and an object token. fromJson and toJson mirror
 * each other: null strings are written as JSONObject.NULL and read back as null. A null content
 * list, however, is written as an empty array and reads back as an empty list. listFromJson
 * applies fromJson to each element of a Policies array.
 */
package com.jalvivex.core.model;

import app.util.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import com.google.common.base.Preconditions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PolicyModel implements ServiceModel {
  private static final String TOKEN = "Token";
  private static final String OBJECT_ID = "ObjectId";
  private static final String OBJECT_TOKEN = "ObjectToken";

  public static final String TYPE = "Type";
  public static final String SUBTYPE = "SubType";
  public static final String PROPERTIES = "Properties";
  public static final String CONTENT = "Content";

  private final int type;
  private final int subType;
  private final String properties;
  private final List<String> content;
  private final long token;
  private final String objectId;
  private final long objectToken;

  public PolicyModel(int type, int subType, long token, String properties, List<String> content, String objectId, long objectToken) {
    this.type = type;
    this.subType = subType;
    this.token = token;
    this.properties = properties;
    this.content = content;
    this.objectId = objectId;
    this.objectToken = objectToken;
  }

  public List<String> getContent() {
    return content;
  }

  public String getObjectId() {
    return objectId;
  }

  public long getObjectToken() {
    return objectToken;
  }

  public String getProperties() {
    return properties;
  }

  /**
   * Parses the raw properties JSON into the given class through the shared Gson. The properties
   * string may be null when the key was absent or JSON null.
   */
  public <T> T getProps(Class<T> claz) {
    return GsonProvider.getGson().fromJson(getProperties(), claz);
  }

  public int getSubType() {
    return subType;
  }

  public long getToken() {
    return token;
  }

  public int getType() {
    return type;
  }

  @Override
  public JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put(TYPE, type);
    json.put(SUBTYPE, subType);
    // JSONObject.NULL keeps the key present as an explicit null, which the isNull check in
    // fromJson maps back to null.
    json.put(PROPERTIES, properties != null ? properties : JSONObject.NULL);
    json.put(TOKEN, token);
    json.put(OBJECT_ID, objectId != null ? objectId : JSONObject.NULL);
    json.put(OBJECT_TOKEN, objectToken);

    JSONArray contentArr = new JSONArray();
    if (content != null) {
      for (int i = 0; i < content.size(); i++) {
        contentArr.put(content.get(i));
      }
    }

    json.put(CONTENT, contentArr);

    return json;
  }

  /**
   * Requires a Policies array: getJSONArray throws JSONException if it is missing or not an array.
   * One malformed element aborts the whole list.
   */
  public static List<PolicyModel> listFromJson(JSONObject json) throws JSONException {
    Preconditions.checkNotNull(json, "json parameter can't be null.");
    List<PolicyModel> policies = new ArrayList<>();
    JSONArray policiesArr = json.getJSONArray("Policies");
    for(int i = 0; i < policiesArr.length(); i++) {
      policies.add(fromJson(policiesArr.getJSONObject(i)));
    }

    return policies;
  }

  public static PolicyModel fromJson(JSONObject json) throws JSONException {
    // Type is the only required key; getInt throws JSONException if it is missing. A missing
    // SubType falls back to 0.
    int type = json.getInt(TYPE);
    int subType = json.optInt(SUBTYPE, 0);
    String props = null;
    if (json.has(PROPERTIES) && !json.isNull(PROPERTIES)) {
      props = json.getString(PROPERTIES);
    }

    List<String> content = null;
    if (json.has(CONTENT) && !json.isNull(CONTENT)) {
      JSONArray contentArr = json.getJSONArray(CONTENT);
      content = new ArrayList<>();
      for (int i = 0; i < contentArr.length(); i++) {
        content.add(contentArr.getString(i));
      }
    }

    // Token has no isNull check, unlike the string fields, so an explicit JSON null makes getLong
    // throw. An absent key leaves the value at 0.
    long token = 0;
    if (json.has(TOKEN)) {
      token = json.getLong(TOKEN);
    }

    String objectId = null;
    if (json.has(OBJECT_ID) && !json.isNull(OBJECT_ID)) {
      objectId = json.getString(OBJECT_ID);
    }

    // A missing ObjectToken defaults to 0, the same way Token does.
    long objectToken = 0;
    if (json.has(OBJECT_TOKEN)) {
      objectToken = json.getLong(OBJECT_TOKEN);
    }

    return new PolicyModel(type, subType, token, props, content, objectId, objectToken);
  }

  @Override
  public String toString() {
    // Leaves out token, objectId and objectToken.
    return "PolicyModel{" +
        "type=" + type +
        ", subType=" + subType +
        ", properties='" + properties + '\'' +
        ", content=" + content +
        '}';
  }
}
