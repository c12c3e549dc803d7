/*
 * Keeps the selection model for the encouraged-apps screen and writes every change back into the
 * wizard's always-allowed configuration. On construction it seeds the selection from that
 * configuration, publishes it with no apps, and starts loading launchable apps on the given
 * executor. Each loaded result is published as a new model that keeps the same selection map.
 * updateAppState adds or removes one app and then rewrites the configuration's selected list from
 * the map.
 */
package com.jalvivex.mobivement.ui.wizard.selectencouraged;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.policy.AlwaysAllowedConfiguration;
import app.device.policy.InstalledAppManager;
import app.core2.AppLogger;
import com.jalvivex.core.model.ApplicationModel;
import com.jalvivex.core.model.StateAwareApplicationModel;
import com.jalvivex.core.model.StateAwareApplicationModel.AlwaysAllowedAppState;
import com.jalvivex.core.model.StateAwareApplicationModel.EncouragedAppState;
import com.jalvivex.mobivement.context.MobivementContext;
import com.jalvivex.mobivement.ui.AsyncDataLoader;

import checks.Preconditions2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class SelectEncouragedAppsViewModel extends ViewModel {

    private final MediatorLiveData state = new MediatorLiveData();
    private final AsyncDataLoader loader;
    private SelectEncouragedAppsModel model;
    private final AlwaysAllowedConfiguration wizardConfig;

    public SelectEncouragedAppsViewModel(InstalledAppManager loaderFactory, MobivementContext context,
                                         ExecutorService executor, AppLogger settingsProvider) {
        // Takes the always-allowed part of the context's wizard configuration builder; the
        // package-private constructor accepts a configuration directly.
        this(loaderFactory, context.getWizardConfigurationBuilder().getAlwaysAllowed(), executor, settingsProvider);
    }

    SelectEncouragedAppsViewModel(InstalledAppManager loaderFactory, AlwaysAllowedConfiguration wizardConfig,
                                  ExecutorService executor, AppLogger settingsProvider) {
        this.wizardConfig = wizardConfig;
        Map selectedApps = new HashMap<String, StateAwareApplicationModel>();
        // Entries are keyed by bundle id, so if two selected models share an id, the later one
        // wins.
        for (Object selected : wizardConfig.getSelectedApps()) {
            StateAwareApplicationModel selectedModel = (StateAwareApplicationModel) selected;
            selectedApps.put(selectedModel.getBundleId(), selectedModel);
        }
        model = new SelectEncouragedAppsModel(
                Collections.emptyList(),
                selectedApps);
        // Published before loading so the selection is visible at once; the app list stays empty
        // until the loader answers.
        state.setValue(model);
        loader = new AsyncDataLoader(executor, loaderFactory::getLaunchableApps, settingsProvider);
        // The source is added before load() starts so no result is missed. The selection map is
        // passed on as the same object rather than copied, so changes made while loading survive.
        state.addSource(loader.getResult(), (applicationModels) -> {
            model = new SelectEncouragedAppsModel(
                    (List) applicationModels,
                    model.getSelectedApps());
            state.setValue(model);
        });
        loader.load();
    }

    @Override
    protected void onCleared() {
        // Stops the loader when the view model is discarded.
        loader.close();
    }

    public LiveData getState() {
        return (LiveData) state;
    }

    public void updateAppState(ApplicationModel app, StateAwareApplicationModel.AppState newState) {
        // Only always-allowed and encouraged states are stored; any other state, such as plain
        // allowed, removes the app from the selection.
        if (newState instanceof AlwaysAllowedAppState || newState instanceof EncouragedAppState) {
            model = model.setAppState(app, newState);
        } else {
            model = model.removeApp(app);
        }
        // Clearing and then refilling keeps the configuration's list equal to the map's values,
        // with one entry per bundle id.
        wizardConfig.getSelectedApps().clear();
        wizardConfig.getSelectedApps().addAll(model.getSelectedList());
        state.setValue(model);
    }

    public static class ViewModelFactory implements ViewModelProvider.Factory {

        private final ExecutorService executor;
        private final MobivementContext context;
        private final InstalledAppManager loaderFactory;
        private final AppLogger settingsProvider;

        public ViewModelFactory(InstalledAppManager loaderFactory, MobivementContext context,
                                 ExecutorService executor, AppLogger settingsProvider) {
            this.loaderFactory = loaderFactory;
            this.context = context;
            this.executor = executor;
            this.settingsProvider = settingsProvider;
        }

        @Override
        public ViewModel create(Class modelClass) {
            Preconditions2.checkClass(modelClass, SelectEncouragedAppsViewModel.class);
            return new SelectEncouragedAppsViewModel(loaderFactory, context, executor, settingsProvider);
        }
    }
}
