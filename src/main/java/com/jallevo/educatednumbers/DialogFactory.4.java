package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

/**
 * Creates the popups of the number panels.
 */
public class DialogFactory {

    /** State keys used when saving panel state */
    private static final String[] STATE_KEYS = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    /**
     * Holds a popup window and its content view.
     */
    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }

    /**
     * Creates the main panel popup window and shows it centered.
     * @param context The Android context
     * @return A PopupHolder containing the popup window and its content view
     */
    static PopupHolder createPopup(Context context) {
        PopupHolder holder = new PopupHolder();

        // Inflate the main panel layout
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder.contentView = inflater.inflate(LayoutIds.mainPanel, null);
        holder.contentView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Create the popup window
        holder.popup = new PopupWindow(context);
        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.setContentView(holder.contentView);
        holder.popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.popup.setFocusable(false);
        holder.contentView.setOnTouchListener(createDragListener(holder.popup));
        holder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);

        return holder;
    }

    /**
     * Shows the number selection panel for choosing specific numbers.
     */
    private static void showNumbersPanel(final Context context, final LotteryConfig config,
                                          final String drawDateStr, final PopupHolder holder,
                                          final View.OnClickListener clickListener,
                                          final String panelId, final PresetHolder.PanelItem drawTypeInfo,
                                          final boolean isLeftSidePopup, final String delayStr) {
        // Show the popup and configure selection controls
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);
        showSelectionRow(context, config, clickListener, true, drawTypeInfo.title, drawTypeInfo.subtitle, holder, delayStr);

        // Hide list pickers and show the numbers panel
        RecyclerView listPicker = (RecyclerView) holder.contentView.findViewById(ViewIds.listPicker);
        listPicker.setVisibility(View.GONE);
        ListView detailList = (ListView) holder.contentView.findViewById(ViewIds.detailList);
        detailList.setVisibility(View.GONE);
        LinearLayout extraPanel = (LinearLayout) holder.contentView.findViewById(ViewIds.extraPanel);
        extraPanel.setVisibility(View.GONE);

        // Set up the dynamic layout container
        LinearLayout dynamicContainer = (LinearLayout) holder.contentView.findViewById(ViewIds.dynamicContainer);
        dynamicContainer.setVisibility(View.VISIBLE);
        dynamicContainer.removeAllViews();

        // Calculate the container dimensions based on screen size
        int[] screenSize = LayoutUtils.getScreenSize(context);
        int[] containerSize;
        if (LayoutUtils.isPortrait(context)) {
            containerSize = new int[]{screenSize[0] - screenSize[0] / 12, screenSize[1] / 2};
        } else {
            containerSize = new int[]{(screenSize[0] / 3) * 2, screenSize[1] / 3};
        }
        dynamicContainer.setLayoutParams(new LinearLayout.LayoutParams(containerSize[0], containerSize[1]));

        // Inflate the appropriate panel layout
        LayoutUtils.inflateLayout(context, dynamicContainer,
                (Integer) NumberSelector.getPanelLayouts().get(drawTypeInfo.drawType), true, true);

        // Make the specific panel visible
        int panelVisibilityId = (Integer) NumberSelector.getPanelIds().get(drawTypeInfo.drawType);
        LinearLayout activePanel = (LinearLayout) holder.contentView.findViewById(panelVisibilityId);
        activePanel.setVisibility(View.VISIBLE);

        // Initialize the number selector
        final NumberSelector numberSelectorInstance = new NumberSelector(context);
        NumberSelector.SelectionState initialCriteria = new NumberSelector.SelectionState();
        initialCriteria.context = context;
        initialCriteria.config = config;
        initialCriteria.drawDate = drawDateStr;
        initialCriteria.contentView = holder.contentView;
        final NumberSelector.SelectionState selectionCriteria =
                NumberSelector.prepareState(initialCriteria, drawTypeInfo.drawType, true);
        final NumberSelector.SelectionResult selectedNumbers = new NumberSelector.SelectionResult();

        // Load available numbers
        NumberSelector.LoadTask loadTask = new NumberSelector.LoadTask(
                numberSelectorInstance, selectionCriteria, selectedNumbers, drawTypeInfo.loadParam);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new NumberSelector.SelectionState[]{
                selectionCriteria, null, null});

        // Set up number buttons
        int[] numberButtonIds = NumberSelector.getNumberButtonIds(drawTypeInfo.drawType);
        for (final int buttonId : numberButtonIds) {
            TextView numberButton = (TextView) holder.contentView.findViewById(buttonId);
            numberButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    NumberSelector.onNumberClick(v.getId(), selectionCriteria, numberSelectorInstance, selectedNumbers);
                }
            });
        }

        // Configure the result button, which returns to the result view
        Button resultButton = (Button) holder.contentView.findViewById(ViewIds.resultButton);
        String buttonLabel = context.getString(StringIds.resultButtonLabel).replace(" ", "\n");
        resultButton.setText(buttonLabel);
        resultButton.setVisibility(View.VISIBLE);
        resultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.popup.dismiss();
                showResult(context, config, drawDateStr, holder, clickListener, panelId, drawTypeInfo, isLeftSidePopup);
            }
        });
    }

    /**
     * Scrolls the draw list to the selected draw, installs the item click
     * listener and shows the statistics panel for that draw.
     */
    private static NumberListAdapter.OnItemClickListener setupScrollListener(
            final Context context, final String panelId, final LotteryConfig config,
            final View contentView, RecyclerView scrollList,
            final ArrayList<DrawItem> draws, int drawTypeIndex,
            final String drawDateStr, String delayStr, final boolean isLeftSidePopup) {

        // Find the index of the currently selected item
        int selectedIndex = 0;
        int currentIndex = -1;
        for (DrawItem drawItem : draws) {
            currentIndex++;
            if (drawDateStr.equals(drawItem.getDrawDate())) {
                selectedIndex = currentIndex;
            }
        }

        LayoutUtils.scrollToPosition(scrollList, selectedIndex, 210L);

        // Set up the click listener
        NumberListAdapter adapter = (NumberListAdapter) scrollList.getAdapter();
        NumberListAdapter.OnItemClickListener clickListener = new RecyclerItemClickListener(
                scrollList, context, adapter, contentView, panelId, config,
                drawTypeIndex, drawDateStr, isLeftSidePopup);
        adapter.setItemClickListener(clickListener);

        // Make the statistics panel visible
        LinearLayout statsPanel = (LinearLayout) contentView.findViewById(ViewIds.statsPanel);
        statsPanel.setVisibility(View.VISIBLE);

        // Set the text sizes of the statistics fields
        int restanteDateId = ViewIds.restanteDate;
        TextView restanteDateText = (TextView) contentView.findViewById(restanteDateId);
        restanteDateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int restanteRestoId = ViewIds.restanteResto;
        TextView restanteRestoText = (TextView) contentView.findViewById(restanteRestoId);
        restanteRestoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        int delayLookupId = ViewIds.delayLookup;
        TextView delayLookupText = (TextView) contentView.findViewById(delayLookupId);
        delayLookupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView delayLookupText2 = (TextView) contentView.findViewById(delayLookupId);
        int textColor = ColorIds.statsText;
        delayLookupText2.setTextColor(context.getResources().getColor(textColor));

        // Apply the same text color to the remaining statistics fields
        int mainDisplayId = ViewIds.mainDisplay;
        TextView mainDisplayText = (TextView) contentView.findViewById(mainDisplayId);
        mainDisplayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        TextView mainDisplayText2 = (TextView) contentView.findViewById(mainDisplayId);
        mainDisplayText2.setTextColor(context.getResources().getColor(textColor));
        TextView restanteDateText2 = (TextView) contentView.findViewById(restanteDateId);
        restanteDateText2.setTextColor(context.getResources().getColor(textColor));
        TextView restanteRestoText2 = (TextView) contentView.findViewById(restanteRestoId);
        restanteRestoText2.setTextColor(context.getResources().getColor(textColor));

        // Update the display with draw statistics
        showDrawStats(context, panelId, config, contentView, String.valueOf(drawTypeIndex),
                draws.get(selectedIndex).getDrawDate(), drawDateStr, isLeftSidePopup);

        return clickListener;
    }
}
