package com.jalvivex.mobivement.ui.childmanagement.phoneoptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.core.model.AlwaysAllowedPolicyContentItem;
import com.jalvivex.mobivement.R;

import java.util.Collections;
import java.util.List;

/**
 * Shows always-allowed entries from a policy in a RecyclerView. Each row uses the
 * item_text_message layout also used by TextMessageAdapter, so both depend on the same message and
 * action_button ids.
 */
public class AlwaysAllowedAdapter extends RecyclerView.Adapter<AlwaysAllowedAdapter.AlwaysAllowedViewHolder> {

    public interface OnAlwaysAllowedClickListener {
        void onItemClick(AlwaysAllowedPolicyContentItem item);
    }

    private List<AlwaysAllowedPolicyContentItem> items = Collections.emptyList();
    private OnAlwaysAllowedClickListener listener;

    public AlwaysAllowedAdapter(OnAlwaysAllowedClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AlwaysAllowedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_text_message, parent, false);

        return new AlwaysAllowedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlwaysAllowedViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row. Later changes to that list
     * appear only after another notify.
     */
    public void setItems(List<AlwaysAllowedPolicyContentItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Each bind replaces the button's click listener, so a recycled row always reports the item it
     * currently shows.
     */
    public void bindItem(AlwaysAllowedViewHolder holder, int position) {
        final AlwaysAllowedPolicyContentItem item = items.get(position);

        Context context = holder.itemView.getContext();

        // The row text is built from the item's title and payload through one format string.
        holder.messageView.setText(context.getString(R.string.alway_allowed_app_descriptor, item.title, item.payload));

        final AlwaysAllowedAdapter adapter = this;
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, clicks on the action button do nothing.
                if (adapter.listener != null) {
                    adapter.listener.onItemClick(item);
                }
            }
        });
    }

    static class AlwaysAllowedViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        ImageButton actionButton;

        public AlwaysAllowedViewHolder(View itemView) {
            super(itemView);

            messageView = itemView.findViewById(R.id.message);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
