/*
 * Builds the popups for the number screens: DialogFactory and ResultDialogs create the layouts,
 * and this class then wires their buttons. Each purchase or upgrade button, and the view-preset
 * listener, dismisses its own popup and opens DialogFactory.showUnlockDialog. That call receives
 * the fragment's callbacks, the stored expanded flag, the selected numbers, the anchor view and
 * the saved user level. The stats and level dialogs also show or hide an upgrade message based on
 * config.layout.upgradeVersion. The last group of methods only forwards to the first under other
 * names. The item list fulfils ItemListHolder for the level dialog.
 */
package com.jallevo.megasenanumbers;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.DrawPanels;
import com.jallevo.educatednumbers.DrawItem;
import com.jallevo.educatednumbers.ItemListHolder;
import com.jallevo.educatednumbers.PresetHolder;
import com.jallevo.educatednumbers.ResultDialogs;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

// Popup windows shown from MainActivityFragment: dual-slider range picker,
// purchase dialog, details dialogs and level result dialog.
// The context is the MainActivityFragment and is cast to it inside button
// listeners for callbacks.
public class NumberFilterPopup implements ItemListHolder{

    private Context context;
    /**
     * Passed on unchanged to every DialogFactory call that builds a dialog.
     */
    private String drawKey;
    private AppSettings config;
    /**
     * This flag, selectedNumbers and anchorView are read only to be forwarded to showUnlockDialog.
     */
    private boolean expanded;
    private int[] selectedNumbers;
    View anchorView;

    NumberFilterPopup(Context context, String drawKey, AppSettings config, boolean expanded, int[] selectedNumbers, View anchorView) {
        this.context = context;
        this.drawKey = drawKey;
        this.config = config;
        this.expanded = expanded;
        this.selectedNumbers = selectedNumbers;
        this.anchorView = anchorView;
    }

