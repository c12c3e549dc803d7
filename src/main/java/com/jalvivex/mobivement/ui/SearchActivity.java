/*
 * Search results screen: search intents carry a query that is forwarded to the DeviceListFragment
 * declared in the search layout. A new launch and a search delivered to a running instance through
 * onNewIntent both go through search().
 */
package com.jalvivex.mobivement.ui;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;

import com.jalvivex.core.android.EmptyCallback;
import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.android.BaseActivity;
import com.jalvivex.mobivement.context.MobivementComponent;
import com.jalvivex.mobivement.ui.childdevices.DeviceListFragment;
import com.jalvivex.mobivement.ui.map.MapRuntimeMarker;

@MapRuntimeMarker
public class SearchActivity extends BaseActivity implements EmptyCallback {
    DeviceListFragment deviceListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        // Must run after setContentView, since the fragment comes from the inflated layout.
        deviceListFragment = (DeviceListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.deviceListSearch);

        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            search(query);
        }
    }

    @Override
    public void injectComponent(MobivementComponent component) { }

    private void search(final String query) {
        deviceListFragment.search(query);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new search intent, so the check below and any later
        // reads see the latest query rather than the launching one.
        setIntent(intent);
        if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
            String query = getIntent().getStringExtra(SearchManager.QUERY);
            search(query);
        }
    }

}
