package com.jalvivex.mobivement.ui.createpasscode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import applock.AppLockManager;

/**
 * Keeps the passcode that the parent creates for the app lock. The new passcode opens the app at
 * once, so the parent is not asked for it right after choosing it.
 */
public class CreatePasscodeHandler extends ViewModel {

    private final AppLockManager appLockManager;
    private final MutableLiveData<Boolean> passcodeSaved = new MutableLiveData<>(false);

    public CreatePasscodeHandler(AppLockManager appLockManager) {
        this.appLockManager = appLockManager;
    }

    /**
     * @param encodedPasscode the new passcode as the PIN screen encoded it
     */
    public void onPasscodeCreated(String encodedPasscode) {
        appLockManager.saveEncodedPasscode(encodedPasscode);
        appLockManager.markUnlocked();
        passcodeSaved.setValue(true);
    }

    public LiveData<Boolean> getPasscodeSaved() {
        return passcodeSaved;
    }

    public String getKeyAlias() {
        return appLockManager.getKeyAlias();
    }

    public static class ViewModelFactory implements ViewModelProvider.Factory {

        private final AppLockManager appLockManager;

        public ViewModelFactory(AppLockManager appLockManager) {
            this.appLockManager = appLockManager;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(CreatePasscodeHandler.class)) {
                return (T) new CreatePasscodeHandler(appLockManager);
            }
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
