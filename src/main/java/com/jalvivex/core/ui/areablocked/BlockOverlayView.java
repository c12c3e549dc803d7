package com.jalvivex.core.ui.areablocked;

import res.DrawableResources;
import app.resources.ui.Layouts;
import app.resources.ui.ResourceIds;
import app.resources.ui.Styles;
import app.resources.ui.ViewIds;
import blockoverlay.TextIconFormatter;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.Set;

/**
 * Full-screen card shown over a blocked area. Each setter stores its value and then refreshes only
 * the matching child view. initViews reapplies every stored field, so the values survive the
 * layout rebuild in onConfigurationChanged.
 */
public class BlockOverlayView extends FrameLayout {
    private CharSequence title;
    private Drawable icon;
    private CharSequence message;
    private BlockedAction customPrimaryAction;
    private Set extraActions;
    private Drawable headerIcon;
    private Drawable stateIcon;

    public BlockOverlayView(Context context) {
        super(context);
        initViews();
    }

    public BlockOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BlockOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public interface ActionClickListener {
        void onActionClick(boolean actionExecuted);
    }

    private ActionClickListener actionListener;

    /**
     * Rebuilds the extra action buttons, one per action. A missing or empty set hides the
     * container.
     */
    private void refreshExtraActions() {
        ViewGroup container = findViewById(ViewIds.extra_actions);
        // The container is emptied first so that repeated calls replace the buttons instead of
        // adding to them.
        container.removeAllViews();

        if (extraActions == null || extraActions.isEmpty()) {
            container.setVisibility(GONE);
            return;
        }

        container.setVisibility(VISIBLE);
        // Buttons are added in the set's iteration order. The position argument is the count of
        // buttons already added.
        for (final BlockedAction action : ((Set<BlockedAction>)extraActions)) {
            container.addView(createActionButton(action, container.getChildCount()));
        }
    }

    private void refreshHeaderIcon() {
        ImageView imageView = findViewById(ViewIds.header_icon);
        // The header_icon and state_icon views may be absent from the layout, so both refreshers
        // return early when they are. The other refreshers expect their views to exist.
        if (imageView == null) {
            return;
        }

        if (headerIcon != null) {
            imageView.setVisibility(VISIBLE);
            imageView.setImageDrawable(headerIcon);
        } else {
            imageView.setVisibility(GONE);
        }
    }


    private void refreshIcon() {
        ImageView imageView = findViewById(ViewIds.icon);
        imageView.setImageDrawable(icon);
    }

    private void refreshMessage() {
        TextView textView = findViewById(ViewIds.message);
        textView.setText(message);
    }

    /**
     * Configures the primary action button at the bottom of the card.
     * Without a custom action the button is the default close button, which disables itself
     * for a short time after a click; with one, the button shows the action title and runs
     * the action on click.
     */
    private void refreshPrimaryAction() {
        Button primaryOption = findViewById(ViewIds.primary_action);
        if (customPrimaryAction == null) {
            ButtonStates.setDefaultState(primaryOption);
            // actionListener is read at click time, so a listener registered after this refresh
            // still gets the click.
            primaryOption.setOnClickListener(v -> {
                ButtonStates.disableTemporarily(primaryOption);
                if (actionListener != null) {
                    actionListener.onActionClick(false);
                }
            });
        } else {
            // The custom title is set as is. Unlike the extra action buttons, it does not go
            // through localize and gets no icon.
            primaryOption.setText(customPrimaryAction.title);
            primaryOption.setOnClickListener(v -> {
                customPrimaryAction.run(new ActionButtonBinding(primaryOption, customPrimaryAction.title));
                if (actionListener != null) {
                    actionListener.onActionClick(true);
                }
            });
        }
    }

    private void refreshStateIcon() {
        ImageView imageView = findViewById(ViewIds.state_icon);
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(stateIcon);
    }

    private void refreshTitle() {
        TextView textView = findViewById(ViewIds.title);
        textView.setText(title);
    }

    /**
     * Inflates the layout and fills it from the current state.
     */
    private void initViews() {
        // attachToRoot is true, so the inflated views become direct children of this FrameLayout.
        // The removeAllViews call in onConfigurationChanged depends on that.
        LayoutInflater.from(getContext()).inflate(Layouts.blocked_area_view, this, true);
        
        // Make the entire background clickable to prevent clicks from reaching underlying apps
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // In the constructors every field is still null at this point. The header icon and extra
        // actions start hidden, and the primary button starts as the default close button.
        refreshHeaderIcon();
        refreshIcon();
        refreshStateIcon();
        refreshTitle();
        refreshMessage();
        refreshExtraActions();
        refreshPrimaryAction();
    }

