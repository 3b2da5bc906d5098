/*
 * Handles a tap on a number row in a RecyclerView. It restores stripe colors on the rows and their
 * items, then blinks the tapped row and passes control to RecyclerClickAnimationListener. That
 * listener reads the values captured by the constructor back through its parent reference to fill
 * the stats pane in the container view.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class RecyclerItemClickListener implements NumberListAdapter.OnItemClickListener{

    final RecyclerView recyclerView;
    final Context context;
    final NumberListAdapter adapter;
    /**
     * This is the container holding stats_layout and stats_progress. Inside onItemClick the
     * parameter of the same name shadows it, so there view means the clicked row.
     */
    final View view;
    final String drawDate;
    final AppSettings couple;
    final int number;
    final String label;
    final boolean special;

    RecyclerItemClickListener(RecyclerView recyclerView, Context context, NumberListAdapter adapter, View view, String drawDate, AppSettings couple, int number, String label, boolean special){
        this.recyclerView = recyclerView;
        this.context = context;
        this.adapter = adapter;
        this.view = view;
        this.drawDate = drawDate;
        this.couple = couple;
        this.number = number;
        this.label = label;
        this.special = special;
    }

    @Override
    public void onItemClick(View view, int position){
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        // The values of Z1 and c2 serve as the inclusive bounds of the range whose children are
        // repainted, and the child index is offset by the first bound.
        int firstListItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastListItemPosition = layoutManager.findLastVisibleItemPosition();

        for(int i = 0; i < adapter.getItemCount(); i++){
            if(i >= firstListItemPosition && i <= lastListItemPosition){
                View itemView = recyclerView.getChildAt(i - firstListItemPosition);
                LinearLayout layout = (LinearLayout)itemView.findViewById(ViewIds.row_layout);
                layout.setBackgroundColor(context.getResources().getColor(i % 2 != 0 ? ColorIds.row_odd : ColorIds.row_even));
            }
            // Items get their stripe color whether or not a child was repainted: odd indexes take
            // row_odd and even indexes take row_even.
            adapter.getItem(i).setColor(context.getResources().getColor(i % 2 != 0 ? ColorIds.row_odd : ColorIds.row_even));
        }

        final Animation animation = new AlphaAnimation(1, 0.7F);
        animation.setDuration(73L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        animation.setAnimationListener(new RecyclerClickAnimationListener(this, position, view));
        view.startAnimation(animation);
    }

}
