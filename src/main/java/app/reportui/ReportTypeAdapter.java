/*
 * Lists ReportType entries, showing each type's title and icon with a trailing arrow, and reports
 * taps to an OnReportTypeClickListener with the tapped ReportType. The list given to the
 * constructor is kept rather than copied, and getItemCount and the click handler read it directly.
 */
package app.reportui;

import app.reports.ReportType;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ReportTypeAdapter extends RecyclerView.Adapter {
    private final List items;

    private final OnReportTypeClickListener itemClickListener;

    public ReportTypeAdapter(List items, OnReportTypeClickListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        final ImageView iconView;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(2131297516);
            iconView = itemView.findViewById(2131296850);
            ImageView arrowView = itemView.findViewById(2131296433);

            Drawable arrowDrawable = arrowView.getDrawable();
            // mutate gives this row its own drawable state, so enabling auto-mirroring, which
            // flips the arrow in right-to-left layouts, does not affect other users of the same
            // resource.
            arrowDrawable = arrowDrawable.mutate();
            arrowDrawable.setAutoMirrored(true);
            arrowView.setImageDrawable(arrowDrawable);

            // Set once per holder. The position is read at click time, and a click is ignored when
            // the position is NO_POSITION, such as while an item is removed before the next
            // layout, or when the listener is null.
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION)
                    itemClickListener.onReportTypeSelected((ReportType) items.get(position));
            });
        }
    }

    /**
     * Title and icon come from the ReportType's resource ids; nothing else in the row changes from
     * item to item.
     */
    public void bindItem(ReportTypeViewHolder holder, int position) {
        ReportType item = (ReportType) items.get(position);
        Context context = holder.iconView.getContext();

        holder.titleView.setText(context.getString(item.getTitleResId()));
        Drawable iconDrawable = ContextCompat.getDrawable(context, item.getIconResId());
        holder.iconView.setImageDrawable(iconDrawable);
    }

    @Override
    public ReportTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(2131493011, parent, false);

        return new ReportTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ReportTypeViewHolder) holder, position);
    }

    public interface OnReportTypeClickListener {
        public void onReportTypeSelected(ReportType reportType);
    }
}
