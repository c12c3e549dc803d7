/*
 * Backs a list of child devices laid out as a grid of cards. groupItems splits the devices by
 * DeviceSorter.needsAttention, adds section headers only when some device needs attention, and
 * chunkIntoRows packs each section into rows of the column count read from resources. getView
 * returns a header view or a row of pre-inflated cells, and bindDevice fills each cell: it clears
 * the cell, binds check-in, license and protection status in that order, then sets detail and
 * button visibility from the result. The items list and the selected token are the shared state,
 * and setDevices and setSelectedToken replace them and redraw everything.
 */
package com.jalvivex.mobivement.ui.childdevices;

import app.core2.AppLogger;

import app.util.StringUtils;

import app.util2.TimeFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.jalvivex.core.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DeviceAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_DEVICE = 1;

    private final Context context;

    private final AppLogger logger;

    private final LayoutInflater inflater;

    /**
     * Flattened rows, both headers and device groups; they are replaced as a whole by groupItems
     * and never edited in place.
     */
    private List<DeviceRow> items;

    private final DeviceActionListener listener;

    /**
     * Both card colors are resolved once here; bindDevice picks selectedCardColor when a device
     * token matches selectedToken.
     */
    private final int defaultCardColor;

    private final int selectedCardColor;

    /**
     * Null means nothing is highlighted, except that a device whose token is also null matches,
     * because TextUtils.equals treats two nulls as equal.
     */
    private String selectedToken;

    /**
     * Callbacks for the card and its buttons; each one receives the model bound to the cell that
     * was clicked.
     */
    public interface DeviceActionListener {
        void onLocate(final DeviceModel device);
        void onDetails(final DeviceModel device);
        void onRenew(final DeviceModel device);
        void onLock(final DeviceModel device);
        void onRemove(final DeviceModel device);
        void onCardClick(final DeviceModel device);
    }

    DeviceAdapter(final Context context, AppLogger logger, final List<DeviceModel> devices, final DeviceActionListener listener) {
        this.context = context;
        this.logger = logger;
        this.inflater = LayoutInflater.from(context);
        // context must already be assigned here, because grouping reads the column count from its
        // resources.
        this.items = groupItems(devices);
        this.listener = listener;
        this.defaultCardColor = ContextCompat.getColor(context, 2131099875);
        this.selectedCardColor = ContextCompat.getColor(context, 2131100807);
    }

    /**
     * Status views become visible only through this method, so anything resetViews hid stays
     * hidden unless a binder calls it.
     */
    private void showStatus(TextView v, CharSequence text, @DrawableRes int background, @ColorRes int foregroundColor) {
        v.setText(text);
        v.setTextColor(ContextCompat.getColor(context, foregroundColor));
        v.setBackgroundResource(background);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * A new popup is built on each click. Ids other than the two handled return false, so those
     * menu clicks stay unhandled.
     */
    private void showPopupMenu(View view, DeviceModel model, DeviceActionListener listener){
        PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
        popupMenu.inflate(2131623941);

        popupMenu.setOnMenuItemClickListener(item -> {
            int itemId = item.getItemId();
            if (itemId == 2131296938) {
                listener.onLock(model);
                return true;
            }
            if (itemId == 2131296950) {
                listener.onRemove(model);
                return true;
            }

            return false;
        });

        popupMenu.show();
    }

    /**
     * Shows the joined warnings under the title; resetViews hides it again on the next bind.
     */
    private void showSecondaryText(DeviceViewHolder holder, String text, @ColorRes int color) {
        holder.subtitle.setText(text);
        holder.subtitle.setVisibility(View.VISIBLE);
        holder.subtitle.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Order matters: resetViews must come first because recycled cells keep the old values, and
     * updateDetailsVisibility must follow the three status binders because it reads their
     * visibility. The license result also drives the protection status and the buttons.
     */
    private void bindDevice(DeviceViewHolder holder, DeviceModel model) {
        holder.card.setCardBackgroundColor(
                TextUtils.equals(model.getDeviceToken(), selectedToken)
                        ? selectedCardColor
                        : defaultCardColor);

        holder.title.setText(model.getTitle());
        resetViews(holder);

        bindCheckInInfo(holder, model);
        boolean isLicenseActive = bindLicenseStatus(holder, model);
        bindProtectionStatus(holder, model, isLicenseActive);
        updateDetailsVisibility(holder);
        updateActionButtons(holder, model, isLicenseActive);

        // Listeners are reassigned on every bind so that a recycled cell reports its current
        // model, not the one it showed before.
        holder.removeButton.setOnClickListener(v -> listener.onDetails(model));
        holder.locateButton.setOnClickListener(v -> listener.onLocate(model));
        holder.lockButton.setOnClickListener(v -> listener.onRenew(model));
        holder.renewButton.setOnClickListener(v -> listener.onRenew(model));
        holder.menuButton.setOnClickListener(v -> showPopupMenu(v, model, listener));
        holder.card.setOnClickListener(v -> listener.onCardClick(model));
    }

    /**
     * Runs once per cell, when its row is created; later binds reuse these references.
     */
    private DeviceViewHolder createViewHolder(View view) {
        DeviceViewHolder holder = new DeviceViewHolder();
        holder.card = view.findViewById(2131297245);
        holder.title = view.findViewById(2131296707);
        holder.detailsContainer = view.findViewById(2131296711);
        holder.subtitle = view.findViewById(2131296894);
        holder.removeButton = view.findViewById(2131296560);
        holder.locateButton = view.findViewById(2131296902);
        holder.lockButton = view.findViewById(2131296537);
        holder.renewButton = view.findViewById(2131297206);
        holder.actionsContainer = view.findViewById(2131296692);
        holder.protectionStatus = view.findViewById(2131297184);
        holder.licenseStatus = view.findViewById(2131296882);
        holder.checkInStatus = view.findViewById(2131296564);
        holder.menuButton = view.findViewById(2131296705);
        return holder;
    }

    /**
     * Inflates a row of {@code columnCount} cells (each cell has weight 1) carrying its
     * pre-inflated holders.
     */
    private RowHolder createRow(int columnCount) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With baseline alignment off, cells of different heights are not shifted to line up their
        // text baselines.
        rowLayout.setBaselineAligned(false);

        View[] cellViews = new View[columnCount];
        DeviceViewHolder[] cellHolders = new DeviceViewHolder[columnCount];
        for (int i = 0; i < columnCount; i++) {
            View cell = inflater.inflate(2131493005, rowLayout, false);
            // Zero width with weight 1 gives each cell an equal share, so with 3 columns each cell
            // gets a third of the row.
            cell.setLayoutParams(new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            cellViews[i] = cell;
            cellHolders[i] = createViewHolder(cell);
            rowLayout.addView(cell);
        }

        RowHolder rowHolder = new RowHolder(rowLayout, cellViews, cellHolders);
        // The tag lets getView recover this holder from a recycled convertView.
        rowLayout.setTag(rowHolder);
        return rowHolder;
    }

    /**
     * Order within each section follows the input list. Example with 2 columns and 5 devices, two
     * of which need attention: [header, (p1,p2), header, (h1,h2), (h3)]. An empty input gives no
     * rows, and no problems gives rows with no headers.
     */
    private List<DeviceRow> groupItems(final List<DeviceModel> devices) {
        if (devices.isEmpty()) {
            return Collections.emptyList();
        }

        List<DeviceRow> problems = new ArrayList<>();
        List<DeviceRow> healthy = new ArrayList<>();
        for (DeviceModel device : devices) {
            DeviceRow row = DeviceRow.ofDevice(device);
            if (DeviceSorter.needsAttention(device)) {
                problems.add(row);
            } else {
                healthy.add(row);
            }
        }

        if (problems.isEmpty()) {
            return chunkIntoRows(healthy);
        }

        // The capacity counts every device as a row plus two headers, which is never less than the
        // chunked total.
        List<DeviceRow> grouped = new ArrayList<>(problems.size() + healthy.size() + 2);
        grouped.add(DeviceRow.header(2131820968));
        grouped.addAll(chunkIntoRows(problems));
        if (!healthy.isEmpty()) {
            grouped.add(DeviceRow.header(2131820969));
            grouped.addAll(chunkIntoRows(healthy));
        }
        return grouped;
    }

    /**
     * Packs consecutive device rows into groups of {@link #getColumnCount()}. Groups never span a
     * section header, so the last row of a section may be only partly filled.
     */
    private List<DeviceRow> chunkIntoRows(List<DeviceRow> rows) {
        // With one column the input list is returned unchanged, since every row from ofDevice
        // already holds exactly one device.
        int columnCount = getColumnCount();
        if (columnCount == 1) {
            return rows;
        }
        // The capacity is the rounded-up row count. Example: 5 devices in 2 columns give (5+1)/2 =
        // 3 rows: [0,1], [2,3], [4].
        List<DeviceRow> chunked = new ArrayList<>((rows.size() + columnCount - 1) / columnCount);
        for (int i = 0; i < rows.size(); i += columnCount) {
            List<DeviceModel> chunk = new ArrayList<>(columnCount);
            for (int j = i; j < Math.min(i + columnCount, rows.size()); j++) {
                // Each input row came from ofDevice, so its only device is at index 0.
                chunk.add(rows.get(j).devices.get(0));
            }
            chunked.add(DeviceRow.ofDevices(chunk));
        }
        return chunked;
    }

    /**
     * Negative time left counts as 0. It picks minutes under an hour, hours under a day, and days
     * otherwise, always rounding up. Example: 90 minutes left gives ceil(90/60) = 2 hours. With 0
     * left, ceilDiv still reports 1 minute. The count also picks the plural form.
     */
    private String formatDuration(long targetMillis, long nowMillis) {
        long remainingMillis = Math.max(0, targetMillis - nowMillis);
        if (remainingMillis < DateUtils.HOUR_IN_MILLIS) {
            int minutes = ceilDiv(remainingMillis, DateUtils.MINUTE_IN_MILLIS);
            return context.getResources().getQuantityString(
                    2131689481, minutes, minutes);
        }
        if (remainingMillis < DateUtils.DAY_IN_MILLIS) {
            int hours = ceilDiv(remainingMillis, DateUtils.HOUR_IN_MILLIS);
            return context.getResources().getQuantityString(
                    2131689480, hours, hours);
        }

        int days = ceilDiv(remainingMillis, DateUtils.DAY_IN_MILLIS);
        return context.getResources().getQuantityString(
                2131689479, days, days);
    }

    /**
     * Clamped to at least 1 so that a zero or negative resource value cannot stall the stepping
     * loop in chunkIntoRows or leave rows with no cells.
     */
    private int getColumnCount() {
        return Math.max(1, context.getResources().getInteger(2131361869));
    }

    /**
     * Example: value 61, divisor 60 gives (61+59)/60 = 2. The result is at least 1 and capped at
     * Integer.MAX_VALUE before the cast.
     */
    private int ceilDiv(long value, long divisor) {
        long result = (value + divisor - 1) / divisor;
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, result));
    }

    /**
     * Returns at most one warning; emergency takes precedence over being outside the geofence. The
     * context parameter shadows the field.
     */
    private List<CharSequence> collectWarnings(Context context, DeviceModel deviceModel) {
        List<CharSequence> warnings = new ArrayList<>();

        if (deviceModel.isInEmergency()) {
            warnings.add(context.getText(2131821914));
        } else if (deviceModel.isOutOfGeofence()) {
            warnings.add(context.getText(2131821915));
        }

        return warnings;
    }

    /**
     * Example: a license that expired yesterday has a negative difference, which is within a
     * month, so renew shows and lock stays hidden. An active trial with no license and no
     * trial-after-license shows lock. Renew and lock are never shown together.
     */
    private void updateActionButtons(DeviceViewHolder holder, DeviceModel model, boolean isLicenseActive) {
        holder.actionsContainer.setVisibility(View.VISIBLE);
        holder.removeButton.setVisibility(View.VISIBLE);
        // Locating is offered only while the license or trial counts as active.
        holder.locateButton.setVisibility(isLicenseActive ? View.VISIBLE : View.GONE);

        // A fixed 30-day month, the same span bindLicenseStatus uses for its expiring-soon style.
        long oneMonthMillis = 1000L * 60 * 60 * 24 * 30;
        boolean isExpiringSoon = model.isLicensed()
                && model.getLicenseExpires() > 0
                && (model.getLicenseExpires() - System.currentTimeMillis()) <= oneMonthMillis;

        boolean isTrialAfterLicense = model.isTrialAfterLicense();
        boolean showRenew = isTrialAfterLicense || isExpiringSoon;
        boolean showLock = !showRenew && (!isLicenseActive || model.isTrial());

        holder.renewButton.setVisibility(showRenew ? View.VISIBLE : View.GONE);
        holder.lockButton.setVisibility(showLock ? View.VISIBLE : View.GONE);
    }

    /**
     * Android devices show only a check-in time, and only when it is positive; a delayed check-in
     * uses the alternate background and color. Other devices show the position's time instead.
     * Warnings appear only next to a shown status; an empty list joins to an empty string, which
     * counts as no warnings.
     */
    private void bindCheckInInfo(DeviceViewHolder viewHolder, DeviceModel deviceModel) {
        List<CharSequence> warnings = collectWarnings(context, deviceModel);

        String warningsText = TextUtils.join(" | ", warnings);
        boolean noWarnings = TextUtils.isEmpty(warningsText);
        if (deviceModel.isAndroid()) {
            if (deviceModel.getCheckedInDate() > 0) {
                boolean checkInDelay = deviceModel.hasCheckInDelay();

                String checkInDate = TimeFormatter.formatTimeAgo(context, new Date(deviceModel.getCheckedInDate()));
                if (checkInDelay) {
                    showStatus(viewHolder.checkInStatus, context.getString(2131820982, checkInDate),
                            2131230985, 2131099846);
                    if (!noWarnings) {
                        showSecondaryText(viewHolder, warningsText, 2131099840);
                    }
                } else {
                    showStatus(viewHolder.checkInStatus, context.getString(2131820982, checkInDate),
                            2131230983, 2131099842);
                    if (!noWarnings) {
                        showSecondaryText(viewHolder, warningsText, 2131099840);
                    }
                }
            }

            // Returning here keeps Android devices out of the position-time branch, even when they
            // have no check-in date.
            return;
        }

        if (deviceModel.getPosition().getTime() != null) {
            String lastUpdateStr = TimeFormatter.formatTimeAgo(context, deviceModel.getPosition().getTime());
            showStatus(viewHolder.checkInStatus,
                    context.getString(2131820983, lastUpdateStr),
                    2131230983, 2131099842);

            if (!noWarnings) {
                showSecondaryText(viewHolder, warningsText, 2131099840);
            }
        }
    }

    /**
     * Returns whether the device counts as active, and a license takes precedence over a trial.
     * Example: a license with 20 days left shows the warning style with the remaining duration and
     * returns true. An expired license or trial, or a device with neither, shows the error style
     * and returns false.
     */
    private boolean bindLicenseStatus(DeviceViewHolder holder, DeviceModel model) {
        Resources res = context.getResources();
        long now = System.currentTimeMillis();
        if (model.isLicensed()) {
            long licenseExpiredDate = model.getLicenseExpires();
            long remains = licenseExpiredDate - now;

            if (remains <= 0) {
                showLicenseError(holder, 2131820953);
                logger.logVerbose("[DeviceAdapter] Displaying licence expired for device %s", model);
                return false;
            } else if (remains <= DateUtils.DAY_IN_MILLIS * 30) {
                showStatus(holder.licenseStatus,
                        res.getString(2131820985, formatDuration(licenseExpiredDate, now)),
                        2131230985, 2131099846);
                // updateActionButtons runs later in bindDevice and sets renew visibility again by
                // its own rule.
                holder.renewButton.setVisibility(View.VISIBLE);
                logger.logVerbose("[DeviceAdapter] Displaying licence expiration date for device %s", model);
            } else {
                setStatusResource(holder.licenseStatus,
                        2131820986,
                        2131230983, 2131099842);
                logger.logVerbose("[DeviceAdapter] Displaying licence active for device %s", model);
            }

            return true;
        }

        if (model.isTrial()) {
            long trialEndDate = model.getTrialPeriod();
            long remains = trialEndDate - now;
            if (model.isTrialExpired() || remains <= 0) {
                showLicenseError(holder, 2131820956);
                logger.logVerbose("[DeviceAdapter] Displaying trial expired for device %s", model);
                return false;
            } else {
                showStatus(holder.licenseStatus,
                        res.getString(2131820990, formatDuration(trialEndDate, now)),
                        2131230983, 2131099842);
                // Within 30 days only the log line changes; the trial status keeps the normal
                // style either way.
                if (remains <= DateUtils.DAY_IN_MILLIS * 30) {
                    logger.logVerbose("[DeviceAdapter] Displaying trial expiration date for device %s", model);
                } else {
                    logger.logVerbose("[DeviceAdapter] Displaying licence trial active for device %s", model);
                }
                return true;
            }
        }
        logger.logWarning("[DeviceAdapter] License status is unknown for device %s", model);
        showLicenseError(holder, 2131820954);
        return false;
    }

    /**
     * Protection is shown only for Android devices that are active; otherwise the view stays
     * hidden from resetViews.
     */
    private void bindProtectionStatus(DeviceViewHolder holder, DeviceModel model, boolean isLicenseActive) {
        if (model.isAndroid() && isLicenseActive) {
            if (model.isProtectionDisabled()) {
                setStatusResource(holder.protectionStatus, 2131820988,
                        2131230982, 2131099840);
            } else {
                setStatusResource(holder.protectionStatus, 2131820987,
                        2131230984, 2131099844);
            }
        }
    }

    /**
     * The details container is hidden when none of the three statuses was shown, so no empty box
     * remains.
     */
    private void updateDetailsVisibility(DeviceViewHolder holder) {
        boolean hasVisibleStatus = holder.protectionStatus.getVisibility() == View.VISIBLE
                || holder.licenseStatus.getVisibility() == View.VISIBLE
                || holder.checkInStatus.getVisibility() == View.VISIBLE;

        holder.detailsContainer.setVisibility(hasVisibleStatus ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears whatever a previous bind may have set on a recycled cell. The locate and remove
     * buttons are not touched here because updateActionButtons sets them on every bind.
     */
    private void resetViews(DeviceViewHolder holder) {
        holder.detailsContainer.setVisibility(View.GONE);
        holder.protectionStatus.setText(null);
        holder.protectionStatus.setVisibility(View.GONE);
        holder.licenseStatus.setText(null);
        holder.licenseStatus.setVisibility(View.GONE);
        holder.checkInStatus.setText(null);
        holder.checkInStatus.setVisibility(View.GONE);
        holder.subtitle.setText(null);
        holder.subtitle.setVisibility(View.GONE);
        holder.lockButton.setVisibility(View.GONE);
        holder.renewButton.setVisibility(View.GONE);
        holder.actionsContainer.setVisibility(View.VISIBLE);
    }

    private void showLicenseError(DeviceViewHolder holder, int resId) {
        setStatusResource(holder.licenseStatus, resId, 2131230982,
                2131099840);
    }

    /**
     * The text is set from the resource and then read back, so showStatus receives the resolved
     * string.
     */
    private void setStatusResource(TextView v, @StringRes int textId, @DrawableRes int background, @ColorRes int foregroundColor) {
        v.setText(textId);
        showStatus(v, v.getText(), background, foregroundColor);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !items.get(position).isHeader();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        DeviceRow row = items.get(position);
        // A multi-device row reports only its first device; a header reports null.
        return row.isHeader() ? null : row.devices.get(0);
    }

    @Override
    public long getItemId(int position) {
        // Header ids count up from Long.MIN_VALUE by their string resource. A device row hashes
        // its tokens in order, for example (17·31 + h(a))·31 + h(b) for tokens a and b, letting
        // overflow wrap, so the id holds only while the same tokens stay in the same row order.
        DeviceRow row = items.get(position);
        if (row.isHeader()) {
            return Long.MIN_VALUE + row.headerRes;
        }
        long hash = 17;
        for (DeviceModel device : row.devices) {
            hash = hash * 31 + device.getDeviceToken().hashCode();
        }
        return hash;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep header views and row views from being recycled into each other, which the
        // cast in getView depends on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isHeader() ? VIEW_TYPE_HEADER : VIEW_TYPE_DEVICE;
    }

    @Override
    public boolean hasStableIds() {
        // This relies on getItemId being derived from device tokens and header resources rather
        // than positions.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceRow row = items.get(position);

        if (row.isHeader()) {
            // Because of the view types, any recycled header convertView is the header TextView
            // inflated below.
            TextView header = (TextView) (convertView != null
                    ? convertView
                    : inflater.inflate(2131493006, parent, false));
            header.setText(row.headerRes);
            return header;
        }

        int columnCount = getColumnCount();
        View rowView = convertView;
        RowHolder rowHolder = rowView != null ? (RowHolder) rowView.getTag() : null;
        // A row is rebuilt when there is no holder or when the column count changed since that
        // view was made, for example after the integer resource resolves differently.
        if (rowHolder == null || rowHolder.views.length != columnCount) {
            rowHolder = createRow(columnCount);
            rowView = rowHolder.layout;
        }

        // Example: 3 columns with 1 device binds cell 0 and hides cells 1 and 2.
        for (int i = 0; i < columnCount; i++) {
            View cell = rowHolder.views[i];
            if (i < row.devices.size()) {
                cell.setVisibility(View.VISIBLE);
                bindDevice(rowHolder.holders[i], row.devices.get(i));
            } else {
                // Invisible, not gone: keeps this cell's weighted share of the row width empty,
                // so a short last row stays left-aligned.
                cell.setVisibility(View.INVISIBLE);
            }
        }
        return rowView;
    }

    /**
     * One row of the list — either a section header or {@link #getColumnCount()} devices
     * (fewer on the last row of a section).
     */
    private static class DeviceRow {
        /**
         * Resources.ID_NULL for device rows; isHeader tests the device list, not this field.
         */
        final int headerRes;
        final List<DeviceModel> devices;

        private DeviceRow(int headerRes, List<DeviceModel> devices) {
            this.headerRes = headerRes;
            this.devices = devices;
        }

        static DeviceRow ofDevice(DeviceModel device) {
            // Single-device rows are the input to chunkIntoRows.
            return ofDevices(Collections.singletonList(device));
        }

        static DeviceRow ofDevices(List<DeviceModel> devices) {
            return new DeviceRow(Resources.ID_NULL, devices);
        }

        static DeviceRow header(int headerRes) {
            return new DeviceRow(headerRes, Collections.<DeviceModel>emptyList());
        }

        boolean isHeader() {
            return devices.isEmpty();
        }
    }

    /** The pre-inflated cells of one row, bound to {@code DeviceRow.devices} order. */
    private static class RowHolder {
        /**
         * The row's LinearLayout, which getView returns and whose tag points back here.
         */
        final View layout;
        final View[] views;
        final DeviceViewHolder[] holders;

        RowHolder(View layout, View[] views, DeviceViewHolder[] holders) {
            this.layout = layout;
            this.views = views;
            this.holders = holders;
        }
    }

    /**
     * View references for one card, found once in createViewHolder and reused on every bind.
     */
    private static class DeviceViewHolder {
        CardView card;
        TextView title;
        View detailsContainer;
        TextView subtitle;
        TextView checkInStatus;
        TextView protectionStatus;
        TextView licenseStatus;
        View removeButton;
        View locateButton;
        View lockButton;
        View renewButton;
        View actionsContainer;
        View menuButton;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setDevices(List<DeviceModel> devices) {
        items = groupItems(devices);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    void setSelectedToken(String selectedToken) {
        this.selectedToken = selectedToken;
        notifyDataSetChanged();
    }
}
