package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Builders that create and fill the draw details, joker details and popup dialogs.
 */
public class DialogFactory {

    private static final String[] STATE_KEYS = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};

    /** Dialog instance + inflated content view held together. */
    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }

    // ========== Recent Row List Builder ==========

    /**
     * Builds a list of recent draw rows for display.
     * If showHistoryHeader is true, shows last N draws of the number, highlighting rows whose delay equals highlightValue.
     * Otherwise, shows delay-based grouping, highlighting the delay equal to highlightValue.
     */
    private static ArrayList<DrawItem> buildRowList(
            Context context, String dbName, AppSettings cfg,
            int selectedNumber, String highlightValue,
            String extraValue, boolean isJokerMode, boolean showHistoryHeader) {

        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.databaseMode, null);
        Cursor cursor;
        String limitClause = cfg.layout.rowLimit > 0 ? " limit " + cfg.layout.rowLimit : "";

        ArrayList<DrawItem> itemList = new ArrayList<>();
        int highlightIndex = -1;

        if (showHistoryHeader) {
            if (!isJokerMode) {
                cursor = db.rawQuery("select draw_date drawdate, draw_id drawid, "
                        + "delay_number delaynumber, total_appear_number totalappearnumber "
                        + "from drawsnumbers where draw_number=" + selectedNumber
                        + " order by draw_id desc " + limitClause + ";", null);
            } else {
                cursor = db.rawQuery("select draw_date drawdate, draw_id drawid, "
                        + "delay_number_joker delaynumber, total_appear_number_joker totalappearnumber "
                        + "from drawsjokers where draw_number_joker=" + selectedNumber
                        + " and is_extra_number=0 order by draw_id desc " + limitClause + ";", null);
            }
            while (cursor.moveToNext()) {
                DrawItem item = new DrawItem();
                item.setDrawId(cursor.getString(1));
                item.setDrawDate(StringUtil.reformatDate(cursor.getString(0)));
                item.setNumberText((Spanned) TextUtils.concat(new SpannableString(cursor.getString(2))));
                item.setAppearCount(cursor.getString(3));
                item.setVisibility(cursor.getString(3).length() == 0 ? View.GONE : View.VISIBLE);
                int bgColor = cursor.getPosition() % 2 != 0
                        ? context.getResources().getColor(ColorIds.colorRowOdd)
                        : context.getResources().getColor(ColorIds.colorRowEven);
                item.setBackgroundColor(bgColor);
                int textColor;
                if (highlightValue.equals(cursor.getString(2))) {
                    textColor = context.getResources().getColor(ColorIds.colorHighlight);
                } else if (cursor.getPosition() % 2 != 0) {
                    textColor = Color.BLACK;
                } else {
                    textColor = context.getResources().getColor(ColorIds.colorDefaultText);
                }
                item.setTextColor(textColor);
                itemList.add(item);
            }
        } else {
            String noAppearLabel = context.getString(StringIds.neverAppeared);
            String countSubQuery;
            if (!isJokerMode) {
                countSubQuery = "select a.delay_number delaynumber, count(*) delaycount , "
                        + "ifnull((select draw_id ||','|| c.draw_date from drawsnumbers c "
                        + "where c.draw_number = a.draw_number and c.delay_number = a.delay_number "
                        + "order by draw_id desc limit 1), '" + noAppearLabel + "') delaynumber_lastAppear ,'' dummycolumn "
                        + "from drawsnumbers a where a.draw_number=" + selectedNumber
                        + " group by a.delay_number"
                        + " order by a.delay_number " + limitClause + ";";
            } else {
                countSubQuery = "select a.delay_number_joker delaynumber,count(*) delaycount  , "
                        + "ifnull((select draw_id ||','|| c.draw_date from drawsjokers c "
                        + "where c.draw_number_joker = a.draw_number_joker and c.delay_number_joker = a.delay_number_joker and c.is_extra_number=a.is_extra_number "
                        + "order by draw_id desc limit 1), '" + noAppearLabel + "') delaynumber_lastAppear ,'' dummycolumn "
                        + "from drawsjokers a where a.draw_number_joker=" + selectedNumber
                        + " and a.is_extra_number=0 group by a.delay_number_joker"
                        + " order by a.delay_number_joker " + limitClause + ";";
            }
            cursor = db.rawQuery(countSubQuery, null);
            while (cursor.moveToNext()) {
                DrawItem item = new DrawItem();
                item.setDrawId(cursor.getString(1));
                item.setDrawDate(cursor.getString(0));
                String delayText = cursor.getString(2);
                if (!delayText.equals(noAppearLabel)) {
                    String[] parts = delayText.split(",");
                    parts[1] = StringUtil.reformatDate(parts[1]);
                    delayText = parts[0] + "," + parts[1];
                }
                item.setNumberText((Spanned) TextUtils.concat(new SpannableString(delayText)));
                item.setAppearCount(cursor.getString(3));
                item.setVisibility(cursor.getString(3).length() == 0 ? View.GONE : View.VISIBLE);
                int row_bg_color = cursor.getPosition() % 2 != 0 ? context.getResources().getColor(ColorIds.colorRowOdd) : context.getResources().getColor(ColorIds.colorRowEven);
                item.setBackgroundColor(row_bg_color);
                // highlight the row matching the selected delay
                if (highlightValue.equals(cursor.getString(0))) {
                    item.setTextColor(context.getResources().getColor(ColorIds.colorHighlight));
                    highlightIndex = cursor.getPosition();
                } else if (cursor.getPosition() % 2 != 0) {
                    item.setTextColor(Color.BLACK);
                } else {
                    item.setTextColor(context.getResources().getColor(ColorIds.colorDefaultText));
                }
                itemList.add(item);
            }
        }
        cursor.close();
        db.close();

        if (!showHistoryHeader && !itemList.isEmpty()) {
            // mark the matching row, or the first one when there is none
            int targetIndex = highlightIndex >= 0 ? highlightIndex : 0;
            itemList.get(targetIndex).setBackgroundColor(
                    context.getResources().getColor(ColorIds.colorSelection));
        }
        return itemList;
    }

    // ========== Main Popup Dialog Factory ==========

    /**
     * Creates a popup dialog with a close button.
     * layoutId: layout to inflate, or null for LayoutIds.popupLayout.
     */
    public static PopupHolder createDialog(Context context, Integer layoutId) {
        PopupHolder holder = showPopup(context, layoutId != null ? layoutId : LayoutIds.popupLayout);
        Button closeButton = holder.contentView.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { holder.popup.dismiss(); }
        });
        return holder;
    }

    // ========== Joker-Specific Details Dialog ==========

    /**
     * Shows a dialog with joker numbers and their draw history.
     */
    public static PopupHolder showJokerDetails(
            Context context, AppSettings cfg, String dbName,
            Map<Integer, String> drawArray, String jokerDrawsList,
            String drawId, String subtitle, String title, boolean isNegative) {

        String lastJoker = null;
        PopupHolder ui = createDialog(context, null);
        LinearLayout listContainer = ui.contentView.findViewById(ViewIds.containerMain);
        listContainer.setVisibility(View.VISIBLE);
        WrapedRowLayout ballLayout = ui.contentView.findViewById(ViewIds.ballLayout);

        buildBallLayout(context, cfg, drawArray, ballLayout, true);

        TextView summaryText = ui.contentView.findViewById(ViewIds.summaryText);
        summaryText.setText(MessageFormat.format(
                context.getResources().getString(StringIds.rangeFormat),
                cfg.settings.jokerUpper,
                cfg.settings.jokerLower));
        LinearLayout historySection = ui.contentView.findViewById(ViewIds.historySection);
        historySection.setVisibility(View.VISIBLE);

        if (drawId == null) drawId = "";
        bindSubtitle(context, ui.contentView, drawId, subtitle);
        bindHeader(context, ui.contentView, title);

        // Prepare recent rows data
        String[] numberNames = context.getResources().getStringArray(ArrayRes.numberNames);
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.databaseMode, null);
        Cursor c = db.rawQuery("select draw_number_joker from drawsjokers "
                + (drawId.length() > 0 ? "where draw_id =" + (Integer.valueOf(drawId) - 1) : "")
                + " order by draw_id desc limit 1", null);

        // One row of the joker history table
        class JokerRow {
            String prePrevious;
            String previous;
            SpannableString drawIdDate;
            String joker;
            String delay;
            String next;

            JokerRow(String _prePrevious, String _previous, SpannableString _drawIdDate, String _joker,
                    String _delay, String _next) {
                prePrevious = _prePrevious;
                previous = _previous;
                drawIdDate = _drawIdDate;
                joker = _joker;
                delay = _delay;
                next = _next;
            }
        }
        ArrayList<JokerRow> rowItems = new ArrayList<>();

        if (c.getCount() > 0) {
            c.moveToFirst();
            lastJoker = c.getString(0);
            Cursor cursor1 = db.rawQuery("select a.draw_id drawID, a.draw_date drawDate, "
                            + "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-2) preprevious, "
                            + "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id-1) previous, "
                            + "a.draw_number_joker jokerNumber, "
                            + "(select a.draw_id-max(b.draw_id)-1 from drawsjokers b  where b.draw_number_joker=a.draw_number_joker  and b.draw_id < a.draw_id) delay , "
                            + "(select draw_number_joker from drawsjokers b where b.draw_id = a.draw_id+1) next "
                            + "from drawsjokers a  where a.draw_number_joker in (" + jokerDrawsList + ")"
                            + (drawId.length() > 0 ? " and a.draw_id < " + drawId : " ")
                            + " order by draw_id desc"
                            + (cfg.layout.rowLimit > 0 ? " limit " + cfg.layout.rowLimit : ";")
                            + ";"
                    , null);
            while (cursor1.moveToNext()) {
                String fullId = cursor1.getString(0) + "," + StringUtil.reformatDate(cursor1.getString(1));
                SpannableString formattedId = new SpannableString(fullId);
                // Make date smaller
                formattedId.setSpan(
                        new RelativeSizeSpan(0.55f),
                        fullId.indexOf(','),
                        fullId.length(), 0);

                if (!cfg.settings.useNamedNumbers) {
                    rowItems.add(new JokerRow(cursor1.getString(2), cursor1.getString(3), formattedId,
                            cursor1.getString(4), cursor1.getString(5), cursor1.getString(6)));
                } else {
                    rowItems.add(new JokerRow(
                            !cursor1.isNull(2) ? ((cursor1.getInt(2) > 0) ? numberNames[cursor1.getInt(2) - 1] : numberNames[0]) : "",
                            !cursor1.isNull(3) ? ((cursor1.getInt(3) > 0) ? numberNames[cursor1.getInt(3) - 1] : numberNames[0]) : "",
                            formattedId,
                            !cursor1.isNull(4) ? ((cursor1.getInt(4) > 0) ? numberNames[cursor1.getInt(4) - 1] : numberNames[0]) : "",
                            !cursor1.isNull(5) ? cursor1.getString(5) : "",
                            !cursor1.isNull(6) ? ((cursor1.getInt(6) > 0) ? numberNames[cursor1.getInt(6) - 1] : numberNames[0]) : ""));
                }
            }
            cursor1.close();
        }
        db.close();

        // Populate table with recent rows + select the drawn number
        if (!rowItems.isEmpty()) {
            ListView emptyListViewDialog = ui.contentView.findViewById(ViewIds.emptyListView);
            emptyListViewDialog.setVisibility(View.GONE);
            RecyclerView listView = ui.contentView.findViewById(ViewIds.recyclerView);
            listView.setVisibility(View.VISIBLE);

            listView.setLayoutManager(new LinearLayoutManager(context));

            class JokerRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
                ArrayList<JokerRow> rowItems;
                String lastJoker;

                JokerRowAdapter(ArrayList<JokerRow> _rowItems, String _lastJoker) {

                    rowItems = _rowItems;
                    lastJoker = _lastJoker;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    ItemViewHolder itemHolder = (ItemViewHolder) holder;
                    itemHolder.textJokerPrePrevious_t.setText(rowItems.get(position).prePrevious);
                    itemHolder.textJokerPrevious_t.setText(rowItems.get(position).previous);
                    itemHolder.textDrawIdDate_t.setText(rowItems.get(position).drawIdDate);
                    itemHolder.textJoker_t.setText(rowItems.get(position).joker);
                    itemHolder.textNumberDelay_t.setText(rowItems.get(position).delay);
                    itemHolder.textJokerNext_t.setText(rowItems.get(position).next);

                    TextView[] textViews = new TextView[]{
                            itemHolder.textJokerPrePrevious_t,
                            itemHolder.textJokerPrevious_t,
                            itemHolder.textDrawIdDate_t,
                            itemHolder.textJoker_t,
                            itemHolder.textNumberDelay_t,
                            itemHolder.textJokerNext_t
                    };

                    LinearLayout linearLayout = (LinearLayout) itemHolder.textJokerPrePrevious_t.getParent();
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayout.setBackgroundColor(context.getResources().getColor(position % 2 != 0 ? ColorIds.colorRowOdd : ColorIds.colorRowEven));

                    // rows following the last drawn joker are shown in red
                    int foreground = textViews[1].getText().toString().equals(lastJoker) ? Color.RED
                            : position % 2 != 0 ? Color.BLACK
                            : context.getResources().getColor(ColorIds.colorDefaultText);
                    for (TextView textView : textViews) {
                        textView.setTextColor(foreground);
                        textView.setGravity(Gravity.CENTER);
                    }
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.drawRowLayout, parent, false);
                    return new ItemViewHolder(view);
                }

                @Override
                public int getItemCount() {
                    return rowItems.size();
                }
            }

            JokerRowAdapter listViewAdapter = new JokerRowAdapter(rowItems, lastJoker);

            listView.setAdapter(listViewAdapter);
        }

        return ui;
    }

    // ========== Standard Draw Details Dialog ==========

    /**
     * Shows a dialog with recent draws for a given number.
     */
    public static PopupHolder showDrawDetails(
            Context context, AppSettings cfg, String dbName,
            Map<Integer, String> drawArray, boolean isJoker,
            String drawId, String title,
            String sortKey, String subtitle,
            boolean isPositive) {

        PopupHolder ui = createDialog(context, null);
        LinearLayout listContainer = ui.contentView.findViewById(ViewIds.containerMain);
        listContainer.setVisibility(View.VISIBLE);

        // Build ball grid
        WrapedRowLayout ballLayout = ui.contentView.findViewById(ViewIds.ballLayout);
        buildBallLayout(context, cfg, drawArray, ballLayout, false);

        // Title and subtitle
        TextView titleText = ui.contentView.findViewById(ViewIds.titleText);
        titleText.setText(context.getResources().getString(StringIds.drawDetailsTitle));
        TextView linksText = ui.contentView.findViewById(ViewIds.subtitleText);
        linksText.setVisibility(View.VISIBLE);

        if (isJoker) {
            LinearLayout primaryLayout = ui.contentView.findViewById(ViewIds.layoutPrimary);
            primaryLayout.setVisibility(View.VISIBLE);
            linksText.setText(context.getResources().getString(StringIds.jokerSubtitle));
            titleText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.jokerIcon), null, null, null);
            titleText.setPadding(
                    LayoutUtils.dpToPx(context, 21),
                    LayoutUtils.dpToPx(context, 10),
                    LayoutUtils.dpToPx(context, 21),
                    LayoutUtils.dpToPx(context, 5));

            TextView textJokerCenter = ui.contentView.findViewById(ViewIds.textPrimary);
            textJokerCenter.setText(buildHistoryLabel(false,
                    context.getResources().getString(StringIds.historyLabelStart) + "\n",
                    context.getResources().getString(StringIds.historyLabelMiddle),
                    context.getResources().getColor(ColorIds.colorMuted), Color.GRAY,
                    context.getResources().getString(StringIds.historyLabelEnd)));
        } else {
            LinearLayout secondaryLayout = ui.contentView.findViewById(ViewIds.layoutSecondary);
            secondaryLayout.setVisibility(View.VISIBLE);
            linksText.setText(context.getResources().getString(StringIds.numberSubtitle));
            titleText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.numberIcon), null, null, null);
            titleText.setPadding(
                    LayoutUtils.dpToPx(context, 21),
                    LayoutUtils.dpToPx(context, 10),
                    LayoutUtils.dpToPx(context, 21),
                    LayoutUtils.dpToPx(context, 5));

            TextView textJokerCenter = ui.contentView.findViewById(ViewIds.textSecondary);
            textJokerCenter.setText(buildHistoryLabel(false,
                    context.getResources().getString(StringIds.historyLabelStart) + "\n",
                    context.getResources().getString(StringIds.historyLabelMiddle),
                    context.getResources().getColor(ColorIds.colorMuted), Color.GRAY,
                    context.getResources().getString(StringIds.historyLabelEnd)));
        }

        TextView textStats = ui.contentView.findViewById(ViewIds.summaryText);
        textStats.setText(MessageFormat.format(
                context.getResources().getString(StringIds.rangeFormat),
                cfg.settings.upperBound,
                cfg.settings.lowerBound));

        bindSubtitle(context, ui.contentView, drawId, subtitle);
        bindHeader(context, ui.contentView, title);

        // Prepare recent rows data
        ListView emptyListViewDialog = ui.contentView.findViewById(ViewIds.emptyListView);
        emptyListViewDialog.setVisibility(View.GONE);
        RecyclerView listView = ui.contentView.findViewById(ViewIds.recyclerView);
        listView.setVisibility(View.VISIBLE);

        listView.setLayoutManager(new LinearLayoutManager(context));

        ArrayList<DrawItem> rowItemList = queryDrawMatches(context, dbName, cfg, drawArray, sortKey,
                drawId, title, isJoker);

        if (rowItemList != null && !rowItemList.isEmpty()) {
            final NumberListAdapter listViewAdapter = new NumberListAdapter(rowItemList);
            listView.setAdapter(listViewAdapter);
        }

        return ui;
    }

    // ========== Draw Header Binder ==========

    /**
     * Fills the draw header with appropriate icons, labels, and values based on context.
     */
    public static void bindDrawHeader(
            Context context, AppSettings cfg,
            int selectedNumber, String totalCount, String avgDelay,
            boolean isJokerMode, boolean isHistoryMode,
            View headerView) {

        LinearLayout header = headerView.findViewById(ViewIds.headerLayout);
        header.setVisibility(View.VISIBLE);

        TextView countLabel = headerView.findViewById(ViewIds.countText);
        countLabel.setText(MessageFormat.format(
                context.getString(StringIds.rowLimitFormat),
                cfg.layout.rowLimit));

        if (isHistoryMode) {
            LinearLayout availableContent = headerView.findViewById(ViewIds.layoutPositive);
            availableContent.setVisibility(View.VISIBLE);
            TextView titleText = headerView.findViewById(ViewIds.titleText);
            titleText.setText(context.getString(StringIds.historyTitle));
            titleText.setPadding(
                    LayoutUtils.dpToPx(context, 34),
                    LayoutUtils.dpToPx(context, 10),
                    LayoutUtils.dpToPx(context, 34),
                    LayoutUtils.dpToPx(context, 5));
            titleText.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(DrawableIds.historyIcon), null, null, null);
        } else {
            LinearLayout missingContent = headerView.findViewById(ViewIds.layoutNegative);
            missingContent.setVisibility(View.VISIBLE);
            TextView titleText = headerView.findViewById(ViewIds.titleText);
            titleText.setText(context.getString(StringIds.delayTitle));
            titleText.setPadding(
                    LayoutUtils.dpToPx(context, 21),
                    LayoutUtils.dpToPx(context, 10),
                    LayoutUtils.dpToPx(context, 21),
                    LayoutUtils.dpToPx(context, 5));
            titleText.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(DrawableIds.delayIcon), null, null, null);
        }

        TextView numberLabel = headerView.findViewById(ViewIds.valueText);
        if (!isJokerMode) {
            TextView countDetail = headerView.findViewById(ViewIds.labelText);
            countDetail.setText(context.getResources().getString(StringIds.numberLabel));
            numberLabel.setText(String.valueOf(selectedNumber));
            ImageView coinIcon = headerView.findViewById(ViewIds.iconImage);
            Drawable icon = context.getApplicationContext().getResources().getDrawable(DrawableIds.numberBadge);
            coinIcon.setImageDrawable(ColorTintUtils.tintDrawable(icon, context.getResources().getColor(ColorIds.colorIconTint)));
            numberLabel.setTextColor(context.getResources().getColor(ColorIds.colorValue));
        } else {
            TextView countDetail = headerView.findViewById(ViewIds.labelText);
            countDetail.setText(context.getResources().getString(StringIds.jokerLabel).replaceAll("(\\r|\\n)", " "));
            ImageView coinIcon = headerView.findViewById(ViewIds.iconImage);
            Drawable icon = context.getApplicationContext().getResources().getDrawable(DrawableIds.jokerBadge);
            coinIcon.setImageDrawable(ColorTintUtils.tintDrawable(icon, context.getResources().getColor(ColorIds.colorIconAlt)));
            if (!cfg.settings.useNamedNumbers) {
                numberLabel.setText(String.valueOf(selectedNumber));
            } else {
                numberLabel.setText(context.getResources().getStringArray(ArrayRes.numberNames)[selectedNumber - 1]);
                numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            }
            numberLabel.setTextColor(context.getResources().getColor(ColorIds.colorAccent));
        }

        TextView totalLabel = headerView.findViewById(ViewIds.labelFirst);
        totalLabel.append(":");
        TextView countDetail = headerView.findViewById(ViewIds.valueFirst);
        countDetail.setText(totalCount);

        TextView avgTypeLabel = headerView.findViewById(ViewIds.labelSecond);
        avgTypeLabel.append(":");
        TextView avgTypeDetail = headerView.findViewById(ViewIds.valueSecond);
        avgTypeDetail.setText(avgDelay);
    }
}
