package signal;

import android.telephony.SignalStrength;

import app.result.Result;

/**
 * Turns the radio's signal strength into a level from 0 (none) to 4 (great). The result is empty
 * when this processor does not know the radio in use.
 */
public interface SignalProcessor {

    Result<Integer> levelOf(SignalStrength signalStrength);
}
