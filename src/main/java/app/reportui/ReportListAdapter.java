/*
 * Shows report rows in a RecyclerView, filling each row through ReportViewHolder.bind from a
 * ReportListModel. setReports replaces the held list and rebinds everything; when the list is
 * empty, the adapter still reports one item and binds an EmptyListModel there instead. bind
 * chooses the icon, text styles and visible lines from the model's concrete type, loading a remote
 * icon through Glide or else using a local resource. Browsed, blocked and message rows that carry
 * a URL, domain or phone number become clickable. Clicking one opens a bottom action sheet whose
 * actions copy or open the value, or hand it to the OpenUrlListener or CallPhoneListener given to
 * the constructor.
 */
package app.reportui;

import app.icons.AppIcons;
import app.remote.ServerUrls;
import app.util.ClipboardUtils;
import app.util.IntentUtils;
import app.util.KeyboardUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.jalvivex.core.model.reports.models.AppUsageReportModel;
import com.jalvivex.core.model.reports.models.BlockedReportModel;
import com.jalvivex.core.model.reports.models.BrowsedReportModel;
import com.jalvivex.core.model.reports.models.EmptyListModel;
import com.jalvivex.core.model.reports.models.EventReportModel;
import com.jalvivex.core.model.reports.models.MessageReportModel;
import com.jalvivex.core.model.reports.models.ReportListModel;
import com.jalvivex.core.model.reports.models.YoutubeBrowsedReportModel;
import com.jalvivex.core.ui.components.RoundedAppIconImageView;
import com.jalvivex.mobivement.ui.BottomActionSheet;

import java.util.ArrayList;
import java.util.List;

public class ReportListAdapter extends RecyclerView.Adapter {
    /**
     * Holds ReportListModel entries and is changed only through setReports; when it is non-empty,
     * adapter positions index it directly.
     */
    private final List reports = new ArrayList();
    /**
     * Turns a model's icon URL string into the URI that Glide loads in bind.
     */
    private final ServerUrls urlResolver;
    /**
     * May be null; the browsed sheet's destructive action then does nothing.
     */
    private final OpenUrlListener urlListener;
    /**
     * May be null; the message sheet's second action then does nothing.
     */
    private final CallPhoneListener phoneListener;

    public ReportListAdapter(ServerUrls urlResolver, OpenUrlListener urlListener, CallPhoneListener phoneListener) {
        this.urlResolver = urlResolver;
        this.urlListener = urlListener;
        this.phoneListener = phoneListener;
    }

    /**
     * Caches the six views of one row; bind resets the click state, the icon and the warning
     * before it touches anything else, so a recycled holder does not keep them from its previous
     * row.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;
        private final TextView messageLine1View;
        private final TextView messageLine2View;
        private final View warningView;
        private final TextView rightTextView;

        public ReportViewHolder(View itemView) {
            super(itemView);

            iconView = itemView.findViewById(2131296850);
            titleView = itemView.findViewById(2131297480);
            messageLine1View = itemView.findViewById(2131296958);
            messageLine2View = itemView.findViewById(2131296959);
            warningView = itemView.findViewById(2131297223);
            rightTextView = itemView.findViewById(2131297241);
        }

        /**
         * App usage rows ask AppIcons for an icon by bundle id and title, passing the model's own
         * resource id as the last argument; other rows use the model's resource id directly. bind
         * treats a result of 0 as no local icon.
         */
        private int resolveIconResId(ReportListModel model) {
            int iconResId;
            if (model instanceof AppUsageReportModel) {
                AppUsageReportModel appUsageReport = (AppUsageReportModel)model;
                iconResId = AppIcons.getIconResId(appUsageReport.bundleId, appUsageReport.title, model.getIconResId());
            } else {
                iconResId = model.getIconResId();
            }
            return iconResId;
        }

