package app.capture;

import app.core2.AppLogger;
import app.messagecapture.MessageCaptureController;

import storage.SmsStore;

/**
 * The SMS log collector that MainModule builds: the text-message log of app.sms.SmsCapture bound
 * to the device's SmsStore, told to its collector after each capture.
 */
public class SmsCapture extends app.sms.SmsCapture {

    public SmsCapture(SmsStore smsStore, MessageCaptureController captureController, Collector collector, AppLogger logger) {
        super(smsStore, captureController, collector, logger);
    }
}
