package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DrawDialogs {
    private static final String[] DRAW_SAVED_STATE_KEYS = {
            "drawDate",
            "drawID",
            "selectedCouple",
            "restNumbers",
            "delay"
    };
    public static class PopupHolder {
        public PopupWindow popup;
        public View contentView;
    }
    static class DrawRowsResult{
        public ArrayList<DrawItem> entries ;
        public int sortType ;
        public int sortRevope;
        public String pattern;
        private DrawRowsResult(){
            this.entries = new ArrayList<>() ;
            this.sortType =0;
            this.sortRevope=0;
            this.pattern = "";
        }
    }

    private static void fillPopupHeader(final Context context, final AppSettings settings,
            final View.OnClickListener moreRowsListener, final boolean forceMoreRows, final String firstDetail,
            final String secondDetail, final PopupHolder popup, final String title) {
        int rowLimit = settings.listOptions.rowLimit;
        // The "more rows" bar is shown when a row limit is set and the list holds more rows (or it is forced)
        if (rowLimit > 0 && (forceMoreRows
                || rowLimit < ((ListView) popup.contentView.findViewById(ViewIds.drawsList)).getCount())) {
            ((LinearLayout) popup.contentView.findViewById(ViewIds.moreRowsLayout)).setVisibility(View.VISIBLE);
            ((TextView) popup.contentView.findViewById(ViewIds.moreRowsText))
                    .setText(MessageFormat.format(context.getString(NumberStringIds.moreRowsFormat),
                    Integer.valueOf(settings.listOptions.rowLimit)));
            ((Button) popup.contentView.findViewById(ViewIds.moreRowsButton)).setOnClickListener(moreRowsListener);
        } else {
            ((LinearLayout) popup.contentView.findViewById(ViewIds.moreRowsLayout)).setVisibility(View.GONE);
        }
        ((LinearLayout) popup.contentView.findViewById(ViewIds.titleLayout)).setVisibility(View.VISIBLE);
        ((TextView) popup.contentView.findViewById(ViewIds.titleText)).setText(title);
        ((TextView) popup.contentView.findViewById(ViewIds.titleText))
                .setPadding(ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 10),
                ViewUtils.dpToPx(context, 14), ViewUtils.dpToPx(context, 5));
        ((TextView) popup.contentView.findViewById(ViewIds.titleText))
                .setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                .getDrawable(DrawableIds.titleIcon), null, null, null);
        ((LinearLayout) popup.contentView.findViewById(ViewIds.detailsLayout)).setVisibility(View.VISIBLE);
        ((TextView) popup.contentView.findViewById(ViewIds.firstDetailText))
                .setText(Html.fromHtml("<font color=black>:</font>" + firstDetail));
        ((TextView) popup.contentView.findViewById(ViewIds.secondDetailText))
                .setText(Html.fromHtml("<font color=black>:</font>" + secondDetail));
    }

    private static void showPrimaryInfo(final Context context, final View view, final String value) {
        if (value != null && value.length() > 0) {
            ((TextView) view.findViewById(ViewIds.primaryInfoText))
                    .setText(Html.fromHtml(context.getResources().getString(NumberStringIds.primaryInfoLabel)
                    + "<br><font color=blue><big>" + value + "</big></font>"));
        } else {
            ((TextView) view.findViewById(ViewIds.primaryInfoText)).setVisibility(View.GONE);
        }
    }

    private static void showSecondaryInfo(final Context context, final View view, final String value,
            final String extra) {
        if (value != null && value.length() == 0) {
            ((TextView) view.findViewById(ViewIds.secondaryInfoText)).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(ViewIds.secondaryInfoText))
                    .setText(Html.fromHtml(new StringBuilder()
                    .append(context.getResources().getString(NumberStringIds.secondaryInfoLabel))
                    .append("<br><font color=blue><big>").append(value).append("</big>")
                    .append(!extra.equals("") ? "<small>, " + extra + "</small>" : "").append("</font>")
                    .toString()));
        }
    }

    private static void bindCouplesTable(final Context context, final View root, final String[] keys,
            final ArrayList<HashMap<String, String>> rows, final ListView listView, final String highlighted,
            final boolean resetSortMarks) {
        final int[] columnIds = new int[] {
                ViewIds.couplesColumnFirst,
                ViewIds.couplesColumnSecond,
                ViewIds.couplesColumnThird,
                ViewIds.couplesColumnFourth
        };
        SimpleAdapter adapter = new SimpleAdapter(context, rows, LayoutIds.couplesRow, keys, columnIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                TextView thirdColumn = (TextView) row.findViewById(columnIds[2]);
                TextView firstColumn = (TextView) row.findViewById(columnIds[0]);
                TextView secondColumn = (TextView) row.findViewById(columnIds[1]);
                if (highlighted.equals(thirdColumn.getText().toString())) {
                    thirdColumn.setTypeface(null, Typeface.BOLD);
                    thirdColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                    thirdColumn.setTextColor(context.getResources().getColor(ColorIds.highlightText));
                } else {
                    thirdColumn.setTypeface(null, Typeface.NORMAL);
                    thirdColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                    thirdColumn.setTextColor(context.getResources().getColor(ColorIds.normalText));
                }
                firstColumn.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                firstColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                secondColumn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
                LinearLayout container = (LinearLayout) row.findViewById(ViewIds.rowContainer);
                container.setBackgroundColor(context.getResources()
                        .getColor(position % 2 != 0 ? ColorIds.rowOdd : ColorIds.rowEven));
                return row;
            }
        };
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        ViewUtils.setListViewHeightForRows(listView, rows.size() <= 5 ? rows.size() : 5);
        View header = ((LinearLayout) root.findViewById(ViewIds.couplesHeader)).getChildAt(0);
        final TextView firstHeader = (TextView) header.findViewById(columnIds[0]);
        final TextView firstSortMark = (TextView) header.findViewById(ViewIds.couplesSortMarkFirst);
        final TextView thirdHeader = (TextView) header.findViewById(columnIds[2]);
        final TextView thirdSortMark = (TextView) header.findViewById(ViewIds.couplesSortMarkThird);
        ((TextView) header.findViewById(columnIds[1])).setTextColor(Color.BLACK);
        ((TextView) header.findViewById(columnIds[3])).setTextColor(Color.BLACK);
        final String toggledMark = context.getString(NumberStringIds.sortMarkToggled);
        final String defaultMark = context.getString(NumberStringIds.sortMarkDefault);
        if (resetSortMarks) {
            firstSortMark.setText(defaultMark);
            thirdSortMark.setText(null);
        }
        firstHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDialogs.applyClickEffect(v, context);
                thirdSortMark.setText(null);
                String mark = firstSortMark.getText().toString();
                boolean wasDefault = mark.length() > 0 && mark.equals(defaultMark);
                firstSortMark.setText(wasDefault ? toggledMark : defaultMark);
                ArrayList<HashMap<String, String>> sorted = DrawDialogs.sortRows(listView, keys[0], wasDefault);
                DrawDialogs.bindCouplesTable(context, root, keys, sorted, listView, highlighted, false);
            }
        });
        thirdHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDialogs.applyClickEffect(v, context);
                firstSortMark.setText(null);
                String mark = thirdSortMark.getText().toString();
                boolean wasToggled = mark.length() > 0 && mark.equals(toggledMark);
                thirdSortMark.setText(wasToggled ? defaultMark : toggledMark);
                ArrayList<HashMap<String, String>> sorted = DrawDialogs.sortRows(listView, keys[2], !wasToggled);
                DrawDialogs.bindCouplesTable(context, root, keys, sorted, listView, highlighted, false);
            }
        });
    }

    private static void bindDrawsTable(final Context context, final View root, final String highlighted,
            final String[] keys, final ArrayList<HashMap<String, String>> rows, final boolean resetSortMarks) {
        final ListView listView = (ListView) root.findViewById(ViewIds.drawsTable);
        final int[] columnIds = new int[] {
                ViewIds.drawDateColumn,
                ViewIds.drawIdColumn,
                ViewIds.selectedCoupleColumn,
                ViewIds.restNumbersColumn,
                ViewIds.delayColumn
        };
        SimpleAdapter adapter = new SimpleAdapter(context, rows, LayoutIds.drawRow, keys, columnIds) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Rows whose last column matches the highlighted value are painted red
                if (highlighted.equals(((TextView) row.findViewById(columnIds[columnIds.length - 1])).getText()
                        .toString())) {
                    ((LinearLayout) row.findViewById(ViewIds.drawRowContainer)).setBackgroundColor(Color.RED);
                } else {
                    ((LinearLayout) row.findViewById(ViewIds.drawRowContainer))
                            .setBackgroundColor(context.getResources()
                            .getColor(position % 2 != 0 ? ColorIds.rowOdd : ColorIds.rowEven));
                }
                return row;
            }
        };
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        ViewUtils.setListViewHeightForRows(listView, 5);
        final TextView drawIdHeader = (TextView) root.findViewById(columnIds[1]);
        final TextView drawIdSortMark = (TextView) root.findViewById(ViewIds.drawIdSortMark);
        final TextView delayHeader = (TextView) root.findViewById(columnIds[4]);
        final TextView delaySortMark = (TextView) root.findViewById(ViewIds.delaySortMark);
        drawIdHeader.setTextColor(context.getResources().getColor(ColorIds.sortableHeader));
        delayHeader.setTextColor(context.getResources().getColor(ColorIds.sortableHeader));
        ((TextView) root.findViewById(columnIds[0])).setTextColor(Color.BLACK);
        ((TextView) root.findViewById(columnIds[2])).setTextColor(Color.BLACK);
        ((TextView) root.findViewById(columnIds[3])).setTextColor(Color.BLACK);
        final String toggledMark = context.getString(NumberStringIds.sortMarkToggled);
        final String defaultMark = context.getString(NumberStringIds.sortMarkDefault);
        if (resetSortMarks) {
            drawIdSortMark.setText(defaultMark);
            delaySortMark.setText(null);
        }
        drawIdHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDialogs.applyClickEffect(v, context);
                delaySortMark.setText(null);
                String mark = drawIdSortMark.getText().toString();
                boolean wasDefault = mark.length() > 0 && mark.equals(defaultMark);
                drawIdSortMark.setText(wasDefault ? toggledMark : defaultMark);
                ArrayList<HashMap<String, String>> sorted = DrawDialogs.sortRows(listView, keys[1], wasDefault);
                DrawDialogs.bindDrawsTable(context, root, highlighted, keys, sorted, false);
            }
        });
        delayHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawDialogs.applyClickEffect(v, context);
                drawIdSortMark.setText(null);
                String mark = delaySortMark.getText().toString();
                boolean wasToggled = mark.length() > 0 && mark.equals(toggledMark);
                delaySortMark.setText(wasToggled ? defaultMark : toggledMark);
                ArrayList<HashMap<String, String>> sorted = DrawDialogs.sortRows(listView, keys[4], !wasToggled);
                DrawDialogs.bindDrawsTable(context, root, highlighted, keys, sorted, false);
            }
        });
    }

    public static void showCombinationsWindow(final Context context, final AppSettings settings, final ItemOptions options, final NumbersSelection.ItemInfo info) {
        final PopupHolder popup = DrawDialogs.showPopup(context, LayoutIds.combinationsWindow);
        final EditText entry = (EditText) popup.contentView.findViewById(ViewIds.numberInput);
        final EditText couple = (EditText) popup.contentView.findViewById(ViewIds.combinationInput);
        final Button add = (Button) popup.contentView.findViewById(ViewIds.addNumberButton);
        final Button save = (Button) popup.contentView.findViewById(ViewIds.saveCombinationButton);
        final Button reset = (Button) popup.contentView.findViewById(ViewIds.resetButton);
        final Button clear = (Button) popup.contentView.findViewById(ViewIds.clearButton);
        final Button restore = (Button) popup.contentView.findViewById(ViewIds.restoreButton);
        final TextView maxNumbers = (TextView) popup.contentView.findViewById(ViewIds.emptyListText);
        final RecyclerView coupleList = (RecyclerView) popup.contentView.findViewById(ViewIds.combinationsList);
        coupleList.setLayoutManager(new LinearLayoutManager(context));
        final CoupleListAdapter adapter = new CoupleListAdapter(info.excludedCombinations);
        coupleList.setAdapter(adapter);
        // Creating new ItemTouchHelper to implement on swipe
        ItemTouchHelper.SimpleCallback touchHelper = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (direction == ItemTouchHelper.RIGHT) {
                    info.excludedCombinations.remove(adapter.getItem(viewHolder.k()));
                    options.the_ItemInfo_ui_update_ListCombs_data_for_update_Mark(info,true);
                    options.refresh();
                    adapter.r(viewHolder.k());
                    clear.setEnabled(info.excludedCombinations.size() > 0);
                    maxNumbers.setVisibility(clear.isEnabled() ? View.INVISIBLE : View.VISIBLE);
                }
            }
        };
        new ItemTouchHelper(touchHelper).attachToRecyclerView(coupleList);
        add.setEnabled(false);
        save.setEnabled(false);
        reset.setEnabled(false);
        clear.setEnabled(info.excludedCombinations.size() > 0);
        maxNumbers.setVisibility(clear.isEnabled() ? View.INVISIBLE : View.VISIBLE);
        entry.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!((Activity) context).isFinishing()) {
                        if (entry.getText().toString().length() > 0 && (Integer.valueOf(entry.getText().toString()) < settings.settings.minNumber || Integer.valueOf(entry.getText().toString()) > settings.settings.maxNumber)) {
                            entry.setError(context.getResources().getString(NumberStringIds.numberOutOfRange));
                            add.setEnabled(false);
                        } else {
                            if (entry.getText().toString().length() > 0 && info.chosenNumbers != null && info.chosenNumbers.contains(Integer.valueOf(entry.getText().toString()))) {
                                entry.setError(context.getResources().getString(NumberStringIds.numberAlreadySelected));
                                add.setEnabled(false);
                            } else {
                                if (entry.getText().toString().length() > 0 && couple.getText().toString().length() > 0 && Arrays.asList(couple.getText().toString().split(",")).contains(entry.getText().toString())) {
                                    entry.setError(context.getResources().getString(NumberStringIds.numberAlreadyInCombination));
                                    add.setEnabled(false);
                                } else {
                                    if (entry.getText().toString().length() > 0 && couple.getText().toString().length() > 0 && Arrays.asList(couple.getText().toString().split(",")).size() > settings.settings.drawSize - 2) {
                                        entry.setError(MessageFormat.format(context.getResources().getString(NumberStringIds.combinationMaxSizeFormat), settings.settings.drawSize - 1));
                                        add.setEnabled(false);
                                    } else {
                                        if (entry.getText().toString().length() > 0 && couple.getText().toString().length() > 0 && adapter.getItems().contains(SpanUtils.sortAndJoin(couple.getText().toString() + "," + entry.getText().toString(), ",", "-"))) {
                                            entry.setError(context.getResources().getString(NumberStringIds.combinationAlreadyExists));
                                            add.setEnabled(Arrays.asList(couple.getText().toString().split(",")).size() + 1 < settings.settings.drawSize - 1);
                                        } else {
                                            entry.setError(null);
                                            add.setEnabled(entry.getText().toString().length() > 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (NumberFormatException ex) {
                    AppUtils.logDebug("showCombinationsWindow","NumberFormatException :" + ex.toString());
                } catch (Resources.NotFoundException ex) {
                    AppUtils.logDebug("showCombinationsWindow","Resources.NotFoundException :" + ex.toString());
                } catch (WindowManager.BadTokenException ex) {
                    AppUtils.logDebug("showCombinationsWindow","WindowManager.BadTokenException :" + ex.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });


        couple.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                final List<String> tokens = Arrays.asList(couple.getText().toString().split(","));
                if (tokens.size() > 0) {
                    reset.setEnabled(true);
                    if (tokens.size() > 1) {
                        if (adapter.getItems().contains(couple.getText().toString().replace(",", "-"))) {
                            save.setEnabled(false);
                        } else {
                            save.setEnabled(true);
                        }
                    } else {
                        save.setEnabled(false);
                    }
                } else {
                    save.setEnabled(false);
                    reset.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String newText = couple.getText().toString();
                if (newText.length() > 0) {
                    List<String> tokens = Arrays.asList(newText.split(","));
                    if (tokens.size() < settings.settings.drawSize && !tokens.contains(entry.getText().toString())) {
                        newText = newText + "," + entry.getText().toString();
                    }
                } else {
                    newText = entry.getText().toString();
                }
                couple.setText(newText);
                entry.setText(null);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                info.excludedCombinations.add(0, SpanUtils.sortAndJoin(couple.getText().toString(), ",", ("-")));
                options.the_ItemInfo_ui_update_ListCombs_data_for_update_Mark(info,true);
                options.refresh();
                adapter.l(0);
                coupleList.k1(0);
                couple.setText(null);
                save.setEnabled(false);
                entry.setError(null);
                add.setEnabled(entry.getText().toString().length() > 0);
                clear.setEnabled(true);
                maxNumbers.setVisibility(View.INVISIBLE);
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                entry.setText(null);
                couple.setText(null);
                save.setEnabled(false);
                reset.setEnabled(false);
            }
        });


        final PopupHolder finalPopup = popup;
        Button cancel = (Button) popup.contentView.findViewById(ViewIds.closeButton);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finalPopup.popup.dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = adapter.e() - 1; i > -1; i--) {
                    info.excludedCombinations.remove(i);
                    adapter.r(i);
                }
                options.the_ItemInfo_ui_update_ListCombs_data_for_update_Mark(info,true);
                options.refresh();
                clear.setEnabled(false);
                maxNumbers.setVisibility(View.VISIBLE);
                restore.setEnabled(false);
            }
        });

        if (info.excludedCombinations.size() == 0) {
            final String savedExcluded = AppUtils.getPreferences(context).getString("UserNumbersSelection.userSubSelectedCombinationsExcluded", "");
            if (savedExcluded.length() > 0) {
                restore.setVisibility(View.VISIBLE);
                restore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        maxNumbers.setVisibility(View.INVISIBLE);
                        clear.setEnabled(true);
                        List<String> tokens = Arrays.asList(savedExcluded.split(","));
                        for (int i = 0; i < tokens.size(); i++) {
                            info.excludedCombinations.add(i, tokens.get(i));
                            adapter.l(i);
                        }
                        coupleList.k1(0);
                        restore.setEnabled(false);
                        options.the_ItemInfo_ui_update_ListCombs_data_for_update_Mark(info,true);
                        options.refresh();
                    }
                });
            } else {
                restore.setVisibility(View.GONE);
            }
        } else {
            restore.setVisibility(View.GONE);
        }
        popup.popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                ViewUtils.showKeyboard((Activity) context);
                info.excludedCombinations = ListUtils.sortDashSeparatedRows(info.excludedCombinations);
                options.the_ItemInfo_ui_update_ListCombs_data_for_update_Mark(info,true);
                options.refresh();
            }

        });
        ViewUtils.forceShowKeyboard(context, entry);
    }
}
