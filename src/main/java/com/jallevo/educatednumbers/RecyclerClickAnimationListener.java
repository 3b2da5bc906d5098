/*
 * Completes a tap on a number row. While the blink runs, the stats pane in parent.view is swapped
 * for a progress bar. When the blink ends, the tapped item and row are highlighted and
 * DialogFactory.showDrawStats fills the pane before it is shown again.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

class RecyclerClickAnimationListener implements Animation.AnimationListener{

    final RecyclerItemClickListener parent;
    final int position;
    final View clickedView;

    RecyclerClickAnimationListener(RecyclerItemClickListener parent, int position, View clickedView){
        this.parent = parent;
        this.position = position;
        this.clickedView = clickedView;
    }

    @Override
    public void onAnimationRepeat(Animation animation){}

    @Override
    public void onAnimationStart(Animation animation){
        ((LinearLayout)parent.view.findViewById(ViewIds.stats_layout)).setVisibility(View.INVISIBLE);
        ((ProgressBar)parent.view.findViewById(ViewIds.stats_progress)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation){
        DrawItem item = parent.adapter.getItem(position);
        // The item is recolored before showDrawStats is called, so the color passed there is the
        // highlight value, not the stripe color RecyclerItemClickListener just set.
        item.setColor(parent.context.getResources().getColor(ColorIds.highlight));
        // clickedView is the tapped row's own view, distinct from the container in parent.view.
        LinearLayout layout = (LinearLayout)clickedView.findViewById(ViewIds.row_layout);
        layout.setBackgroundColor(parent.context.getResources().getColor(ColorIds.highlight));

        DialogFactory.showDrawStats( parent.context, parent.drawDate, parent.couple, parent.view, String.valueOf(parent.number), item.getColor(), parent.label, parent.special);
        ((LinearLayout)parent.view.findViewById(ViewIds.stats_layout)).setVisibility(View.VISIBLE);
        ((ProgressBar)parent.view.findViewById(ViewIds.stats_progress)).setVisibility(View.GONE);
    }

}
