package com.jalvivex.mobivement.ui.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.R;

/**
 * Privacy step. The host activity must implement PrivacyScreenListener, or attaching throws
 * ClassCastException.
 */
public class PrivacyScreenFragment extends Fragment {
    public interface PrivacyScreenListener {
        void onAccepted();

        /**
         * screenId goes back only on rejection, so the host can tell which screen was declined.
         */
        void onRejected(int screenId);
    }

    private PrivacyScreenListener listener;
    private int screenId;

    /**
     * Does nothing while detached, because listener is assigned only in onAttach.
     */
    public void acceptPrivacy() {
        if (!isAdded()) {
            return;
        }

        listener.onAccepted();
    }

    public void rejectPrivacy() {
        if (!isAdded()) {
            return;
        }

        listener.onRejected(screenId);
    }

    /**
     * Must be called before the user can reject, or the host receives 0.
     */
    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            listener = (PrivacyScreenListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement PrivacyScreenListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wizard_privacy, container, false);

        Button nextButton = view.findViewById(R.id.privacyNextButton);
        Button backButton = view.findViewById(R.id.backButton);

        nextButton.setOnClickListener(v -> acceptPrivacy());
        backButton.setOnClickListener(v -> rejectPrivacy());

        return view;
    }
}
