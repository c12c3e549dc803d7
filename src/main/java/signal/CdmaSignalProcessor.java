package signal;

import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;

import app.core2.AppLogger;
import app.result.Result;

import java.util.List;

/**
 * Levels of a CDMA radio.
 */
public class CdmaSignalProcessor implements SignalProcessor {
    private final AppLogger logger;

    public CdmaSignalProcessor(AppLogger logger) {
        this.logger = logger;
    }

    @Override
    public Result<Integer> levelOf(SignalStrength signalStrength) {
        if (signalStrength == null) {
            return Result.empty();
        }
        List<CellSignalStrengthCdma> cdma = signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
        if (cdma.isEmpty()) {
            return Result.empty();
        }
        int level = cdma.get(0).getLevel();
        logger.logVerbose("[CdmaSignalProcessor][levelOf] - level=%d", level);
        return Result.success(level);
    }
}
