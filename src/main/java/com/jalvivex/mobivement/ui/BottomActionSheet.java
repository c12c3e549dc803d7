/*
 * Builds a bottom-anchored dialog listing tappable actions, each a row with a tinted icon and a
 * colored title. The Builder gathers an optional title and an ordered list of actions. createSheet
 * styles the window, inflates the sheet layout, fills the title and action rows, installs a
 * navigation-bar insets listener and returns the dialog without showing it; show() also displays
 * it. Every row dismisses the dialog and then runs its callback.
 */
package com.jalvivex.mobivement.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.jalvivex.mobivement.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BottomActionSheet {

    public static Builder create(Context context) {
        return new Builder(context);
    }

    public static final class Builder {

        private final Context context;
        @Nullable
        private CharSequence title;
        private final List<Action> actions = new ArrayList<>();

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleResource(int resId) {
            return setTitle(context.getText(resId));
        }

        /**
         * textColor and iconTintColor are color resource IDs, not color values, because they are
         * resolved later with ContextCompat.getColor.
         */
        public Builder addAction(CharSequence title, int iconResId, int textColor, int iconTintColor, Runnable onClick) {
            actions.add(new Action(title, iconResId, textColor, iconTintColor, onClick));
            return this;
        }

        /**
         * Regular actions use dialogTextColor for the text and colorPrimary for the icon tint.
         */
        public Builder addActionResource(int titleResId, int iconResId, Runnable onClick) {
            return addAction(
                    context.getText(titleResId),
                    iconResId,
                    R.color.dialogTextColor,
                    R.color.colorPrimary,
                    onClick
            );
        }

        /**
         * Both the text and the icon use colorAccent, which sets these rows apart from regular
         * actions.
         */
        public Builder addDestructiveAction(int titleResId, int iconResId, Runnable onClick) {
            return addAction(
                    context.getText(titleResId),
                    iconResId,
                    R.color.colorAccent,
                    R.color.colorAccent,
                    onClick
            );
        }

        public AppCompatDialog createSheet() {
            // An empty sheet is rejected here, before any view is created.
            if (actions.isEmpty()) {
                throw new IllegalStateException("BottomActionSheet requires at least one action.");
            }

            AppCompatDialog dialog = new AppCompatDialog(context, R.style.BottomActionSheetDialog);
            styleWindow(dialog);

            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_action_sheet, null);
            bindTitle(contentView);
            populateActions(dialog, contentView);
            applyBottomPadding(contentView);

            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            // Once the dialog is shown, the window styling is applied again and insets are
            // requested, so the bottom padding listener runs with the current navigation-bar
            // inset.
            dialog.setOnShowListener(dialogInterface -> {
                styleWindow(dialog);
                ViewCompat.requestApplyInsets(contentView);
            });
            return dialog;
        }

        public AppCompatDialog show() {
            AppCompatDialog dialog = createSheet();
            dialog.show();
            return dialog;
        }

        @Nullable
        private Drawable createIconDrawable(int iconResId, int iconTintColorResId) {
            // A missing drawable yields null, which clears the row's icon instead of failing.
            Drawable source = ContextCompat.getDrawable(context, iconResId);
            if (source == null) {
                return null;
            }

            // mutate() gives this drawable its own state, so the tint does not spread to other
            // uses of the same icon resource.
            Drawable wrapped = DrawableCompat.wrap(source.mutate());
            DrawableCompat.setTint(wrapped,
                    ContextCompat.getColor(context, iconTintColorResId));
            return wrapped;
        }

        private void bindTitle(@NonNull View rootView) {
            TextView titleView = rootView.findViewById(R.id.bottom_action_sheet_title);
            // A null or empty title hides the header view completely, so it takes up no space.
            if (title == null || title.length() == 0) {
                titleView.setVisibility(View.GONE);
                return;
            }

            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        private void populateActions(@NonNull final AppCompatDialog dialog, @NonNull View rootView) {
            LinearLayout actionsContainer = rootView.findViewById(R.id.bottom_action_sheet_actions);
            LayoutInflater inflater = LayoutInflater.from(context);

            for (Action action : actions) {
                // Passing the container with attachToRoot false gives the row the container's
                // layout params; addView below then attaches it.
                View row = inflater.inflate(R.layout.item_bottom_action, actionsContainer, false);
                ImageView iconView = row.findViewById(R.id.bottom_action_icon);
                TextView titleView = row.findViewById(R.id.bottom_action_title);
                int textColor = ContextCompat.getColor(context, action.textColor);

                titleView.setText(action.title);
                titleView.setTextColor(textColor);
                iconView.setImageDrawable(createIconDrawable(action.iconRes, action.iconTintColor));

                row.setOnClickListener(v -> {
                    // Dismissal comes before the callback, so a callback that opens another dialog
                    // does not open it over this sheet.
                    dialog.dismiss();
                    action.onClick.run();
                });

                actionsContainer.addView(row);
            }
        }

        private void styleWindow(@NonNull AppCompatDialog dialog) {
            @Nullable Window window = dialog.getWindow();
            if (window == null) {
                return;
            }

            // The transparent background lets the layout's own shape show. Dim and animations are
            // set both through the window setters and through the layout params written back at
            // the end, so both hold the same values.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.32f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setWindowAnimations(R.style.BottomActionSheetAnimations);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.32f;
            layoutParams.windowAnimations = R.style.BottomActionSheetAnimations;
            window.setAttributes(layoutParams);
        }

        private void applyBottomPadding(@NonNull View sheetView) {
            // The original padding is captured once, so repeated insets dispatches do not add up.
            // For example, with 16 px bottom padding and a 48 px navigation bar, the bottom
            // padding is always 64, never 112.
            final int startPadding = sheetView.getPaddingLeft();
            final int topPadding = sheetView.getPaddingTop();
            final int endPadding = sheetView.getPaddingRight();
            final int bottomPadding = sheetView.getPaddingBottom();

            ViewCompat.setOnApplyWindowInsetsListener(sheetView, (view, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                view.setPadding(
                        startPadding,
                        topPadding,
                        endPadding,
                        bottomPadding + bars.bottom
                );
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }
    }

    /**
     * Immutable record of one row; colors and icon are stored as resource IDs and resolved only
     * when rows are built.
     */
    private static final class Action {
        private final CharSequence title;
        private final int iconRes;
        private final int textColor;
        private final int iconTintColor;
        private final Runnable onClick;

        private Action(CharSequence title, int iconRes, int textColor, int iconTintColor, Runnable onClick) {
            this.title = title;
            this.iconRes = iconRes;
            this.textColor = textColor;
            this.iconTintColor = iconTintColor;
            this.onClick = onClick;
        }
    }
}
