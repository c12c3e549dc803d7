package com.jalvivex.mobivement.ui;

import static com.jalvivex.mobivement.host.ParentHomeScreens.listedTitles;
import static com.jalvivex.mobivement.host.ParentHomeScreens.waitUntil;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;

import com.jalvivex.mobivement.host.ParentHomeFamily;
import com.jalvivex.mobivement.host.StandInServerRule;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A search sent to the search screen lists only the family's children whose name matches.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();

    @Test
    public void aSearchListsTheMatchingChildrenOnly() throws Exception {
        ParentHomeFamily family = new ParentHomeFamily();
        family.enrollParent();
        Intent search = new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchManager.QUERY, "tab");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ListView list = activity.findViewById(android.R.id.list);

        waitUntil(() -> listedTitles(list).equals(Collections.singletonList("Ben's tablet")));
    }
}
