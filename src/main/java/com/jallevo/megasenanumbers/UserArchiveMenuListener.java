/*
 * Handles the choice made in an archive row's popup menu. It reads the row's ItemData through the
 * ArchiveColumnAnimationListener that opened the menu. Delete and copy go straight to the
 * fragment. Every other item first collects the row's choices into a position-keyed map and a
 * comma-joined line, plus extras for expanded games. It then opens a history popup, speaks the
 * numbers, opens the edit dialog, or hands the item to DialogFactory.handleMenuItem, showing an
 * unlock dialog when that returns false.
 */
package com.jallevo.megasenanumbers;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogFactory;

import java.util.HashMap;
import java.util.Map;

class UserArchiveMenuListener implements PopupMenu.OnMenuItemClickListener
{
    private final ArchiveColumnAnimationListener animationListener;

    UserArchiveMenuListener(ArchiveColumnAnimationListener animationListener)
    {
        this.animationListener = animationListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        // Name, text and category of the item are used as the draw date, draw number and category
        // values.
        String drawDateValue = animationListener.item.getName();
        String drawNumberValue = animationListener.item.getText();
        String drawCategoryValue = animationListener.item.getCategory();

        if (item.getItemId() != R.id.action_UserArchiveDeleteColumn
                && item.getItemId() != R.id.action_UserArchiveCopyColumn)
        {
            //get numbers and mark selected numbers
            int i;
            // Keys run 0..n-1 over non-null choices only. For example, choices 5, null, 12 give
            // {0:"5", 1:"12"} and freqLine ",5,12".
            Map<Integer, String> mapFreqLine = new HashMap<>();
            String extrasLine = "";
            int maxMapEntries = 0;
            String freqLine = "";

            for (i = 0; i < MainActivityFragment.settings.layout.primaryCount; i++) {
                if (animationListener.item.getChoiceAt(i) != null) {
                    mapFreqLine.put(maxMapEntries, animationListener.item.getChoiceAt(i));
                    freqLine += "," + animationListener.item.getChoiceAt(i);
                    maxMapEntries++;
                }
            }
            // Drops the leading comma, so ",5,12" becomes "5,12". The row must have at least one
            // non-null choice here, since substring(1) on an empty string throws.
            freqLine = freqLine.substring(1);
            if (MainActivityFragment.settings.settings.isExpanded) {
                for (i = 0; i < MainActivityFragment.settings.layout.extraSpacing; i++) {
                    // Null extra answers are skipped. The same leading-comma trim follows and
                    // needs at least one non-null extra.
                    extrasLine += animationListener.item.getAnswerTextAt(i) == null ? "" : "," + animationListener.item.getAnswerTextAt(i);
                }
                extrasLine = extrasLine.substring(1);
            }
            switch (item.getItemId()) {
                // Same popup and arguments as the next case; only the final flag differs, true
                // here and false there.
                case R.id.action_UserArchiveColumnConcurentHistoryUserArchive:
                    //check if there were any draws that include the marked numbers
                    NumberFilterPopup numberFilterPopup = new NumberFilterPopup(
                            animationListener.longClickListener.fragment.getActivity(),
                            "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, animationListener.longClickListener.fragment.rootView);
                    numberFilterPopup.showStatsDialogWithExtras(mapFreqLine, freqLine, drawDateValue, drawNumberValue, drawCategoryValue, true);
                    return true;

                case R.id.action_UserArchiveColumnConcurentHistoryDraws:
                    //check if there were any draws that include the marked numbers
                    numberFilterPopup = new NumberFilterPopup(
                            animationListener.longClickListener.fragment.getActivity(),
                            "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, animationListener.longClickListener.fragment.rootView);

                    numberFilterPopup.showStatsDialogWithExtras(mapFreqLine, freqLine, drawDateValue, drawNumberValue, drawCategoryValue, false);
                    return true;

                case R.id.action_UserArchiveColumnToSpeech:
                    // For expanded games the bonus label and extras are appended directly. For
                    // example, "5,12" with extras "7" becomes "5,12, " plus the label plus "7".
                    freqLine = MainActivityFragment.settings.settings.isExpanded ? freqLine + ", " + animationListener.longClickListener.fragment.getString(R.string.bonusNumber) + extrasLine : freqLine;
                    animationListener.longClickListener.fragment.session.speak(freqLine);
                    return true;

                case R.id.action_UserArchiveEditColumn:
                    // Edit, delete and copy all hand the list's first visible position to the
                    // fragment.
                    animationListener.longClickListener.fragment.showAddDrawDialog(drawDateValue, drawCategoryValue, freqLine, extrasLine, animationListener.parent.getFirstVisiblePosition());
                    return true;

                default:
                    if (!DialogFactory.handleMenuItem(animationListener.longClickListener.fragment.getActivity(),
                            MainActivityFragment.settings, "jallevo.megasenanumbers.db", "https://megasenanumbers.example",
                            drawDateValue, mapFreqLine, freqLine, drawCategoryValue, MainActivityFragment.statsEnabled, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(),
                            MainActivityFragment.hasFirebaseToken(), null, null, -1, null, item.getItemId(), null)) {

                        // The unlock dialog uses the savedUserLevel preference, 1 when unset.
                        DialogFactory.showUnlockDialog(animationListener.longClickListener.fragment.getActivity(),
                                ((MainActivityFragment) animationListener.longClickListener.fragment.getActivity()).getCallbacks(),
                                MainActivityFragment.adsRemovedPurchased, MainActivityFragment.iabAvailable, null,
                                AppUtils.getPreferences(animationListener.longClickListener.fragment.getActivity()).getInt("savedUserLevel", 1),
                                animationListener.longClickListener.fragment.rootView);
                    }
                    break;
            }
        } else
        {
            //delete or copy the column
            switch (item.getItemId()) {
                case R.id.action_UserArchiveDeleteColumn:
                    animationListener.longClickListener.fragment.confirmDeleteColumn(drawDateValue, drawNumberValue, drawCategoryValue, animationListener.parent.getFirstVisiblePosition());
                    return true;

                case R.id.action_UserArchiveCopyColumn:
                    animationListener.longClickListener.fragment.showMultipleDrawsDialog(animationListener.item, animationListener.parent.getFirstVisiblePosition());
                    return true;

                default:
            }
        }

        // Every path ends by reporting the click as consumed.
        return true;
    }
}
