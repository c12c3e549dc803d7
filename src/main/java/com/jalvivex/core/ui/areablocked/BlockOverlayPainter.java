package com.jalvivex.core.ui.areablocked;

import blockoverlay.BlockOverlayInfo;

import app.core2.AppLogger;
import app.util.IntentUtils;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jalvivex.core.android.OverlayPermissionManager;
import com.jalvivex.core.appmgmt.AccessibilityServiceHolder;
import com.jalvivex.core.appmgmt.WindowChangeDetectingService;
import com.jalvivex.core.lifetime.BaseApplication;

/**
 * Owns at most one overlay window. pendingState and pendingWindowType are written from any thread
 * under lock. overlayView, shownState and shownWindowType are written only on the main thread.
 */
public class BlockOverlayPainter {
    private final Context context;
    private final OverlayPermissionManager deviceState;
    private final AppLogger logger;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();

    /**
     * Reference to the currently attached {@link BlockOverlayView}, or {@code null} when no
     * view is on screen.
     */
    private View overlayView = null;
    private BlockOverlayInfo pendingState = null;
    private BlockOverlayInfo shownState = null;
    private int pendingWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    private int shownWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    private Runnable dismissAction = null;
    private boolean removingIntentionally = false;

    /**
     * @param context     context used for system services and starting activities
     * @param deviceState source of the overlay permission state
     */
    public BlockOverlayPainter(Context context, OverlayPermissionManager deviceState, AppLogger logger) {
        this.context = context;
        this.deviceState = deviceState;
        this.logger = logger;
    }

    /**
     * Tears down the current overlay view. Safe to call when no view is attached.
     */
    private void removeOverlay(){
        // Marks the removal as intentional so the detach listener does not schedule a reattach.
        removingIntentionally = true;
        removeViewSafely(overlayView);
        removingIntentionally = false;
        overlayView = null;
        shownState = null;
        shownWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }

    private void removeViewSafely(View view) {
        if (view != null) {
            try {
                ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            } catch (Exception e) {
                logger.logInfo("Cannot remove existing block view: %s", e.getMessage());
            }
        }
    }

