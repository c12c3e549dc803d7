/*
 * RecyclerView adapter that shows WizardSelectableItem rows with an icon, a title, an optional
 * subtitle and a checkbox, and supports text filtering. allItems is the fixed source and
 * visibleItems is the subset currently shown. selectedItems is the working selection, which
 * ItemCheckedChangeListener edits directly and each bind mirrors in the checkbox. Because the
 * selection is held apart from the visible list, it survives filtering; each filter pass builds a
 * new visible list from allItems and rebinds every row.
 */
package com.jalvivex.mobivement.ui.wizard;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.model.BaseApplicationModel;
import com.jalvivex.core.model.WizardSelectableItem;
import com.jalvivex.core.ui.components.RoundedAppIconImageView;
import com.jalvivex.mobivement.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SelectableItemsAdapter extends RecyclerView.Adapter implements Filterable
{
    /**
     * This list is package-private so ItemCheckedChangeListener can add and remove items;
     * membership is decided by the items' equals through contains and remove.
     */
    final List selectedItems = new ArrayList();
    /**
     * This is either allItems itself, after an empty query, or a filtered copy; row positions
     * index into this list.
     */
    List visibleItems;
    private final List allItems;
    private final ExecutorService imageExecutor;

    public SelectableItemsAdapter(final List items, ExecutorService imageExecutor)
    {
        allItems = items;
        visibleItems = allItems;
        this.imageExecutor = imageExecutor;
    }

    public List getSelectedItems()
    {
        // Returns the live list rather than a copy; SearchableSelectionDialog copies from it on
        // submit.
        return selectedItems;
    }

    public void bindItem(SelectableItemViewHolder holder, int position)
    {
        final WizardSelectableItem item = (WizardSelectableItem) visibleItems.get(position);
        // Rounded corners are enabled only for application items and turned off for every other
        // item, since views are reused.
        if (holder.iconView instanceof RoundedAppIconImageView)
        {
            ((RoundedAppIconImageView) holder.iconView)
                    .setRoundedCornersEnabled(item instanceof BaseApplicationModel);
        }
        // When the item does not start an asynchronous image load, its drawable is set
        // synchronously instead.
        if (!item.loadImageAsync(imageExecutor, holder.iconView))
            holder.iconView.setImageDrawable(item.getDrawable());
        holder.titleView.setText(item.getText());

        if (!TextUtils.isEmpty(item.getSubtext()))
        {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(item.getSubtext());
        }
        else
            holder.subtitleView.setVisibility(View.GONE);

        // The checkbox mirrors membership in selectedItems, so a recycled row shows the state of
        // the item now bound to it.
        holder.checkBox.setChecked(selectedItems.contains(item));
    }

    @Override
    public SelectableItemViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(2131493137, parent, false);

        return new SelectableItemViewHolder(v);
    }

    /**
     * Copies the given items rather than keeping the caller's list, so row toggles leave the
     * caller's list untouched until the dialog submits.
     */
    public void replaceSelection(final List items)
    {
        selectedItems.clear();
        selectedItems.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return visibleItems.size();
    }

    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(final CharSequence constraint)
            {
                List filteredResult;
                // An empty query publishes the original allItems object instead of a copy.
                if (constraint.length() == 0)
                {
                    filteredResult = allItems;
                }
                else
                {
                    filteredResult = new ArrayList();
                    // The query is lowercased once before each item's matchesFilter tests it, so
                    // "Ma" is passed on as "ma".
                    final String filter = constraint.toString().toLowerCase();
                    for (int i = 0; i < allItems.size(); i++)
                    {
                        if (((WizardSelectableItem) allItems.get(i)).matchesFilter(filter))
                            filteredResult.add(allItems.get(i));
                    }
                }

                final FilterResults results = new FilterResults();
                results.values = filteredResult;

                return results;
            }

            @Override
            protected void publishResults(final CharSequence constraint, final FilterResults results)
            {
                // This cast requires allItems to be an ArrayList as well, because an empty query
                // publishes allItems unchanged.
                visibleItems = (ArrayList) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((SelectableItemViewHolder) holder, position);
    }

    class SelectableItemViewHolder extends RecyclerView.ViewHolder
    {
        ImageView iconView;
        TextView titleView;
        TextView subtitleView;
        CheckBox checkBox;

        public SelectableItemViewHolder(View itemView)
        {
            super(itemView);

            iconView = itemView.findViewById(R.id.dialogSelectionItem_icon);
            titleView = itemView.findViewById(R.id.dialogSelectionItem_title);
            subtitleView = itemView.findViewById(R.id.dialogSelectionItem_subtitle);
            checkBox = itemView.findViewById(R.id.dialogSelectionItem_switch);
            // Each holder gets one listener, created once. The listener reads the holder's current
            // position on every change, so it stays correct after the holder is rebound to another
            // item.
            checkBox.setOnCheckedChangeListener(
                    new ItemCheckedChangeListener(this, SelectableItemsAdapter.this, itemView));
        }
    }
}
