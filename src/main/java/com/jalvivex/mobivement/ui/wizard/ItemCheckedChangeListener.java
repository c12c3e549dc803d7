/*
 * Reacts to a row checkbox toggling in the selectable-items list by adding the row's item to, or
 * removing it from, the adapter's shared selectedItems list. An item that reports it is not
 * recommended for always-allowed goes through a confirmation dialog first. Cancelling that dialog
 * unchecks the box, and accepting it adds the item.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.view.View;
import android.widget.CompoundButton;

import com.jalvivex.core.model.WizardSelectableItem;
import com.jalvivex.mobivement.ui.DialogUtils;

class ItemCheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    final SelectableItemsAdapter.SelectableItemViewHolder viewHolder;
    final SelectableItemsAdapter adapter;
    final View itemView;

    ItemCheckedChangeListener(SelectableItemsAdapter.SelectableItemViewHolder viewHolder,
                              SelectableItemsAdapter adapter, View itemView)
    {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
        this.itemView = itemView;
    }

    private void selectItem(WizardSelectableItem item)
    {
        adapter.selectedItems.add(item);
    }

    private void confirmSelectItem(WizardSelectableItem item)
    {
        // The cancel callback unchecks the box, which re-enters onCheckedChanged with false and
        // removes nothing because the item was never added. The confirm callback performs the
        // actual add.
        DialogUtils.showDialogFromContext(itemView.getContext(), 2131230843,
            2131821515,
            itemView.getContext().getString(2131821514, item.getText()),
            2131821374, 2131821376, () -> viewHolder.checkBox.setChecked(false),
            () -> selectItem(item), null, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // The item is looked up by the holder's current binding position in the filtered
        // visibleItems rather than allItems, so it matches the row the user actually sees.
        WizardSelectableItem item = (WizardSelectableItem) adapter.visibleItems
            .get(viewHolder.getBindingAdapterPosition());
        if (isChecked)
        {
            // The contains check keeps duplicates out when setChecked(true) is replayed on a row
            // whose item is already selected.
            if (!adapter.selectedItems.contains(item))
            {
                if (item instanceof WizardSelectableItem.RecommendedForAllowedChecker
                    && !((WizardSelectableItem.RecommendedForAllowedChecker) item)
                    .isRecommendedForAlwaysAllowed())
                {
                    confirmSelectItem(item);
                }
                else
                    selectItem(item);
            }
        }
        else
            adapter.selectedItems.remove(item);
    }
}
