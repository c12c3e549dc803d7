/*
 * Hosts a LocalActivityManager in a fragment and forwards each lifecycle step to it, keeping its
 * state in the saved bundle under one key. Subclasses reach it through getLocalActivityManager,
 * which returns null until onCreate has run.
 */
package com.jalvivex.core.ui;

import android.app.LocalActivityManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

@SuppressWarnings("deprecation")
public class LocalActivityManagerFragment extends Fragment {

    private LocalActivityManager localActivityManager;

    protected LocalActivityManager getLocalActivityManager() {
        return localActivityManager;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle state = null;
        if (savedInstanceState != null) {
            state = savedInstanceState.getBundle("activityManagerState");
        }

        // Passing true creates it in single-activity mode; a null state starts it fresh.
        localActivityManager = new LocalActivityManager(getActivity(), true);
        localActivityManager.dispatchCreate(state);
    }

    public void onDestroy() {
        super.onDestroy();
        // A missing or finishing host counts as finishing, so the embedded activities are
        // destroyed for good.
        localActivityManager.dispatchDestroy(getActivity() == null || getActivity().isFinishing());
    }

    public void onPause() {
        super.onPause();
        localActivityManager.dispatchPause(getActivity() == null || getActivity().isFinishing());
    }

    public void onResume() {
        super.onResume();
        localActivityManager.dispatchResume();
    }

    public void onSaveInstanceState(Bundle outState) {
        Bundle state = localActivityManager.saveInstanceState();
        // This is the same key that onCreate reads back.
        outState.putBundle("activityManagerState", state);
        super.onSaveInstanceState(outState);
    }

    public void onStop() {
        super.onStop();
        localActivityManager.dispatchStop();
    }
}
