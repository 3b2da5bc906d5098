package com.jallevo.educatednumbers;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class DialogFactory
{
    public static class PopupHolder
    {
        public PopupWindow popup;
        public View contentView;
    }

    public static class DualSliderPopup
    {
        public PopupWindow popupWindow;
        public SeekBar firstSeekBar;
        public SeekBar secondSeekBar;
        public Button confirmButton;
    }

    private static final String[] STATE_KEYS = {
            "drawDate",
            "drawID",
            "selectedCouple",
            "restNumbers",
            "delay"
    };

    // Sorts the rows by the clicked column, toggling the direction shown by that column's arrow,
    // then recolours the rows and rebinds the adapter.
    private static ArrayList<DrawItem> applySortAndColors(Context context, ArrayList<DrawItem> items,
            RecyclerView recycler, NumberListAdapter.OnItemClickListener listener, View clicked,
            TextView firstArrow, TextView firstHeader, TextView secondArrow, TextView secondHeader,
            TextView thirdArrow, TextView thirdHeader, String arrowText, String descendingMark,
            String selectedNumber)
    {
        TextView clickedHeader = (TextView) clicked;
        TextView arrow;
        if (clickedHeader.getId() == firstHeader.getId())
        {
            arrow = firstArrow;
        }
        else if (clickedHeader.getId() == secondHeader.getId())
        {
            arrow = secondArrow;
        }
        else
        {
            arrow = thirdArrow;
        }
        if (arrow.getText().toString().equals(arrowText))
        {
            Collections.sort(items, new Comparator<DrawItem>()
            {
                @Override
                public int compare(DrawItem first, DrawItem second)
                {
                    if (clicked.getId() == firstHeader.getId())
                    {
                        return Integer.valueOf(second.getNumber()).compareTo(Integer.valueOf(first.getNumber()));
                    }
                    if (clicked.getId() == secondHeader.getId())
                    {
                        return Integer.valueOf(second.getCount()).compareTo(Integer.valueOf(first.getCount()));
                    }
                    return Integer.valueOf(second.getDetails().toString().substring(0, second.getDetails().toString().indexOf(',')))
                            .compareTo(Integer.valueOf(first.getDetails().toString().substring(0, first.getDetails().toString().indexOf(','))));
                }
            });
            arrowText = descendingMark;
        }
        else
        {
            Collections.sort(items, new Comparator<DrawItem>()
            {
                @Override
                public int compare(DrawItem first, DrawItem second)
                {
                    if (clicked.getId() == firstHeader.getId())
                    {
                        return Integer.valueOf(first.getNumber()).compareTo(Integer.valueOf(second.getNumber()));
                    }
                    if (clicked.getId() == secondHeader.getId())
                    {
                        return Integer.valueOf(first.getCount()).compareTo(Integer.valueOf(second.getCount()));
                    }
                    return Integer.valueOf(first.getDetails().toString().substring(0, first.getDetails().toString().indexOf(',')))
                            .compareTo(Integer.valueOf(second.getDetails().toString().substring(0, second.getDetails().toString().indexOf(','))));
                }
            });
        }
        for (int i = 0; i < items.size(); i++)
        {
            // Highlighted rows keep their background; the others are banded
            if (items.get(i).getBackgroundColor() != context.getResources().getColor(ColorIds.rowHighlight))
            {
                items.get(i).setBackgroundColor(context.getResources().getColor(
                        i % 2 != 0 ? ColorIds.rowOddBackground : ColorIds.rowEvenBackground));
            }
            int color;
            if (selectedNumber.equals(items.get(i).getNumber()))
            {
                color = context.getResources().getColor(ColorIds.selectedNumberText);
            }
            else if (i % 2 != 0)
            {
                color = -16777216;
            }
            else
            {
                color = context.getResources().getColor(ColorIds.rowEvenText);
            }
            items.get(i).setTextColor(color);
        }
        NumberListAdapter adapter = new NumberListAdapter(items);
        adapter.setOnItemClickListener(listener);
        recycler.setAdapter(adapter);
        firstArrow.setText(null);
        secondArrow.setText(null);
        thirdArrow.setText(null);
        arrow.setText(arrowText);
        return items;
    }

    public static PopupHolder showResultsDialog(Context context, AppSettings settings, String drawDate,
            ItemListHolder holder, boolean fromMenu, int drawId, String couple, String selectedCouple,
            boolean isSpecial, boolean showHistory)
    {
        PopupHolder dialog = createDialog(context, null);
        bindDrawHeader(context, settings, drawId, couple, selectedCouple, isSpecial, showHistory, dialog.contentView);
        ((ListView) dialog.contentView.findViewById(ViewIds2.popupListView)).setVisibility(View.GONE);
        RecyclerView recycler = (RecyclerView) dialog.contentView.findViewById(ViewIds2.popupRecyclerView);
        recycler.setVisibility(View.VISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        holder.setItems(buildRowList(context, drawDate, settings, drawId, couple, selectedCouple, isSpecial, showHistory));
        NumberListAdapter.OnItemClickListener listener;
        if (holder.getItems() != null && holder.getItems().size() > 0)
        {
            recycler.setAdapter(new NumberListAdapter(holder.getItems()));
            if (!showHistory)
            {
                listener = setupScrollListener(context, drawDate, settings, dialog.contentView, recycler,
                        holder.getItems(), drawId, couple, selectedCouple, isSpecial);
            }
            else
            {
                listener = null;
            }
        }
        else
        {
            listener = null;
        }
        TextView firstArrow = (TextView) dialog.contentView.findViewById(ViewIds2.sortFirstArrow);
        TextView firstHeader = (TextView) dialog.contentView.findViewById(ViewIds2.sortFirstHeader);
        TextView secondArrow = (TextView) dialog.contentView.findViewById(ViewIds2.sortSecondArrow);
        TextView secondHeader = (TextView) dialog.contentView.findViewById(ViewIds2.sortSecondHeader);
        TextView thirdArrow = (TextView) dialog.contentView.findViewById(ViewIds2.sortThirdArrow);
        TextView thirdHeader = (TextView) dialog.contentView.findViewById(ViewIds2.sortThirdHeader);
        String ascendingMark = context.getString(NumberStringIds.arrowAscending);
        String descendingMark = context.getString(NumberStringIds.arrowDescending);
        firstArrow.setText(ascendingMark);
        NumberListAdapter.OnItemClickListener rowListener = listener;
        firstHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                blinkView((TextView) view, context);
                holder.setItems(applySortAndColors(context, holder.getItems(), recycler, rowListener, view,
                        firstArrow, firstHeader, secondArrow, secondHeader, thirdArrow, thirdHeader,
                        ascendingMark, descendingMark, couple));
            }
        });
        secondHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                blinkView((TextView) view, context);
                holder.setItems(applySortAndColors(context, holder.getItems(), recycler, rowListener, view,
                        firstArrow, firstHeader, secondArrow, secondHeader, thirdArrow, thirdHeader,
                        ascendingMark, descendingMark, couple));
            }
        });
        thirdHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                blinkView((TextView) view, context);
                holder.setItems(applySortAndColors(context, holder.getItems(), recycler, rowListener, view,
                        firstArrow, firstHeader, secondArrow, secondHeader, thirdArrow, thirdHeader,
                        ascendingMark, descendingMark, couple));
            }
        });
        Button toggleButton = (Button) dialog.contentView.findViewById(ViewIds2.toggleButton);
        toggleButton.setText(context.getString(showHistory ? NumberStringIds.toggleOnLabel : NumberStringIds.toggleOffLabel));
        toggleButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                context.getResources().getDrawable(showHistory ? DrawableIds.toggleIconOn : DrawableIds.toggleIconOff),
                null,
                null);
        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.popup.dismiss();
                showResultsDialog(context, settings, drawDate, holder, fromMenu, drawId, couple, selectedCouple,
                        isSpecial, !showHistory);
            }
        });
        return dialog;
    }

    // Copies the adapter's rows and, when a key is given, sorts them by that key's numeric value (empty counts as -1).
    private static ArrayList<HashMap<String, String>> sortAdapterItems(ListView listView, String key, boolean ascending)
    {
        ListAdapter adapter = listView.getAdapter();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            rows.add((HashMap<String, String>) adapter.getItem(i));
        }
        if (key != null && key.length() > 0)
        {
            Collections.sort(rows, new Comparator<HashMap<String, String>>()
            {
                @Override
                public int compare(HashMap<String, String> first, HashMap<String, String> second)
                {
                    Integer firstValue = first.get(key).length() > 0 ? Integer.valueOf(first.get(key)) : -1;
                    Integer secondValue = second.get(key).length() > 0 ? Integer.valueOf(second.get(key)) : -1;
                    return ascending ? firstValue.compareTo(secondValue) : secondValue.compareTo(firstValue);
                }
            });
        }
        return rows;
    }

    public static void showPurchasePopup(Context context, BillingManager billing, boolean isSpecial,
            boolean billingReady, int[] numbers, int unlockLevel, View root)
    {
        LinearLayout purchaseContainer = (LinearLayout) root.findViewById(ViewIds2.purchaseContainer);
        LinearLayout purchaseStatusContainer = (LinearLayout) root.findViewById(ViewIds2.purchaseStatusContainer);
        PopupHolder popup = showNumberPopup(context, numbers, isSpecial);
        Button removeAdsButton = (Button) popup.contentView.findViewById(ViewIds2.removeAdsButton);
        removeAdsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (billingReady && billing != null && unlockLevel == 1)
                {
                    billing.purchase("remove_ads_simple", purchaseContainer, purchaseStatusContainer, false);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        Button extendedStatsButton = (Button) popup.contentView.findViewById(ViewIds2.extendedStatsButton);
        extendedStatsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (billingReady && billing != null && unlockLevel == 1)
                {
                    billing.purchase("enable_extended_stats", purchaseContainer, purchaseStatusContainer, false);
                }
                else if (billingReady && billing != null && unlockLevel == 2)
                {
                    billing.purchase("enable_extended_stats_update_ads", purchaseContainer, purchaseStatusContainer, false);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        Button extendedFiltersButton = (Button) popup.contentView.findViewById(ViewIds2.extendedFiltersButton);
        extendedFiltersButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (billingReady && billing != null && unlockLevel == 1)
                {
                    billing.purchase("enable_extended_filters", purchaseContainer, purchaseStatusContainer, false);
                }
                else if (billingReady && billing != null && unlockLevel == 2)
                {
                    billing.purchase("enable_extended_filters_update_ads", purchaseContainer, purchaseStatusContainer, false);
                }
                else if (billingReady && billing != null && unlockLevel == 3)
                {
                    billing.purchase("enable_extended_filters_update_stats", purchaseContainer, purchaseStatusContainer, false);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        LinearLayout bundleLayout = (LinearLayout) popup.contentView.findViewById(ViewIds2.bundleOfferLayout);
        bundleLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (billing != null)
                {
                    billing.purchaseBundle(purchaseContainer, purchaseStatusContainer);
                }
                else
                {
                    Toast.makeText(context, context.getString(NumberStringIds.purchaseUnavailable), Toast.LENGTH_LONG).show();
                }
                popup.popup.dismiss();
            }
        });
        // Offers already covered by the current unlock level are greyed out
        if (unlockLevel > 1)
        {
            removeAdsButton.setEnabled(false);
            removeAdsButton.setAlpha(0.3F);
        }
        if (unlockLevel > 2)
        {
            extendedStatsButton.setEnabled(false);
            extendedStatsButton.setAlpha(0.3F);
        }
        if (unlockLevel > 3)
        {
            extendedFiltersButton.setEnabled(false);
            extendedFiltersButton.setAlpha(0.3F);
            bundleLayout.setEnabled(false);
            bundleLayout.setAlpha(0.3F);
        }
    }

    private static void startCombinationLoad(Context context, String drawDate, AppSettings settings,
            boolean isSpecialCombination, int groupSize, Map<Integer, String> numbers, String drawIdKey,
            String baseCouple, String selectedCouple, boolean skipInitialLoad, boolean showIndicator,
            boolean showResultOnly, String statusMessage, ListView resultListView, int combinationCount,
            ArrayList<NumberBall> resultItems, ListView historyList, boolean showHistory, String summaryKey,
            boolean greaterFirst, View anchorView, ItemOptions options)
    {
        String[] params = {String.valueOf(groupSize), drawIdKey, baseCouple};
        new CombinationLoadTask(context, drawDate, settings, isSpecialCombination, groupSize, numbers, drawIdKey,
                baseCouple, selectedCouple, skipInitialLoad, showIndicator, showResultOnly, statusMessage,
                resultListView, combinationCount, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                anchorView, options).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{params});
    }

    private static void startDrawSave(Context context, String drawDate, AppSettings settings, int drawId,
            Map<Integer, String> numbers, boolean showHistory, String statusMessage, boolean filtered,
            boolean stateMode, boolean showIndicator, String excludeCouple, ListView resultListView, int listIndex,
            ArrayList<NumberBall> resultList, ListView historyList, String summaryKey, boolean greaterFirst,
            View anchorView, ItemOptions options)
    {
        GameState state = new GameState(settings);
        state.drawId = drawId;
        state.progress.cells = new GameState.Cell[numbers.size()];
        String joined = "";
        for (int i = 0; i < state.progress.cells.length; i++)
        {
            state.progress.cells[i] = new GameState.Cell();
            state.progress.cells[i].value = Integer.valueOf(numbers.get(Integer.valueOf(i)));
            joined = joined + "," + numbers.get(i);
        }
        new DrawSaveTask(context, drawDate, settings, drawId, numbers, showHistory, statusMessage,
                joined.substring(1), filtered, stateMode, showIndicator, excludeCouple, resultListView, listIndex,
                resultList, historyList, summaryKey, greaterFirst, anchorView, options)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new GameState[]{state});
    }

    // Starts the task for the chosen menu item; returns false for the list-context items.
    public static boolean handleMenuItem(Context context, AppSettings settings, String drawDate, String summaryKey,
            String baseCouple, Map<Integer, String> numbers, String drawIdKey, String selectedCouple,
            boolean showHistory, ArrayList<NumberBall> resultItems, ListView historyList, boolean greaterFirst,
            String statusMessage, ListView resultListView, int combinationCount, View anchorView, int itemId,
            ItemOptions options)
    {
        boolean handled = true;
        if (itemId == ViewIds2.menuPairs && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple, null, false,
                    true, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuTriples && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple, null, false,
                    true, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuCombination && settings.features.basicEnabled)
        {
            startDrawSave(context, drawDate, settings, Integer.valueOf(baseCouple), numbers, showHistory, null,
                    false, true, false, null, null, -1, resultItems, historyList, summaryKey, greaterFirst, null,
                    options);
        }
        else if (itemId == ViewIds2.menuPairsFiltered && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, true, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else if (itemId == ViewIds2.menuTriplesFiltered && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, true, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else if (itemId == ViewIds2.menuCombinationFiltered && settings.features.basicEnabled)
        {
            startDrawSave(context, drawDate, settings, Integer.valueOf(baseCouple), numbers, showHistory,
                    selectedCouple, false, true, false, null, null, -1, resultItems, historyList, summaryKey,
                    greaterFirst, null, options);
        }
        else if (itemId == ViewIds2.menuAllPairs && settings.features.basicEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuAllTriples && settings.features.triplesEnabled)
        {
            startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if ((itemId == ViewIds2.extendedPairsButton || itemId == ViewIds2.menuExtendedPairs)
                && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 2, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuExtendedPairsFiltered && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 2, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, false, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else if ((itemId == ViewIds2.extendedTriplesButton || itemId == ViewIds2.menuExtendedTriples)
                && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 3, numbers, drawIdKey, baseCouple, null, false,
                    false, false, null, null, -1, resultItems, historyList, showHistory, summaryKey, greaterFirst,
                    null, options);
        }
        else if (itemId == ViewIds2.menuExtendedTriplesFiltered && settings.features.extendedEnabled)
        {
            startCombinationLoad(context, drawDate, settings, true, 3, numbers, drawIdKey, baseCouple,
                    selectedCouple, false, false, false, null, null, -1, resultItems, historyList, showHistory,
                    summaryKey, greaterFirst, null, options);
        }
        else
        {
            if (itemId == ViewIds2.contextPairs && settings.features.basicEnabled)
            {
                startCombinationLoad(context, drawDate, settings, false, 2, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextExtendedPairs && settings.features.extendedEnabled)
            {
                startCombinationLoad(context, drawDate, settings, true, 2, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextTriples && settings.features.triplesEnabled)
            {
                startCombinationLoad(context, drawDate, settings, false, 3, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextExtendedTriples && settings.features.extendedEnabled)
            {
                startCombinationLoad(context, drawDate, settings, true, 3, numbers, drawIdKey, baseCouple, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        showHistory, summaryKey, greaterFirst, anchorView, options);
            }
            else if (itemId == ViewIds2.contextCombination)
            {
                startDrawSave(context, drawDate, settings, Integer.valueOf(baseCouple), numbers, showHistory, null,
                        true, true, true, statusMessage, resultListView, combinationCount, resultItems, historyList,
                        summaryKey, greaterFirst, anchorView, options);
            }
            handled = false;
        }
        return handled;
    }

    private static void addNumberBalls(Context context, AppSettings settings, Map<Integer, String> numbers,
            WrapedRowLayout layout, boolean active)
    {
        int color = context.getResources()
                .getColor(active ? ColorIds.ballTextActive : ColorIds.ballTextInactive);
        Drawable drawable;
        int padding;
        if (active)
        {
            if (settings.display.showSymbols)
            {
                // Numbers are replaced by their labels, which need the wider ball
                String[] labels = context.getResources().getStringArray(ArrayIds.numberLabels);
                for (int i = 0; i < numbers.size(); i++)
                {
                    numbers.put(i, labels[Integer.valueOf(numbers.get(Integer.valueOf(i))).intValue() - 1]);
                }
                drawable = DrawableUtils.tint(context.getApplicationContext().getResources()
                        .getDrawable(DrawableIds.ballWideActive),
                        context.getResources().getColor(ColorIds.ballActive));
                padding = 9;
            }
            else
            {
                drawable = DrawableUtils.tint(context.getApplicationContext().getResources()
                        .getDrawable(DrawableIds.ballActive),
                        context.getResources().getColor(ColorIds.ballActive));
                padding = 0;
            }
        }
        else
        {
            drawable = DrawableUtils.tint(context.getApplicationContext().getResources()
                    .getDrawable(DrawableIds.ballInactive),
                    context.getResources().getColor(ColorIds.ballInactive));
            padding = 0;
        }
        for (int i = 0; i < numbers.size(); i++)
        {
            FrameLayout ball = new FrameLayout(context);
            ImageView background = new ImageView(context);
            background.setPadding(0, 0, 0, 0);
            background.setImageDrawable(drawable);
            ball.addView(background);
            TextView label = new TextView(context);
            label.setText(numbers.get(Integer.valueOf(i)));
            label.setTextColor(color);
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, 0, padding, 0);
            ball.addView(label);
            ball.setPadding(3, 3, 3, 3);
            layout.addView(ball);
        }
    }

    private static void styleLabel(int textSize, int color, boolean bold, TextView label, LinearLayout container)
    {
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        label.setTextColor(color);
        if (bold)
        {
            label.setTypeface(null, Typeface.BOLD);
        }
        container.setBackground(null);
    }
}
