/*
 * Finishes a tap on a list row once its blink animation runs. At the start it blanks the detail
 * pane, and at the end it highlights the tapped row and asks DialogFactory.showDrawHistory to
 * refill the pane for that row's item. CombinationRowClickListener makes one instance per tap after
 * resetting the visible rows to their stripe colors, so the highlight set here is the only one
 * showing. Both callbacks find the pane's views through parent.handle.contentView and rely on it
 * holding the same layout.
 */
package com.jallevo.educatednumbers;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ItemClickAnimationListener implements Animation.AnimationListener{

    final CombinationRowClickListener parent;
    final View clickedView;
    final AdapterView listView;
    final int position;

    @Override //android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation){
        LinearLayout layout = (LinearLayout)clickedView.findViewById(ViewIds.row_layout);
        layout.setBackgroundColor(parent.task.context.getResources().getColor(ColorIds.highlight));
        DrawItem item = (DrawItem) listView.getItemAtPosition(position);

        // The item's color text is passed with its <strike> and </strike> tags removed, so a value
        // of <strike>x</strike> arrives as x.
        DialogFactory.showDrawHistory(parent.task.context, parent.task.drawDate, parent.task.couple, parent.handle.contentView, parent.rows.label, item.getColor().replace("<strike>", "").replace("</strike>", ""), item.getTitle());
        ((ListView)parent.handle.contentView.findViewById(ViewIds.history_list)).setVisibility(View.VISIBLE);
        ((ProgressBar)parent.handle.contentView.findViewById(ViewIds.history_progress)).setVisibility(View.GONE);
    }

    @Override //android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation){}

    /**
     * Hides the list behind the progress bar, turns the pane's texts black, drops both link click
     * listeners and clears both value texts. This keeps the previous row's detail from staying
     * visible or clickable while the new one loads.
     */
    @Override //android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation){
        ((ListView)parent.handle.contentView.findViewById(ViewIds.history_list)).setVisibility(View.INVISIBLE);
        ((ProgressBar)parent.handle.contentView.findViewById(ViewIds.history_progress)).setVisibility(View.VISIBLE);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.title_text)).setTextColor(Color.BLACK);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.first_link_text)).setTextColor(Color.BLACK);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.first_link_text)).setOnClickListener(null);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.subtitle_text)).setTextColor(Color.BLACK);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.detail_text)).setTextColor(Color.BLACK);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.second_link_text)).setTextColor(Color.BLACK);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.second_link_text)).setOnClickListener(null);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.first_value_text)).setText(null);
        ((TextView)parent.handle.contentView.findViewById(ViewIds.second_value_text)).setText(null);
    }

    ItemClickAnimationListener(CombinationRowClickListener parent, View clickedView, AdapterView listView, int position){
        this.parent = parent;
        this.clickedView = clickedView;
        this.listView = listView;
        this.position = position;
    }

}
