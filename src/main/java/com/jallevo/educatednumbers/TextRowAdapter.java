/*
 * Binds DrawItem records to simple text rows in an AdapterView. getView inflates a row once per
 * recycled view and caches its four text views and background in a RowHolder on the view's tag. On
 * every call it fills them from the item at that position. A single text color from the item is
 * applied to all four texts.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TextRowAdapter extends BaseAdapter {
    private ArrayList<DrawItem> items;
    private LayoutInflater inflater;

    // Constructor
    public TextRowAdapter(Context context, ArrayList<DrawItem> resultItems) {
        // Keeps the caller's list by reference, so later changes to it are seen by getCount and
        // getView.
        this.items = resultItems;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        RowHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.textRowItem, null);
            holder = new RowHolder();
            holder.titleText = (TextView) convertView.findViewById(ViewIds2.rowTitleText);
            holder.subtitleText = (TextView) convertView.findViewById(ViewIds2.rowSubtitleText);
            holder.detailText = (TextView) convertView.findViewById(ViewIds2.rowDetailText);
            holder.badgeText = (TextView) convertView.findViewById(ViewIds2.rowBadgeText);
            holder.rowBackground = (LinearLayout) convertView.findViewById(ViewIds2.rowBackground);
            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        DrawItem item = items.get(i);

        // Title, subtitle and badge are parsed as HTML, while the value is set as plain text.
        holder.titleText.setText(Html.fromHtml(item.getTitle()));
        holder.titleText.setTextColor(item.getTextColor());

        holder.subtitleText.setText(Html.fromHtml(item.getSubtitle()));
        holder.subtitleText.setTextColor(item.getTextColor());

        holder.detailText.setText(item.getValue());
        holder.detailText.setTextColor(item.getTextColor());

        // The badge's visibility comes from the item, so getBadgeVisibility must return a View
        // visibility constant.
        holder.badgeText.setVisibility(item.getBadgeVisibility());
        holder.badgeText.setText(Html.fromHtml(item.getBadge()));
        holder.badgeText.setTextColor(item.getTextColor());

        holder.rowBackground.setBackgroundColor(item.getBackgroundColor());

        // Set on every bind so a recycled row never keeps the previous item's clickable state;
        // items marked disabled give a row that is not clickable.
        convertView.setClickable(!item.isDisabled());

        return convertView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow list order rather than the items
        // themselves.
        return i;
    }

    /**
     * Holds the views looked up once per inflated row, kept as that row's tag.
     */
    private class RowHolder {
        TextView titleText;
        TextView subtitleText;
        TextView detailText;
        TextView badgeText;
        LinearLayout rowBackground;
    }


}
