package com.jalvivex.core.model;

import serialization.FieldName;

import java.util.List;

/**
 * Fields are bound by their exact FieldName keys; "isSuccessful" and "content" are lower case and
 * "Devices" is capitalized.
 */
public class DeviceListResponse {

    @FieldName("isSuccessful")
    public boolean isSuccessful;


    @FieldName("content")
    public boolean content;

    @FieldName("Devices")
    public List<DeviceModel> devices;
}
