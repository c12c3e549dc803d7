// Stand-in for Samsung Knox's EnterpriseDeviceManager (Samsung Knox SDK, not served). Only the
// called members. It keeps its state in memory. It has no SDK version method, so the platform
// detection that looks this class up never takes it for a Knox device.
package com.samsung.android.knox;

import android.content.Context;

import com.samsung.android.knox.application.ApplicationPolicy;
import com.samsung.android.knox.datetime.DateTimePolicy;
import com.samsung.android.knox.devicesecurity.PasswordPolicy;
import com.samsung.android.knox.dex.DexManager;
import com.samsung.android.knox.kiosk.KioskMode;
import com.samsung.android.knox.location.LocationPolicy;
import com.samsung.android.knox.multiuser.MultiUserManager;
import com.samsung.android.knox.restriction.RestrictionPolicy;

public class EnterpriseDeviceManager {
    /**
     * Knox API level this stand-in answers with: none.
     */
    private static final int API_LEVEL = 0;

    private static EnterpriseDeviceManager instance;

    private final Context context;
    private final ApplicationPolicy applicationPolicy = new ApplicationPolicy();
    private final DateTimePolicy dateTimePolicy = new DateTimePolicy();
    private final PasswordPolicy passwordPolicy = new PasswordPolicy();
    private final MultiUserManager multiUserManager = new MultiUserManager();
    private final KioskMode kioskMode = new KioskMode();
    private final LocationPolicy locationPolicy = new LocationPolicy();
    private final RestrictionPolicy restrictionPolicy = new RestrictionPolicy();
    private final DexManager dexManager = new DexManager();
    private boolean adminRemovable = true;

    private EnterpriseDeviceManager(Context context) {
        this.context = context;
    }

    public static synchronized EnterpriseDeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new EnterpriseDeviceManager(context);
        }
        return instance;
    }

    public static int getAPILevel() {
        return API_LEVEL;
    }

    public ApplicationPolicy getApplicationPolicy() {
        return applicationPolicy;
    }

    public DateTimePolicy getDateTimePolicy() {
        return dateTimePolicy;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    public MultiUserManager getMultiUserManager() {
        return multiUserManager;
    }

    public KioskMode getKioskMode() {
        return kioskMode;
    }

    public LocationPolicy getLocationPolicy() {
        return locationPolicy;
    }

    public RestrictionPolicy getRestrictionPolicy() {
        return restrictionPolicy;
    }

    public DexManager getDexManager() {
        return dexManager;
    }

    public synchronized boolean setAdminRemovable(boolean removable) {
        adminRemovable = removable;
        return true;
    }

    public synchronized boolean getAdminRemovable() {
        return adminRemovable;
    }
}
