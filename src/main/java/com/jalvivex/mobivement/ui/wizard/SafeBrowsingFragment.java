/*
 * Shows a screen with continue and decline buttons and passes each press to the host activity
 * through SafeBrowsingListener. Presses that arrive after the fragment is detached are ignored.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.R;

public class SafeBrowsingFragment extends Fragment {

    private SafeBrowsingListener listener;

    /**
     * Gives the fragment an empty arguments bundle; nothing is read from it in this class.
     */
    public static SafeBrowsingFragment newInstance() {
        Bundle args = new Bundle();

        SafeBrowsingFragment fragment = new SafeBrowsingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safebrowsing, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button continueButton = view.findViewById(R.id.next);
        Button declineButton = view.findViewById(R.id.cancel);

        continueButton.setOnClickListener(v -> onContinueClicked());
        declineButton.setOnClickListener(v -> onCancelClicked());
    }

    public void onCancelClicked() {
        if (!isAdded()) {
            return;
        }

        listener.onDecline();
    }

    public void onContinueClicked() {
        if (!isAdded()) {
            return;
        }

        listener.onProceed();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement SafeBrowsingListener; otherwise attaching throws with a message
        // that names the activity.
        try {
            listener = (SafeBrowsingListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SafeBrowsingListener");
        }
    }

    public interface SafeBrowsingListener {
        void onProceed();
        void onDecline();
    }
}
