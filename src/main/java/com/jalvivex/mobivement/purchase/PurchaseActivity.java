/*
 * Purchase screen for one device. It reads the device and two counts from its intent and picks a
 * purchase type, which decides the header, the title and which option rows are visible. It then
 * loads the product catalog and binds prices to the rows. Showing the progress indicator also
 * blocks input, and each purchase shows it before calling payNow with a PaymentCallback. Catalog
 * and payment results are posted to the UI thread and check isAvailable before touching views.
 * device, optionsView and the injected services are package-visible so the callback classes can
 * use them.
 */
package com.jalvivex.mobivement.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.core.model.DeviceModel;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.invitation.InvitationActivity;
import com.jalvivex.mobivement.ui.MessageDialog2;

import java.util.Map;

import javax.inject.Inject;

import app.util2.TagLogger;
import billing.LicenseType;
import app.core2.AppLogger;
import storage.SmsStoreRegistry;

public class PurchaseActivity extends BaseActivity implements EmptyCallback {
    /**
     * Extra keys shared by createIntent and onCreate; changing one side alone breaks how the
     * screen reads its arguments.
     */
    private static final String ARGUMENT_DEVICE = "device";
    private static final String ARGUMENT_LICENSE_COUNT = "extra_license_count";
    private static final String ARGUMENT_CHILD_DEVICE_COUNT = "child_device_count";

    enum PurchaseType {
        PURCHASE, UPGRADE, RENEWAL, RENEWAL_FAMILY
    }

    @Inject
    PurchaseManager purchaseManager;
    @Inject
    AppLogger logger;
    @Inject
    SmsStoreRegistry storageProvider;

    DeviceModel device;
    PurchaseOptionsView optionsView;
    private PurchaseType purchaseType;
    // False while the progress indicator is shown
    private boolean inputEnabled = true;
    private int licenseCount;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While loading, only the back key is let through
        if (!inputEnabled && event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Unlike key events, where back still passes, every touch is swallowed while loading.
        if (!inputEnabled) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Clears the progress state so input is no longer blocked if the activity stays open.
        showProgress(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        device = getIntent().getParcelableExtra(ARGUMENT_DEVICE);
        // A missing device extra ends the activity before any layout or catalog work, so the later
        // methods can rely on device being non-null.
        if (device == null) {
            TagLogger.logWarning("PurchaseActivity","Device does not exist");
            finish();
            return;
        }

        // Both counts default to 0, so an intent without them resolves to PURCHASE or RENEWAL and
        // never to an upgrade.
        int licenseCount = getIntent().getIntExtra(ARGUMENT_LICENSE_COUNT, 0);
        int childDeviceCount = getIntent().getIntExtra(ARGUMENT_CHILD_DEVICE_COUNT, 0);
        this.licenseCount = licenseCount;
        purchaseType = resolveType(licenseCount, childDeviceCount, device);

        // updateHeader and setupToggle return early when their views are absent from the chosen
        // layout.
        setContentView(device.isAndroid() ? R.layout.activity_purchase_android : R.layout.activity_purchase_windows);

        // These calls depend on purchaseType already being resolved. setupOptions must run before
        // the catalog load so optionsView exists when bindPrices or CatalogErrorListener use it.
        setupActionBar();
        updateHeader();
        setupOptions();
        setupToggle();

        // Input stays blocked until the catalog success lambda or CatalogErrorListener hides the
        // progress indicator.
        showProgress(true);
        purchaseManager.setupPayments(purchases -> {
            runOnUiThread(() -> {
                if (!isAvailable()) {
                    return;
                }

                logger.logVerbose("[PurchaseActivity] Catalog loaded. products=%s", purchases.size());
                bindPrices(purchases);
                showProgress(false);
            });
        }, new CatalogErrorListener(this));
    }

    void showProgress(boolean visible) {
        // Input is enabled exactly when the indicator is hidden; dispatchKeyEvent and
        // dispatchTouchEvent read this flag.
        inputEnabled = !visible;
        // INVISIBLE keeps the bar's layout space, so hiding it does not shift the screen.
        findViewById(R.id.progressBar_new).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    void showError(String message, Boolean finishOnOk) {
        // Can be called from any thread, because the dialog is built on the UI thread.
        runOnUiThread(() -> {
            // A null or empty message falls back to the general error string.
            String safeMessage = TextUtils.isEmpty(message) ?
                getString(R.string.error_general) : message;
            MessageDialog2 dialog = new MessageDialog2(this, safeMessage);
            dialog.setPositiveButtonListener((d, which) -> {
                d.dismiss();
                // Catalog errors pass TRUE and close the screen on OK. Payment errors pass FALSE
                // and leave it open for another try.
                if (finishOnOk) {
                    finish();
                }
            });
            dialog.show();
        });
    }

    @Override
    public void injectComponent(MobivementComponent component) {
        component.inject(this);
    }

    private void updateHeader() {
        final TextView titleText = findViewById(R.id.purchase_header_text);
        TextView subtitleText = findViewById(R.id.purchase_header_text2);
        if (titleText == null || subtitleText == null) {
            return;
        }

        switch (purchaseType) {
            case UPGRADE:
                titleText.setText(R.string.header_text_upgrade);
                break;
            case RENEWAL:
            case RENEWAL_FAMILY:
                titleText.setText(R.string.header_text_renew);
                break;
            case PURCHASE:
            default:
                titleText.setText(R.string.header_text);
                break;
        }
        subtitleText.setText(R.string.header_subtext);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_mobivement_logo);
        // Both renewal types get the subscription-details title; the other types get the pricing
        // title.
        actionBar.setTitle(isRenewal() ? R.string.title_subscription_details : R.string.title_pricing);
    }

    /**
     * The counts passed here feed resolveType in onCreate and decide which options the screen
     * offers.
     */
    public static Intent createIntent(Context context, DeviceModel device, int licenseCount, int childDeviceCount) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra(ARGUMENT_DEVICE, device);
        intent.putExtra(ARGUMENT_LICENSE_COUNT, licenseCount);
        intent.putExtra(ARGUMENT_CHILD_DEVICE_COUNT, childDeviceCount);
        return intent;
    }

