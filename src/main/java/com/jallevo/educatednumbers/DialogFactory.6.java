package com.jallevo.educatednumbers;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class DialogFactory {

    public static class PopupHolder {
        public PopupWindow popup;
        public View contentView;
    }

    public static void showDrawDetails(
            Context context, String databasePath, AppSettings appSettings,
            String drawId, String secondRangeTitle, String drawColumn) {
        int k;
        int r;
        final PopupHolder ph = DialogFactory.showPopup(context, R.layout.layout_draw_details);
        TextView drawDetailsTitle = (TextView) ph.contentView.findViewById(R.id.drawDetailsTitle);
        int xi = 0;
        if (drawDetailsTitle.getText().toString().contains("\n")) {
            String[] drawDetailsTitleLines = drawDetailsTitle.getText().toString().split("\n");
            xi = drawDetailsTitleLines[0].length() > drawDetailsTitleLines[1].length() ? drawDetailsTitleLines[0].length() : drawDetailsTitleLines[1].length();
        } else {
            xi = drawDetailsTitle.getText().toString().length();
        }

        // short titles get side margins growing with the missing length
        int minTitleLength = 22;
        if (xi < minTitleLength) {
            k = (minTitleLength - xi) * 5;
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) drawDetailsTitle.getLayoutParams();
            mlp.setMargins(LayoutUtils.dpToPx(context, k), 0, LayoutUtils.dpToPx(context, k), 0);
        }

        ((TextView) ph.contentView.findViewById(R.id.headingText)).setText(Html.fromHtml(context.getString(R.string.drawLabel) + ":" +
                "<font color=blue><big>" + drawId + "</big>" + (secondRangeTitle.equals("") ? "" : ", <small>" + secondRangeTitle + "</small>") + "</font>"));
        ((TextView) ph.contentView.findViewById(R.id.rangeText)).setText(Html.fromHtml(context.getString(R.string.columnLabel) + ":" +
                "<font color=blue><big>" + drawColumn + "</big></font>"));

        String s1 = context.getResources().getString(R.string.footerTitle) + "\n" +
                "(" + context.getResources().getString(R.string.footerSubtitle) + ")";
        final SpannableString ss = new SpannableString(s1);
        ss.setSpan(new RelativeSizeSpan(0.55f), s1.indexOf("\n("), s1.length(), 0);
        ss.setSpan(new ForegroundColorSpan(Color.DKGRAY), s1.indexOf("\n("), s1.length(), 0);
        ss.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), s1.indexOf("\n("), s1.length(), 0);
        ((TextView) ph.contentView.findViewById(R.id.footerLabel)).setText(ss);

        Button btnClose = (Button) ph.contentView.findViewById(R.id.closeButton);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph.popup.dismiss();
            }
        });

        Map<Integer, Integer> hmNumbersSuccess = new HashMap<Integer, Integer>();
        Map<Integer, String> hmNumbersDelay = new HashMap<Integer, String>();
        Map<Integer, String> hmNumbersLastDelay = new HashMap<Integer, String>();
        Map<Integer, Integer> hmNumbersTotal = new HashMap<Integer, Integer>();
        Map<Integer, Integer> hmJokersSuccess = new HashMap<Integer, Integer>();
        Map<Integer, String> hmJokersDelay = new HashMap<Integer, String>();
        Map<Integer, String> hmJokersLastDelay = new HashMap<Integer, String>();
        Map<Integer, Integer> hmJokersTotal = new HashMap<Integer, Integer>();

        r = appSettings.settings.dbMode;
        SQLiteDatabase db = context.openOrCreateDatabase(databasePath, r, null);
        Cursor cursor = db.rawQuery("select b.user_draw_id userdrawid " +
                " , b.user_draw_column userdrawcolumn " +
                "     , b.user_draw_number_joker userdrawnumber " +
                "     ,(select count(*) from drawsjokers where draw_id=b.user_draw_id and draw_number_joker= b.user_draw_number_joker) success " +
                "     ,ifnull((select draw_id from drawsjokers where draw_id<" + drawId + " order by draw_id desc limit 1 )- " +
                "(select draw_id from drawsjokers where draw_id<" + drawId + " and draw_number_joker=b.user_draw_number_joker order by draw_id desc limit 0,1), 0) delay " +
                "\t ,ifnull((select delay_number_joker from drawsjokers where draw_number_joker=b.user_draw_number_joker and draw_id<" + drawId + " order by draw_id desc limit 0,1), 0) lastdelay " +
                "    ,(select count(*) from drawsjokers where draw_id<=" + drawId + " and draw_number_joker=b.user_draw_number_joker) total " +
                "    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsjokers where draw_id=b.user_draw_id limit 1),0) drawdate " +
                "     , 1 isjoker " +
                " \t , 0 isExtra " +
                " from userarchivejokers b " +
                " where b.user_draw_id=" + drawId + " and b.user_draw_column=" + drawColumn +
                " union " +
                " select a.user_draw_id userdrawid " +
                "     , a.user_draw_column userdrawcolumn " +
                "     , a.user_draw_number userdrawnumber " +
                "     ,(select count(*) from drawsnumbers where draw_id=a.user_draw_id and draw_number= a.user_draw_number) success " +
                "     ,ifnull((select draw_id from drawsnumbers where draw_id<" + drawId + " order by draw_id desc limit 1 )- " +
                "(select draw_id from drawsnumbers where draw_id<" + drawId + " and draw_number=a.user_draw_number order by draw_id desc limit 0,1), 0) delay " +
                " \t ,ifnull((select delay_number from drawsnumbers where draw_number=a.user_draw_number and draw_id<" + drawId + " order by draw_id desc limit 0,1), 0) lastdelay " +
                "    ,(select count(*) from drawsnumbers where draw_id<=" + drawId + " and draw_number=a.user_draw_number) total " +
                "    ,ifnull((select strftime('%d-%m-%Y',draw_date) from drawsnumbers where draw_id=a.user_draw_id limit 1),0) drawdate " +
                "     , 0 isjoker " +
                (appSettings.settings.hasExtras
                        ? " \t , (select count(*) from drawsjokers where draw_id=a.user_draw_id and draw_number_joker=a.user_draw_number) isExtra "
                        : " \t , 0 isExtra ") +
                " from userarchivenumbers a " +
                " where a.user_draw_id=" + drawId + " and a.user_draw_column=" + drawColumn +
                " order by  userdrawid desc, userdrawcolumn asc,isjoker asc, userdrawnumber asc;", null);

        while (cursor.moveToNext()) {
            k = cursor.getInt(cursor.getColumnIndex("userdrawnumber"));
            if (cursor.getInt(cursor.getColumnIndex("isjoker")) == 1) {
                hmJokersSuccess.put(k, cursor.getInt(cursor.getColumnIndex("success")));
                hmJokersDelay.put(k, cursor.getString(cursor.getColumnIndex("delay")));
                hmJokersLastDelay.put(k, cursor.getString(cursor.getColumnIndex("lastdelay")));
                hmJokersTotal.put(k, cursor.getInt(cursor.getColumnIndex("total")));
            } else {
                // an extra number is marked with 2, a regular hit with 1
                hmNumbersSuccess.put(k,
                        cursor.getInt(cursor.getColumnIndex("isExtra")) == 1 ? 2 : cursor.getInt(cursor.getColumnIndex("success")));
                hmNumbersDelay.put(k, cursor.getString(cursor.getColumnIndex("delay")));
                hmNumbersLastDelay.put(k, cursor.getString(cursor.getColumnIndex("lastdelay")));
                hmNumbersTotal.put(k, cursor.getInt(cursor.getColumnIndex("total")));
            }
        }

        cursor.close();
        db.close();

        int totalHits = 0;
        int extraHits = 0;

        Map<Integer, Integer> omJokersSuccess = new TreeMap<Integer, Integer>(hmJokersSuccess);
        Map<Integer, Integer> omNumbersSuccess = new TreeMap<Integer, Integer>(hmNumbersSuccess);

        TableLayout tl = (TableLayout) ph.contentView.findViewById(R.id.rowsTable);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);

        TableRow tr = new TableRow(context);
        tr.setLayoutParams(tableRowParams);
        tr.setGravity(Gravity.CENTER_HORIZONTAL);
        tr.setBackgroundColor(context.getResources().getColor(R.color.colorHeaderBg));

        TextView numberHeader = new TextView(context);
        numberHeader.setText(MessageFormat.format(context.getString(R.string.numbersHeaderFormat), appSettings.settings.rangeMin, appSettings.settings.rangeMax));
        numberHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        numberHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numberHeader.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
        numberHeader.setPadding(5, 0, 5, 0);
        tr.addView(numberHeader);

        tl.addView(tr);

        int half = 0;
        int top = 0;
        int pin = 0;
        int stone = 0;
        int xnumber = 0;
        int del = 0;
        int tot = 0;
        int gap = 0;
        int scratchNumber = 0;
        int iterationNumbers = 0;

        for (Map.Entry<Integer, Integer> entry : omNumbersSuccess.entrySet()) {
            if (entry.getKey() < (int) Math.ceil((double) appSettings.settings.rangeMax / 2)) half += 1;
            else top += 1;

            if (entry.getKey() % 2 != 0) pin += 1;
            else stone += 1;

            xnumber += entry.getKey();
            del += Integer.valueOf(hmNumbersDelay.get(entry.getKey()));
            tot += hmNumbersTotal.get(entry.getKey());
            scratchNumber = entry.getKey() - scratchNumber;
            gap += scratchNumber == entry.getKey() ? 0 : scratchNumber;
            scratchNumber = entry.getKey();

            TableRow trd = new TableRow(context);
            trd.setLayoutParams(tableRowParams);
            trd.setGravity(Gravity.CENTER_HORIZONTAL);
            trd.setBackgroundColor(context.getResources().getColor(iterationNumbers % 2 != 0 ? R.color.colorRowAltBg : R.color.colorRowBg));

            FrameLayout innerFrame = new FrameLayout(context);
            ImageView correctPic = new ImageView(context);
            correctPic.setPadding(10, 0, 10, 0);
            TextView numberText = new TextView(context);
            numberText.setText(String.valueOf(entry.getKey()));
            numberText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            numberText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            if (iterationNumbers % 2 != 0)
                numberText.setTextColor(context.getResources().getColor(R.color.colorRowAltText));

            if (entry.getValue() > 0) {
                if (entry.getValue() == 1) {
                    totalHits += 1;
                    Drawable thisDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit);
                    correctPic.setImageDrawable(ColorTintUtils.tintDrawable(thisDrawable,
                            context.getResources().getColor(R.color.colorHit)));
                    correctPic.setColorFilter(context.getResources().getColor(R.color.colorHit), PorterDuff.Mode.SRC_IN);
                } else {
                    extraHits += 1;
                    Drawable thisDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit_alt);
                    correctPic.setImageDrawable(ColorTintUtils.tintDrawable(thisDrawable,
                            context.getResources().getColor(R.color.colorMiss)));
                    correctPic.setColorFilter(context.getResources().getColor(R.color.colorMissTint), PorterDuff.Mode.SRC_IN);

                }

                numberText.setTextColor(context.getResources().getColor(R.color.colorJokerText));
                numberText.setTypeface(null, Typeface.BOLD);
            }

            numberText.setPadding(10, 0, 10, 0);
            innerFrame.addView(correctPic);
            innerFrame.addView(numberText);
            trd.addView(innerFrame);

            TextView delayText = new TextView(context);
            tableRowParams.gravity = Gravity.CENTER_VERTICAL;
            delayText.setLayoutParams(tableRowParams);

            String ssdText = hmNumbersDelay.get(entry.getKey()) + " " + hmNumbersLastDelay.get(entry.getKey());
            final SpannableString ssd = new SpannableString(ssdText);
            ssd.setSpan(new RelativeSizeSpan(0.55f), ssdText.indexOf(" "), ssdText.length(), 0);
            ssd.setSpan(new SubscriptSpan(), ssdText.indexOf(" "), ssdText.length(), 0);
            ssd.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorDelaySpan)), ssdText.indexOf(" "), ssdText.length(), 0);
            delayText.setText(ssd);
            delayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            delayText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            if (iterationNumbers % 2 != 0)
                delayText.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
            delayText.setPadding(2, 0, 5, 0);
            trd.addView(delayText);

            TextView totalText = new TextView(context);
            totalText.setLayoutParams(tableRowParams);
            totalText.setText(String.valueOf(hmNumbersTotal.get(entry.getKey())));
            totalText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            if (iterationNumbers % 2 != 0)
                totalText.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
            totalText.setPadding(2, 0, 5, 0);
            totalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            trd.addView(totalText);


            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tl.addView(trd, layoutParams);
            iterationNumbers += 1;
        }

        int jokerHits = 0;
        if (appSettings.settings.hasSecondRange) {
            float textSize = 18;
            String[] rangeLabels = null;
            Drawable myDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit_alt);
            myDrawable = ColorTintUtils.tintDrawable(myDrawable,
                    context.getResources().getColor(R.color.colorMiss));

            if (appSettings.settings.useAltLabels) {
                rangeLabels = context.getResources().getStringArray(R.array.rangeLabels);
                myDrawable = context.getApplicationContext().getResources().getDrawable(R.drawable.ic_hit_label);
                textSize = 13;
            }

            TableRow trd = new TableRow(context);
            trd.setLayoutParams(tableRowParams);
            trd.setGravity(Gravity.CENTER_HORIZONTAL);
            trd.setBackgroundColor(context.getResources().getColor(R.color.colorHeaderBg));

            TextView rangeNumbersHeader = new TextView(context);
            rangeNumbersHeader.setText(MessageFormat.format(context.getResources().getString(R.string.secondRangeHeaderFormat).replaceAll("(\\r|\\n)", " ") + " " + context.getResources().getString(R.string.secondRangeHeaderFormat),
                    appSettings.settings.secondRangeMin, appSettings.settings.secondRangeMax));
            rangeNumbersHeader.setGravity(Gravity.CENTER_HORIZONTAL);
            rangeNumbersHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            rangeNumbersHeader.setTextColor(context.getResources().getColor(R.color.colorHeaderText));
            rangeNumbersHeader.setPadding(5, 0, 5, 0);
            trd.addView(rangeNumbersHeader);

            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tl.addView(trd, layoutParams);

            for (Map.Entry<Integer, Integer> entry : omJokersSuccess.entrySet()) {
                trd = new TableRow(context);
                trd.setGravity(Gravity.CENTER_HORIZONTAL);
                trd.setLayoutParams(tableRowParams);
                trd.setBackgroundColor(context.getResources().getColor(iterationNumbers % 2 != 0 ? R.color.colorRowAltBg : R.color.colorRowBg));

                FrameLayout v = new FrameLayout(context);
                ImageView q = new ImageView(context);
                q.setPadding(10, 0, 10, 0);
                TextView n = new TextView(context);

                n.setText((rangeLabels == null) ? String.valueOf(entry.getKey()) : rangeLabels[entry.getKey() - 1]);
                n.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                n.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                if (iterationNumbers % 2 != 0)
                    n.setTextColor(context.getResources().getColor(R.color.colorRowAltText));

                if (entry.getValue() == 1) {
                    jokerHits += 1;
                    n.setTextColor(context.getResources().getColor(R.color.colorRestHitText));
                    n.setTypeface(null, Typeface.BOLD);
                    q.setImageDrawable(myDrawable);
                    q.setColorFilter(context.getResources().getColor(R.color.colorMiss), PorterDuff.Mode.SRC_IN);
                }

                n.setPadding(10, 0, 10, 0);
                v.addView(q);
                v.addView(n);
                trd.addView(v);

                TextView w = new TextView(context);
                tableRowParams.gravity = Gravity.CENTER_VERTICAL;
                w.setLayoutParams(tableRowParams);
                String st1 = hmJokersDelay.get(entry.getKey()) + " " + hmJokersLastDelay.get(entry.getKey());

                final SpannableString ss1 = new SpannableString(st1);
                ss1.setSpan(new RelativeSizeSpan(0.55f), st1.indexOf(" "), st1.length(), 0);
                ss1.setSpan(new SubscriptSpan(), st1.indexOf(" "), st1.length(), 0);
                ss1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorDelaySpan)), st1.indexOf(" "), st1.length(), 0);

                w.setText(ss1);
                w.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                w.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                if (iterationNumbers % 2 != 0)
                    w.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
                w.setPadding(2, 0, 5, 0);
                trd.addView(w);

                TextView t1 = new TextView(context);
                t1.setLayoutParams(tableRowParams);
                t1.setText(String.valueOf(hmJokersTotal.get(entry.getKey())));
                t1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                if (iterationNumbers % 2 != 0)
                    t1.setTextColor(context.getResources().getColor(R.color.colorRowAltText));
                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                t1.setPadding(2, 0, 5, 0);
                trd.addView(t1);

                layoutParams = new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tl.addView(trd, layoutParams);
                iterationNumbers += 1;
            }
        }

        if (secondRangeTitle.equals("")) {
            ((LinearLayout) ph.contentView.findViewById(R.id.secondInfoRow)).setVisibility(View.GONE);
        } else {
            ((TextView) ph.contentView.findViewById(R.id.rangeInfoLabel)).setText(MessageFormat.format(context.getString(R.string.rangeCountFormat), appSettings.settings.rangeMin, appSettings.settings.rangeMax));
            ((TextView) ph.contentView.findViewById(R.id.jokerCountText)).setText(
                    !appSettings.settings.hasExtras
                            ? String.valueOf(totalHits)
                            : Html.fromHtml(String.valueOf(totalHits) + "<small> + <b>" + String.valueOf(extraHits) + "</b></small>")
            );

            if (appSettings.settings.hasSecondRange) {
                ((TextView) ph.contentView.findViewById(R.id.secondCountLabel)).setText(MessageFormat.format(context.getString(R.string.rangeCountFormat),
                        appSettings.settings.secondRangeMin, appSettings.settings.secondRangeMax));
                ((TextView) ph.contentView.findViewById(R.id.secondCountText)).setText(String.valueOf(jokerHits));
            } else {
                ((TextView) ph.contentView.findViewById(R.id.secondCountLabel)).setVisibility(View.GONE);
                ((TextView) ph.contentView.findViewById(R.id.secondCountText)).setVisibility(View.GONE);
            }
        }

        ((TextView) ph.contentView.findViewById(R.id.sumNumbersText)).setText(String.valueOf(xnumber));
        ((TextView) ph.contentView.findViewById(R.id.sumDelaysText)).setText(String.valueOf(del));
        ((TextView) ph.contentView.findViewById(R.id.sumTotalsText)).setText(String.valueOf(tot));
        ((TextView) ph.contentView.findViewById(R.id.sumGapsText)).setText(String.valueOf(gap));
        ((TextView) ph.contentView.findViewById(R.id.oddCountText)).setText(String.valueOf(pin));
        ((TextView) ph.contentView.findViewById(R.id.evenCountText)).setText(String.valueOf(stone));
        ((TextView) ph.contentView.findViewById(R.id.highCountText)).setText(String.valueOf(top));
        ((TextView) ph.contentView.findViewById(R.id.lowCountText)).setText(String.valueOf(half));
    }

}
