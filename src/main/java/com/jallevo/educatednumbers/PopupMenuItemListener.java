/*
 * Carries out the item chosen from the preset popup menu. It reads every argument from the
 * PresetPopupClickListener, reached through the PopupAnimationListener that created it. The CSV
 * export item shares the user columns file, and the default item opens preset 1 through
 * PresetHolder.openPreset. The two apply items call openPresetWithOptions with the same arguments
 * except the sixth boolean, false for one and true for the other. Any other id does nothing.
 */
package com.jallevo.educatednumbers;

import android.view.MenuItem;
import android.widget.PopupMenu;

class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final PopupAnimationListener animationListener;

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == ViewIds.itemCsvExport) {
            CsvExport.shareUserColumnsFile(animationListener.clickListener.context);
        }
        else if (item.getItemId() == ViewIds.itemApplyDefault) {
            PresetPopupClickListener animatedClickListener = animationListener.clickListener;
            PresetHolder.openPreset(animatedClickListener.context, animatedClickListener.config,
                    animatedClickListener.views, 1);
        }
        else if (item.getItemId() == ViewIds.itemApplyFalse) {
            PresetPopupClickListener animatedClickListener = animationListener.clickListener;
            // Passes false as the sixth argument; the true branch below differs only there, and
            // both pass true as the seventh.
            PresetHolder.openPresetWithOptions(animatedClickListener.context, animatedClickListener.config,
                    animatedClickListener.item, animatedClickListener.view,
                    animatedClickListener.views, false, true, animatedClickListener.flag,
                    animatedClickListener.options, animatedClickListener.clickAction,
                    animatedClickListener.longClickAction);
        }
        else if (item.getItemId() == ViewIds.itemApplyTrue) {
            PresetPopupClickListener animatedClickListener = animationListener.clickListener;
            PresetHolder.openPresetWithOptions(animatedClickListener.context, animatedClickListener.config,
                    animatedClickListener.item, animatedClickListener.view,
                    animatedClickListener.views, true, true, animatedClickListener.flag,
                    animatedClickListener.options, animatedClickListener.clickAction,
                    animatedClickListener.longClickAction);
        }
        // Returns true for every item, unmatched ids included, so each click is reported as
        // handled.
        return true;
    }

    PopupMenuItemListener(PopupAnimationListener popupAnimationListener) {
        this.animationListener = popupAnimationListener;
    }
}
