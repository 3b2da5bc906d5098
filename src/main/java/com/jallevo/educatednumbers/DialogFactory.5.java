package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;

// Builders for the app's popups: the group choice buttons, the draw-ID chooser,
// the column-count chooser and a view blink effect.
public class DialogFactory {

    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }


    private static void bindChoiceButtons(Context context, String couple, LotteryConfig config, String difference, String first, ListView historyListView, int listPosition, ArrayList<NumberBall> balls, ListView coloringListView, boolean setupColoring, String column, boolean isRefresh, PopupHolder popupHolder, View contentView) {

        LinearLayout historyred = (LinearLayout) popupHolder.contentView.findViewById(ViewIds2.choiceButtonsLayout);
        historyred.setVisibility(View.VISIBLE);

        Button gofirst = (Button)popupHolder.contentView.findViewById(ViewIds2.firstGroupButton);
        gofirst.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
                NumbersStatsHelper.showGroup(context,difference,historyListView,listPosition, 0, contentView);
            }
        });
        Button gosecond = (Button)popupHolder.contentView.findViewById(ViewIds2.secondGroupButton);
        gosecond.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
                NumbersStatsHelper.showGroup(context,difference,historyListView,listPosition, 2, contentView);
            }
        });
        Button gothird = (Button)popupHolder.contentView.findViewById(ViewIds2.thirdGroupButton);
        gothird.setVisibility(View.VISIBLE);
        gothird.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupHolder.popup.dismiss();
                NumbersStatsHelper.showGroup(context,difference,historyListView,listPosition, 3, contentView);
            }
        });
        
        // Hide the button of the group that is already selected.
        if ( first == FirstChoiceKey.VALUE) {
            gofirst.setVisibility(View.GONE);
        } else if ( first.equals(NumberConstants.DEFAULT_NUMBER_TEXT) ) {
            gosecond.setVisibility(View.GONE);
        } else if ( first.equals(ThirdChoiceKey.VALUE)) {
            gothird.setVisibility(View.GONE);
        }

    }






    public static void showChooseDrawIdPopup(final Context context, final String dbTableName, final LotteryConfig lotteryConfiguration, ScrollView scrollView, final TextView selectedDrawIdTextView, final TextView ColumnsCountTextView)	{
        LinearLayout viewPopup = (LinearLayout) ((Activity) context).findViewById(ViewIds2.popupParentLayout); // You must know the parent
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflator.inflate(LayoutIds.drawIdPopup,  viewPopup);

        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int[] location = new int[2];
        selectedDrawIdTextView.getLocationOnScreen(location);
        Point point = new Point();
        point.x = location[0];
        point.y = location[1];

        int screenHeight;
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        screenHeight = size.y;
        if ( point.y + popupView.getMeasuredHeight() > screenHeight) {
            int desiredScrollIntoView= point.y + popupView.getMeasuredHeight() - screenHeight + selectedDrawIdTextView.getHeight()/3 ;
            float dpiFactor = (float) context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
            scrollView.smoothScrollTo(0, Math.round(desiredScrollIntoView * dpiFactor) );
        }
        double yoffsetDP = 14.0F * context.getResources().getDisplayMetrics().density;
        double xoffsetDP = 19.0F * context.getResources().getDisplayMetrics().density;

        final PopupWindow popup = new PopupWindow(context);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setContentView(popupView);
        popup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        // Set transparent background
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.showAtLocation(popupView, Gravity.NO_GRAVITY, point.x + (int)(xoffsetDP + 0.5) *-1 , point.y+(int)(yoffsetDP + 0.5 )  	);

        final EditText drawIdTextView = (EditText) popupView.findViewById(ViewIds2.drawIdEditText);
        drawIdTextView.setText( selectedDrawIdTextView.getText().toString() );

        try {
            drawIdTextView.setSelection(selectedDrawIdTextView.getText().length());
        } catch (IndexOutOfBoundsException e) {
            AppUtils.logDebug("chooseDrawIDForUserArchivePopup",e.toString());
        }

        Button setdefaultbtn = (Button)popupView.findViewById(ViewIds2.clearDrawIdButton);
        setdefaultbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawIdTextView.setText(null);
            }
        });

        Button setdrawidbtn = (Button)popupView.findViewById(ViewIds2.setDrawIdButton);
        setdrawidbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SQLiteDatabase mydatabase = context.openOrCreateDatabase(dbTableName, lotteryConfiguration.database.openMode, null);
                if (drawIdTextView.getText().toString().length() > 0) {
                    selectedDrawIdTextView.setText(drawIdTextView.getText().toString());
                    String dbQuery = "select count(distinct user_draw_column) user_draw_column_count from userarchivenumbers where user_draw_id=cast(? as integer);";
                    Cursor nextDrawIdc = mydatabase.rawQuery(dbQuery, new String[] { drawIdTextView.getText().toString() });
                    nextDrawIdc.moveToFirst();
                    ColumnsCountTextView.setText( nextDrawIdc.getString(    nextDrawIdc.getColumnIndex("user_draw_column_count") ) );
                    nextDrawIdc.close();
                } else {
                    String dbQuery = "select (select ifnull(max(draw_id),0)+1 from drawsnumbers) userDrawId, (select ifnull(count(distinct user_draw_column),0) from userarchivenumbers where user_draw_id=(select max(draw_id)+1 from drawsnumbers)) user_draw_column_count;";
                    Cursor nextDrawIdc = mydatabase.rawQuery(dbQuery, null);
                    nextDrawIdc.moveToFirst();
                    ColumnsCountTextView.setText( nextDrawIdc.getString(    nextDrawIdc.getColumnIndex("user_draw_column_count") ) );
                    selectedDrawIdTextView.setText( nextDrawIdc.getString(nextDrawIdc.getColumnIndex("userDrawId")) );
                    nextDrawIdc.close();
                }
                mydatabase.close();

                ViewUtils.hideKeyboard(context, drawIdTextView);
                popup.dismiss();
            }
        });
        Button cancelbtn = (Button)popupView.findViewById(ViewIds2.cancelDrawIdButton);
        cancelbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ViewUtils.hideKeyboard(context, drawIdTextView);
                popup.dismiss();
            }
        });


        drawIdTextView.requestFocus();
        ViewUtils.forceShowKeyboard(context, drawIdTextView);


    }




    public static void showColumnCountPopup(final Context context, final LotteryConfig config, final View parentView) {
        final TextView evidenceTextView = (TextView) parentView.findViewById(ViewIds2.columnsCountTextView);
        ScrollView scrollView = (ScrollView) parentView.findViewById(ViewIds2.mainScrollView);
        SharedPreferences savedPrefs = AppUtils.getPreferences(context);
        int currentCount = savedPrefs.getInt("usrPrefsColumnsToGenerateCount",1);
        final PopupHolder popupHolder = DialogFactory.showRangePopup(context , scrollView ,null , 1, config.limits.maxColumnsToGenerate, currentCount);

        TextView rownamesidtxt = (TextView)popupHolder.contentView.findViewById(ViewIds2.rangePopupTitleTextView);
        rownamesidtxt.setText(context.getResources().getString(StringIds.columnsToGenerateTitle));

        TextView countTextView = (TextView)popupHolder.contentView.findViewById(ViewIds2.rangeValueTextView);
        countTextView.setText( String.valueOf(currentCount));
        countTextView.setVisibility(View.GONE);

        EditText rownamesedit = (EditText)popupHolder.contentView.findViewById(ViewIds2.rangeValueEditText);
        rownamesedit.setText( String.valueOf(currentCount) );
        rownamesedit.setVisibility(View.VISIBLE);

        Button setbtn = (Button)popupHolder.contentView.findViewById(ViewIds2.rangeSetButton);
        setbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                SeekBar seekBar = (SeekBar) popupHolder.contentView.findViewById(ViewIds2.rangeSeekBar);
                int newdurationInt = seekBar.getProgress() + 1;
                SharedPreferences savedPrefs = AppUtils.getPreferences(context);
                savedPrefs.edit().putInt("usrPrefsColumnsToGenerateCount", newdurationInt ).apply();
                evidenceTextView.setText(String .valueOf(newdurationInt) );
                LinearLayout duplicatesvisibility = (LinearLayout) parentView.findViewById(ViewIds2.duplicatesLayout);
                if ( newdurationInt > 1    &&  duplicatesvisibility.isShown() == false  )
                    AnimationHelper.expandAndSetText(duplicatesvisibility, null, null, false, null, null, null, null, 210L);
                else if (newdurationInt < 2 && duplicatesvisibility.isShown() == true)
                    AnimationHelper.collapseAndSetText(duplicatesvisibility, null, null, false, null, null, null, null, 210L);
                popupHolder.popup.dismiss();
            }
        });

    }

    public static void blinkView(View view, Context context) {
        Animation blink = new AlphaAnimation (1.0f,0.3f);
        blink.setDuration(90);
        blink.setRepeatMode(Animation.REVERSE); //causes the Animation to change direction at the end of each iteration.
        blink.setRepeatCount(2); //Set the number of times the animation should be repeated
        view.startAnimation(blink);
    }



}
