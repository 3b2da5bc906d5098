/*
 * Plays no role until the short dimming animation on a long-pressed archive row ends. At that
 * point it builds and shows that row's archive popup menu. It keeps the long-click listener, row
 * view, item and list, so the menu's UserArchiveMenuListener can reach the row's data and the
 * fragment through it.
 */
package com.jallevo.megasenanumbers;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.PopupMenu;

import com.jallevo.educatednumbers.ItemData;
import com.jallevo.educatednumbers.MenuSpanHelper;
import com.jallevo.educatednumbers.UserArchiveHelper;

class ArchiveColumnAnimationListener implements Animation.AnimationListener
{
    final ArchiveItemLongClickListener longClickListener;
    final View view;
    final ItemData item;
    final AdapterView parent;

    public void onAnimationEnd(Animation animation)
    {
        // The menu is anchored to the pressed row view and built from the shared game settings.
        PopupMenu m = UserArchiveHelper.createArchiveMenu(longClickListener.fragment.getActivity(), MainActivityFragment.settings, view);

        MenuSpanHelper.applyFourthMenuSpans(longClickListener.fragment.getActivity(), m.getMenu());
        // This listener is passed in so the menu handler can read item, parent and the fragment
        // later.
        m.setOnMenuItemClickListener(new UserArchiveMenuListener(this));
        m.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    ArchiveColumnAnimationListener(ArchiveItemLongClickListener longClickListeners, View view, ItemData item, AdapterView parent)
    {
        this.longClickListener = longClickListeners;
        this.view = view;
        this.item = item;
        this.parent = parent;
    }
}
