/*
 * Keeps a list of strings without duplicates. Each method locks the instance, so the contains
 * check and the add or remove that follows happen as one step.
 */
package com.jalvivex.core.android;

import java.util.ArrayList;
import java.util.List;

public class SynchronizedStringList {

    private List entries = new ArrayList(10);

    public synchronized void add(String packageName) {
        if(!entries.contains(packageName)) {
            entries.add(packageName);
        }
    }

    public synchronized boolean contains(String packageName) {
        return entries.contains(packageName);
    }

    public synchronized void remove(String packageName) {
        if(entries.contains(packageName)) {
            entries.remove(packageName);
        }
    }

}