    /**
     * Each row's price comes from the catalog entry keyed by its license type's purchaseSku. A
     * missing entry gives null, which hides that row's price and disables its button.
     */
    private void bindPrices(Map<String, TokenProvider> purchases) {
        optionsView
            .setSinglePurchasePrice(priceOf(purchases, LicenseType.SINGLE_LICENSE_FIRST_PURCHASE))
            .setFamilyPurchasePrice(priceOf(purchases, LicenseType.FAMILY_LICENSE_FIRST_PURCHASE))
            .setUpgradePrice(priceOf(purchases, LicenseType.FAMILY_LICENSE_UPGRADE))
            .setSingleRenewalPrice(priceOf(purchases, LicenseType.SINGLE_LICENSE_RENEWAL))
            .setFamilyRenewalPrice(priceOf(purchases, LicenseType.FAMILY_LICENSE_RENEWAL));
    }

    private boolean isRenewal() {
        return purchaseType == PurchaseType.RENEWAL || purchaseType == PurchaseType.RENEWAL_FAMILY;
    }

    private void purchase(LicenseType type) {
        showProgress(true);
        // Progress is shown first so no second purchase can be tapped. PaymentCallback hides it
        // again on every outcome.
        purchaseManager.payNow(this, device.getDeviceToken(), type, new PaymentCallback(this, type));
    }

    private void setupToggle() {
        View toggleButton = findViewById(R.id.plan_selection_toggle);
        View plansView = findViewById(R.id.plans_view);
        View imageView = findViewById(R.id.plan_selection_toggle_image);

        if (toggleButton == null || plansView == null || imageView == null) {
            return;
        }

        toggleButton.setOnClickListener(v -> {
            // rotateLeft is true when the plans are hidden, so a click shows them and selects the
            // arrow image; the next click hides them and clears the selection.
            boolean rotateLeft = plansView.getVisibility() != View.VISIBLE;

            plansView.setVisibility(rotateLeft ? View.VISIBLE : View.GONE);
            imageView.setSelected(rotateLeft);
        });
    }

    private void setupOptions() {
        // The view must be present in both layouts, because the chained calls below use it without
        // a null check.
        optionsView = findViewById(R.id.purchase_options);

        optionsView
            .setSinglePurchaseListener(v -> startPurchase(LicenseType.SINGLE_LICENSE_FIRST_PURCHASE))
            .setFamilyPurchaseListener(v -> startPurchase(LicenseType.FAMILY_LICENSE_FIRST_PURCHASE))
            .setUpgradeListener(v -> startPurchase(LicenseType.FAMILY_LICENSE_UPGRADE))
            .setSingleRenewalListener(v -> startPurchase(LicenseType.SINGLE_LICENSE_RENEWAL))
            .setFamilyRenewalListener(v -> startPurchase(LicenseType.FAMILY_LICENSE_RENEWAL))
            .setInvitationVisibility(View.GONE)
            .setInvitationListener(v -> startActivity(InvitationActivity.createIntent(this)));

        // Only the rows for the resolved type are made visible; the other rows keep whatever
        // visibility the layout gives them.
        switch (purchaseType) {
            case UPGRADE:
                optionsView.setUpgradeVisibility(View.VISIBLE);
                break;
            case RENEWAL:
                optionsView.setSingleRenewalVisibility(View.VISIBLE);
                break;
            case RENEWAL_FAMILY:
                optionsView.setFamilyRenewalVisibility(View.VISIBLE);
                break;
            case PURCHASE:
            default:
                optionsView.setSinglePurchaseVisibility(View.VISIBLE)
                    .setFamilyPurchaseVisibility(View.VISIBLE);
                break;
        }
    }

    private void startPurchase(LicenseType type) {
        purchase(type);
    }

    private String priceOf(Map<String, TokenProvider> purchases, LicenseType licenseType) {
        // Returns null when the catalog has no entry for the SKU. An entry without a one-time
        // offer gives an empty string; both cases hide the price.
        TokenProvider provider = purchases.get(licenseType.purchaseSku);
        return provider == null ? null : provider.getToken();
    }

    /**
     * Examples: licenseCount 2 with a licensed device and childDeviceCount 3 gives RENEWAL_FAMILY,
     * and with childDeviceCount 1 gives RENEWAL. licenseCount 2 with an unlicensed device gives
     * UPGRADE. licenseCount 0 gives RENEWAL if the device is licensed, otherwise PURCHASE.
     */
    static PurchaseType resolveType(int licenseCount, int childDeviceCount, DeviceModel device) {
        boolean renewal = device.isLicensed() || device.isTrialAfterLicense();

        if (licenseCount > 0) {
            if (renewal) {
                return childDeviceCount > 1 ? PurchaseType.RENEWAL_FAMILY : PurchaseType.RENEWAL;
            }
            return PurchaseType.UPGRADE;
        }

        return renewal ? PurchaseType.RENEWAL : PurchaseType.PURCHASE;
    }
}
