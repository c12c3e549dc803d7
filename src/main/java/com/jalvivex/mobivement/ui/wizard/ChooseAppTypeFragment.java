package com.jalvivex.mobivement.ui.wizard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.R;

import javax.inject.Inject;

import app.device.policy.TelephonyInfo;

/**
 * Wizard step that asks whether this device is the parent's or the child's. The host activity
 * must implement ChooseAppTypeListener, or attaching throws ClassCastException.
 */
public class ChooseAppTypeFragment extends Fragment {
    public interface ChooseAppTypeListener {
        void onAppTypeChosen(boolean parentApp);
    }

    // Written by ChooseAppTypeFragmentMembersInjector, so it stays non-private.
    @Inject
    TelephonyInfo telephonyInfoManager;

    private ChooseAppTypeListener listener;

    /**
     * Does nothing while detached, because listener is assigned only in onAttach.
     */
    public void chooseAppType(boolean parentApp) {
        if (!isAdded()) {
            return;
        }

        listener.onAppTypeChosen(parentApp);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            listener = (ChooseAppTypeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ChooseAppTypeListener");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MobivementApplication.getInstance().getComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_wizard_choose_app_type, container, false);

        view.findViewById(R.id.fragmentChooseAppType_parentButton).setOnClickListener(v -> chooseAppType(true));
        view.findViewById(R.id.fragmentChooseAppType_childButton).setOnClickListener(v -> chooseAppType(false));

        return view;
    }
}
