/*
 * Shows a list of PositionModel items in the platform two-line row layout: the first line is the
 * timestamp and the second is latitude and longitude separated by a space. Rows are recycled
 * through a ViewHolder kept in each view's tag, so findViewById runs only when a row is first
 * inflated. Item ids are the position's time in milliseconds.
 */
package app.position.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivex.core.model.PositionModel;

import java.text.SimpleDateFormat;
import java.util.List;

public class PositionListAdapter extends BaseAdapter {

    /**
     * Shared by all rows; it formats in the default locale and time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    private final Context context;
    private final List positions;

    public PositionListAdapter(Context context, List positions)
    {
        this.context = context;
        this.positions = positions;
    }

    @Override
    public int getCount()
    {
        return positions.size();
    }

    @Override
    public Object getItem(int position)
    {
        return positions.get(position);
    }

    @Override
    public long getItemId(int index)
    {
        // The id comes from the timestamp, so two positions recorded at the same millisecond get
        // the same id.
        return ((PositionModel)positions.get(index)).getTime().getTime();
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {

        ViewHolder holder;

        if (view == null) {

            // A new row is inflated only when there is no view to reuse.
            view = View.inflate(context, android.R.layout.simple_list_item_2, null);

            holder = new ViewHolder();

            holder.title = (TextView) view.findViewById(android.R.id.text1);
            holder.subtitle = (TextView) view.findViewById(android.R.id.text2);

            view.setTag(holder);

        } else {

            // A recycled view already carries the holder that was set in the inflate branch.
            holder = (ViewHolder) view.getTag();

        }

        final PositionModel position = (PositionModel) positions.get(index);

        holder.title.setText(DATE_FORMAT.format(position.getTime()));
        holder.subtitle.setText(position.getPosition().getLatitude() + " " + position.getPosition().getLongitude());

        return view;
    }

    private static class ViewHolder {

        TextView title;
        TextView subtitle;

    }

}
