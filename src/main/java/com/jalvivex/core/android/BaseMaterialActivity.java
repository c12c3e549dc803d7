/*
 * Adds toolbar setup and edge-to-edge window inset handling to every content view an activity
 * sets, and holds a shared disposable container that is cleared on destroy. Each setContentView
 * overload runs setupToolbar. It finds or builds a toolbar, installs it as the support action bar,
 * and enables up navigation when a parent activity exists. It then applies edge-to-edge: it picks
 * the app bar or toolbar area and chooses system bar icon colors from background luminance. It
 * also installs an insets listener that pads the content and toolbar from padding snapshots cached
 * in view tags. Subclasses tune this by overriding the four boolean hooks.
 */
package com.jalvivex.core.android;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;

import io.reactivex.disposables.CompositeDisposable;

import res.ColorResources;
import res.ViewIds;

import appcompat.BarIds;
import appcompat.ThemeAttrs;

import material.MaterialAttrs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

public abstract class BaseMaterialActivity extends AppCompatActivity {
    /**
     * Immutable record of a view's padding and layout height before any inset was added, so
     * repeated inset passes add insets to these base values instead of stacking them on top of
     * earlier ones.
     */
    private static final class PaddingSnapshot {
        final int left;
        final int top;
        final int right;
        final int bottom;
        /**
         * Layout params height at snapshot time; 0 when the view had no layout params, and it can
         * be a negative MATCH_PARENT or WRAP_CONTENT constant, which applyPaddingAndHeight treats
         * as not adjustable.
         */
        final int height;

        private PaddingSnapshot(
                int left,
                int top,
                int right,
                int bottom,
                int height) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.height = height;
        }

