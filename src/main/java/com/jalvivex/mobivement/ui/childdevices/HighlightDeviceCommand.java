/*
 * Lombok @Data value pairing a device to highlight with its list position.
 */
package com.jalvivex.mobivement.ui.childdevices;

import com.jalvivex.core.model.DeviceModel;

import lombok.Data;

@Data
public class HighlightDeviceCommand {
    private final DeviceModel deviceToHighlight;
    private final int positionInList;
}
