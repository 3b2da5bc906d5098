/*
 * Fills a list with Record cards built from the item_card layout, reusing inflated rows through a
 * holder stored in each view's tag. The title shows the record's subtitle in smaller text when one
 * exists, or its number otherwise.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * ListAdapter showing records as cards.
 */
public class ItemListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Record> items;

	public ItemListAdapter(Context context, ArrayList<Record> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ItemViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so no layout params from the list are applied.
			convertView = inflater.inflate(R.layout.item_card, null);
			holder = new ItemViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.title);
			// Fields and ids cross: countView uses the detail id and shows the position, while
			// detailView uses the subtitle id and shows the colour resource followed by the title.
			holder.countView = (TextView)convertView.findViewById(R.id.detail);
			holder.detailView = (TextView)convertView.findViewById(R.id.subtitle);
			holder.colorView = (LinearLayout)convertView.findViewById(R.id.color);
			convertView.setTag(holder);
		} else {
			// View was reused! so reuse its ViewHolder to avoid findViewById
			holder = (ItemViewHolder) convertView.getTag();
		}

		if (items.get(position).getSubtitle() != null) {
			String symbolString = items.get(position).getSubtitle();
			// Texts shorter than 10 characters are scaled to 0.75 and longer ones to 0.55, so a
			// 12-character subtitle is drawn at 55% size.
			SpannableString value = new SpannableString(symbolString);
			// shrink longer texts more
			value.setSpan(new RelativeSizeSpan(symbolString.length() < 10 ? 0.75f : 0.55f),
					0, symbolString.length(), 0);
			holder.titleView.setText(value);
		} else {
			holder.titleView.setText(String.valueOf(items.get(position).getNumber()));
		}
		holder.countView.setText(String.valueOf(items.get(position).getPosition()));
		holder.detailView.setText(String.valueOf(items.get(position).getColorRes()) + ", " + items.get(position).getTitle());
		holder.colorView.setBackground(items.get(position).getIcon());
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids.
		return position;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	private class ItemViewHolder {
		TextView countView;
		TextView titleView;
		TextView detailView;
		LinearLayout colorView;
	}
}
