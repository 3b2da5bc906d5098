/*
 * Handles picks from the shared filter popup menu, whose two toggle items act as a pair: choosing
 * one disables it, enables the other and rebuilds the draw list. The rebuild reaches the loader,
 * the draw RecyclerView, the draws, the tab RecyclerView and the click listener through the
 * MenuAnimationListener's MenuAnchorClickListener.
 */
package com.jallevo.educatednumbers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;

class LayoutMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final MenuAnimationListener animationListener;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The two branches differ only in which item is disabled and in the boolean given to
        // filterDraws, false here and true for toggleOnItem; both pass the tab adapter and the
        // current search box text.
        if (item.getItemId() == ViewIds2.toggleOffItem){
            animationListener.anchorListener.loader.filterMenu.getMenu().findItem(ViewIds2.toggleOffItem).setEnabled(false);
            animationListener.anchorListener.loader.filterMenu.getMenu().findItem(ViewIds2.toggleOnItem).setEnabled(true);
            // A new LinearLayoutManager and a new DrawAdapter are attached each time, so the list
            // shows whatever filterDraws returns for the current tab adapter and search text.
            animationListener.anchorListener.drawView.setLayoutManager(new LinearLayoutManager(animationListener.anchorListener.loader.context));
            animationListener.anchorListener.drawView.setAdapter(new LotteryDrawUtils.DrawAdapter(animationListener.anchorListener.loader.context,
                    LotteryDrawUtils.filterDraws(animationListener.anchorListener.draws,
                            (LotteryDrawUtils.LotteryTabAdapter) animationListener.anchorListener.tabView.getAdapter(),
                            false, animationListener.anchorListener.loader.searchBox.getText().toString()),
                    animationListener.anchorListener.drawClickListener));
        } else if (item.getItemId() == ViewIds2.toggleOnItem){
            animationListener.anchorListener.loader.filterMenu.getMenu().findItem(ViewIds2.toggleOnItem).setEnabled(false);
            animationListener.anchorListener.loader.filterMenu.getMenu().findItem(ViewIds2.toggleOffItem).setEnabled(true);
            animationListener.anchorListener.drawView.setLayoutManager(new LinearLayoutManager(animationListener.anchorListener.loader.context));
            animationListener.anchorListener.drawView.setAdapter(new LotteryDrawUtils.DrawAdapter(animationListener.anchorListener.loader.context,
                    LotteryDrawUtils.filterDraws(animationListener.anchorListener.draws,
                            (LotteryDrawUtils.LotteryTabAdapter) animationListener.anchorListener.tabView.getAdapter(),
                            true, animationListener.anchorListener.loader.searchBox.getText().toString()),
                    animationListener.anchorListener.drawClickListener));
        }
        // Returns true for every item, including ids that match neither toggle, so each click
        // counts as handled even when nothing changes.
        return true;
    }

    LayoutMenuItemListener(MenuAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

}
