/*
 * Adapts a list of chat messages to list rows, choosing one of four layouts per message and
 * binding it through a view holder stored in the row's tag. The constructor filters out
 * accepted-permission notices, approval notices (when enabled) and messages starting with the
 * auto-text prefix. All positions therefore refer to the filtered list. For each row, getView
 * compares the message with its neighbours to decide whether a date header and a time stamp are
 * shown. Avatar rows load sender pictures through the Firebase service, Glide and the shared
 * bitmap cache. Request rows send button clicks to the fragment given to setChatFragment.
 */
package com.jalvivex.mobivement.ui.messages;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.firebase.messages.AppUnblockRequest;
import com.jalvivex.mobivement.firebase.messages.AutoTextMessage;
import com.jalvivex.mobivement.firebase.messages.ExtendTimeRequest;
import com.jalvivex.mobivement.firebase.messages.FirebaseMessage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.firebase.FirebaseService;

import app.util.KeyboardUtils;
import app.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ChatMessagesAdapter extends BaseAdapter {
    /**
     * Filled by the component injection in the constructor; used only to look up avatar download
     * URLs.
     */
    @Inject
    FirebaseService firebaseService;

    private final String currentUserId;
    private final List messages;
    private final boolean showAvatars;
    private final boolean showApprovalMessages;
    /**
     * Localized strings are read once here and compared against message text, both to filter
     * messages and to rebuild auto-text captions.
     */
    private final String acceptedText;
    private final String approvedText;
    private final String autoTextPrefix;
    private final String autoTextSuffix;
    private final String autoTextFormat;

    /**
     * The click listeners call this fragment directly, so it must be set through setChatFragment
     * before any request button is clicked.
     */
    private MessengerChatFragment chatFragment;
    /**
     * Shared formatters built once at class load with the default locale.
     */
    private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private static final DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
    private static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);

    public ChatMessagesAdapter(String currentUserId, List messages, boolean showAvatars, boolean showApprovalMessages) {
        MobivementApplication.getInstance().getComponent().inject(this);

        this.currentUserId = currentUserId;
        this.showApprovalMessages = showApprovalMessages;
        acceptedText = MobivementApplication.getInstance().getString(R.string.message_permission_accepted);
        approvedText = MobivementApplication.getInstance().getString(R.string.message_time_extend_approved);
        // The prefix resource is formatted with an empty argument and its periods are removed;
        // isPromoMessage then matches it with startsWith.
        autoTextPrefix = MobivementApplication.getInstance().getString(R.string.message_autoTextPrefix, "").replace(".", "");
        autoTextSuffix = MobivementApplication.getInstance().getString(R.string.message_autoTextSuffix);
        autoTextFormat = MobivementApplication.getInstance().getString(R.string.message_autoTextFormat);
        // Filtering builds a new list once, so later changes to the caller's list are not seen by
        // this adapter.
        this.messages = filterMessages(messages);
        this.showAvatars = showAvatars;
    }

    // The time is shown under the last message of a run from one sender on one day,
    // where a run breaks after five minutes (dates are in seconds).
    private boolean isLastInGroup(int position) {
        FirebaseMessage message = (FirebaseMessage) messages.get(position);

        // An undated message never shows a time stamp.
        if (!hasDate(message)) {
            return false;
        }
        // The last row always ends its group.
        if (position == getCount() - 1) {
            return true;
        }

        FirebaseMessage next = (FirebaseMessage) messages.get(position + 1);

        // An undated next message, or one on another day, ends the current group.
        if (!hasDate(next) || !isSameDay(message.getDate(), next.getDate())) {
            return true;
        }

        // Two null sender ids count as the same sender.
        boolean sameSender = (message.getSenderId() == null)
                ? next.getSenderId() == null
                : message.getSenderId().equals(next.getSenderId());

        // For example, the same sender at 1000 s and 1200 s differs by 200 s, below 300, so the
        // first row hides its time; at 1000 s and 1300 s the gap reaches 300 and the time is
        // shown.
        return !sameSender || Math.abs(next.getDate() - message.getDate()) >= 300;
    }

    /**
     * Keeps the input order; a message is dropped if any of the three checks matches it.
     */
    private List filterMessages(List src) {
        List dst = new ArrayList<>();
        for (int i = 0; i < src.size(); i++) {
            FirebaseMessage message = (FirebaseMessage) src.get(i);
            if(isAcceptedMessage(message) || isApprovalMessage(message) || isPromoMessage(message)) {
                continue;
            }
            dst.add(message);
        }
        return dst;
    }

    /**
     * Types 0 and 1 share the avatar holder. This switch, getLayoutResource, getItemViewType and
     * getViewTypeCount must all agree on the same four values.
     */
    private MessageViewHolder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
            case 1:
                return new AvatarMessageViewHolder(view, showAvatars);
            case 2:
                return new RequestViewHolder(view, showAvatars);
            case 3:
                return new AutoTextViewHolder(view);
            default:
                throw new IllegalArgumentException("viewType " + viewType);
        }
    }

    private int getLayoutResource(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.message_mine;
            case 1:
                return R.layout.message_theirs;
            case 2:
                return R.layout.message_app_unblock_request;
            case 3:
                return R.layout.message_autotext;
            default:
                throw new IllegalArgumentException("view type");
        }
    }

    /**
     * Dates are epoch seconds; zero or a negative value means the message has no date.
     */
    private static boolean hasDate(FirebaseMessage message) {
        return message.getDate() > 0L;
    }

    /**
     * Matches plain messages (no action) whose text begins with the auto-text prefix.
     */
    private boolean isPromoMessage(FirebaseMessage message) {
        return StringUtils.isEmpty(message.getAction()) && !StringUtils.isEmpty(message.getText()) && message.getText().startsWith(autoTextPrefix);
    }

    private boolean isOwnMessage(FirebaseMessage message) {
        return message.getSenderId() != null && message.getSenderId().equals(currentUserId);
    }

    /**
     * Only active when approval messages are enabled. It matches plain messages that carry a
     * command id and whose text is exactly the approved text.
     */
    private boolean isApprovalMessage(FirebaseMessage message) {
        return this.showApprovalMessages && StringUtils.isEmpty(message.getAction()) && !StringUtils.isEmpty(message.getCommandId()) && approvedText.equals(message.getText());
    }

    private boolean isAcceptedMessage(FirebaseMessage message) {
        return StringUtils.isEmpty(message.getAction()) && acceptedText.equals(message.getText());
    }

    /**
     * Takes seconds and multiplies by 1000 for Calendar. Days are compared by year and day of year
     * in the default time zone.
     */
    private static boolean isSameDay(long firstDate, long secondDate) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTimeInMillis(firstDate * 1000L);
        c2.setTimeInMillis(secondDate * 1000L);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The first row, or a row next to any undated message, is treated as starting a new date; bind
     * still hides the header when the row itself has no date.
     */
    private boolean isNewDateStart(int position) {
        if (position == 0) {
            return true;
        }

        FirebaseMessage firebaseMessage1 = (FirebaseMessage) messages.get(position);
        FirebaseMessage firebaseMessage2 = (FirebaseMessage) messages.get(position - 1);
        if (hasDate(firebaseMessage1) && hasDate(firebaseMessage2)) {
            return !isSameDay(firebaseMessage1.getDate(), firebaseMessage2.getDate());
        }
        return true;
    }

    public int getCount() {
        return this.messages.size();
    }

    public Object getItem(int position) {
        return this.messages.get(position);
    }

    /**
     * Ids are plain positions, so they change whenever the list changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Order matters. An AutoTextMessage is type 3 whoever sent it. Any message from the current
     * user is type 0, even one with an action. Only other senders' messages with an action become
     * type 2.
     */
    public int getItemViewType(int position) {
        FirebaseMessage message = (FirebaseMessage) this.messages.get(position);

        if(message instanceof AutoTextMessage) {
            return 3;
        }

        if(isOwnMessage(message)) {
            return 0;
        }

        if(StringUtils.isEmpty(message.getAction())) {
            return 1;
        }

        return 2;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final FirebaseMessage message = (FirebaseMessage) this.messages.get(position);
        int viewType = getItemViewType(position);

        final View view;
        final MessageViewHolder holder;
        final Context context = parent.getContext();
        // When convertView is reused, the holder comes from its tag. The list passes back rows of
        // the same type because getItemViewType and getViewTypeCount are overridden.
        if (convertView == null) {
            view = View.inflate(context, getLayoutResource(viewType), null);
            holder = createViewHolder(view, viewType);
        } else {
            view = convertView;
            holder = (MessageViewHolder) view.getTag();
        }

        // The neighbour checks run on every bind, so headers and time stamps are recomputed when a
        // row is reused for another position.
        holder.bind(viewType, message, position, isNewDateStart(position), isLastInGroup(position));
        return view;
    }

    /**
     * Must equal the number of distinct values from getItemViewType, 0 through 3.
     */
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Base holder for the date header, body and time. It puts itself in the row's tag so getView
     * can reuse it, and it remembers the bound message and position for the button listeners.
     */
    private abstract static class MessageViewHolder {
        protected final Resources resources;
        final TextView dateView;
        final TextView bodyView;
        final TextView timeView;
        private int position;
        private FirebaseMessage message;

        MessageViewHolder(View view) {
            resources = view.getResources();
            dateView = view.findViewById(R.id.message_date);
            bodyView = view.findViewById(R.id.message_body);
            timeView = view.findViewById(R.id.message_time);
            view.setTag(this);
        }

        /**
         * Takes milliseconds. Today and yesterday get localized words; any other day uses the
         * medium date format.
         */
        private String formatDate(long time) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(time);
            Calendar today = Calendar.getInstance();
            if (isSameCalendarDay(date, today)) {
                return resources.getString(R.string.message_today);
            }
            Calendar yesterday = Calendar.getInstance();
            // Calendar.add rolls across month and year boundaries, so yesterday on January 1 is
            // December 31 of the prior year.
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (isSameCalendarDay(date, yesterday)) {
                return resources.getString(R.string.message_yesterday);
            }
            return dateFormat.format(new Date(time));
        }

        private boolean isSameCalendarDay(Calendar date, Calendar today) {
            return date.get(Calendar.YEAR) == today.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        }

        void bind(int viewType, FirebaseMessage message, int position, boolean newDate, boolean newGroup) {
            this.position = position;
            this.message = message;

            // Seconds become milliseconds. For an undated message the time is 0: the header text
            // is still set but hidden, and the time stays hidden because isLastInGroup returns
            // false for it.
            long time = message.getDate() * 1000;
            dateView.setText(formatDate(time));
            dateView.setVisibility(newDate && hasDate(message) ? View.VISIBLE : View.GONE);

            // Set on every bind because holders are reused across rows.
            timeView.setText(timeFormat.format(time));
            timeView.setVisibility(newGroup ? View.VISIBLE : View.GONE);

            setBodyText(message.getText(), time);
        }

        public FirebaseMessage getMessage() {
            return message;
        }

        public int getPosition() {
            return position;
        }

        /**
         * For screen readers, the description adds the full date and time whenever the time is
         * positive.
         */
        void setBodyText(CharSequence text, long time) {
            bodyView.setText(text);
            String textString = text == null ? "" : text.toString();
            if (time > 0) {
                bodyView.setContentDescription(textString + ", " + dateTimeFormat.format(time));
            } else {
                bodyView.setContentDescription(textString);
            }
        }
    }

    /**
     * Binds like the base holder, then replaces the body with a caption built around the message
     * text.
     */
    private class AutoTextViewHolder extends MessageViewHolder {
        AutoTextViewHolder(View view) {
            super(view);
        }

        /**
         * The suffix is cut and the remainder is placed into the format string only when approval
         * messages are shown, the text ends with the suffix and something remains after trimming.
         * For example, "abc" followed by the suffix becomes the format applied to "abc". Any other
         * text is returned unchanged.
         */
        private String buildText(AutoTextMessage message) {
            String text = message.getText();
            if (!showApprovalMessages || StringUtils.isEmpty(text) || !text.endsWith(autoTextSuffix)) {
                return text;
            }
            String stripped = text.substring(0, text.length() - autoTextSuffix.length()).trim();
            if (StringUtils.isEmpty(stripped)) {
                return text;
            }
            return String.format(autoTextFormat, stripped);
        }

        @Override
        void bind(int viewType, FirebaseMessage message, int position, boolean newDate, boolean newGroup) {
            bindAutoText(viewType, (AutoTextMessage) message, position, newDate, newGroup);
        }

        void bindAutoText(int viewType, AutoTextMessage message, int position, boolean newDate, boolean newGroup) {
            super.bind(viewType, message, position, newDate, newGroup);
            // This second setBodyText overwrites the plain text and description that the base bind
            // just set.
            setBodyText(resources.getString(R.string.message_autoTextCaption, buildText(message)), message.getDate() * 1000);
        }
    }

    /**
     * Adds a banner and up to three buttons for app-unblock and extend-time requests, on top of
     * the avatar row.
     */
    private class RequestViewHolder extends AvatarMessageViewHolder {
        final View container;
        final TextView bannerView;
        final Button primaryButton;
        final Button secondaryButton;
        final Button tertiaryButton;

        private RequestViewHolder(View view, boolean showAvatar) {
            super(view, showAvatar);
            container = view.findViewById(R.id.message_request_container);
            bannerView = view.findViewById(R.id.message_banner);
            primaryButton = view.findViewById(R.id.message_primary_button);
            secondaryButton = view.findViewById(R.id.message_secondary_button);
            tertiaryButton = view.findViewById(R.id.message_tertiary_button);
        }

        /**
         * Empty text hides the button and clears its tag, text, listener and description, so a
         * reused row keeps no earlier action.
         */
        private void setupButton(TextView button, String text, Object tag, View.OnClickListener listener, String description) {
            if (!StringUtils.isEmpty(text)) {
                button.setVisibility(View.VISIBLE);
                // The tag is what the click listeners read back: the holder for the primary and
                // secondary buttons, the request for the store button.
                button.setTag(tag);
                button.setText(text);
                button.setAllCaps(false);
                button.setOnClickListener(listener);
                button.setContentDescription(description);
            } else {
                button.setVisibility(View.GONE);
                button.setTag(null);
                button.setText(null);
                button.setOnClickListener(null);
                button.setContentDescription(null);
            }
        }

        private void setBannerText(String text) {
            if (!StringUtils.isEmpty(text)) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.setText(text);
                bannerView.setContentDescription(text);
            } else {
                bannerView.setVisibility(View.GONE);
                bannerView.setText(null);
                bannerView.setContentDescription(null);
            }
        }

        /**
         * Extend-time rows show the banner and only the primary button.
         */
        private void bindExtendTime(ExtendTimeRequest request) {
            setBannerText(resources.getString(R.string.message_time_extend_request_banner));
            container.setContentDescription(resources.getString(R.string.message_time_extend_request_description, request.getText()));
            setupButton(primaryButton, resources.getString(R.string.message_time_extend_request_primary_button), this, extendTimeListener, resources.getString(R.string.message_extend_time_button_description));
            setupButton(secondaryButton, null, null, null, null);
            setupButton(tertiaryButton, null, null, null, null);
        }

        private void bindAppUnblock(final AppUnblockRequest request) {
            // Falls back to the package name when the request has no display name.
            String appName = StringUtils.isEmpty(request.getDisplayName()) ? request.getPackageName() : request.getDisplayName();

            CharSequence text = buildRequestText(request, appName);

            setBannerText(null);
            container.setContentDescription(resources.getString(R.string.message_app_unblock_request_description, appName, text.toString()));
            setBodyText(text, request.getDate() * 1000);
            setupButton(primaryButton, resources.getString(R.string.message_unblock_button), this, unblockListener, resources.getString(R.string.message_app_unblock_button_description, appName));
            setupButton(secondaryButton, resources.getString(R.string.cancel), this, dismissListener, resources.getString(R.string.message_app_unblock_decline_button_description, appName));
            // The store button is tagged with the request itself, because openStoreListener casts
            // its tag to AppUnblockRequest.
            setupButton(tertiaryButton, resources.getString(R.string.message_gp_button), request, openStoreListener, resources.getString(R.string.message_app_unblock_open_store_button_description, appName));
        }

        private CharSequence buildRequestText(AppUnblockRequest request, String appName) {
            // A request whose text is the accepted-permission string gets a sentence naming the
            // app, with the app name in bold.
            if (resources.getString(R.string.message_permission_accepted).equals(request.getText())) {
                String full = resources.getString(R.string.message_accepted, appName);
                return boldPrefix(full, appName);
            }
            if (StringUtils.isEmpty(request.getText())) {
                return resources.getString(R.string.message_default_caption);
            }
            return request.getText();
        }

        /**
         * Bolds the leading name only when the message starts with it. For example, "Notes" in
         * "Notes is now allowed" bolds characters 0 to 5.
         */
        private CharSequence boldPrefix(String message, String bold) {
            if (StringUtils.isEmpty(bold) || !message.startsWith(bold)) {
                return message;
            }
            SpannableString result = new SpannableString(message);
            result.setSpan(new StyleSpan(Typeface.BOLD), 0, bold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return result;
        }

        @Override
        void bind(int viewType, FirebaseMessage message, int position, boolean newDate, boolean newGroup) {
            // The base bind sets date, time, body and avatar. The body is then forced visible and
            // the container description reset before the request-specific binding runs.
            super.bind(viewType, message, position, newDate, newGroup);
            bodyView.setVisibility(View.VISIBLE);
            container.setContentDescription(null);

            if (message instanceof AppUnblockRequest) {
                bindAppUnblock((AppUnblockRequest) message);
            } else if (message instanceof ExtendTimeRequest) {
                bindExtendTime((ExtendTimeRequest) message);
            }
        }
    }

    /**
     * Row holder that shows the sender's name and avatar when avatars are enabled.
     */
    class AvatarMessageViewHolder extends MessageViewHolder {
        final TextView nameView;
        final CircleImageView avatarView;
        private final boolean showAvatar;

        private AvatarMessageViewHolder(View view, boolean showAvatar) {
            super(view);

            this.showAvatar = showAvatar;
            nameView = view.findViewById(R.id.message_author);
            avatarView = view.findViewById(R.id.message_avatar);

            // Hidden once at creation; bind never makes the name visible again.
            if (!showAvatar) {
                nameView.setVisibility(View.GONE);
            }
        }

        /**
         * Ignores a bitmap for a sender this view no longer shows. A recycled bitmap is evicted
         * from the cache and the placeholder shown instead.
         */
        private void setAvatarBitmap(String senderId, Bitmap bitmap) {
            if (!isAvatarFor(senderId)) {
                return;
            }
            if (bitmap.isRecycled()) {
                AvatarBitmapCache.evictBitmap(senderId);
                AvatarViewStyler.applyPlaceholder(avatarView, R.drawable.ic_person_gray);
                return;
            }

            AvatarViewStyler.clearStyle(avatarView);
            avatarView.setImageBitmap(bitmap);
        }

        // The avatar view is tagged with the sender it currently shows, so late loads for a recycled view are ignored.
        final boolean isAvatarFor(String senderId) {
            return senderId.equals(avatarView.getTag(R.id.message_avatar_sender));
        }

        @Override
        void bind(int viewType, FirebaseMessage message, int position, boolean newDate, boolean newGroup) {
            super.bind(viewType, message, position, newDate, newGroup);

            // Own rows (type 0) never get a name.
            if (showAvatar && viewType != 0) {
                String displayName = message.getSenderDisplayName();
                nameView.setText(displayName);
            }

            if (showAvatar) {
                final Context context = avatarView.getContext();
                String senderId = message.getSenderId();
                avatarView.setVisibility(View.VISIBLE);
                // The tag is set before any load starts, so every later callback can check
                // isAvatarFor.
                avatarView.setTag(R.id.message_avatar_sender, senderId);
                // Cancels any Glide load still aimed at this view from its previous bind.
                Glide.with(context).clear(this.avatarView);
                // The order of checks is: no sender shows the placeholder; a cache hit shows the
                // cached bitmap; otherwise the placeholder stays up while the URL is fetched.
                if (StringUtils.isEmpty(senderId)) {
                    AvatarViewStyler.applyPlaceholder(avatarView, R.drawable.ic_person_gray);
                    return;
                }
                Bitmap cachedAvatar = AvatarBitmapCache.getCachedBitmap(senderId);
                if (cachedAvatar != null) {
                    setAvatarBitmap(senderId, cachedAvatar);
                    return;
                }
                AvatarViewStyler.applyPlaceholder(avatarView, R.drawable.ic_person_gray);
                firebaseService.getImageDownloadUrl(senderId, new AvatarLoadCallback(AvatarMessageViewHolder.this, context, senderId));
                return;
            }
            // With avatars off, the tag is cleared, so isAvatarFor returns false for any pending
            // callback.
            avatarView.setTag(R.id.message_avatar_sender, null);
            Glide.with(avatarView.getContext()).clear(avatarView);
            avatarView.setVisibility(View.GONE);
        }

        /**
         * Receives the result of the download URL lookup. Both paths do nothing once the activity
         * is gone or the holder shows another sender.
         */
        class AvatarLoadCallback implements app.firebase.AvatarLoadCallback {
            final AvatarMessageViewHolder holder;
            final Context context;
            final String senderId;

            AvatarLoadCallback(AvatarMessageViewHolder holder, Context context, String senderId) {
                this.holder = holder;
                this.context = context;
                this.senderId = senderId;
            }

            @Override
            public void onFailure() {
                if (!KeyboardUtils.isContextActivityGone(context) && holder.isAvatarFor(senderId)) {
                    AvatarViewStyler.applyPlaceholder(holder.avatarView, R.drawable.ic_person_gray);
                }
            }

            @Override
            public void onSuccess(final String imageUrl) {
                // Glide loads a circle-cropped bitmap. The listener returns true from its
                // callbacks, so it, not Glide's target, sets what the view shows.
                if (!KeyboardUtils.isContextActivityGone(context) && holder.isAvatarFor(senderId)) {
                    ((RequestBuilder) Glide.with(context).asBitmap().load(imageUrl).circleCrop()).listener(new AvatarRequestListener(AvatarLoadCallback.this)).into(holder.avatarView);
                }
            }

            class AvatarRequestListener implements RequestListener {
                final AvatarLoadCallback callback;

                AvatarRequestListener(AvatarLoadCallback callback) {
                    this.callback = callback;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    if (callback.holder.isAvatarFor(callback.senderId)) {
                        AvatarViewStyler.applyPlaceholder(callback.holder.avatarView, R.drawable.ic_person_gray);
                    }
                    // Returning true tells Glide the failure is handled, so its target does not
                    // apply its own error handling.
                    return true;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return applyBitmap((Bitmap) resource, model, target, dataSource, isFirstResource);
                }

                public boolean applyBitmap(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    // The bitmap is cached even if the holder has moved on, so the next bind for
                    // this sender hits the cache.
                    Bitmap cached = AvatarBitmapCache.cacheBitmap(callback.senderId, resource);
                    if (!callback.holder.isAvatarFor(callback.senderId)) {
                        return true;
                    }
                    if (cached == null) {
                        AvatarViewStyler.applyPlaceholder(callback.holder.avatarView, R.drawable.ic_person_gray);
                        return true;
                    }
                    AvatarViewStyler.clearStyle(callback.holder.avatarView);
                    // The cached copy is shown instead of Glide's own resource.
                    callback.holder.avatarView.setImageBitmap(cached);
                    return true;
                }
            }
        }
    }

    /**
     * Reads the holder from the button tag set in setupButton; the position passed along is the
     * row's filtered position.
     */
    private final View.OnClickListener unblockListener = new View.OnClickListener() {
        public void onClick(View v) {
            AvatarMessageViewHolder holder = (AvatarMessageViewHolder) v.getTag();
            chatFragment.confirmUnblock((AppUnblockRequest) holder.getMessage(), holder.getPosition());
        }
    };

    /**
     * The secondary, cancel-labelled button passes the request to requestUnblock.
     */
    private final View.OnClickListener dismissListener = new View.OnClickListener() {
        public void onClick(View v) {
            AvatarMessageViewHolder holder = (AvatarMessageViewHolder) v.getTag();
            chatFragment.requestUnblock((AppUnblockRequest) holder.getMessage());
        }
    };

    private final View.OnClickListener extendTimeListener = new View.OnClickListener() {
        public void onClick(View v) {
            AvatarMessageViewHolder holder = (AvatarMessageViewHolder) v.getTag();
            chatFragment.showExtendTimeDialog((ExtendTimeRequest) holder.getMessage());
        }
    };

    /**
     * Opens the store details page for the request's package name in whichever app handles the
     * link.
     */
    private final View.OnClickListener openStoreListener = new View.OnClickListener() {
        public void onClick(View v) {
            AppUnblockRequest request = (AppUnblockRequest) v.getTag();
            v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + request.getPackageName())));
        }
    };

    /**
     * Must be called before any request button can be clicked.
     */
    public void setChatFragment(MessengerChatFragment fragment) {
        this.chatFragment = fragment;
    }
}
