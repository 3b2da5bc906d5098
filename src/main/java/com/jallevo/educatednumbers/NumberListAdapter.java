/*
 * Feeds a RecyclerView from a list of DrawItem with one row layout per item, taking each row's
 * texts, colours, detail visibility and clickability from its item. Each ItemViewHolder keeps the
 * listeners that were current when it was created and reports the tapped row's adapter position,
 * which getItem maps back to a DrawItem.
 */
package com.jallevo.educatednumbers;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class NumberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the reference that was passed in, so later changes to that list reach the screen only
     * after the adapter's notify methods are called.
     */
    private ArrayList<DrawItem> items;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Only holders created after this call get the new listener, since each holder copies it in
     * its constructor.
     */
    void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutIds.numberListItem, parent, false);
        return new NumberListAdapter.ItemViewHolder(view, itemClickListener, itemLongClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds ItemViewHolder.
        NumberListAdapter.ItemViewHolder viewHolder = (NumberListAdapter.ItemViewHolder) holder;

        // Title, subtitle and detail are parsed as HTML while the value is set as plain text; all
        // four share the item's text colour.
        viewHolder.titleView.setText(Html.fromHtml(items.get(position).getTitle()));
        viewHolder.titleView.setTextColor(items.get(position).getTextColor());
        viewHolder.subtitleView.setText(Html.fromHtml(items.get(position).getSubtitle()));
        viewHolder.subtitleView.setTextColor(items.get(position).getTextColor());
        viewHolder.valueView.setText(items.get(position).getValue());
        viewHolder.valueView.setTextColor(items.get(position).getTextColor());
        viewHolder.detailView.setVisibility(items.get(position).getDetailVisibility());
        viewHolder.detailView.setText(Html.fromHtml(items.get(position).getDetail()));
        viewHolder.detailView.setTextColor(items.get(position).getTextColor());
        viewHolder.indicatorLayout.setBackgroundColor(items.get(position).getBackgroundColor());
        // A click-disabled item makes the row unclickable, so a tap does not reach the click
        // listener.
        holder.itemView.setClickable(!items.get(position).isClickDisabled());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public DrawItem getItem(int position){
        return items.get(position);
    }

    NumberListAdapter(ArrayList<DrawItem> items){
        this.items = items;
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        TextView titleView;
        TextView subtitleView;
        TextView detailView;
        TextView valueView;
        LinearLayout indicatorLayout;
        OnItemClickListener clickListener;
        OnItemLongClickListener longClickListener;

        ItemViewHolder(View view, OnItemClickListener clickListener, OnItemLongClickListener longClickListener){
            super(view);
            titleView = view.findViewById(ViewIds2.itemTitle);
            subtitleView = view.findViewById(ViewIds2.itemSubtitle);
            valueView = view.findViewById(ViewIds2.itemValue);
            detailView = view.findViewById(ViewIds2.itemDetail);
            indicatorLayout = view.findViewById(ViewIds2.itemIndicator);

            // Tagging the row view with its holder lets code that has only the view reach the
            // holder through getTag().
            view.setTag(this);

            this.clickListener = clickListener;
            view.setOnClickListener(this);
            this.longClickListener = longClickListener;
            view.setOnLongClickListener(this);

        }

        @Override
        public void  onClick (View view){
            if((clickListener != null)){
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the adapter is
                // updating, and that value is passed on unchecked.
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View view) {
            if((longClickListener != null)) {
                longClickListener.onItemLongClick(view, getAdapterPosition());
                // The long press is consumed only when a listener exists; otherwise false leaves
                // the event to other handlers.
                return true;
            } else {
                return false;
            }
        }

    }

}
