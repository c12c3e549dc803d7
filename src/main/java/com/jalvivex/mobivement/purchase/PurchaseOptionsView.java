/*
 * Vertical layout that inflates five purchase option rows plus an invitation row. Each row's
 * container, button, price, description and divider are looked up once, in the constructor.
 * Callers set it up with chained setters for listeners, row visibility and prices. Binding a price
 * shows or hides that row's price parts. The button is enabled only when a price exists and the
 * view itself is enabled. setEnabled applies the same rule to all five buttons, so enabling the
 * view never turns on a button that has no price.
 */
package com.jalvivex.mobivement.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivex.mobivement.R;

public class PurchaseOptionsView extends LinearLayout {
    /**
     * A price text that is empty or not visible keeps its button disabled in updateButtonEnabled.
     */
    private TextView singlePriceText;
    private TextView familyPriceText;
    private TextView upgradePriceText;
    private TextView singleRenewalPriceText;
    private TextView familyRenewalPriceText;

    private TextView singleDescriptionText;
    private TextView familyDescriptionText;
    private TextView upgradeDescriptionText;
    private TextView singleRenewalDescriptionText;
    private TextView familyRenewalDescriptionText;

    private View singleDivider;
    private View familyDivider;
    private View upgradeDivider;
    private View singleRenewalDivider;
    private View familyRenewalDivider;

    private Button singlePurchaseButton;
    private Button familyPurchaseButton;
    private Button upgradeButton;
    private Button singleRenewalButton;
    private Button familyRenewalButton;
    private Button invitationButton;

    /**
     * Containers control the visibility of whole rows. Price binding only hides the price parts
     * inside a row.
     */
    private ViewGroup familyPurchaseContainer;
    private ViewGroup upgradeContainer;
    private ViewGroup familyRenewalContainer;
    private ViewGroup singleRenewalContainer;
    private ViewGroup singlePurchaseContainer;
    private ViewGroup invitationContainer;

    /**
     * Two-argument constructor, the form Android uses when inflating this view from XML.
     */
    public PurchaseOptionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PurchaseOptionsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        // Inflates the layout into this view, so the findViewById calls below find its children.
        inflate(getContext(), R.layout.purchase_options_view, this);

        invitationContainer = findViewById(R.id.invite_box);

        // The field-to-id pairing here is the only link between rows and layout ids. An id missing
        // from the layout leaves its field null, and the setter that uses it throws.
        singlePurchaseContainer = findViewById(R.id.free_subscription_container);
        familyPurchaseContainer = findViewById(R.id.free_plans_box);
        upgradeContainer = findViewById(R.id.paid_family_plan_box);
        singleRenewalContainer = findViewById(R.id.renew_subscription_container);
        familyRenewalContainer = findViewById(R.id.upgrade_subscription_container);

        invitationButton = findViewById(R.id.purchase_invitation);

        singlePurchaseButton = findViewById(R.id.plan_free_button);
        familyPurchaseButton = findViewById(R.id.plan_paid_button);
        upgradeButton = findViewById(R.id.upgrade_plan_button);
        singleRenewalButton = findViewById(R.id.renew_plan_button);
        familyRenewalButton = findViewById(R.id.renew_family_plan_button);

        singlePriceText = findViewById(R.id.plan_free_price);
        familyPriceText = findViewById(R.id.plan_paid_price);
        upgradePriceText = findViewById(R.id.upgrade_plan_price);

        singleRenewalPriceText = findViewById(R.id.renew_plan_price);
        familyRenewalPriceText = findViewById(R.id.renew_family_plan_price);

        singleDescriptionText = findViewById(R.id.plan_free_text);
        familyDescriptionText = findViewById(R.id.plan_paid_text);
        upgradeDescriptionText = findViewById(R.id.upgrade_plan_text);
        singleRenewalDescriptionText = findViewById(R.id.renew_plan_text);
        familyRenewalDescriptionText = findViewById(R.id.renew_family_plan_text);

        singleDivider = findViewById(R.id.plan_free_divider);
        familyDivider = findViewById(R.id.plan_paid_divider);
        upgradeDivider = findViewById(R.id.upgrade_plan_divider);
        singleRenewalDivider = findViewById(R.id.renew_plan_divider);
        familyRenewalDivider = findViewById(R.id.renew_family_plan_divider);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // A null first button means the lookups have not run yet, so no button is touched.
        if (singlePurchaseButton == null) {
            return;
        }

