/*
 * Binds a list of RowItem objects to a list view, one archive_row layout per item. getView
 * inflates the layout only when the list view passes no recycled view. It looks up the row's
 * TextViews and result layout once and keeps them in a ViewHolder stored as the view's tag; a
 * recycled view gives its holder back from that tag. Each call then writes the item's texts, and
 * the visibility of the row's optional parts, from the item's getters.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ArchiveAdapter extends BaseAdapter {
    /**
     * Built once from the constructor's Context and used for every inflation in getView.
     */
    private LayoutInflater inflater;
    /**
     * The caller's own list, not a copy, so getCount and the rows follow any change made to it;
     * getRows hands back the same object.
     */
    private ArrayList<RowItem> rows;

    ArchiveAdapter(Context context, ArrayList<RowItem> list) {
        this.rows = list;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return this.rows.size();
    }

    public Object getItem(int i) {
        return this.rows.get(i);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever the list is reordered or
     * items are inserted before it.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        ViewHolder viewHolder;
        // No recycled view was passed, so the layout is inflated and its lookups are cached;
        // findViewById is not called again for this view afterwards.
        if (view == null) {
            view2 = this.inflater.inflate(LayoutIds.archive_row, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view2.findViewById(ViewIds2.archive_title);
            viewHolder.subtitle = (TextView) view2.findViewById(ViewIds2.archive_subtitle);
            viewHolder.detail = (TextView) view2.findViewById(ViewIds2.archive_detail);
            viewHolder.info = (TextView) view2.findViewById(ViewIds2.archive_info);
            viewHolder.result = (TextView) view2.findViewById(ViewIds2.archive_result);
            viewHolder.score = (TextView) view2.findViewById(ViewIds2.archive_score);
            viewHolder.scoreLabel = (TextView) view2.findViewById(ViewIds2.archive_score_label);
            viewHolder.extra = (TextView) view2.findViewById(ViewIds2.archive_extra);
            viewHolder.extraLabel = (TextView) view2.findViewById(ViewIds2.archive_extra_label);
            viewHolder.resultLayout = (LinearLayout) view2.findViewById(ViewIds2.archive_result_layout);
            view2.setTag(viewHolder);
        } else {
            view2 = view;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.title.setText(this.rows.get(i).getDrawId());
        viewHolder.subtitle.setText(this.rows.get(i).getDrawTitle());
        // Each visibility getter returns the int passed to setVisibility, so every optional part
        // is shown or hidden per row, and a recycled view gets all of these set again here.
        viewHolder.subtitle.setVisibility(this.rows.get(i).getTitleVisibility());
        viewHolder.detail.setText(this.rows.get(i).getDrawDate());
        viewHolder.detail.setVisibility(this.rows.get(i).getTitleFlag());
        viewHolder.info.setText(this.rows.get(i).getUserColumn());
        viewHolder.resultLayout.setVisibility(this.rows.get(i).getRowVisibility());
        viewHolder.score.setVisibility(this.rows.get(i).getBonusVisibility());
        viewHolder.scoreLabel.setVisibility(this.rows.get(i).getBonusVisibility());
        viewHolder.extra.setVisibility(this.rows.get(i).getExtraVisibility());
        viewHolder.extraLabel.setVisibility(this.rows.get(i).getExtraVisibility());
        // The result texts are only filled in while the result layout is visible
        if (this.rows.get(i).getRowVisibility() == 0) {
            viewHolder.result.setText(this.rows.get(i).getSuccessMain());
            viewHolder.score.setText(this.rows.get(i).getSuccessBonus());
        }
        return view2;
    }

    private class ViewHolder {
        TextView subtitle;
        TextView detail;
        TextView title;
        TextView info;
        TextView result;
        TextView extra;
        TextView extraLabel;
        TextView score;
        TextView scoreLabel;
        LinearLayout resultLayout;

        private ViewHolder() {
        }
    }

    ArrayList<RowItem> getRows() {
        return this.rows;
    }
}
