/*
 * Handles a tap on a list row by restoring the alternating stripe colors, then blinking the tapped
 * row and handing off to ItemClickAnimationListener, which highlights the row and loads its
 * history. That listener reads the stored task, handle and rows back through its parent reference.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

class CombinationRowClickListener implements AdapterView.OnItemClickListener{ // implements AdapterView.OnItemClickListener

    final DialogFactory.CombinationLoadTask task;
    final DialogFactory.PopupHolder handle;
    final DialogFactory.DrawRowsResult rows;

    CombinationRowClickListener(DialogFactory.CombinationLoadTask task, DialogFactory.PopupHolder handle, DialogFactory.DrawRowsResult rows){
        this.task = task;
        this.handle = handle;
        this.rows = rows;

    }

    @Override //android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id){

        int firstListItemPosition = adapterView.getFirstVisiblePosition();
        int lastListItemPosition = adapterView.getLastVisiblePosition();

        // Every item gets its stripe color stored, but only visible rows have a child view to
        // repaint. The child index is offset by the first visible position, so with row 10 first,
        // row 12 is child 2 and takes row_even.
        for(int i = 0; i < adapterView.getCount(); i++){
            if(i >= firstListItemPosition && i <= lastListItemPosition){
                View itemView = adapterView.getChildAt(i - firstListItemPosition);
                LinearLayout layout = (LinearLayout)itemView.findViewById(ViewIds.row_layout);
                layout.setBackgroundColor(task.context.getResources().getColor(i % 2 != 0 ? ColorIds.row_odd : ColorIds.row_even));
            }
            ((DrawItem)adapterView.getAdapter().getItem(i)).setColor(task.context.getResources().getColor(i % 2 != 0 ? ColorIds.row_odd : ColorIds.row_even));
        }

        // The fade goes to 70% opacity. Three 73 ms passes (fade, return, fade) take about 219 ms
        // before the end callback fires.
        final Animation animation = new AlphaAnimation(1, 0.7F);
        animation.setDuration(73L);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(2);
        animation.setAnimationListener(new ItemClickAnimationListener(this, view, adapterView, position));
        view.startAnimation(animation);
    }

}