    /**
     * BACK is always consumed; all other keys are forwarded to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the DOWN and UP events of BACK are swallowed, so BACK never reaches the children or
        // the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super still routes the touch to the children so the buttons work. Its return value is
        // ignored.
        super.dispatchTouchEvent(event);

        // Touches are always reported as handled
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        /* Rebuild the layout for the new configuration. */
        removeAllViews();
        // Re-inflates and refills from the stored fields. actionListener is a field, so it needs
        // no re-registration.
        initViews();
    }

    /**
     * Returns true unconditionally so that touches are consumed by the overlay.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setCustomPrimaryAction(BlockedAction customPrimaryAction) {
        this.customPrimaryAction = customPrimaryAction;
        refreshPrimaryAction();
    }

    /**
     * A null or empty set hides the container.
     */
    public void setExtraActions(Set<BlockedAction> apps) {
        this.extraActions = apps;
        refreshExtraActions();
    }

    public void setHeaderIcon(Drawable headerIcon) {
        this.headerIcon = headerIcon;
        refreshHeaderIcon();
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        refreshIcon();
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        refreshMessage();
    }

    /**
     * Registers the callback for button clicks.
     * Listeners receive {@code true} when a {@link BlockedAction} was run and {@code false}
     * when the default close button was clicked.
     */
    public void setOnActionClickedListener(ActionClickListener listener) {
        this.actionListener = listener;
    }

    public void setStateIcon(Drawable stateIcon) {
        this.stateIcon = stateIcon;
        refreshStateIcon();
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        refreshTitle();
    }

    private CharSequence localize(CharSequence text){
        // The same text is both the label and the source for picking its icon.
        return formatText(text, text);
    }

    /**
     * Routes text through {@link TextIconFormatter}; the icon is picked by
     * {@link #pickStyle(CharSequence)} from {@code styleSource}.
     */
    private CharSequence formatText(CharSequence stableText, CharSequence styleSource){
        return TextIconFormatter.prependIcon(getContext(), stableText, pickStyle(styleSource));
    }

    /**
     * Builds an action button styled from {@link Styles#action_button} and routes
     * its text and enabled state through an {@link ActionButtonBinding} wrapper so that the
     * action handler can change the button from any thread.
     */
    private Button createActionButton(final BlockedAction action, int position) {
        final Button button = new Button(new ContextThemeWrapper(getContext(), Styles.action_button), null, 0);

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getContext().getResources().getDimensionPixelSize(ResourceIds.action_button_height));
        // LinearLayout margins add up between neighbours. With an 8px margin there are 16px
        // between two buttons and 8px at each end.
        buttonLayoutParams.topMargin = buttonLayoutParams.bottomMargin =
                getContext().getResources().getDimensionPixelSize(ResourceIds.action_button_margin);
        buttonLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        button.setLayoutParams(buttonLayoutParams);
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);
        // The label gets an icon picked from its own text. action.title is kept unformatted for
        // the binding below.
        button.setText(localize(action.title));
        button.setEnabled(action.enabled);
        button.setMinHeight(getContext().getResources().getDimensionPixelSize(ResourceIds.action_button_height));
        button.setPadding(getContext().getResources().getDimensionPixelSize(ResourceIds.action_button_padding),0,
                getContext().getResources().getDimensionPixelSize(ResourceIds.action_button_padding),0);
        button.setOnClickListener(v -> {
            // The binding keeps the original title, so later relabels still take their icon from
            // the original text, not from the new title.
            action.run(new ActionButtonBinding(button, action.title));

            if(actionListener != null){
                // Extra actions always report true to the listener.
                actionListener.onActionClick(true);
            }
        });

        return button;
    }

    /**
     * Keyword heuristics for icon selection: "time" picks the time icon, "unlock" the unlock
     * icon, anything else the default icon.
     */
    private int pickStyle(CharSequence blockingMessage) {
        // Locale.US keeps the lowercasing fixed under locales such as Turkish, where "I"
        // lowercases to a dotless i. A null message becomes "" and gets the default icon.
        String message = blockingMessage == null ? "" : blockingMessage.toString().toLowerCase(Locale.US);
        // This is a plain substring test that runs in order. "Sometimes" matches "time", and text
        // containing both words gets the time icon.
        if(message.contains("time")){
            return DrawableResources.ic_time;
        }else if(message.contains("unlock")){
            return DrawableResources.ic_unlock;
        }else{
            return DrawableResources.ic_default;
        }
    }

    /**
     * Handed to a BlockedAction when its button is clicked. It is the handler's only way to change
     * that button.
     */
    private class ActionButtonBinding implements BlockedAction.ActionView{
        private final Button button;
        private final CharSequence text;

        private ActionButtonBinding(Button button, CharSequence text) {
            this.button = button;
            this.text = text;
        }


        @Override
        public void setEnabled(boolean enabled) {
            // The change is posted to this view's UI thread, so a handler may call it from any
            // thread.
            post(() -> button.setEnabled(enabled));
        }

        @Override
        public void setTitle(CharSequence title) {
            // The new title is shown, but its icon is still picked from the original title held in
            // text.
            post(() -> button.setText(formatText(title, text)));
        }
    }
}
