/*
 * Feeds a list of NumberBall entries to an Android list view, one row per entry, each built from
 * the menu list item layout. The list is stored by reference, so getCount and getView read
 * whatever the caller's list holds at the time. Row position doubles as the item id. getView reads
 * the entry at that position to set the icon and the styled title, and fills the label and
 * subtitle only for selected entries.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private ArrayList<NumberBall> items;
    private Context context;

    public MenuAdapter(Context context, ArrayList<NumberBall> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated only when none is offered, and
        // it is not attached to the parent.
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutIds.menuListItem, null);
        }
        TextView TvTitle;
        ImageView balls_or_Dots =  convertView.findViewById(ViewIds2.menuItemIcon);
        // getNumber is used as a drawable resource id, not as a value to display.
        balls_or_Dots.setImageResource(items.get(position).getNumber());

        TvTitle =  convertView.findViewById(ViewIds2.menuItemTitle);
        // The name is parsed as HTML, so markup in it renders as styling in the title.
        TvTitle.setText(Html.fromHtml(items.get(position).getName()));
        TvTitle.setTextColor(items.get(position).getColor());
        // A null typeface keeps the default family, and getKind is applied as its style, such as
        // bold or italic.
        TvTitle.setTypeface(null, items.get(position).getKind());
        if(items.get(position).isSelected()) {
            // Single-character labels get a fixed 25dp width, longer ones wrap their content
            ((TextView) convertView.findViewById(ViewIds2.menuItemLabel)).setLayoutParams(
                    new LinearLayout.LayoutParams(items.get(position).getLabel().length() > 1 ? LinearLayout.LayoutParams.WRAP_CONTENT : ViewUtils.dpToPx(context, 25),
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            ((TextView) convertView.findViewById(ViewIds2.menuItemLabel)).setText(items.get(position).getLabel());
            ((TextView) convertView.findViewById(ViewIds2.menuItemSubtitle)).setText(items.get(position).getSubtitle());
            ((TextView) convertView.findViewById(ViewIds2.menuItemLabel)).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(ViewIds2.menuItemSubtitle)).setVisibility(View.VISIBLE);
        }else {
            ((TextView) convertView.findViewById(ViewIds2.menuItemLabel)).setVisibility(View.GONE);
            ((TextView) convertView.findViewById(ViewIds2.menuItemSubtitle)).setVisibility(View.GONE);
        }
        return convertView;
    }
}
