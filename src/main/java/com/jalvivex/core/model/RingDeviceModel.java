package com.jalvivex.core.model;

/**
 * Payload of the find-device command. It carries no values: the device rings for its default
 * time.
 */
public class RingDeviceModel {
}