    /**
     * Builds a {@link BlockOverlayView} for the pending state and attaches it to the WindowManager.
     * On the default close action the view stays attached: the optional host
     * {@link #dismissAction} runs and the user is sent Home.
     */
    private void showOverlay(){
        final BlockOverlayInfo state;
        final int windowType;
        synchronized (lock){
            // Both values are read together so that they come from the same show() call.
            state = pendingState;
            windowType = pendingWindowType;
        }
        // clear() ran after this call was posted, so there is nothing to show.
        if (state == null) {
            return;
        }

        // Comparison is by identity. An equal but distinct BlockOverlayInfo rebuilds the view, and
        // so does the same state whose view has lost its parent.
        if (overlayView != null && overlayView.getParent() != null
                && shownState == state && shownWindowType == windowType) {
            return;
        }

        // The old view is removed and the shown fields are reset before the new view is built.
        removeOverlay();
        Context overlayContext = createOverlayContext(windowType);

        BlockOverlayView view = new BlockOverlayView(overlayContext);
        view.setHeaderIcon(state.actionIcon);
        view.setIcon(state.icon);
        view.setStateIcon(state.badge);
        view.setTitle(state.title);
        view.setMessage(state.message);
        view.setExtraActions(state.packages);
        view.setCustomPrimaryAction(state.blockOverlay);

        final int finalWindowType = windowType;
        view.setOnActionClickedListener(actionExecuted -> {
            // True means an action ran. The view then stays until a later show() or clear().
            if (actionExecuted) {
                logger.logDebug("[BlockOverlayPainter] Blocked area action executed; waiting for foreground revalidation before clearing");
                return;
            }

            logger.logWarning("[BlockOverlayPainter] Default close requested; keeping block view attached and redirecting Home");
            if (dismissAction != null) {
                dismissAction.run();
            }
            goHome();
        });

        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                logPhase("attached", finalWindowType);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // With a pending state still set, an unexpected detach posts showOverlay.
                // overlayView has no parent then, so the check above fails and a fresh view is
                // built.
                logPhase(removingIntentionally ? "detached_intentionally" : "detached_unexpectedly", finalWindowType);
                if (removingIntentionally) {
                    return;
                }

                synchronized (lock) {
                    if (pendingState == null) {
                        return;
                    }
                }

                logger.logWarning("[BlockOverlayPainter] Block view detached while blocked state is active; reattaching");
                // Posted, so the rebuild runs after this callback returns.
                handler.post(BlockOverlayPainter.this::showOverlay);
            }
        });

        // These are set before addView. If addView fails, overlayView has no parent and
        // isShowing() is false, so the next show with the same state rebuilds.
        overlayView = view;
        shownState = state;
        shownWindowType = windowType;
        addOverlayView(view, windowType);
    }

    private Context createOverlayContext(int windowType) {
        // Accessibility overlay windows are added through the running accessibility service
        // itself. Without the service the code falls through to the generic path.
        if (windowType == WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY) {
            WindowChangeDetectingService accessibilityService = AccessibilityServiceHolder.getInstance().getService();
            if (accessibilityService != null) {
                return accessibilityService;
            }
        }

        Context baseContext = AccessibilityServiceHolder.getInstance().createServiceContext();
        if (baseContext == null) {
            baseContext = context;
        }

        // createWindowContext requires API 30 (R). Older versions use the base context directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return baseContext;
        }

        try {
            DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            Display display = displayManager == null ? null : displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            // The window context is bound to the default display. Without that display it is
            // derived from the base context.
            Context displayContext = display == null ? baseContext : baseContext.createDisplayContext(display);
            return displayContext.createWindowContext(windowType, null);
        } catch (Exception e) {
            logger.logWarning("[BlockOverlayPainter] Cannot create overlay window context; using fallback context: %s", e.getMessage());
            return baseContext;
        }
    }

    private void goHome() {
        WindowChangeDetectingService accessibilityService = AccessibilityServiceHolder.getInstance().getService();
        if (accessibilityService != null) {
            // The accessibility Home action is tried first. The Home intent is used only when
            // there is no service or the action returns false.
            boolean accessibilityHomeScheduled = accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
            logPhase("home_result_" + accessibilityHomeScheduled, shownWindowType);
            if (accessibilityHomeScheduled) {
                return;
            }
        }

        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is required when starting an activity from a non-activity context.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        if (IntentUtils.canResolve(context, homeIntent)) {
            try {
                context.startActivity(homeIntent);
                logPhase("home_intent_requested", shownWindowType);
                return;
            } catch (Exception e) {
                logger.logInfo("[BlockOverlayPainter] Cannot redirect Home before dismissing block view: %s", e.getMessage());
            }
        } else {
            logger.logInfo("[BlockOverlayPainter] Cannot resolve Home intent before dismissing block view");
        }

        // Last resort when Home cannot be started.
        Intent intent = BaseApplication.getInstance().getSetupIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(intent);
            logPhase("fallback_activity_requested", shownWindowType);
        } catch (Exception e) {
            logger.logInfo("[BlockOverlayPainter] Cannot open fallback activity before dismissing block view: %s", e.getMessage());
        }
    }

    private void logPhase(String phase, int windowType) {
        try {
            // Logging failures are swallowed so they cannot break the attach and detach callbacks.
            logger.logDebug("[AccessibilityOverlay] phase=%s, elapsedRealtimeMs=%d, windowType=%d", phase, SystemClock.elapsedRealtime(), windowType);
        } catch (RuntimeException ignored) {
            // Logging failures are ignored.
        }
    }

    /**
     * Builds fullscreen overlay LayoutParams and attaches the view to the WindowManager.
     * Uses the caller-selected window type; failures are logged.
     */
    private void addOverlayView(View overlayView, int windowType) {
        try {
            // There is no FLAG_NOT_FOCUSABLE, so the window takes focus and key events such as
            // BACK reach BlockOverlayView. FLAG_DIM_BEHIND dims what lies underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    windowType,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            WindowManager wm = (WindowManager) overlayView.getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.addView(overlayView, params);
        } catch (Exception ex) {
            logPhase("add_view_failed", windowType);
            logger.logInfo("[BlockOverlayPainter] cannot show blocked area view: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Clears the pending state, then removes the overlay.
     * If invoked off the main thread the removal is posted to the main thread.
     */
    public void clear(){
        synchronized (lock){
            pendingState = null;
            pendingWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        // On the main thread the view is removed at once, without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            removeOverlay();
        } else {
            handler.post(() -> {
                synchronized (lock) {
                    // A later show() already set a new state, so its overlay stays.
                    if (pendingState != null) {
                        return;
                    }
                }
                removeOverlay();
            });
        }
    }

    /**
     * Thin facade over {@link OverlayPermissionManager#hasOverlayPermission()}.
     */
    public boolean canShow(){
        return deviceState.hasOverlayPermission();
    }

    /** @return true when a BlockOverlayView is currently attached to the WindowManager */
    public boolean isShowing() {
        return overlayView != null && overlayView.getParent() != null;
    }

    public void setDismissAction(Runnable dismissAction) {
        this.dismissAction = dismissAction;
    }

    /**
     * Renders or updates the overlay for the supplied state.
     * Safe to call from any thread: it stores the state under {@link #lock} and dispatches
     * the actual view work to the main thread (front of queue for showing, regular queue
     * for clearing). Redundant show calls for the exact same state/type are no-ops.
     */
    public void show(final BlockOverlayInfo state, final int windowType){
        synchronized (lock){
            // The last caller wins. A state set earlier but not yet shown is simply replaced.
            pendingState = state;
            pendingWindowType = windowType;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showOverlay();
        } else {
            handler.postAtFrontOfQueue(this::showOverlay);
        }
    }
}
