package compliance;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.jalvivex.mobivement.R;

import app.util.IntentUtils;

/**
 * Tells the parent that the family's subscription has lapsed. Where store rules require it
 * (compliance), the notice only informs; otherwise it also offers the store page to renew.
 */
public abstract class ComplianceHelper {

    public static void showComplianceNotice(Activity activity, boolean complianceRequired) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MaterialDialog)
                .setTitle(R.string.devices_renew_title)
                .setMessage(complianceRequired ? R.string.compliance_renew_notice : R.string.devices_renew_message);
        if (complianceRequired) {
            builder.setPositiveButton(R.string.btn_text_ok, null);
        } else {
            builder.setNegativeButton(R.string.btn_text_cancel, null)
                    .setPositiveButton(R.string.devices_renew_button, (dialog, which) -> {
                        Intent intent = IntentUtils.getStoreIntent(activity);
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    });
        }
        builder.show();
    }
}
