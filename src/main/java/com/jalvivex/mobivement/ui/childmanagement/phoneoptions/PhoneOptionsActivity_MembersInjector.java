package com.jalvivex.mobivement.ui.childmanagement.phoneoptions;

import com.jalvivex.core.android.PermissionRequester;

import dagger.MembersInjector;

/**
 * Dagger sets fields directly here, so PhoneOptionsActivity.permissionsRequester must stay visible
 * within this package.
 */
public abstract class PhoneOptionsActivity_MembersInjector implements MembersInjector<PhoneOptionsActivity> {
  public static void injectPermissionsRequester(PhoneOptionsActivity instance,
      PermissionRequester permissionsRequester) {
    instance.permissionsRequester = permissionsRequester;
  }
}
