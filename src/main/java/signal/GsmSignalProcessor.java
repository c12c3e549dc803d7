package signal;

import android.telephony.CellSignalStrengthGsm;
import android.telephony.SignalStrength;

import app.core2.AppLogger;
import app.result.Result;

import java.util.List;

/**
 * Levels of a GSM radio.
 */
public class GsmSignalProcessor implements SignalProcessor {
    private final AppLogger logger;

    public GsmSignalProcessor(AppLogger logger) {
        this.logger = logger;
    }

    @Override
    public Result<Integer> levelOf(SignalStrength signalStrength) {
        if (signalStrength == null) {
            return Result.empty();
        }
        List<CellSignalStrengthGsm> gsm = signalStrength.getCellSignalStrengths(CellSignalStrengthGsm.class);
        if (gsm.isEmpty()) {
            return Result.empty();
        }
        int level = gsm.get(0).getLevel();
        logger.logVerbose("[GsmSignalProcessor][levelOf] - level=%d", level);
        return Result.success(level);
    }
}
