package app.usage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivex.mobivement.R;
import com.jalvivex.mobivement.ui.reports.ui.DurationFormatter;

import java.util.ArrayList;
import java.util.List;

import appusage.AppUsageModel2;

/**
 * Rows of today's app usage on the child's dashboard: icon, name and time used. Blocked apps are
 * dimmed; a tap is handed to the listener.
 */
public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.UsageViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(AppUsageModel2.AppUsageItem item);
    }

    private final List<AppUsageModel2.AppUsageItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public AppUsageAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<AppUsageModel2.AppUsageItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UsageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dashboard_app_usage, parent, false);
        return new UsageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsageViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class UsageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;
        private final TextView timeView;

        UsageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.dashboard_app_usage_icon);
            labelView = itemView.findViewById(R.id.dashboard_app_usage_label);
            timeView = itemView.findViewById(R.id.dashboard_app_usage_time);
        }

        void bind(AppUsageModel2.AppUsageItem item) {
            iconView.setImageDrawable(item.icon);
            labelView.setText(item.label);
            timeView.setText(DurationFormatter.format(itemView.getContext(), item.usageSeconds));
            itemView.setAlpha(item.isBlocked() ? 0.5f : 1f);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });
        }
    }
}
