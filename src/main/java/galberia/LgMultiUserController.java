/*
 * Maps the multiple-users policy onto calls on the LG MDM, always passing the admin component
 * given at construction; both methods pass values straight through without caching.
 */
package galberia;

import app.device.policy.MultipleUsersPolicy;

import android.content.ComponentName;

import com.lge.mdm.LGMDMManager;

public class LgMultiUserController implements MultipleUsersPolicy {

    private final ComponentName adminName;
    private final LGMDMManager mdm;

    public LgMultiUserController(ComponentName adminName) {
        this.adminName = adminName;
        this.mdm = LGMDMManager.getInstance();
    }

    @Override
    public void allowMultipleUsers(boolean flag) {
        mdm.setAllowMultiUser(adminName, flag);
    }

    @Override
    public boolean multipleUsersAllowed() {
        return mdm.getAllowMultiUser(adminName);
    }
}
