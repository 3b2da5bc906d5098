/*
 * Shows a list of ResultEntry objects as cards in a RecyclerView. Each card's title and subtitle
 * take their text colour from getValue(), and its colour strip takes its background from
 * getCount(). The detail line appears only when the entry has a symbol. The click listeners set on
 * the adapter are copied into each holder when it is created, so they must be set before the list
 * builds its views.
 */
package com.jallevo.educatednumbers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class CardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ///////////////////////////////////////////////////////////////////////
    // Member Variables
    ///////////////////////////////////////////////////////////////////////

    private CardAdapter.ItemClickListener clickListener;

    private ItemLongClickListener longClickListener;

    /**
     * The caller's list is kept by reference, and binding and counting read it directly.
     */
    private ArrayList<ResultEntry> items;

    CardAdapter(ArrayList<ResultEntry> itemList) {
        this.items = itemList;
    }

    ///////////////////////////////////////////////////////////////////////
    // Override Methods
    ///////////////////////////////////////////////////////////////////////

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_card, viewGroup, false);
        // Hands over the listeners that are current at this moment; the holder never reads the
        // adapter's fields again.
        return new CardViewHolder(view, clickListener, longClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder holder = (CardViewHolder)viewHolder;
        holder.titleView.setText(items.get(position).getName());
        holder.titleView.setTextColor(items.get(position).getValue());
        holder.subtitleView.setText(items.get(position).getPronunciation());
        holder.subtitleView.setTextColor(items.get(position).getValue());
        // Visibility is set in both branches because a recycled holder may still carry the state
        // of an earlier entry.
        if (items.get(position).getSymbol() == null) {
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.detailView.setVisibility(View.VISIBLE);
            holder.detailView.setText(items.get(position).getSymbol());
            holder.detailView.setTextColor(items.get(position).getValue());
        }
        holder.colorView.setBackgroundColor(items.get(position).getCount());
    }

    @Override public long getItemId(int position) {
        // Ids are positions, so an entry's id changes when entries before it are added or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    ///////////////////////////////////////////////////////////////////////
    // Methods
    ///////////////////////////////////////////////////////////////////////

    public ResultEntry getItem(int position) {
        return items.get(position);
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    void setOnItemClickListener(CardAdapter.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    void setOnItemLongClickListener(ItemLongClickListener clickListener) {
        this.longClickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, int itemCount);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position, int itemCount);
    }

    ///////////////////////////////////////////////////////////////////////
    // View Holder Class
    ///////////////////////////////////////////////////////////////////////

    class CardViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener
    {
        TextView titleView;
        TextView subtitleView;
        TextView detailView;
        LinearLayout colorView;
        CardAdapter.ItemClickListener clickListener;
        ItemLongClickListener longClickListener;

        public CardViewHolder(View itemView, CardAdapter.ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.title);
            subtitleView = (TextView)itemView.findViewById(R.id.subtitle);
            detailView = (TextView)itemView.findViewById(R.id.detail);
            colorView = (LinearLayout)itemView.findViewById(R.id.color);
            // The holder is stored as the view's tag and handles both plain and long clicks.
            itemView.setTag(this);
            this.clickListener = clickListener;
            itemView.setOnClickListener(this);
            this.longClickListener = longClickListener;
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports getAdapterPosition() together with the current number of items.
                clickListener.onItemClick(this.getAdapterPosition(), items.size());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // The long click is consumed only when a listener exists; returning false lets the
            // default handling run.
            if (longClickListener != null) {
                longClickListener.onItemLongClick(this.getAdapterPosition(), items.size());
                return true;
            }
            return false;
        }
    }
}
