package com.jalvivex.core.model;

import serialization.FieldName;

public class CallsModel {

    /**
     * Serialized under the key "ObeyScreenTime" through FieldName.
     */
    @FieldName("ObeyScreenTime")
    public boolean obeyScreenTime;

}
