/*
 * Handles a choice from the long-press popup menu of a saved question. It reaches context,
 * settings and list state through the opener's click callback and its owner. It packs the
 * question's non-null group A values into a map and a comma-joined code. It then either asks to
 * delete the entry, hands the numbers to the owner's listener, or passes the choice to
 * DrawDialogs, showing the unlock dialog when that declines it.
 */
package com.jallevo.educatednumbers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.HashMap;
import java.util.Map;

class MenuItemSelectHandler implements PopupMenu.OnMenuItemClickListener {
    final AnimationEndMenuOpener menuOpener;

    @Override
    public boolean onMenuItemClick(MenuItem menuItemClicked) {
        // An entry counts as online when its code contains the online marker string. The delete
        // path gets the code with that marker removed.
        boolean fromOnline = menuOpener.question.getCode().contains(
                menuOpener.clickCallback.owner.context.getResources().getString(NumberStringIds.onlineMarker)
        );
        GameState.Cell[] groupA = menuOpener.question.getOptionsA();
        Map<Integer, String> groupAValues = new HashMap<>();
        String codeA = "";
        int matchIndex = 0;
        // Only the first toggles cells are read, so groupA must hold at least that many. Map keys
        // count non-null cells only: cells 3, null, 7 give {0:"3", 1:"7"} and codeA ",3,7".
        for (int i = 0; i < menuOpener.clickCallback.owner.config.settings.toggles; i++) {
            if (groupA[i] != null) {
                groupAValues.put(matchIndex, String.valueOf(groupA[i].number));
                codeA = codeA + "," + groupA[i].number;
                matchIndex++;
            }
        }
        // Drops the leading comma, giving "3,7". If every cell was null, codeA is empty and
        // substring throws.
        codeA = codeA.substring(1);
        if (menuItemClicked.getItemId() == ViewIds2.menuDelete) {
            DrawListHelper.showDeleteConfirm(
                    menuOpener.clickCallback.owner.context,
                    menuOpener.clickCallback.owner.config,
                    menuOpener.clickCallback.owner.dbName,
                    (NumberAdapter) menuOpener.clickCallback.listView.getAdapter(),
                    menuOpener.question,
                    menuOpener.clickCallback.owner.buttons,
                    menuOpener.clickCallback.owner.listView,
                    menuOpener.question.getName(),
                    menuOpener.question.getCode().replace(menuOpener.clickCallback.owner.context.getResources().getString(NumberStringIds.onlineMarker), ""),
                    fromOnline,
                    menuOpener.clickCallback.owner.showInfoBox
            );
        } else if (menuItemClicked.getItemId() == ViewIds2.menuUseNumbers) {
            menuOpener.clickCallback.owner.listener.saveDraw(groupAValues, codeA, menuOpener.question.getName(), "", "", true);
        } else if (!DrawDialogs.handleMenuItem(
                menuOpener.clickCallback.owner.context,
                menuOpener.clickCallback.owner.config,
                menuOpener.clickCallback.owner.dbName,
                menuOpener.clickCallback.owner.drawTitle,
                menuOpener.question.getName(),
                groupAValues,
                codeA,
                null,
                menuOpener.clickCallback.owner.showPredictions,
                menuOpener.clickCallback.owner.buttons,
                menuOpener.clickCallback.owner.listView,
                menuOpener.clickCallback.owner.currentHints,
                null,
                null,
                -1,
                null,
                menuItemClicked.getItemId(),
                null
        )) {
            // Reached when handleMenuItem returns false. The saved user level defaults to 1 when
            // none is stored.
            DrawDialogs.showUnlockDialog(
                    menuOpener.clickCallback.owner.context,
                    menuOpener.clickCallback.owner.callback,
                    menuOpener.clickCallback.owner.onlyDrawColors,
                    menuOpener.clickCallback.owner.showIgnored,
                    null,
                    AppUtils.getPreferences(menuOpener.clickCallback.owner.context).getInt("savedUserLevel", 1),
                    menuOpener.clickCallback.owner.parentView
            );
        }
        // The click is always reported as handled.
        return true;
    }

    MenuItemSelectHandler(AnimationEndMenuOpener opener) {
        menuOpener = opener;
    }
}
