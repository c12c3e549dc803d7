package com.jalvivex.mobivement.ui.childhome;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.policy.vanilla.LockdownMenuItem;

import java.util.Collections;
import java.util.List;

/**
 * One row per configured contact: its icon and title. Tapping an enabled row hands the contact to
 * the listener; disabled contacts are shown dimmed and do not react.
 */
class ContactAccessAdapter extends RecyclerView.Adapter<ContactAccessAdapter.ContactViewHolder> {

    interface OnContactClickListener {
        void onContactClick(LockdownMenuItem item);
    }

    private final OnContactClickListener listener;
    private List<LockdownMenuItem> entries = Collections.emptyList();

    ContactAccessAdapter(OnContactClickListener listener) {
        this.listener = listener;
    }

    void setEntries(List<LockdownMenuItem> entries) {
        this.entries = entries;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setCompoundDrawablePadding(padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        final LockdownMenuItem item = entries.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(item.getTitle());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
        view.setEnabled(!item.isDisabled());
        view.setAlpha(item.isDisabled() ? 0.5f : 1f);
        view.setOnClickListener(item.isDisabled() ? null : v -> listener.onContactClick(item));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static class ContactViewHolder extends RecyclerView.ViewHolder {
        ContactViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
