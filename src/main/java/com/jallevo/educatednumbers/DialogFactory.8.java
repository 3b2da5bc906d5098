package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Map;

public class DialogFactory {
    private static final String[] STATE_KEYS = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};
    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }

    public static class SliderPopupHolder {
        public SeekBar firstSeekBar;
        public SeekBar secondSeekBar;
        public Button button;
        public PopupWindow popup;
    }

    static class DrawSaveTask extends AsyncTask<AnswerSet, Void, DrawResult> {

        Context context;
        ProgressDialog progressDialog;
        LotteryConfig state;
        String databaseName;
        int drawId;
        Map<Integer, String> couples;
        boolean showSummary;
        boolean showFirstButton;
        boolean showSecondButtons;
        boolean hasCouple;
        String couple;
        View anchorView;
        ListView listView;
        int position;
        ArrayList<NumberBall> rows;
        ListView secondListView;
        String sortKey;
        boolean showHeader;
        String statusText;
        String drawDate;
        PresetControls playerState;

        DrawSaveTask(Context context, String databaseName, LotteryConfig state, int drawId, Map<Integer, String> couples,
                     boolean showSummary, String statusText, String drawDate, boolean showFirstButton,
                     boolean showSecondButtons, boolean hasCouple, String couple, ListView listView, int position,
                     ArrayList<NumberBall> rows, ListView secondListView, String sortKey, boolean showHeader, View anchorView, PresetControls playerState) {
            this.context = context;
            this.databaseName = databaseName;
            this.state = state;
            this.drawId = drawId;
            this.couples = couples;
            this.showSummary = showSummary;
            this.statusText = statusText;
            this.showFirstButton = showFirstButton;
            this.showSecondButtons = showSecondButtons;
            this.hasCouple = hasCouple;
            this.couple = couple;
            this.listView = listView;
            this.position = position;
            this.rows = rows;
            this.secondListView = secondListView;
            this.sortKey = sortKey;
            this.showHeader = showHeader;
            this.anchorView = anchorView;
            this.drawDate = drawDate;
            this.playerState = playerState;
            progressDialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            LayoutUtils.setOrientationLocked(context, false);
            progressDialog.setTitle(context.getString(NumberStringIds.progressTitle));
            progressDialog.setMessage(context.getString(NumberStringIds.progressMessage));
            progressDialog.show();
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute (DrawResult result) {
            progressDialog.dismiss();
            PopupHolder DIPopup = createDialog(context, null);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.extraOptionsLayout)).setVisibility(View.GONE);
            ((TextView) DIPopup.contentView.findViewById(ViewIds2.titleText)).setText(
                    context.getString(NumberStringIds.resultTitle));
            ((TextView) DIPopup.contentView.findViewById(ViewIds2.titleText)).setCompoundDrawablesWithIntrinsicBounds(ViewIds.titleIcon, 0,0,0);
            ((TextView) DIPopup.contentView.findViewById(ViewIds2.subtitleText)).setText(
                    MessageFormat.format(context.getResources().getString(NumberStringIds.rangeFormat), state.settings.pickCount, state.settings.poolSize));
            LayoutUtils.scrollHorizontalOnLayout(DIPopup.contentView, ViewIds2.horizontalScroll, true);
            if (showFirstButton) {
                Button magicButton = (Button) DIPopup.contentView.findViewById(ViewIds2.storeButton);
                magicButton.setVisibility(View.VISIBLE);
                magicButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        NumbersStatsHelper.showStoreDialog(context, state, databaseName, showSummary,
                                rows, secondListView, sortKey, showHeader,
                                drawDate, "", String.valueOf(drawId), listView, listView.getFirstVisiblePosition(), anchorView);
                    }
                });
            }
            if (showSecondButtons) {
                Button MagicButton1 = (Button) DIPopup.contentView.findViewById(ViewIds2.pairButton);
                MagicButton1.setVisibility(View.VISIBLE);
                MagicButton1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startStatsTask(context, databaseName, state, false, 2, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView, showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
                Button MagicButton2 = (Button) DIPopup.contentView.findViewById(ViewIds2.pairAltButton);
                MagicButton2.setVisibility(View.VISIBLE);
                MagicButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startStatsTask(context, databaseName, state, true, 2, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView,
                                showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
                Button MagicButton3 = (Button) DIPopup.contentView.findViewById(ViewIds2.tripleButton);
                MagicButton3.setVisibility(View.VISIBLE);
                MagicButton3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startStatsTask(context, databaseName, state, false, 3, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView,
                                showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
                Button MagicButton4 = (Button) DIPopup.contentView.findViewById(ViewIds2.tripleAltButton);
                MagicButton4.setVisibility(View.VISIBLE);
                MagicButton4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DIPopup.popup.dismiss();
                        startStatsTask(context, databaseName, state, true, 3, couples, drawDate, String.valueOf(drawId),
                                statusText, showFirstButton, showSecondButtons, hasCouple,
                                couple, listView, position, rows, secondListView,
                                showSummary, sortKey, showHeader, anchorView, playerState);
                    }
                });
            }
            if (hasCouple) {
                // The identity check guards the equals call below
                if ((couple == FirstChoiceKey.DEFAULT) ||
                        (!couple.equals(AltNumberConstants.ALT_NUMBER_TEXT))) {

                    bindChoiceButtons(context, databaseName, state, drawDate, couple, listView, position, rows, secondListView, showSummary, sortKey, showHeader, DIPopup, anchorView);
                }
            }
            ((ListView) DIPopup.contentView.findViewById(ViewIds2.resultList)).setVisibility(View.GONE);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.resultLayout)).setVisibility(View.VISIBLE);
            bindSubtitle(context, DIPopup.contentView, String.valueOf(drawId), "");
            bindHeader(context, DIPopup.contentView, statusText);
            buildBallLayout(context, state, couples, (WrapedRowLayout) DIPopup.contentView.findViewById(ViewIds2.ballRowLayout), false);
            ((ScrollView) DIPopup.contentView.findViewById(ViewIds2.resultScroll)).setVisibility(View.VISIBLE);
            ((ImageView) DIPopup.contentView.findViewById(ViewIds2.resultImage)).setVisibility(View.VISIBLE);
            LinearLayout holderLL = (LinearLayout) DIPopup.contentView.findViewById(ViewIds2.resultHolder);
            holderLL.setVisibility(View.VISIBLE);
            LayoutUtils.inflateLayout(context, holderLL, LayoutIds.resultPanel, true, true);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.choiceLayout)).setVisibility(View.GONE);
            ((LinearLayout) DIPopup.contentView.findViewById(ViewIds2.choiceContainer)).setBackground(null);
            ResultPanel controller = new ResultPanel(context, DIPopup.contentView, showSummary, state.settings.gameType, state);
            controller.bindResult(result, false, context.getString(NumberStringIds.resultHeading), context.getString(NumberStringIds.resultNote),
                    context.getResources().getStringArray(ArrayRes.resultLabels));
            LayoutUtils.setOrientationLocked(context, true);
        }

        @Override
        protected DrawResult doInBackground(AnswerSet... numbers) {
            DrawStatsLoader2 DRD = new DrawStatsLoader2(context, databaseName, state);
            SQLiteDatabase calledWith = context.openOrCreateDatabase(databaseName, state.settings.databaseMode, null);
            DrawResult result = DRD.generateCandidate(calledWith, numbers[0], false, true, this);
            calledWith.close();
            return result;
        }
    }

    private static class CoupleListAdapter extends RecyclerView.Adapter<CoupleListAdapter.ItemViewHolder> {

        private ArrayList<String> items;
        private ItemSelectListener listener;

        public interface ItemSelectListener {
            void onItemSelected(String item);
        }

        CoupleListAdapter(ArrayList<String> contents) {
            this.items = contents;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.listItem, parent, false);
            ItemViewHolder pvh = new ItemViewHolder(v);
            return pvh;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final String text = items.get(position);
            holder.label.setText(text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private ArrayList<String> getItems(){
            return items;
        }

        private String getItem(int i) {
            return items.get(i);
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            TextView label;

            ItemViewHolder(View itemView) {
                super(itemView);
                label = (TextView) itemView.findViewById(ViewIds2.itemLabel);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int pos = k();
                            if (pos != RecyclerView.NO_POSITION) {
                                listener.onItemSelected(getAdapter().getItem(pos));
                            }
                        }
                    }
                });
            }

            final CoupleListAdapter getAdapter() {
                return CoupleListAdapter.this;
            }

        }
    }
}