        /**
         * Returns the snapshot cached in the view's tag if there is one; otherwise it captures the
         * current padding and height and stores them in the tag, so only the first call for a view
         * records its values.
         */
        static PaddingSnapshot snapshot(View view) {
            Object cachedValue = view.getTag(ViewIds.insetsPaddingTag);
            if (cachedValue instanceof PaddingSnapshot) {
                return (PaddingSnapshot) cachedValue;
            }

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            PaddingSnapshot snapshot = new PaddingSnapshot(
                    view.getPaddingLeft(),
                    view.getPaddingTop(),
                    view.getPaddingRight(),
                    view.getPaddingBottom(),
                    layoutParams == null ? 0 : layoutParams.height);
            view.setTag(ViewIds.insetsPaddingTag, snapshot);
            return snapshot;
        }
    }

    /**
     * Rx subscriptions owned by the activity; disposed in onDestroy, after which anything added to
     * the composite is disposed at once.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each overload lets the framework install the layout first, so setupToolbar can find the
     * toolbar and content views it created.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setupToolbar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        setupToolbar();
    }

    /**
     * Runs after every setContentView, so a second call redoes the toolbar lookup and edge-to-edge
     * setup on the new content.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        // A wrapper toolbar is built only when the theme asks for a titled window action bar and
        // neither framework action bar view is present.
        if (toolbar == null && needsToolbarWrapper()) {
            //wrap the layout with a Toolbar if there is no appbar layout
            toolbar = wrapContentWithToolbar();
        }
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar supportActionBar = getSupportActionBar();
        // Up navigation is turned on only when the activity declares a parent; screens without one
        // get no back arrow.
        if (getSupportParentActivityIntent() != null && supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        applyEdgeToEdge();
    }

    /**
     * Returns the theme value only when the attribute resolves to a boolean; any other type, or an
     * unresolved attribute, yields the default.
     */
    private boolean resolveBooleanAttr(Context context, int attrRes, boolean defaultValue) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrRes, typedValue, true)
                && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
            return typedValue.data != 0;
        }
        return defaultValue;
    }

    /**
     * A resource reference is loaded as a color, and the default is returned if that throws
     * NotFoundException; an inline value is returned straight from data.
     */
    private int resolveColorAttr(Context context, int attrRes, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrRes, typedValue, true)) {
            if (typedValue.resourceId != 0) {
                try {
                    return ContextCompat.getColor(context, typedValue.resourceId);
                } catch (Resources.NotFoundException ignored) {
                    return defaultValue;
                }
            }
            return typedValue.data;
        }
        return defaultValue;
    }

    /**
     * Only a plain ColorDrawable yields a color; gradients, images or a missing background give
     * the default.
     */
    private int getBackgroundColor(View view, int defaultValue) {
        if (view.getBackground() instanceof ColorDrawable) {
            return ((ColorDrawable) view.getBackground()).getColor();
        }
        return defaultValue;
    }

    /**
     * True only when windowActionBar is set, windowNoTitle is not, and no framework action bar
     * view exists.
     */
    private boolean needsToolbarWrapper() {
        return resolveBooleanAttr(this, ThemeAttrs.windowActionBar, false)
            && !resolveBooleanAttr(this, ThemeAttrs.windowNoTitle, false)
            && findFallbackView() == null;
    }

    /**
     * Hook: when false, the content view gets no status bar top padding. It matters only when no
     * toolbar area was found, because a toolbar area takes the top inset itself.
     */
    protected boolean isTopInsetApplied() {
        return true;
    }

    /**
     * Hook: when false, the content view gets no bottom inset padding.
     */
    protected boolean isBottomInsetApplied() {
        return true;
    }

    /**
     * Hook: when false, applyEdgeToEdge does nothing, so icon colors and insets are left as they
     * are.
     */
    protected boolean isSystemBarStyleEnabled() {
        return true;
    }

    /**
     * Hook: when false, onCreate skips EdgeToEdge.enable and applyEdgeToEdge returns early.
     */
    protected boolean isEdgeToEdgeEnabled() {
        return true;
    }

    /**
     * Uses the first child of android.R.id.content as the padded view and searches it for an app
     * bar or toolbar, falling back to the framework action bar views.
     */
    private void applyEdgeToEdge() {
        if (!isEdgeToEdgeEnabled() || !isSystemBarStyleEnabled()) {
            return;
        }

        ViewGroup rootContent = findViewById(android.R.id.content);
        // With no content yet, only the icon colors are set, from the window background.
        if (rootContent == null || rootContent.getChildCount() == 0) {
            applyDefaultSystemBarAppearance();
            return;
        }

        View contentView = rootContent.getChildAt(0);
        View toolbarArea = findAppBarOrToolbar(contentView);
        if (toolbarArea == null) {
            toolbarArea = findFallbackView();
        }

        updateSystemBarIcons(toolbarArea);
        applyWindowInsets(contentView, toolbarArea, isTopInsetApplied(), isBottomInsetApplied());
    }

    /**
     * Passes no toolbar area, so both bars follow the window background color.
     */
    public void applyDefaultSystemBarAppearance() {
        updateSystemBarIcons(null);
    }

    /**
     * Color order is the toolbar area background, then theme colorPrimary, then window background,
     * then fallbackColor. The status bar flag follows the luminance of that resolved color. The
     * navigation bar flag follows the window background luminance.
     */
    private void updateSystemBarIcons(@Nullable View toolbarArea) {
        // Example: a white window background and a dark blue toolbar give luminance near 1 and
        // well below 0.5, so the navigation bar gets dark icons and the status bar light ones.
        int windowBackgroundColor = resolveColorAttr(this, android.R.attr.windowBackground, ContextCompat.getColor(this, ColorResources.fallbackColor));
        int backgroundColor = windowBackgroundColor;
        if (toolbarArea != null) {
            backgroundColor = getBackgroundColor(toolbarArea, resolveColorAttr(this, ThemeAttrs.colorPrimary, windowBackgroundColor));
        }

        // True means the background is light, which setSystemBarsUseDarkIcons turns into a request
        // for dark icons.
        boolean lightStatusBarIcons = isLightColor(backgroundColor);
        boolean lightNavigationBarIcons = isLightColor(windowBackgroundColor);
        setSystemBarsUseDarkIcons(lightStatusBarIcons, lightNavigationBarIcons);
    }

    /**
     * For any given root view; it always allows top padding when no toolbar area is found and does
     * not consult the boolean hooks.
     */
    public void applyEdgeToEdgeInsetsToView(@NonNull final View rootContent, final boolean applyBottomPadding) {
        View toolbarArea = findAppBarOrToolbar(rootContent);
        updateSystemBarIcons(toolbarArea);
        applyWindowInsets(rootContent, toolbarArea, true, applyBottomPadding);
    }

    /**
     * False once finish has been requested or the activity is destroyed.
     */
    public boolean isAvailable() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and so before any setContentView, so the window already draws
        // behind the system bars when insets are applied.
        if (isEdgeToEdgeEnabled()) {
            EdgeToEdge.enable(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Snapshots are taken once, outside the listener, so each inset dispatch starts from the
     * original padding; installing a listener replaces any earlier one on the same view.
     */
    private void applyWindowInsets(View targetView, @Nullable View toolbarArea, boolean applyTopPadding, boolean applyBottomPadding) {
        final PaddingSnapshot basePadding = PaddingSnapshot.snapshot(targetView);
        final PaddingSnapshot toolbarBasePadding = toolbarArea == null ? null : PaddingSnapshot.snapshot(toolbarArea);

        ViewCompat.setOnApplyWindowInsetsListener(targetView, (v, insets) -> {
            Insets statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            // The toolbar area gets the status bar height as extra top padding and height; for
            // example, a 56px-high toolbar under a 24px status bar becomes 80px high with 24px
            // more top padding.
            if (toolbarArea != null && toolbarBasePadding != null) {
                applyPaddingAndHeight(toolbarArea, toolbarBasePadding, statusBarInsets.top);
            }

            // The content gets top padding only when there is no toolbar area to take the status
            // bar inset.
            int toolbarTopInset = toolbarArea == null && applyTopPadding ? statusBarInsets.top : 0;
            // Takes the larger bottom inset of the two types; when bottom padding is off, the base
            // bottom padding is restored unchanged.
            int bottomInset = applyBottomPadding
                ? Math.max(navigationBarInsets.bottom, systemBarsInsets.bottom)
                : 0;
            v.setPadding(
                basePadding.left,
                basePadding.top + toolbarTopInset,
                basePadding.right,
                basePadding.bottom + bottomInset
            );
            // Insets are returned unconsumed, so child views still receive them.
            return insets;
        });

        // Forces a dispatch, so the listener runs even if insets were delivered before it was
        // installed.
        ViewCompat.requestApplyInsets(targetView);
    }

    /**
     * Padding is always reset from the base snapshot; height is adjusted only for a positive fixed
     * base height, since MATCH_PARENT, WRAP_CONTENT or a missing params height of 0 cannot be
     * offset.
     */
    private void applyPaddingAndHeight(View toolbarArea, PaddingSnapshot basePadding, int topInset) {
        toolbarArea.setPadding(
            basePadding.left,
            basePadding.top + topInset,
            basePadding.right,
            basePadding.bottom
        );

        ViewGroup.LayoutParams layoutParams = toolbarArea.getLayoutParams();
        if (layoutParams == null || basePadding.height <= 0) {
            return;
        }

        int adjustedHeight = basePadding.height + topInset;
        // Skips setLayoutParams when the height is unchanged, avoiding an extra layout request on
        // each inset pass.
        if (layoutParams.height != adjustedHeight) {
            layoutParams.height = adjustedHeight;
            toolbarArea.setLayoutParams(layoutParams);
        }
    }

    /**
     * Rounds to the nearest pixel; for example, 56dp at density 2.75 is 154px.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            getResources().getDisplayMetrics()
        ));
    }

    /**
     * Moves every child of android.R.id.content, with its layout params, into a FrameLayout. The
     * FrameLayout sits below a new 56dp Toolbar in a vertical LinearLayout. Returns null when
     * there is no content, and returns an existing toolbar unchanged if one is found.
     */
    @Nullable
    private Toolbar wrapContentWithToolbar() {
        ViewGroup content = findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return null;
        }

        Toolbar existingToolbar = content.findViewById(ViewIds.toolbar);
        if (existingToolbar != null) {
            return existingToolbar;
        }

        LinearLayout wrapper = new LinearLayout(this);
        wrapper.setOrientation(LinearLayout.VERTICAL);
        wrapper.setBackgroundColor(resolveColorAttr(this, android.R.attr.windowBackground, ContextCompat.getColor(this, ColorResources.fallbackColor)));

        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(ViewIds.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setBackgroundColor(resolveColorAttr(this, ThemeAttrs.colorPrimary, ContextCompat.getColor(this, ColorResources.fallbackColor)));
        // -1 is opaque white in ARGB, used when the theme has no colorOnPrimary.
        toolbar.setTitleTextColor(resolveColorAttr(this, MaterialAttrs.colorOnPrimary, -1));
        toolbar.setMinimumHeight(dpToPx(56));

        FrameLayout contentContainer = new FrameLayout(this);
        // Each child is removed before it is added elsewhere, because a view can have only one
        // parent; index 0 is always taken until content is empty.
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            content.removeViewAt(0);
            contentContainer.addView(child, params);
        }

        wrapper.addView(toolbar, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dpToPx(56)
        ));
        // Height 0 with weight 1 lets the content fill whatever space remains below the toolbar.
        wrapper.addView(contentContainer, new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            0,
            1f
        ));
        content.addView(wrapper, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ));

        return toolbar;
    }

    /**
     * Prefers the framework action bar container, then the action bar view itself; null when the
     * activity uses neither.
     */
    @Nullable
    private View findFallbackView() {
        View actionBarContainer = findViewById(BarIds.actionBarContainer);
        if (actionBarContainer != null) {
            return actionBarContainer;
        }
        return findViewById(BarIds.actionBar);
    }

    /**
     * Depth-first search that returns the first Toolbar in child order, including the root itself.
     */
    @Nullable
    private View findToolbar(@Nullable View rootView) {
        if (rootView instanceof Toolbar) {
            return rootView;
        }
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }

        ViewGroup viewGroup = (ViewGroup) rootView;
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = findToolbar(viewGroup.getChildAt(i));
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Walks up from the first Toolbar, past rootView if needed, and returns the nearest ancestor
     * whose class name is exactly AppBarLayout. Subclasses do not match by name, and the toolbar
     * itself is returned when no such ancestor exists.
     */
    @Nullable
    private View findAppBarOrToolbar(@Nullable View rootView) {
        if (rootView == null) {
            return null;
        }
        View toolbar = findToolbar(rootView);
        if (toolbar == null) {
            return null;
        }

        View current = toolbar;
        while (current.getParent() instanceof View) {
            current = (View) current.getParent();
            if ("com.google.android.material.appbar.AppBarLayout".equals(current.getClass().getName())) {
                return current;
            }
        }
        return toolbar;
    }

    /**
     * Luminance runs from 0 to 1; white is 1.0 (light), black is 0, and mid grey #808080 is about
     * 0.22 (dark).
     */
    private boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) > .5;
    }

    /**
     * Each true flag requests dark icons for a light bar background; nothing happens when no
     * controller is returned.
     */
    public void setSystemBarsUseDarkIcons(boolean statusBarDarkIcons, boolean navigationBarDarkIcons) {
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
                controller.setAppearanceLightStatusBars(statusBarDarkIcons);
                controller.setAppearanceLightNavigationBars(navigationBarDarkIcons);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes every tracked subscription before the framework tears the activity down; the
        // isDisposed check makes a repeated call do nothing.
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }

        super.onDestroy();
    }
}