        public void bind(final ReportListModel model) {
            Context context = iconView.getContext();

            // When KeyboardUtils.isContextActivityGone returns true, the row is left exactly as it
            // was and no Glide request is started with that context.
            if (!KeyboardUtils.isContextActivityGone(context)) {
                // Without this reset, a recycled holder would keep the previous row's dialog
                // handler; only the type-specific branches below enable the row again.
                itemView.setOnClickListener(null);
                itemView.setEnabled(false);

                // Cancels any load still pending for this view, so an earlier row's image cannot
                // arrive after the rebind.
                Glide.with(context).clear(iconView);
                iconView.setImageDrawable(null);
                // This runs before the null check; a null model is not a MessageReportModel, so
                // the warning is hidden in that case too.
                warningView.setVisibility(model instanceof MessageReportModel && ((MessageReportModel) model).hasMissingMultimediaContent() ? View.VISIBLE : View.GONE);

                // A null model leaves the row disabled with no icon, but the previous texts stay
                // set.
                if (model == null)
                    return;
                TextViewCompat.setTextAppearance(messageLine1View, (model instanceof EventReportModel || model instanceof EmptyListModel) ? 2131886528 : 2131886529);
                TextViewCompat.setTextAppearance(messageLine2View, (model instanceof EventReportModel) ? 2131886529 : 2131886528);

                // True for app usage rows and for any row with an icon URL, which get the first
                // size and no tint. For example, a message row without an icon URL gets the second
                // size and a solid colour tint.
                boolean hasDrawn = model instanceof AppUsageReportModel || !TextUtils.isEmpty(model.getIconUrl());
                int sizeResId = hasDrawn ? 2131165397 : 2131166391;
                int iconSize = context.getResources().getDimensionPixelSize(sizeResId);
                ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                // Reassigns only when the size differs, because setLayoutParams requests a new
                // layout on every call.
                if (iconParams.width != iconSize || iconParams.height != iconSize) {
                    iconParams.width = iconSize;
                    iconParams.height = iconSize;
                    iconView.setLayoutParams(iconParams);
                }

                // A null tint list clears any tint left from a previous row, so remote and app
                // images keep their own colours.
                ColorStateList tintColor = hasDrawn ? null : ColorStateList.valueOf(ContextCompat.getColor(context, 2131099866));
                ImageViewCompat.setImageTintList(iconView, tintColor);

                int iconResId = resolveIconResId(model);

                // Rounded corners are for app usage icons only; for other rows this turns them off
                // again on a reused view.
                if (iconView instanceof RoundedAppIconImageView)
                    ((RoundedAppIconImageView)iconView).setRoundedCornersEnabled(model instanceof AppUsageReportModel);


                // A remote icon wins over a local one; the local resource, when nonzero, is the
                // request's placeholder, error and fallback image.
                if (!TextUtils.isEmpty(model.getIconUrl())) {
                    iconView.setVisibility(View.VISIBLE);

                    RequestBuilder<Drawable> request = Glide.with(context)
                            .load(urlResolver.getIconUri(model.getIconUrl()));

                    if (request != null) {
                        // Without a local resource the request gets no placeholder, so the view
                        // stays empty (it was cleared above) until the image arrives.
                        if (iconResId != 0)
                            request.placeholder(iconResId)
                                    .error(iconResId)
                                    .fallback(iconResId);

                        request.into(iconView);
                    }
                } else if (iconResId != 0) {
                    // A local icon only; it is tinted unless the row is an app usage row.
                    iconView.setImageResource(iconResId);
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    // No URL and no resource, so the icon view is taken out of the layout.
                    iconView.setVisibility(View.GONE);
                }

                CharSequence title = model.getTitle(context);
                titleView.setText(title);
                // Each of the four text views is hidden when its text is null or empty, so a row
                // collapses to the lines it actually has.
                titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

                CharSequence firstMessageLine = model.getMessageLine1(context);
                messageLine1View.setText(firstMessageLine);
                messageLine1View.setVisibility(TextUtils.isEmpty(firstMessageLine) ? View.GONE : View.VISIBLE);

                CharSequence secondMessageLine = model.getMessageLine2(context);
                messageLine2View.setText(secondMessageLine);
                messageLine2View.setVisibility(TextUtils.isEmpty(secondMessageLine) ? View.GONE : View.VISIBLE);

                CharSequence rightText = model.getRightText();
                rightTextView.setText(rightText);
                rightTextView.setVisibility(TextUtils.isEmpty(rightText) ? View.GONE : View.VISIBLE);

                // Only these three model types can become clickable, and only when the value their
                // sheet acts on is non-empty. Each click builds a fresh sheet using the context
                // captured at bind time.
                if (model instanceof BrowsedReportModel) {
                    BrowsedReportModel blockedReport = (BrowsedReportModel)model;
                    if (!TextUtils.isEmpty(blockedReport.getUrl())) {
                        itemView.setEnabled(true);
                        itemView.setOnClickListener(v -> {
                            Dialog dialog = createBrowsedDialog(context, blockedReport);
                            dialog.show();
                        });
                    }
                } else if (model instanceof BlockedReportModel) {
                    BlockedReportModel blockedReport = (BlockedReportModel)model;
                    if (!TextUtils.isEmpty(blockedReport.getDomain())) {
                        itemView.setEnabled(true);
                        itemView.setOnClickListener(v -> {
                            Dialog dialog = createBlockedDialog(context, blockedReport);
                            dialog.show();
                        });
                    }
                } else if (model instanceof MessageReportModel) {
                    MessageReportModel messageReport = (MessageReportModel) model;
                    if (!TextUtils.isEmpty(messageReport.getPhoneNumber())) {
                        itemView.setEnabled(true);
                        itemView.setOnClickListener(v -> {
                            Dialog dialog = createMessageDialog(context, messageReport);
                            dialog.show();
                        });
                    }
                } else {
                    // Repeats the reset from the top of bind for every other model type.
                    itemView.setEnabled(false);
                    itemView.setOnClickListener(null);
                }
            }
        }

