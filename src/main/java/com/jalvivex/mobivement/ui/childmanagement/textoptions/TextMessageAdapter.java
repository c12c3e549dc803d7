package com.jalvivex.mobivement.ui.childmanagement.textoptions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.mobivement.R;

import java.util.Collections;
import java.util.List;

/**
 * Lists phone numbers. The action button reports the number of its row to the listener.
 */
public class TextMessageAdapter extends RecyclerView.Adapter<TextMessageAdapter.TextMessageViewHolder> {

    public interface OnTextMessageClickListener {
        void onMessageClick(String message);
    }

    private List<String> items = Collections.emptyList();
    private OnTextMessageClickListener listener;

    public TextMessageAdapter(OnTextMessageClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TextMessageAdapter.TextMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_text_message, parent, false);

        return new TextMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextMessageAdapter.TextMessageViewHolder holder, int position) {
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
     * Keeps a reference to the caller's list. TextMessageActivity relies on this when it changes
     * items in place.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The listener is set again on every bind, so a recycled row reports the number it currently
     * shows.
     */
    public void bindItem(TextMessageViewHolder holder, int position) {
        final String item = items.get(position);

        holder.messageView.setText(item);

        final TextMessageAdapter adapter = this;
        holder.actionButton.setOnClickListener(view -> {
            // With no listener, the button does nothing.
            if (adapter.listener != null) {
                adapter.listener.onMessageClick(item);
            }
        });
    }

    static class TextMessageViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        ImageButton actionButton;

        public TextMessageViewHolder(View itemView) {
            super(itemView);

            messageView = itemView.findViewById(R.id.message);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
