/*
 * Runs a PreferenceActivity through an AppCompatDelegate so that it gets an app-compat action bar,
 * menu inflater and themed widgets. Each content change and each post-create or post-resume pass
 * calls applyWindowInsets. That pass draws the window edge to edge and makes sure a toolbar
 * exists, wrapping the content in a new one if none does. It then pads the toolbar and the content
 * against the status and navigation bar insets, and picks light or dark system bar icons from
 * theme and background colours. The original padding and height of each view are cached in a view
 * tag, so repeated passes start from the same values.
 */
package com.jalvivex.core.android;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import res.ColorResources;
import resources.IdResources;


import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public class AppCompatPreferencesActivity extends PreferenceActivity {

    /**
     * Always reach this through getAppCompatDelegate(), which creates it on first use. Reading the
     * field directly can give null.
     */
    private AppCompatDelegate delegate;

    @Override
    public void setContentView(int layoutResID) {
        // The content tree has just changed, so the toolbar wrapping and inset listener are set up
        // again for the new content.
        getAppCompatDelegate().setContentView(layoutResID);
        applyWindowInsets();
    }

    @Override
    public void setContentView(View view) {
        getAppCompatDelegate().setContentView(view);
        applyWindowInsets();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getAppCompatDelegate().setContentView(view, layoutParams);
        applyWindowInsets();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getAppCompatDelegate().addContentView(view, layoutParams);
        applyWindowInsets();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getAppCompatDelegate().getMenuInflater();
    }

    public ActionBar getSupportActionBar() {
        return getAppCompatDelegate().getSupportActionBar();
    }

    @Override
    public void invalidateOptionsMenu() {
        getAppCompatDelegate().invalidateOptionsMenu();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getAppCompatDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getAppCompatDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // installViewFactory and the delegate's onCreate must run before super.onCreate, so that
        // views inflated during creation get their app-compat versions.
        getAppCompatDelegate().installViewFactory();
        getAppCompatDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAppCompatDelegate().onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAppCompatDelegate().onPostCreate(savedInstanceState);
        // Runs the inset pass again once the delegate has finished creation, when its action bar
        // views may now exist.
        applyWindowInsets();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getAppCompatDelegate().onPostResume();
        applyWindowInsets();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAppCompatDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Passing the title on lets the support action bar show it too, not only the platform
        // window title.
        getAppCompatDelegate().setTitle(title);
    }

    private void applyWindowInsets() {
        Window window = getWindow();
        // Content now draws behind the status and navigation bars, so the listener below has to
        // pad for them by hand.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        if (Build.VERSION.SDK_INT >= 29) {
            // On API 29 and above this turns off the system's contrast scrim on the navigation
            // bar, so the bar colour reaches the edge unchanged.
            getWindow().setNavigationBarContrastEnforced(false);
        }

        ViewGroup content = findViewById(android.R.id.content);
        // With no content yet, only the icon appearance is set. findExistingToolbar may return
        // null here, in which case the status colour falls back to the navigation colour.
        if (content == null || content.getChildCount() == 0) {
            applyStatusBarColor(findExistingToolbar());
            return;
        }

        View targetView = findExistingToolbar();
        if (targetView == null) {
            targetView = wrapWithToolbar(content);
        }

        applyStatusBarColor(targetView);

        View contentView = content.getChildAt(0);
        // Because capture reuses the cached state, a second pass starts from the original padding.
        // For example, a top padding of 8 with a 24 inset stays at 32 instead of growing to 56.
        PaddingState contentState = PaddingState.capture(contentView);
        View toolbarCopy = targetView;
        PaddingState toolbarState = targetView == null ? null : PaddingState.capture(targetView);

        ViewCompat.setOnApplyWindowInsetsListener(contentView, (view, insets) -> {
            Insets statusInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            if (toolbarCopy != null && toolbarState != null) {
                applyPadding(toolbarCopy, toolbarState, statusInsets.top);
            }

            // When a toolbar is present it absorbs the status bar inset, so the content gets no
            // extra top padding. The content always gets the navigation bar inset at the bottom.
            int contentTopPadding = toolbarCopy == null ? statusInsets.top : 0;
            view.setPadding(
                    contentState.paddingLeft,
                    contentState.paddingTop + contentTopPadding,
                    contentState.paddingRight,
                    contentState.paddingBottom + navigationInsets.bottom
            );
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });

        // Forces an inset pass now, so the listener runs without waiting for the next layout
        // change.
        ViewCompat.requestApplyInsets(contentView);
    }

    private void applyStatusBarColor(View view) {
        // The navigation color comes from the theme's windowBackground, falling back to colorPrimary.
        // The status color prefers the view's solid background, then the theme's colorPrimary.
        int navigationBarColor = resolveThemeColor(this, android.R.attr.windowBackground, ContextCompat.getColor(this, ColorResources.colorPrimary));
        // With no view, the status bar reuses the navigation colour. Otherwise a solid
        // ColorDrawable background wins, then the theme's colorPrimary, then the navigation
        // colour.
        int statusBarColor = view == null
                ? navigationBarColor
                : getBackgroundColor(
                view,
                resolveThemeColor(this, androidx.appcompat.R.attr.colorPrimary, navigationBarColor)
        );
        WindowInsetsControllerCompat systemBarStyle = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (systemBarStyle != null) {
            // A luminance above 0.5 counts as light and asks for dark icons. For example, white
            // gives 1.0 and gets dark icons, while black gives 0 and gets light ones.
            systemBarStyle.setAppearanceLightNavigationBars(isLightColor(navigationBarColor));
            systemBarStyle.setAppearanceLightStatusBars(isLightColor(statusBarColor));
        }
    }

    private void applyPadding(View view, PaddingState state, int statusTopInset) {
        view.setPadding(
                state.paddingLeft,
                state.paddingTop + statusTopInset,
                state.paddingRight,
                state.paddingBottom
        );

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only a fixed positive height is grown. MATCH_PARENT, WRAP_CONTENT and a height of 0 are
        // negative or zero and are left alone. For example, a 112 px toolbar under a 48 px inset
        // becomes 160 px, so its content still fits below the status bar.
        if (layoutParams != null && (state.height > 0)) {
            int targetHeight = state.height + statusTopInset;
            if (layoutParams.height != targetHeight) {
                layoutParams.height = targetHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    private int toPx(int dp) {
        // Converts density-independent units to whole pixels. For example, 56 dp at a density of
        // 2.0 gives 112 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    private View wrapWithToolbar(ViewGroup rootView) {
        // A Toolbar already under the TOOLBAR id is returned as is, so repeated passes don't wrap
        // the content twice.
        View existingToolbar = rootView.findViewById(IdResources.TOOLBAR);
        if (existingToolbar instanceof Toolbar) {
            return existingToolbar;
        }

        if (rootView.getChildCount() == 0) {
            return null;
        }

        // The result is a vertical container holding the toolbar followed by a frame that receives
        // all of the old children. That container then becomes the root's only child.
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(resolveThemeColor(this, android.R.attr.windowBackground,
                ContextCompat.getColor(this, ColorResources.colorPrimary)));

        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(IdResources.TOOLBAR);
        toolbar.setTitle(getTitle());
        toolbar.setBackgroundColor(resolveThemeColor(this, androidx.appcompat.R.attr.colorPrimary,
                ContextCompat.getColor(this, ColorResources.colorPrimary)));
        toolbar.setTitleTextColor(resolveThemeColor(this, com.google.android.material.R.attr.colorOnPrimary, 0xFFFFFFFF));
        toolbar.setMinimumHeight(toPx(56));

        ViewGroup contentContainer = new FrameLayout(this);
        // Each child is removed before being re-added, because a view can have only one parent.
        // Always taking index 0 keeps the original order and layout params.
        while (rootView.getChildCount() > 0) {
            View child = rootView.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            rootView.removeViewAt(0);
            contentContainer.addView(child, params);
        }

        // The toolbar gets a fixed 56 dp height. Below, the content gets height 0 and weight 1, so
        // it fills whatever height is left.
        container.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                toPx(56)
        ));

        // On tablets, screens that opt in get a centered content column of limited width.
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        if (this instanceof EmptyCallback && smallestScreenWidthDp >= 600) {
            FrameLayout fixedWidthContainer = new FrameLayout(this);
            int maxWidthDp = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? 1120
                    : 720;
            int maxWidthPx = toPx(maxWidthDp);
            int screenWidthPx = getResources().getDisplayMetrics().widthPixels;
            // Caps the column at the smaller of the screen width and the dp limit. For example,
            // landscape allows 1120 dp, which is 2240 px at a density of 2.0, so on a 1920 px wide
            // screen the column is 1920 px.
            int finalMaxWidthPx = Math.min(screenWidthPx, maxWidthPx);

            fixedWidthContainer.addView(
                    contentContainer,
                    new FrameLayout.LayoutParams(
                            finalMaxWidthPx,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER_HORIZONTAL
                    )
            );
            contentContainer = fixedWidthContainer;
        }

        container.addView(contentContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f));

        rootView.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Registering the new toolbar makes it the delegate's support action bar, so
        // getSupportActionBar() returns it.
        setSupportActionBar(toolbar);
        return toolbar;
    }

    private View findExistingToolbar() {
        // The action bar container is preferred over the bare action bar, so the inset padding
        // lands on the outer view.
        View actionBar = findViewById(androidx.appcompat.R.id.action_bar_container);
        if (actionBar != null) {
            return actionBar;
        }
        return findViewById(androidx.appcompat.R.id.action_bar);
    }

    private AppCompatDelegate getAppCompatDelegate() {
        if (delegate == null) {
            // The null argument means the delegate is created without a callback.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    private boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5d;
    }

    private int resolveThemeColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        // resolveAttribute follows references. A resulting resource id is read as a colour, and a
        // NotFoundException during that lookup gives the fallback. A value with no resource id,
        // such as an inline colour, is returned as raw data.
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            if (value.resourceId != 0) {
                try {
                    return ContextCompat.getColor(context, value.resourceId);
                } catch (Resources.NotFoundException ex) {
                    return fallback;
                }
            }
            return value.data;
        }
        return fallback;
    }

    private int getBackgroundColor(View view, int fallback) {
        // Only a solid ColorDrawable has a single colour to read. Gradients, images and a null
        // background all return the fallback.
        if (view.getBackground() instanceof ColorDrawable) {
            return ((ColorDrawable) view.getBackground()).getColor();
        }
        return fallback;
    }

    // Original padding and height of a view, cached in a view tag so repeated inset passes don't accumulate.
    private static final class PaddingState {
        final int paddingLeft;
        final int paddingTop;
        final int paddingRight;
        final int paddingBottom;
        final int height;

        private PaddingState(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom, int height) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            this.height = height;
        }

        static PaddingState capture(View view) {
            Object tag = view.getTag(IdResources.TAG_PADDING);
            if (tag instanceof PaddingState) {
                return (PaddingState) tag;
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // A view without layout params records height 0, which makes applyPadding skip any
            // resizing for it.
            int height = layoutParams == null ? 0 : layoutParams.height;
            PaddingState state = new PaddingState(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom(),
                    height
            );
            view.setTag(IdResources.TAG_PADDING, state);
            return state;
        }
    }
}
