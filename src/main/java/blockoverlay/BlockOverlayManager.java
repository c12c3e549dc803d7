package blockoverlay;

import app.control.BlockReason;
import app.core2.AppLogger;
import app.util.SystemPackageSets;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.WindowManager;

import com.jalvivex.core.lifetime.BaseApplication;
import com.jalvivex.core.ui.areablocked.BlockOverlayPainter;

import java.util.Objects;

/**
 * Tracks the single blocked package and reason behind the overlay. Public entry points are
 * synchronized, so this state changes under one lock.
 */
public class BlockOverlayManager
{
    private final Context context;
    private final BlockOverlayPainter overlayView;
    private final BlockOverlayFactory factory;
    private final AppLogger logger;

    private boolean closeRequested = false;

    private BlockReason blockReason = BlockReason.None;
    private String blockedPackage;

    public BlockOverlayManager(Context context, BlockOverlayPainter overlayView, BlockOverlayFactory factory, AppLogger logger)
    {
        this.context = context;
        this.overlayView = overlayView;
        this.factory = factory;
        this.logger = logger;

        overlayView.setDismissAction(this::onCloseRequested);
    }

    /**
     * Called only from synchronized methods. Does nothing when nothing is blocked, and resets
     * every field before clearing the view.
     */
    private void clearBlock(String currentPackage, String currentActivity, String dismissalReason) {
        if (blockReason == BlockReason.None) {
            return;
        }

        logger.logDebug("[BlockOverlayManager] Clearing blocked area. currentPackage=%s currentActivity=%s previousBlockedPackage=%s previousReason=%s",
                currentPackage, currentActivity, blockedPackage, blockReason);
        try {
            logger.logDebug("[AccessibilityOverlay] phase=clear, elapsedRealtimeMs=%d, dismissalReason=%s, closeRequested=%s",
                    SystemClock.elapsedRealtime(),
                    dismissalReason,
                    closeRequested);
        } catch (RuntimeException ignored) {
        }

        blockedPackage = null;
        blockReason = BlockReason.None;
        closeRequested = false;
        overlayView.clear();
    }

    /**
     * Only marks the request. The overlay stays until consumeCloseRequest is called.
     */
    private synchronized void onCloseRequested() {
        if (blockReason == BlockReason.None) {
            return;
        }

        logger.logDebug("[BlockOverlayManager] User requested blocked area close. previousBlockedPackage=%s previousReason=%s",
                blockedPackage, blockReason);

        closeRequested = true;
    }

    private boolean isExempt(String packageName)
    {
        // System packages get the accessibility overlay window type. The exception is
        // com.android.systemui, which uses the application overlay like other apps.
        return SystemPackageSets.systemPackages.contains(packageName) && !"com.android.systemui".equals(packageName);
    }

    public synchronized void onForegroundAllowed(String currentPackage, String currentActivity) {
        clearBlock(currentPackage, currentActivity, "FOREGROUND_ALLOWED");
    }

    /**
     * Returns true only when a close was requested, and then clears the block.
     */
    public synchronized boolean consumeCloseRequest(String currentPackage, String currentActivity) {
        if (!closeRequested) {
            return false;
        }

        clearBlock(currentPackage, currentActivity, "CLOSE_REQUEST_FOREGROUND_ACCEPTED");
        return true;
    }

    public synchronized void blockArea(String packageName, BlockReason reason)
    {
        if(reason == BlockReason.None)
        {
            logger.logVerbose("[BlockOverlayManager] Don't block %s with BlockReason = None", packageName);
            return;
        }

        // Same package, same reason and a visible overlay mean nothing to do. If the view has
        // gone, it is shown again below.
        if (Objects.equals(packageName, blockedPackage) && reason == blockReason && overlayView.isShowing())
        {
            return;
        }

        if (Objects.equals(packageName, blockedPackage) && reason == blockReason)
        {
            logger.logWarning("[BlockOverlayManager] Block view missing while %s is still blocked by %s; reattaching", packageName, reason);
        }

        blockedPackage = packageName;
        blockReason = reason;
        // A new block discards any pending close request.
        closeRequested = false;

        if (overlayView.canShow())
        {
            int windowType = isExempt(packageName)
                    ? WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
                    : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            // Logging failures are swallowed so they cannot stop the overlay from showing.
            try {
                logger.logDebug("[AccessibilityOverlay] phase=request, elapsedRealtimeMs=%d, blockedPackage=%s, reason=%s, windowType=%d",
                        android.os.SystemClock.elapsedRealtime(),
                        packageName,
                        reason,
                        windowType);
            } catch (RuntimeException ignored) {
            }
            overlayView.show(factory.create(packageName, reason), windowType);
        }
        else
        {
            // When the overlay cannot be shown, the setup screen opens instead while the block
            // state stays recorded. NEW_TASK is needed to start an activity from a context that
            // may not be an activity.
            Intent setupIntent = BaseApplication.getInstance().getSetupIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(setupIntent);
        }
    }
}