        /**
         * Binds a placeholder EmptyListModel built from this row's context; bindItem uses it for
         * the single row shown when no reports are held.
         */
        public void bindEmpty() {
            bind(new EmptyListModel(titleView.getContext()));
        }
    }

    private Dialog createBlockedDialog(Context context, BlockedReportModel model) {
        String domain = URLUtil.guessUrl(model.getDomain());
        return BottomActionSheet.create(context)
                .addActionResource(2131820766, 2131231059, () -> ClipboardUtils.copyToClipboard(context, domain))
                .addActionResource(2131820767, 2131231075, () -> IntentUtils.openUri(context, Uri.parse(domain)))
                .createSheet();
    }

    /**
     * The sheet is titled with the raw URL, and the copy and open actions use it unchanged.
     */
    private Dialog createBrowsedDialog(Context context, BrowsedReportModel model) {
        String url = model.getUrl();
        BottomActionSheet.Builder builder = BottomActionSheet.create(context)
                .setTitle(url)
                .addActionResource(2131820766, 2131231059, () -> ClipboardUtils.copyToClipboard(context, url))
                .addActionResource(2131820767, 2131231075, () -> IntentUtils.openUri(context, Uri.parse(url)));
        // YoutubeBrowsedReportModel rows get no destructive action; for all other browsed rows it
        // passes the URL to urlListener.
        if (!(model instanceof YoutubeBrowsedReportModel)) {
            builder.addDestructiveAction(2131820765, 2131231034, () -> {
                if (urlListener != null)
                    urlListener.onUrl(url);
            });
        }
        return builder.createSheet();
    }

    /**
     * Builds a titled sheet with two actions on the phone number: copy it, or hand it to
     * phoneListener.
     */
    private Dialog createMessageDialog(Context context, MessageReportModel model) {
        String phoneNumber = model.getPhoneNumber();
        return BottomActionSheet.create(context)
                .setTitleResource(2131821366)
                .addActionResource(2131821367, 2131231059, () -> ClipboardUtils.copyToClipboard(context, phoneNumber))
                .addActionResource(2131821368, 2131231075, () -> {
                    if (phoneListener != null)
                        phoneListener.onPhoneNumber(phoneNumber);
                })
                .createSheet();
    }

    /**
     * With reports present, position indexes the list; with none, the only position (see
     * getItemCount) shows the empty row.
     */
    public void bindItem(ReportViewHolder holder, int position) {
        if (reports.size() > 0) {
            holder.bind((ReportListModel)reports.get(position));
        } else {
            holder.bindEmpty();
        }
    }

    /**
     * Every row uses the same layout and ReportViewHolder whatever the viewType, which is what
     * lets onBindViewHolder cast without checking.
     */
    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131493008, parent, false);

        return new ReportViewHolder(view);
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not reach the adapter; the argument must not be null. Every row is then rebound.
     */
    public void setReports(List reports) {
        this.reports.clear();
        this.reports.addAll(reports);

        notifyDataSetChanged();
    }

    /**
     * Never returns 0: with no reports it returns 1 for the empty row, and with three reports it
     * returns 3.
     */
    @Override
    public int getItemCount() {
        return reports.size() > 0 ? reports.size() : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReportViewHolder)holder, position);
    }

    public interface OpenUrlListener {
        public void onUrl(String url);
    }

    public interface CallPhoneListener {
        public void onPhoneNumber(String number);
    }
}
