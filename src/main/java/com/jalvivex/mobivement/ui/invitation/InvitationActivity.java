package com.jalvivex.mobivement.ui.invitation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivex.mobivement.R;

/**
 * Invites others to the app: opens the share sheet with a message that holds the app's store
 * link, then closes.
 */
public class InvitationActivity extends Activity {

    public static Intent createIntent(Context context) {
        return new Intent(context, InvitationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        final String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName.toString());
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.invitation_text, appName, storeLink));
        startActivity(Intent.createChooser(share, getString(R.string.action_share_app_title)));
        finish();
    }
}
