package viewmodel;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import results.OperationResult;

/**
 * Encodes new PINs and checks entered PINs against an encoded one; each answer arrives as an
 * {@link OperationResult} in a LiveData.
 */
public class PinCodeViewModel {

    public LiveData<OperationResult<String>> encodePin(Context context, String pin) {
        final MutableLiveData<OperationResult<String>> liveData = new MutableLiveData<>();
        try {
            liveData.setValue(OperationResult.success(PinCodec.encode(pin)));
        } catch (RuntimeException e) {
            liveData.setValue(OperationResult.failure(e));
        }
        return liveData;
    }

    public LiveData<OperationResult<Boolean>> checkPin(Context context, String encodedPin, String pin) {
        final MutableLiveData<OperationResult<Boolean>> liveData = new MutableLiveData<>();
        try {
            liveData.setValue(OperationResult.success(PinCodec.matches(encodedPin, pin)));
        } catch (RuntimeException e) {
            liveData.setValue(OperationResult.failure(e));
        }
        return liveData;
    }

    /**
     * PINs are kept as salted digests, so no key is held that would need deleting.
     */
    public LiveData<OperationResult<Boolean>> deleteKey() {
        final MutableLiveData<OperationResult<Boolean>> liveData = new MutableLiveData<>();
        liveData.setValue(OperationResult.success(true));
        return liveData;
    }
}
