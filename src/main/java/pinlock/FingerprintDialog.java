/*
 * Dialog fragment hosting a fingerprint prompt. It builds a FingerprintCallbackHandler from its
 * views when the view is created, starts listening in onResume and stops in onPause, so
 * authentication runs only while the dialog is in the foreground. The listener is handed to the
 * handler at view creation, so setListener must be called before then to take effect. The cancel
 * button just dismisses the dialog.
 */
package pinlock;

import lockscreen.Layouts;
import lockscreen.Strings;
import lockscreen.ViewIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public class FingerprintDialog extends DialogFragment {

    private Context context;

    private Button cancelButton;
    private View statusLayout;
    @Nullable
    private FingerprintCallbackHandler authHandler;
    @Nullable
    private FingerprintManagerCompat.CryptoObject cryptoObject;
    /**
     * Only one mode exists; onResume and updateUi branch on it.
     */
    private FingerprintMode mode = FingerprintMode.FINGERPRINT;
    @Nullable
    private FingerprintListener listener;


    public enum FingerprintMode {
        FINGERPRINT,
    }

    public void setListener(FingerprintListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps this fragment instance, with its listener and handler, across configuration
        // changes.
        setRetainInstance(true);

        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(getString(Strings.fingerprintDialogTitle));

        final View view = inflater.inflate(Layouts.fingerprintDialog, container, false);

        cancelButton = view.findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        statusLayout = view.findViewById(ViewIds.fingerprintStatusLayout);

        final FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(getContext());
        final ImageView icon = view.findViewById(ViewIds.fingerprintIcon);
        final TextView statusText = view.findViewById(ViewIds.fingerprintStatusText);
        // The current listener value is copied into the handler here; a later setListener call
        // does not reach it.
        authHandler = new FingerprintCallbackHandler(fingerprintManager, icon, statusText, listener);

        updateUi();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping here also marks the handler cancelled, so the error caused by the cancellation
        // is not shown.
        authHandler.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mode == FingerprintMode.FINGERPRINT) {
            // Each resume starts a new authentication run with the stored crypto object.
            authHandler.startListening(cryptoObject);
        }
    }

    private void updateUi() {
        switch (mode) {
            case FINGERPRINT:
                cancelButton.setText(Strings.cancel);

                statusLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

}
