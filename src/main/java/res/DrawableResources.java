package res;

import com.jalvivex.mobivement.R;

/**
 * The app's drawable resource ids under the names the callers use.
 */
public final class DrawableResources {

    public static final int contactAvatarPlaceholder = R.drawable.contact_avatar_placeholder;
    public static final int placeholder = R.drawable.placeholder;
    public static final int ico_app_usage = R.drawable.ico_app_usage;
    public static final int ico_call_incoming = R.drawable.ico_call_incoming;
    public static final int ico_call_outgoing = R.drawable.ico_call_outgoing;
    public static final int ico_call_unknown = R.drawable.ico_call_unknown;
    public static final int ic_time = R.drawable.ic_time;
    public static final int ic_unlock = R.drawable.ic_unlock;
    public static final int ic_default = R.drawable.ic_default;

    private DrawableResources() {
    }
}