    /**
     * Opens the dual slider preset to minVal and maxVal. requestLevel is only handed back,
     * unchanged, to selectRange.
     */
    static void showNumberPicker(Context context, AppSettings config, ScrollView mainScroll, TextView label, int minVal, int maxVal, int requestLevel) {
        DialogFactory.DualSliderPopup ds = DialogFactory.showDualSlider(context, config, mainScroll, label, minVal, maxVal);
        ds.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v_) {
                // Only report the range when one of the sliders moved
                if (minVal != ds.firstSeekBar.getProgress() || maxVal != ds.secondSeekBar.getProgress()) {
                    ((MainActivityFragment) context).selectRange(ds.firstSeekBar.getProgress(), ds.secondSeekBar.getProgress(), requestLevel);
                }
                // Reached whether or not a new range was reported, so confirming always closes the
                // slider.
                ds.popupWindow.dismiss();
            }
        });
    }

    void showConfirmDialog(String message, DrawPanels.PanelItem item) {
        // Creates the holder first so the listener below can dismiss d.popup before opening the
        // unlock dialog.
        DialogFactory.PopupHolder d = DialogFactory.createDialog(context, null);
        View.OnClickListener viewPresetListener = new View.OnClickListener() {
            @Override
            public void onClick(View v_) {
                d.popup.dismiss();
                // savedUserLevel defaults to 1 when the preference was never written.
                DialogFactory.showUnlockDialog(context, ((MainActivityFragment) context).getCallbacks(), MainActivityFragment.adsRemovedPurchased, expanded, selectedNumbers, AppUtils.getPreferences(context).getInt("savedUserLevel", 1), anchorView);
            }
        };
        // The listener is passed to showResult, which decides which view it is attached to.
        DialogFactory.showResult(context, config, drawKey, d, viewPresetListener, message, item, MainActivityFragment.adsRemovedPurchased);
    }

    DialogFactory.PopupHolder showPurchaseDialog() {
        DialogFactory.PopupHolder d = ResultDialogs.createDialog(context);
        // The layout from ResultDialogs.createDialog must contain filtersWindowPurchase, or the
        // cast result is null and setOnClickListener throws.
        Button purchase = (Button) d.contentView.findViewById(R.id.filtersWindowPurchase);
        purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.popup.dismiss();
                // Show unlock dialog (cast context to MainActivityFragment for callbacks)
                DialogFactory.showUnlockDialog(context, ((MainActivityFragment) context).getCallbacks(), MainActivityFragment.adsRemovedPurchased, expanded, selectedNumbers, AppUtils.getPreferences(context).getInt("savedUserLevel", 1), anchorView);
            }
        });
        // Returns the holder so the caller can keep a handle on the purchase popup.
        return d;
    }

    void showStatsDialog(Map<Integer, String> stats, String key, String mainNumbers, String extraJokerNumbers, String oppNumberByRandom) {
        DialogFactory.PopupHolder popupGroup = DialogFactory.showJokerDetails(context, config, drawKey, stats, key, mainNumbers, extraJokerNumbers, oppNumberByRandom, MainActivityFragment.adsRemovedPurchased);

        // A positive upgradeVersion reveals the upgrade container. Zero or below sets it to GONE,
        // so it takes up no space.
        if (config.layout.upgradeVersion > 0) {
            LinearLayout linearLayout = (LinearLayout) popupGroup.contentView.findViewById(R.id.upgradeMsgContainer);
            linearLayout.setVisibility(View.VISIBLE);
            TextView purchMsg = (TextView) popupGroup.contentView.findViewById(R.id.popupWindowTvUpgrade);
            String purchMsgTextBase = context.getString(R.string.purchaseMsgToUpgradeVersion);
            // MessageFormat fills the {0}-style placeholder in the string resource with
            // upgradeVersion, formatted for the default locale.
            purchMsg.setText(MessageFormat.format(purchMsgTextBase, config.layout.upgradeVersion));
            Button buttonUpgrade = (Button) popupGroup.contentView.findViewById(R.id.popupWindowBtnUpgrade);
            buttonUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v_) {
                    popupGroup.popup.dismiss();
                    DialogFactory.showUnlockDialog(context, ((MainActivityFragment) context).getCallbacks(), MainActivityFragment.adsRemovedPurchased, expanded, selectedNumbers, AppUtils.getPreferences(context).getInt("savedUserLevel", 1), anchorView);
                }
            });
        } else {
            LinearLayout linearLayout = (LinearLayout) popupGroup.contentView.findViewById(R.id.upgradeMsgContainer);
            linearLayout.setVisibility(View.GONE);
        }
    }

    void showStatsDialogWithExtras(Map<Integer, String> stats, String key, String mainNumbers, String rightNumbers, String oppNumbers, boolean historical) {
        // showDrawDetails takes its arguments in a different order from this method's parameters:
        // historical and oppNumbers come before key, and rightNumbers comes after.
        DialogFactory.PopupHolder popupGroup = DialogFactory.showDrawDetails(context, config, drawKey, stats, historical, mainNumbers, oppNumbers, key, rightNumbers, MainActivityFragment.adsRemovedPurchased);
        if (config.layout.upgradeVersion > 0) {
            LinearLayout linearLayout = (LinearLayout) popupGroup.contentView.findViewById(R.id.upgradeMsgContainer);
            linearLayout.setVisibility(View.VISIBLE);
            TextView purchMsg = (TextView) popupGroup.contentView.findViewById(R.id.popupWindowTvUpgrade);
            String purchMsgTextBase = context.getString(R.string.purchaseMsgToUpgradeVersion);
            purchMsg.setText(MessageFormat.format(purchMsgTextBase, config.layout.upgradeVersion));
            Button buttonUpgrade = (Button) popupGroup.contentView.findViewById(R.id.popupWindowBtnUpgrade);
            buttonUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v_) {
                    popupGroup.popup.dismiss();
                    DialogFactory.showUnlockDialog(context, ((MainActivityFragment) context).getCallbacks(), MainActivityFragment.adsRemovedPurchased, expanded, selectedNumbers, AppUtils.getPreferences(context).getInt("savedUserLevel", 1), anchorView);
                }
            });
        } else {
            LinearLayout linearLayout = (LinearLayout) popupGroup.contentView.findViewById(R.id.upgradeMsgContainer);
            linearLayout.setVisibility(View.GONE);
        }
    }

    DialogFactory.PopupHolder showLevelDialog(int selectedLevel, String results, String fixedNumbers, boolean filters_all_selected, boolean reset_internal_selection) {
        // Passes this object as the ItemListHolder, so the dialog reads and writes the list
        // through getItems and setItems.
        DialogFactory.PopupHolder popupGroup = DialogFactory.showResultsDialog(context, config, drawKey, this, MainActivityFragment.adsRemovedPurchased, selectedLevel, results, fixedNumbers, filters_all_selected, reset_internal_selection);
        if (config.layout.upgradeVersion > 0) {
            LinearLayout linearLayout = (LinearLayout) popupGroup.contentView.findViewById(R.id.upgradeMsgContainer);
            linearLayout.setVisibility(View.VISIBLE);
            TextView purchMsg = (TextView) popupGroup.contentView.findViewById(R.id.popupWindowTvUpgrade);
            String purchMsgTextBase = context.getString(R.string.purchaseMsgToUpgradeVersion);
            purchMsg.setText(MessageFormat.format(purchMsgTextBase, config.layout.upgradeVersion));
            Button buttonUpgrade = (Button) popupGroup.contentView.findViewById(R.id.popupWindowBtnUpgrade);
            buttonUpgrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v_) {
                    popupGroup.popup.dismiss();
                    DialogFactory.showUnlockDialog(context, ((MainActivityFragment) context).getCallbacks(), MainActivityFragment.adsRemovedPurchased, expanded, selectedNumbers, AppUtils.getPreferences(context).getInt("savedUserLevel", 1), anchorView);
                }
            });
        } else {
            LinearLayout linearLayout = (LinearLayout) popupGroup.contentView.findViewById(R.id.upgradeMsgContainer);
            linearLayout.setVisibility(View.GONE);
        }
        return popupGroup;
    }

    // The names the generator screen (GenerateMainFragment) uses for the popups above.
    static void showGenerateCount(Context context, AppSettings config, ScrollView mainScroll, TextView label, int numberCount, int jokerCount, int drawId) {
        // numberCount becomes the slider's minimum, jokerCount its maximum, and drawId the
        // requestLevel later passed to selectRange.
        showNumberPicker(context, config, mainScroll, label, numberCount, jokerCount, drawId);
    }

    DialogFactory.PopupHolder createDialog() {
        // Forwards to showPurchaseDialog.
        return showPurchaseDialog();
    }

    void showForPanelItem(String drawId, DrawPanels.PanelItem item) {
        // drawId is shown as the dialog's message text.
        showConfirmDialog(drawId, item);
    }

    void showNumbersStats(Map<Integer, String> stats, String key, String mainNumbers, String rightNumbers, String oppNumbers, boolean historical) {
        // Forwards to showStatsDialogWithExtras with the same parameters in the same order.
        showStatsDialogWithExtras(stats, key, mainNumbers, rightNumbers, oppNumbers, historical);
    }

    void showJokersStats(Map<Integer, String> stats, String key, String mainNumbers, String extraJokerNumbers, String oppNumberByRandom) {
        // Forwards to showStatsDialog with the same parameters in the same order.
        showStatsDialog(stats, key, mainNumbers, extraJokerNumbers, oppNumberByRandom);
    }

    DialogFactory.PopupHolder showNumberStats(int number, String delay, String total, boolean joker, boolean delayView) {
        // Arguments map by position: number to selectedLevel, delay to results, total to
        // fixedNumbers, joker to filters_all_selected, and delayView to reset_internal_selection.
        return showLevelDialog(number, delay, total, joker, delayView);
    }

    /**
     * Stays null until setItems is called; getItems returns the same list object that was stored.
     */
    private ArrayList<DrawItem> items;

    @Override
    public ArrayList<DrawItem> getItems() {
        return items;
    }

    @Override
    public void setItems(ArrayList<DrawItem> items) {
        this.items = items;
    }
}
