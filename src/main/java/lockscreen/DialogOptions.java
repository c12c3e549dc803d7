package lockscreen;

import android.content.Context;

import java.io.Serializable;

/**
 * Settings of one PIN screen. Mode 0 creates a new code, any other mode checks the stored one.
 * The title is the prompt under the code; the repeat title asks for the new code a second time.
 */
public class DialogOptions implements Serializable {

    private static final long serialVersionUID = 1L;

    private int mode = 1;
    private int codeLength = 4;
    private boolean newCodeValidation = false;
    private boolean fingerprintEnabled = false;
    private boolean autoShowFingerprint = false;
    private boolean clearCodeOnError = true;
    private boolean errorVibration = true;
    private boolean errorAnimation = true;
    private String prompt = "";
    private String confirmPrompt = "";
    private String titleText;
    private String keyAlias;

    private DialogOptions() {
    }

    public int getMode() {
        return mode;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public boolean isNewCodeValidation() {
        return newCodeValidation;
    }

    public boolean isFingerprintEnabled() {
        return fingerprintEnabled;
    }

    public boolean isAutoShowFingerprint() {
        return autoShowFingerprint;
    }

    public boolean isClearCodeOnError() {
        return clearCodeOnError;
    }

    public boolean isErrorVibration() {
        return errorVibration;
    }

    public boolean isErrorAnimation() {
        return errorAnimation;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getConfirmPrompt() {
        return confirmPrompt;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getKeyAlias() {
        return keyAlias;
    }

    public static class PasscodeConfigBuilder {

        private final DialogOptions options = new DialogOptions();

        public PasscodeConfigBuilder(Context context) {
        }

        public PasscodeConfigBuilder setMode(int mode) {
            options.mode = mode;
            return this;
        }

        public PasscodeConfigBuilder setCodeLength(int codeLength) {
            options.codeLength = codeLength;
            return this;
        }

        public PasscodeConfigBuilder setCodeConfirmation(boolean confirmation) {
            options.newCodeValidation = confirmation;
            return this;
        }

        public PasscodeConfigBuilder setFingerprintEnabled(boolean enabled) {
            options.fingerprintEnabled = enabled;
            return this;
        }

        public PasscodeConfigBuilder setTitle(String title) {
            options.prompt = title;
            return this;
        }

        public PasscodeConfigBuilder setRepeatTitle(String repeatTitle) {
            options.confirmPrompt = repeatTitle;
            return this;
        }

        public PasscodeConfigBuilder setKeyAlias(String keyAlias) {
            options.keyAlias = keyAlias;
            return this;
        }

        public DialogOptions build() {
            return options;
        }
    }
}
