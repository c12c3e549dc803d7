/*
 * Holds the screen's state: every installed app, plus a map from bundle id to the state model of
 * each selected app. setAppState and removeApp change that map in place and return the same
 * object. Every holder of the map therefore sees the change, including models built from it later.
 * equals and hashCode compare both fields.
 */
package com.jalvivex.mobivement.ui.wizard.selectencouraged;

import com.jalvivex.core.model.ApplicationModel;
import com.jalvivex.core.model.StateAwareApplicationModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectEncouragedAppsModel {
    private final List allApps;
    private final Map selectedApps;

    public SelectEncouragedAppsModel(List allApps, Map selectedApps) {
        this.allApps = allApps;
        this.selectedApps = selectedApps;
    }

    public SelectEncouragedAppsModel setAppState(ApplicationModel app, StateAwareApplicationModel.AppState newState) {
        // Keyed by bundle id, so a second call for the same app replaces its entry. The stored
        // model copies id, title, version and system flag from app and adds newState.
        selectedApps.put(
                app.getBundleId(),
                new StateAwareApplicationModel(
                        app.getBundleId(),
                        app.getTitle(),
                        app.getVersion(),
                        app.isSystem(),
                        newState));
        return this;
    }

    public SelectEncouragedAppsModel removeApp(ApplicationModel app) {
        selectedApps.remove(app.getBundleId());
        return this;
    }

    public List getSelectedList() {
        // A fresh list of the map's values in the map's iteration order; changing the list does
        // not touch the map.
        return new ArrayList<>(selectedApps.values());
    }

    public List getAllApps() {
        return allApps;
    }

    public Map getSelectedApps() {
        return selectedApps;
    }

    public String toString() {
        return "SelectEncouragedAppsModel(allApps=" + this.getAllApps() + ", selectedApps=" + this.getSelectedApps() + ")";
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SelectEncouragedAppsModel)) return false;
        final SelectEncouragedAppsModel other = (SelectEncouragedAppsModel) o;
        if (!other.canEqual(this)) return false;
        final Object this$allApps = this.getAllApps();
        final Object other$allApps = other.getAllApps();
        if (this$allApps == null ? other$allApps != null : !this$allApps.equals(other$allApps)) return false;
        final Object this$selectedApps = this.getSelectedApps();
        final Object other$selectedApps = other.getSelectedApps();
        if (this$selectedApps == null ? other$selectedApps != null : !this$selectedApps.equals(other$selectedApps))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SelectEncouragedAppsModel;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $allApps = this.getAllApps();
        // Example: with both fields null, the result is (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($allApps == null ? 43 : $allApps.hashCode());
        final Object $selectedApps = this.getSelectedApps();
        result = result * PRIME + ($selectedApps == null ? 43 : $selectedApps.hashCode());
        return result;
    }
}
