/*
 * Anything that can supply a list of lockdown menu items.
 */
package com.jalvivex.core.model;

import app.policy.vanilla.LockdownMenuItem;

import java.util.List;

public interface MenuItemList {
    List<LockdownMenuItem> getItems();
}