        updateButtonEnabled(singlePurchaseButton, singlePriceText, enabled);
        updateButtonEnabled(familyPurchaseButton, familyPriceText, enabled);
        updateButtonEnabled(upgradeButton, upgradePriceText, enabled);
        updateButtonEnabled(singleRenewalButton, singleRenewalPriceText, enabled);
        updateButtonEnabled(familyRenewalButton, familyRenewalPriceText, enabled);
    }

    private void updateButtonEnabled(Button button, TextView priceView, boolean enabled) {
        // E.g. with the view enabled and a visible price "4.99" the button is enabled. An empty or
        // hidden price keeps it disabled whatever the view's state.
        button.setEnabled(enabled && priceView.getVisibility() == VISIBLE && !
            TextUtils.isEmpty(priceView.getText()));
    }

    /**
     * A null or empty price hides the row's price, description and divider and disables the button
     * whatever the view's state. Otherwise the button follows isEnabled.
     */
    private void bindOption(TextView priceView, TextView descriptionView, View divider, Button button, String price) {
        if (TextUtils.isEmpty(price)) {
            priceView.setText("");
            priceView.setVisibility(GONE);
            descriptionView.setVisibility(GONE);
            divider.setVisibility(GONE);
            button.setEnabled(false);
            return;
        }

        priceView.setText(price);
        priceView.setVisibility(VISIBLE);
        descriptionView.setVisibility(VISIBLE);
        divider.setVisibility(GONE);
        // Uses the view's current enabled state, so a price bound while the view is disabled stays
        // off until setEnabled(true) is called.
        button.setEnabled(isEnabled());
    }

    /**
     * Every setter returns this so PurchaseActivity can chain the calls.
     */
    public PurchaseOptionsView setFamilyPurchaseListener(OnClickListener l) {
        familyPurchaseButton.setOnClickListener(l);
        return this;
    }

    public PurchaseOptionsView setFamilyPurchasePrice(String priceString) {
        bindOption(familyPriceText, familyDescriptionText, familyDivider, familyPurchaseButton, priceString);
        return this;
    }

    public PurchaseOptionsView setFamilyPurchaseVisibility(int visibility) {
        familyPurchaseContainer.setVisibility(visibility);
        return this;
    }

    public PurchaseOptionsView setFamilyRenewalListener(OnClickListener l) {
        familyRenewalButton.setOnClickListener(l);
        return this;
    }

    public PurchaseOptionsView setFamilyRenewalPrice(String priceString) {
        bindOption(familyRenewalPriceText, familyRenewalDescriptionText, familyRenewalDivider, familyRenewalButton, priceString);
        return this;
    }

    public PurchaseOptionsView setFamilyRenewalVisibility(int visibility) {
        familyRenewalContainer.setVisibility(visibility);
        return this;
    }

    public PurchaseOptionsView setUpgradeListener(OnClickListener l) {
        upgradeButton.setOnClickListener(l);
        return this;
    }

    public PurchaseOptionsView setUpgradePrice(String priceString) {
        bindOption(upgradePriceText, upgradeDescriptionText, upgradeDivider, upgradeButton, priceString);
        return this;
    }

    public PurchaseOptionsView setUpgradeVisibility(int visibility) {
        upgradeContainer.setVisibility(visibility);
        return this;
    }

    public PurchaseOptionsView setInvitationListener(OnClickListener l) {
        invitationButton.setOnClickListener(l);
        return this;
    }

    /**
     * The invitation row has a listener and a visibility setter but no price, so setEnabled never
     * touches its button.
     */
    public PurchaseOptionsView setInvitationVisibility(int visibility) {
        invitationContainer.setVisibility(visibility);
        return this;
    }

    public PurchaseOptionsView setSinglePurchaseListener(OnClickListener l) {
        singlePurchaseButton.setOnClickListener(l);
        return this;
    }

    public PurchaseOptionsView setSinglePurchasePrice(String priceString) {
        bindOption(singlePriceText, singleDescriptionText, singleDivider, singlePurchaseButton, priceString);
        return this;
    }

    public PurchaseOptionsView setSinglePurchaseVisibility(int visibility) {
        singlePurchaseContainer.setVisibility(visibility);
        return this;
    }

    public PurchaseOptionsView setSingleRenewalListener(OnClickListener l) {
        singleRenewalButton.setOnClickListener(l);
        return this;
    }

    public PurchaseOptionsView setSingleRenewalPrice(String priceString) {
        bindOption(singleRenewalPriceText, singleRenewalDescriptionText, singleRenewalDivider, singleRenewalButton, priceString);
        return this;
    }

    public PurchaseOptionsView setSingleRenewalVisibility(int visibility) {
        singleRenewalContainer.setVisibility(visibility);
        return this;
    }
}
