/*
 * List adapter of the numbers-statistics lists (NumbersStatsFragment, SharedNumbersFragment): one
 * row per StatsListItem, drawn with the item's text style, icon, colours and values. The list is
 * kept by reference, so NumbersStatsHelper's later changes to an item show on the next bind.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class StatsAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<StatsListItem> items;

    public StatsAdapter(Activity activity, ArrayList<StatsListItem> items) {
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public StatsListItem getItem(int position) {
        return items.get(position);
    }

    /** The list's item clicks carry id 0 (a tap) or 1 (a long press on the number), as NumbersStatsFragment reads them. */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View row = convertView != null ? convertView : inflater.inflate(R.layout.numbers_stats_row, parent, false);
        StatsListItem item = items.get(position);

        TextView numberView = (TextView) row.findViewById(ViewIds2.itemNumber);
        numberView.setText(item.getDisplayText());
        numberView.setTextColor(item.getTextColor());
        numberView.setTypeface(Typeface.DEFAULT, Integer.parseInt(item.getTypefaceStyle()));
        numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
        numberView.setBackground(item.getBackgroundDrawable());
        ((ImageView) row.findViewById(ViewIds2.itemIcon)).setImageDrawable(item.getIcon());

        setValue(row, ViewIds2.itemTotal, item.getTotal(), item.getSecondaryTextSize());
        setValue(row, ViewIds2.itemPercent, item.getRemotePercent() != null
                ? item.getPercent() + " / " + item.getRemotePercent() : item.getPercent(), item.getSecondaryTextSize());
        setValue(row, ViewIds2.itemDelay, item.getDelay(), item.getTertiaryTextSize());
        setValue(row, ViewIds2.itemPreviousDelay, item.getPreviousDelay(), item.getTertiaryTextSize());
        setValue(row, ViewIds2.itemAvgDelay, item.getAvgDelay(), item.getTertiaryTextSize());
        TextView hotColdView = setValue(row, R.id.itemHotCold, item.getHotColdTotal(), item.getSecondaryTextSize());
        if (hotColdView != null) {
            // red for a hot number, blue for a cold one
            hotColdView.setTextColor(item.getHot() == null ? item.getTextColor()
                    : (item.getHot() ? android.graphics.Color.RED : android.graphics.Color.BLUE));
        }
        View separator = row.findViewById(R.id.itemSeparator);
        if (separator != null) separator.setVisibility(item.getSeparatorVisibility());
        row.setBackgroundColor(item.getBackgroundColor());
        // the number, total and delay cells pass their own view on to the list's item click
        for (int id : new int[]{ViewIds2.itemNumber, ViewIds2.itemTotal, ViewIds2.itemDelay}) {
            row.findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ListView) parent).performItemClick(view, position, 0);
                }
            });
        }
        numberView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return ((ListView) parent).performItemClick(view, position, 1);
            }
        });
        return row;
    }

    private static TextView setValue(View row, int id, String value, int textSize) {
        TextView view = (TextView) row.findViewById(id);
        if (view != null) {
            view.setText(value == null ? "" : value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return view;
    }
}
