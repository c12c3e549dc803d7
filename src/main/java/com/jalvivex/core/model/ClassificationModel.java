package com.jalvivex.core.model;

/**
 * Request model of the DeviceSink/ClassificationSink call of the same name; its fields are
 * written by Gson.
 */
public class ClassificationModel extends ServiceAutoModel {
}
