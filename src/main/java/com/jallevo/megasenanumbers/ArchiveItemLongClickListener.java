/*
 * Handles long presses on rows of the user archive list. Rows with a non-empty range label only
 * toggle their selection in the fragment's selectedIds. Any other row plays a brief
 * dim-and-restore pulse, and the pulse's end opens the row's popup menu.
 */
package com.jallevo.megasenanumbers;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jallevo.educatednumbers.ItemData;
import com.jallevo.educatednumbers.UserArchiveHelper;

class ArchiveItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final UserArchiveListFragment fragment;

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        ItemData item = (ItemData) parent.getItemAtPosition(position);

        // The returned selection set replaces the fragment's copy, so the fragment always holds
        // the latest toggle result.
        if (item.getRangeLabel().length() != 0)
        {
            fragment.columnRange.selectedIds = UserArchiveHelper.toggleItemSelection(parent, view, position, fragment.columnRange.selectedIds);
            return true;
        }

        // Fades from full to half opacity over 140 ms, then one reversed repeat returns it. The
        // pulse lasts about 280 ms before the menu opens.
        Animation animation1 = new AlphaAnimation(1.0f, 0.5f);
        animation1.setDuration(140);
        animation1.setRepeatMode(Animation.REVERSE);
        animation1.setRepeatCount(1);
        animation1.setAnimationListener(new ArchiveColumnAnimationListener(this, view, item, parent));

        LinearLayout drawNumbersLayout = (LinearLayout) view.findViewById(R.id.userArchiveColumnNumbers);

        // When the numbers layout is gone, the whole row pulses; otherwise only the numbers layout
        // does.
        if (drawNumbersLayout.getVisibility() == View.GONE)
            view.startAnimation(animation1);
        else
            drawNumbersLayout.startAnimation(animation1);
        return true;
    }

    ArchiveItemLongClickListener(UserArchiveListFragment fragment)
    {
        this.fragment = fragment;
    }
}
