/*
 * Finds stored devices inside a rectangular map region on a background thread and hands them to a
 * listener on the UI thread through AsyncTask. The task is executed with a lower-left and an
 * upper-right GeoPosition. loadDevices measures the diagonal between them and then picks one of
 * two lookups: a single bounding-box query on DeviceStorage, or a walk over grid cell codes that
 * queries each cell separately.
 */
package com.jalvivex.mobivement.ui.map;

import android.os.AsyncTask;

import app.location.GeoRefCode;

import com.jalvivex.core.navigation.utils.GeoPosition;
import com.jalvivex.mobivement.MobivementApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.common.base.Preconditions;

import storage.DeviceStorage;

public class DevicesInRegionTask extends AsyncTask {
    private final DeviceStorage storage;

    private List findDevicesInBounds(GeoPosition lowerLeft, GeoPosition upperRight) {
        return storage.getDevicesInArea(lowerLeft, upperRight);
    }

    private List findDevicesInCells(GeoPosition lowerLeft, GeoPosition upperRight) {
        List devices = new ArrayList<>();
        for (String code : computeCellKeys(lowerLeft, upperRight)) {
            devices.addAll(storage.getDevicesByQth(code));
        }
        return devices;
    }

    /**
     * Walks the cells row by row from the lower-left cell. It steps east until compareEvenCode
     * against the end cell returns zero or more, then moves startCode one row south and restarts
     * the row from a copy of it. The walk continues while compareOddCode against the end cell
     * returns zero or more.
     */
    private List<String> computeCellKeys(GeoPosition lowerLeft, GeoPosition upperRight) {
        GeoRefCode startCode = GeoRefCode.fromPosition(lowerLeft);
        GeoRefCode endCode = GeoRefCode.fromPosition(upperRight);

        GeoRefCode code = GeoRefCode.copyOf(startCode);

        List<String> codes = new ArrayList<>();


        while (code.compareOddCode(endCode) >= 0) {
            codes.add(code.getCode());
            if (code.compareEvenCode(endCode) >= 0) {
                startCode = startCode.south();
                code = GeoRefCode.copyOf(startCode);
            } else {
                code = code.east();
            }
        }
        return codes;
    }

    public interface DevicesListener {
        void onDevicesLoaded(List devices);
    }

    private final DevicesListener listener;

    public DevicesInRegionTask(DevicesListener listener) {
        // A null listener fails here with a NullPointerException, before any work starts, instead
        // of later in onPostExecute.
        Preconditions.checkNotNull(listener, "listener parameter should not be null");
        this.listener = listener;
        this.storage = MobivementApplication.getMobivementContext().getStorageProvider().getDeviceStorage();
    }

    /**
     * Expects params[0] as the lower-left corner and params[1] as the upper-right corner; fewer
     * than two entries throws ArrayIndexOutOfBoundsException.
     */
    protected List loadDevices(GeoPosition... params) {
        // Example: a diagonal of 100000 takes the bounding-box query and 5000 takes the cell walk,
        // in whatever unit distanceTo returns.
        double diag = params[0].distanceTo(params[1]);

        // Equal corners give a zero diagonal, which returns an empty immutable list without
        // touching storage.
        if (diag == 0) {
            return Collections.emptyList();
        }

        // large areas are searched by bounding box, smaller ones by cell keys
        if (diag > 80000) {
            // search by bounds box
            return findDevicesInBounds(params[0], params[1]);
        } else {
            // search by cell keys
            return findDevicesInCells(params[0], params[1]);
        }
    }

    protected void deliverResult(List devices) {
        listener.onDevicesLoaded(devices);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast succeeds only when execute was given a real GeoPosition[] array; any other
        // array type throws ClassCastException here.
        return loadDevices((GeoPosition[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List)result);
    }
}
