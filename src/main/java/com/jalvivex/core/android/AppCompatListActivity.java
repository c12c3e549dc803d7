/*
 * Gives a material activity the list-screen behaviour of a classic list activity. Calling
 * setContentView finds the ListView and empty view by overridable ids, and it routes item clicks
 * to onListItemClick. getListView returns null and setListAdapter throws until setContentView has
 * run.
 */
package com.jalvivex.core.android;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public abstract class AppCompatListActivity extends BaseMaterialActivity {

    private ListView listView;

    public ListView getListView() {
        return listView;
    }

    public void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    protected int getEmptyViewId() {
        return android.R.id.empty;
    }

    protected int getListViewId() {
        return android.R.id.list;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        // Any layout passed to setContentView must contain a ListView under getListViewId().
        // Otherwise this throws right away, so the failure doesn't surface later as a null
        // listView.
        listView = (ListView) findViewById(getListViewId());
        if (listView == null) {
            throw new RuntimeException("List view must never be null. Check getListViewId output and xml layout");
        }

        // If the layout has no view under getEmptyViewId(), findViewById returns null and the list
        // gets no empty view.
        listView.setEmptyView(findViewById(getEmptyViewId()));

        listView.setOnItemClickListener((parent, v, position, id) -> {
            onListItemClick((ListView) parent, v, position, id);
        });
    }

    /**
     * Does nothing unless a subclass overrides it. It runs on every item click once setContentView
     * has been called.
     */
    protected void onListItemClick(ListView l, View v, int position, long id) {

    }
}
