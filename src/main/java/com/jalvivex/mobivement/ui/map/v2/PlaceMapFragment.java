/*
 * Gives a host activity the Google map once it is ready. onCreate first makes sure the application
 * is initialized, then requests the map asynchronously. The callback stores the returned GoogleMap
 * and, only if the host is a MapUiActivity, passes the map to its onMapReady.
 */
package com.jalvivex.mobivement.ui.map.v2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jalvivex.mobivement.MobivementApplication;
import com.jalvivex.mobivement.ui.map.MapUiActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

public class PlaceMapFragment extends SupportMapFragment {
    private GoogleMap mapController;

    private void initMap() {
        // After a map has been stored, no second async request is made.
        if (mapController == null) {
            getMapAsync(mapController -> {
                PlaceMapFragment.this.mapController = mapController;
                FragmentActivity activity = getActivity();
                // Any other host activity gets nothing; the map is still kept in mapController.
                if (activity instanceof MapUiActivity) {
                    ((MapUiActivity) activity).onMapReady(this.mapController);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobivementApplication.ensureInitialized();
        initMap();
    }
}
