/*
 * Shows the browsing options screen for one device and hands its three button clicks to the host
 * activity through BrowsingOptionsListener. newInstance stores the device OS code in the
 * arguments, and onViewCreated reads it back to pick the allow-list help text.
 */
package com.jalvivex.mobivement.ui.childmanagement.browsing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.R;

public class BrowsingOptionsFragment extends Fragment {

    public interface BrowsingOptionsListener {
        void onHistoryClicked();

        void onBlockListClicked();

        void onAllowListClicked();
    }

    /**
     * This must be how the fragment is made, since onViewCreated reads KEY_DEVICE_OS from the
     * arguments without a null check.
     */
    public static BrowsingOptionsFragment newInstance(int os) {
        BrowsingOptionsFragment fragment = new BrowsingOptionsFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_DEVICE_OS", os);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_browsing_options_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView allowListTextView = view.findViewById(R.id.textview_info);
        // OS code 0 selects the iOS help text; any other value selects the Android one.
        allowListTextView.setText(getArguments().getInt("KEY_DEVICE_OS") == 0
                ? R.string.allow_list_info_ios
                : R.string.allow_list_info_android);

        // Each click is forwarded only when the host activity implements BrowsingOptionsListener;
        // otherwise the click does nothing.
        view.findViewById(R.id.buttonBlockList).setOnClickListener(view1 -> {
            if (getActivity() instanceof BrowsingOptionsListener) {
                ((BrowsingOptionsListener) getActivity()).onBlockListClicked();
            }
        });

        view.findViewById(R.id.buttonAllowList).setOnClickListener(view1 -> {
            if (getActivity() instanceof BrowsingOptionsListener) {
                ((BrowsingOptionsListener) getActivity()).onAllowListClicked();
            }
        });

        view.findViewById(R.id.buttonHistory).setOnClickListener(view1 -> {
            if (getActivity() instanceof BrowsingOptionsListener) {
                ((BrowsingOptionsListener) getActivity()).onHistoryClicked();
            }
        });
    }

}
