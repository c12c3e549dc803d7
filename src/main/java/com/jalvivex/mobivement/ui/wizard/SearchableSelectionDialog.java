/*
 * Dialog for picking items from a searchable list. Typing filters the adapter, and row toggles
 * change only the adapter's working selection. Pressing the positive button copies that selection
 * back into the caller's selectedItems list and calls the optional submit listener. Each show
 * reloads the working selection from the caller's list, so changes abandoned by cancelling are
 * discarded.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.KeyboardUtils;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.DialogUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;

public class SearchableSelectionDialog extends AlertDialog
{
    private final SearchView searchView;
    private final SelectableItemsAdapter itemsAdapter;
    /**
     * This list is owned by the caller; it is read on each show and overwritten in place on
     * submit, so the caller sees the result through its own reference.
     */
    private final List selectedItems;

    protected SearchableSelectionDialog(final Context context, final List allItems,
                                        final List selectedItems, final int hintStringId, ExecutorService imageExecutor,
                                        final ItemSelection.SubmitListener submitAction)
    {
        super(context, 2131887738);

        // The owner activity is recorded only for Activity contexts; show uses it to skip a gone
        // activity and to size and style the dialog.
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);

        final View dialogLayout = getLayoutInflater()
                .inflate(2131493023, null, false);
        setView(dialogLayout, 0, 0, 0, 0);

        this.selectedItems = selectedItems;

        searchView = dialogLayout.findViewById(R.id.selectionDialogSearchView);
        searchView.setQueryHint(context.getString(hintStringId));
        // Returning true consumes the close event, overriding the search view's default close
        // handling.
        searchView.setOnCloseListener(() -> true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(final String query)
            {
                // Filter runs the matching on a worker thread, and the adapter swaps its visible
                // list when the results are published.
                itemsAdapter.getFilter().filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(final String query)
            {
                // Returning false leaves submit to default handling; filtering already follows
                // every text change.
                return false;
            }
        });

        final RecyclerView recyclerView = dialogLayout.findViewById(R.id.selectionDialogRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        itemsAdapter = new SelectableItemsAdapter(allItems, imageExecutor);
        recyclerView.setAdapter(itemsAdapter);
        // Touching the list hides the soft keyboard, and returning false still lets the
        // RecyclerView handle the touch for scrolling and checkbox taps.
        recyclerView.setOnTouchListener((v, event) -> {
            hideKeyboard();
            return false;
        });

        setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(2131821372),
            (dialog, which) -> dismiss());
        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(2131821375),
            (dialog, which) -> {
                // Clearing and then refilling replaces the caller list's contents while keeping
                // its identity.
                this.selectedItems.clear();
                this.selectedItems.addAll(itemsAdapter.getSelectedItems());
                if (submitAction != null)
                    submitAction.onSubmit();
            });
    }

    private void hideKeyboard()
    {
        InputMethodManager service = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        service.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }

    @Override
    public void show()
    {
        // The selection is reset before the activity check, so it is reloaded even when showing is
        // skipped.
        itemsAdapter.replaceSelection(selectedItems);
        Activity activity = getOwnerActivity();
        if (activity != null && KeyboardUtils.isActivityGone(activity))
        {
            return;
        }
        // Exceptions from showing, sizing or styling are swallowed, so the caller never sees a
        // failed show.
        try
        {
            super.show();
            if (activity != null)
            {
                DialogUtils.fitDialogWidth(this, activity);
                DialogUtils.styleDialogButtons(this, activity);
            }
        }
        catch (Exception ex)
        {
            // Failures to show the dialog are ignored
        }
    }
}
