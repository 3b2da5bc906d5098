package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Στατικές μέθοδοι για popup παράθυρα και για τα δεδομένα κληρώσεων που εμφανίζουν.
 */
public class DialogFactory {

    /** Ζεύγος PopupWindow + contentView για πρόσβαση στα widget μέσα. */
    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }

    /** Αποτέλεσμα ανάκτησης κληρώσεων (loadDrawRows). */
    static class DrawRowsResult {
        public ArrayList<DrawItem> rows = new ArrayList<DrawItem>();
        public int totalRows = 0;
        public int firstTotal = 0;
        public String ddate = "";
        private DrawRowsResult() {}
    }

    private static final String[] STATE_KEYS = {"drawDate","drawID","selectedCouple", "restNumbers", "delay"};

    public static void populateColumnViews(Context context, Cursor cr, LinearLayout columns, LinearLayout combinationIds, LinearLayout commonNumbers) {
        while (cr.moveToNext()) {
            TextView tv = new TextView(context);
            tv.setText(cr.getString(cr.getColumnIndex("drawid")));
            columns.addView(tv);

            tv = new TextView(context);
            tv.setText(cr.getString(cr.getColumnIndex("columnId")));
            combinationIds.addView(tv);

            tv = new TextView(context);
            tv.setText(cr.getString(cr.getColumnIndex("commonNumbers")));
            commonNumbers.addView(tv);
        }
    }

    /**
     * Ποίες ήταν οι παρουσίες στις κληρώσεις που εμφανίστηκε το δεδομένο αποτέλεσμα
     */
    static void showDrawStats(final Context context, final String dbName, LotteryConfig cfg, View parentView, String numbers, String initialValue, String compareValue, boolean onlyUserDraws) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry = "select max(draw_id) from drawsnumbers;";
        Cursor cr = db.rawQuery(qry, null);
        cr.moveToNext();
        int lastDrawId = cr.getInt(0);
        cr.close();
        db.close();
        LotteryConfig cfgCopy = new LotteryConfig();
        cfgCopy.settings = new LotteryConfig.QuizLevel();
        cfgCopy.settings.cachedValue =(cfg.settings.cachedValue); cfgCopy.layout = new LotteryConfig.Bounds();
        cfgCopy.layout.spacing =(0); // χωρίς όριο γραμμών
        String[] appearanceTags = {"drawDate", "drawID", "delayAppear", "totalAppear"};
        ArrayList<DrawItem> rows = buildRowList(context, dbName, cfgCopy, Integer.valueOf(numbers), "", "", onlyUserDraws, true);
        ArrayList<HashMap<String, String>> docs = new ArrayList<HashMap<String, String>>();
        int currentDelay=-1; int tot=0; int max=0; int min=99999;
        for (DrawItem r : rows) {
            // όριο γραμμών μόνο όταν το spacing είναι θετικό
            if (r.getNumbers().toString().equals(initialValue) && (cfg.layout.spacing <= 0 || docs.size() < cfg.layout.spacing)) {
                HashMap<String, String> tmpEl = null;
                if (currentDelay < 0) {
                    currentDelay = lastDrawId - Integer.valueOf(r.getDrawNumber());
                }
                if (docs.size() > 0) {
                    tmpEl = docs.get(docs.size() - 1);
                    int delay = Integer.valueOf(tmpEl.get (appearanceTags[0]))-1 - Integer.valueOf(r.getDrawNumber());
                    tmpEl.put(appearanceTags[2], String.valueOf(delay));
                    if(delay>max ){max=delay;}
                    if(delay<min ){min=delay;}
                    if (delay == currentDelay) {
                        tot++;
                    }
                }
                tmpEl = new HashMap<String, String>();
                tmpEl.put(appearanceTags[0], r.getDrawNumber());
                tmpEl.put(appearanceTags[1], r.getDrawId());
                tmpEl.put(appearanceTags[2], "");
                tmpEl.put(appearanceTags[3], r.getCount());
                docs.add(tmpEl);
            }
        }
        ListView list = parentView.findViewById(ViewIds.Ri);
        if (docs.size() > 0) { // υπάρχει τουλάχιστον μία εμφάνιση
            SpannableString msgCurrentDraw;
            if (tot > 0) {
                String msgText = context.getResources().getString(StringIds.v5) +
                        '(' + String.valueOf(tot) + ')' + " : " + String.valueOf(currentDelay);
                SpannableString spannable = new SpannableString(msgText);
                spannable.setSpan(new RelativeSizeSpan(0.55f), msgText.indexOf("("), msgText.indexOf(")") + 1, 0);
                spannable.setSpan(new ForegroundColorSpan(Color.RED), msgText.indexOf("(") + 1, msgText.indexOf(")"), 0);
                msgCurrentDraw = spannable;
            } else {
                msgCurrentDraw = new SpannableString(context.getResources().getString(StringIds.v5) + " : " + String.valueOf(currentDelay));
            }
            TextView txtCurrentDraw = parentView.findViewById(ViewIds.Ik);
            txtCurrentDraw.setText(msgCurrentDraw);
            bindCombinationList(context, parentView, appearanceTags, docs, list,String.valueOf(currentDelay), true);
            if (docs.size() > 2) { // ελάχιστη/μέγιστη καθυστέρηση μόνο με αρκετές εμφανίσεις
                ((TextView) parentView.findViewById(ViewIds.Kk)).setText(String.valueOf(min));
                ((TextView) parentView.findViewById(ViewIds.Jk)).setText(String.valueOf(max));
            }else{
                ((TextView) parentView.findViewById(ViewIds.Kk)).setText(context.getString(StringIds.X3));
                ((TextView)parentView.findViewById(ViewIds.Jk)).setText(context.getString(StringIds.X3));
            }
        } else {
            ((TextView) parentView.findViewById(ViewIds.Kk)).setText(context.getString(StringIds.X3));
            ((TextView)parentView.findViewById(ViewIds.Jk)).setText(context.getString(StringIds.X3));
            ((TextView) parentView.findViewById(ViewIds.Ik)).setVisibility(View.GONE); // απόκρυψη πληροφοριακού κειμένου
            list.setAdapter(null);
        }
    }

    /** Εμφανίζει κεντραρισμένο popup με το ζητούμενο layout. */
    static PopupHolder showPopup(Context context, int layoutRes) {
        final PopupHolder holder = new PopupHolder();
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder.contentView = inflater.inflate(layoutRes, null);

        holder.popup = new PopupWindow(
                holder.contentView,
                Build.VERSION.SDK_INT > 28 ? LayoutUtils.dpToPx(context, 370) : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);

        holder.contentView.setOnTouchListener(createDragListener(holder.popup));
        return holder;
    }

    /**
     * Popup αριθμού, είτε δίπλα σε δοσμένη θέση είτε στο κέντρο.
     * @param numberPos συντεταγμένες οθόνης για την τοποθέτηση, ή null για κεντρικό popup
     */
    private static PopupHolder showNumberPopup(Context context, int[] numberPos, boolean isPopupTable) {
        final PopupHolder holder = new PopupHolder();

        // διαμόρφωση
        LinearLayout parent = ((Activity) context).findViewById(ViewIds.zn);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        holder.contentView = inflater.inflate(LayoutIds.F0, parent);

        holder.popup = new PopupWindow(context);
        holder.popup.setAnimationStyle(android.R.style.Animation_Dialog);
        holder.popup.setContentView(holder.contentView);
        holder.popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.popup.setFocusable(true);
        holder.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (numberPos != null) {
            holder.contentView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));

            int hGlitch = holder.contentView.getMeasuredWidth() - holder.contentView.getWidth() +(isPopupTable ?20: 10);
            holder.popup.showAtLocation(holder.contentView, Gravity.NO_GRAVITY, numberPos[0] - hGlitch, numberPos[1] + (int) (22.0f * context.getResources().getDisplayMetrics().density + 0.5));
        } else { // απουσία θέσης -> κεντρικό popup
            parent = holder.contentView.findViewById(ViewIds.zn);

            parent.setBackground(context.getResources().getDrawable(DrawableIds.w1));
            holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);
        }

        ((Button) holder.contentView.findViewById(ViewIds.H4)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { holder.popup.dismiss(); }
        });

        String caption = MessageFormat.format(
                context.getResources().getString(StringIds.C3), String.valueOf(30));
        ((TextView) holder.contentView.findViewById(ViewIds.On)).setText(caption);
        return holder;
    }

    /** Ανάκτηση των γραμμών κληρώσεων (με προαιρετικό φιλτράρισμα) */
    private static DrawRowsResult loadDrawRows(Context context, String dbName, LotteryConfig cfg,
                                               boolean filterRegistered, int drawLimit, String numbersText, String whereDate) {
        DrawRowsResult result = new DrawRowsResult();
        result.ddate = whereDate;
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry = new QueryBuilder(whereDate, cfg).buildDrawsQuery(cfg.settings.maxLength, numbersText, drawLimit, false, null, false);
        Cursor cr = db.rawQuery(qry, null);
        int idxDrawNumber = 0, idxDrawDate = 1, idxMarker = 2, idxRarity = 3;
        while (cr.moveToNext()) {
            if (filterRegistered && !DrawStatsLoader2.isRegistered(cr.getString(idxDrawNumber))) continue;

            DrawItem row = new DrawItem();
            if (cr.getString(idxDrawDate) != null) {
                row.setLabel(cr.getString(idxDrawDate));
            } else {//απουσία τιμής
                row.setLabel("");
                row.setEnabled(false);
            }
            row.setDrawDate(cr.getString(idxDrawNumber));
            Spanned spn = (Spanned) TextUtils.concat(new SpannableString(cr.getString(idxMarker)));
            row.setNumbers(spn);
            row.setCount(cr.getString(idxRarity));
            row.setCountVisibility(cr.getString(idxRarity).length() == 0 ? View.GONE : View.VISIBLE);
            row.setBackgroundColor((cr.getPosition() % 2 != 0) // εναλλαγή χρωμάτων γραμμών
                    ? context.getResources().getColor(ColorIds.j)
                    : context.getResources().getColor(ColorIds.i));
            row.setTextColor(cr.getPosition() % 2 != 0 ? Color.BLACK: context.getResources().getColor(ColorIds.c));

            result.rows.add(row);
            result.totalRows += cr.getInt(idxDrawDate);
            result.firstTotal += cr.getInt(idxMarker);
        }
        cr.close();
        db.close();
        if (result.rows.size() > 0) {
            result.rows.get(0).setBackgroundColor(context.getResources().getColor(ColorIds.p)); // η πρώτη γραμμή ειδικό χρώμα
        }
        return result;
    }

    /**
     * Ιστορικό εμφανίσεων του αποτελέσματος
     */
    static void showDrawHistory(Context context, String dbName, LotteryConfig cfg, View parentView, String numbers, String whereDate, String selectedValue) {
        String[] appearanceLabels = STATE_KEYS;
        String[] appearanceTags = appearanceLabels;
        ArrayList<HashMap<String, String>> rows = queryDrawHistory(context, dbName, cfg, numbers, whereDate, appearanceLabels);
        if (rows.size() > 0) { // υπάρχει τουλάχιστον μία εμφάνιση
            bindNumberList(context, parentView, selectedValue, appearanceTags, rows, true);
        }
    }

    /** Ανάκτηση ιστορικού εμφανίσεων του αποτελέσματος, με υπολογισμό ενδιάμεσων κενών */
    private static ArrayList<HashMap<String, String>> queryDrawHistory(Context context, String dbName, LotteryConfig cfg, String numbers, String whereDate, String[] appearanceTags) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry = new QueryBuilder(numbers, cfg).buildAppearancesQuery(whereDate, appearanceTags);
        Cursor cr = db.rawQuery(qry, null);
        ArrayList<HashMap<String, String>> docs = new ArrayList<HashMap<String, String>>();
        while (cr.moveToNext()) {
            HashMap<String, String> tmpEl = new HashMap<String, String>();
            tmpEl.put(appearanceTags[0], StringUtil.reformatDate(cr.getString(cr.getColumnIndex(appearanceTags[0]))));
            for (int j = 1; j < appearanceTags.length - 1; j++) {
                tmpEl.put(appearanceTags[j], cr.getString(cr.getColumnIndex(appearanceTags[j])));
            }
            tmpEl.put(appearanceTags[appearanceTags.length - 1], "");
            if (docs.size() > 0) {
                HashMap<String, String> previous = docs.get(docs.size() - 1);
                int gap = Integer.valueOf(previous.get(appearanceTags[1])) - 1 - cr.getInt(cr.getColumnIndex(appearanceTags[1]));
                previous.put(appearanceTags[appearanceTags.length - 1], String.valueOf(gap));
            }
            docs.add(tmpEl);
        }
        cr.close();
        db.close();
        return docs;
    }

    /** Ελέγχει αν δύο διαδοχικές εμφανίσεις απέχουν ακριβώς targetGap κληρώσεις */
    private static boolean hasGapOf(Context context, String dbName, LotteryConfig cfg,String numbers, String whereDate, String[] appearanceTags, int targetGap) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry = new QueryBuilder(numbers, cfg).buildAppearancesQuery(whereDate, appearanceTags);
        Cursor cr = db.rawQuery(qry, null);
        boolean alldrawsError = false;
        cr.moveToNext();
        int ccGapRestricted = cr.getInt(cr.getColumnIndex(appearanceTags[1]));
        while (cr.moveToNext() && !alldrawsError) {
            if (ccGapRestricted - 1 -  cr.getInt(cr.getColumnIndex(appearanceTags[1])) == targetGap) {
                alldrawsError=true;
                break;
            }else{
                alldrawsError=false;
            }
            ccGapRestricted= cr.getInt(cr.getColumnIndex(appearanceTags[1]));

        }
        cr.close();
        db.close();
        return alldrawsError;
    }

    /**
     * Popup βοήθειας δίπλα στο anchor.
     * tipType: 0, 1 ή 2 επιλέγει τα κείμενα που εμφανίζονται
     */
    static void showHelpTip(final Context context, int tipType, ImageView anchor, ScrollView scrollView) {
        LinearLayout parent = ((Activity) context).findViewById(ViewIds.tn);

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View tipView = inflater.inflate(LayoutIds.E0, parent);
        tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int dx = ((int) (22.0f * context.getResources().getDisplayMetrics().density + 5.0f)) * -1;
        int dy = (int) (22.0f * context.getResources().getDisplayMetrics().density + 0.5);

        switch (tipType) {
            case 2:
                tipView.findViewById(ViewIds.sn).setVisibility(View.VISIBLE);
                ((TextView) tipView.findViewById(ViewIds.uU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.I0) + "</b><br>" + context.getResources().getString(StringIds.J3)));
                ((TextView) tipView.findViewById(ViewIds.sU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.E0) + "</b><br>" + context.getResources().getString(StringIds.f0)));
                break;
            case 1:
                tipView.findViewById(ViewIds.sn).setVisibility(View.VISIBLE);
                ((TextView) tipView.findViewById(ViewIds.uU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.O0) + "</b><br>" + context.getResources().getString(StringIds.J3)));
                ((TextView) tipView.findViewById(ViewIds.sU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.u5) + "</b><br>" + context.getResources().getString(StringIds.f0)));
                break;
            case 0:
                tipView.findViewById(ViewIds.sn).setVisibility(View.VISIBLE);
                ((TextView) tipView.findViewById(ViewIds.uU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.K3) + "</b><br>" + context.getResources().getString(StringIds.J3)));
                ((TextView) tipView.findViewById(ViewIds.sU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.g0) + "</b><br>" + context.getResources().getString(StringIds.f0)));
                ((TextView) tipView.findViewById(ViewIds.tU)).setText(Html.fromHtml("<b>" + context.getResources().getString(StringIds.B5) + "</b><br>" + context.getResources().getString(StringIds.h2)));
                break;
        }

        int[] buttonLocation = new int[2];
        anchor.getLocationOnScreen(buttonLocation);
        final Point globalCoords = new Point();
        globalCoords.x = buttonLocation[0] ;
        globalCoords.y = buttonLocation[1] ;
        if(scrollView!=null) { // κύλιση ώστε να χωρά το popup στην οθόνη
            Point size = new Point();
            ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
            if ((globalCoords.y + tipView.getMeasuredHeight()) + (dy * 3) > size.y) {
                scrollView.smoothScrollBy(0,
                        Math.round(((globalCoords.y + tipView.getMeasuredHeight()) - size.y + anchor.getHeight() + (dy / 2)) * ((context.getResources().getDisplayMetrics().xdpi + (anchor.getHeight() / 2) + 7.0f) / 160.0f)));
            }
        }
        final PopupWindow popup = new PopupWindow(context);
        popup.setAnimationStyle(android.R.style.Animation_Dialog);
        popup.setContentView(tipView);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.showAtLocation(tipView,Gravity.NO_GRAVITY, globalCoords.x + dx, globalCoords.y + dy);

        ((Button) tipView.findViewById(ViewIds.H4)).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) { popup.dismiss(); }
        });
    }
    /** Κληρώσεις (ή στήλες χρήστη) που έχουν κοινούς αριθμούς με το δοσμένο σύνολο */
    private static ArrayList<DrawItem> queryDrawMatches(Context context, String dbName, LotteryConfig cfg, Map<Integer, String> targetSet, String drawNumbers, String whereDate, String gapValue, boolean collectIds) {
        SQLiteDatabase db = context.openOrCreateDatabase(dbName, cfg.settings.cachedValue, null);
        String qry;
        int tmp_groupColor = context.getResources().getColor(ColorIds.j);
        if (collectIds) {
            qry ="select a.user_draw_column columnId,a.user_draw_id drawid" +
                    " , GROUP_CONCAT(user_draw_number) commonNumbers" +
                    " , count(*) countcommon" +
                    " ,ifnull((select GROUP_CONCAT(b.user_draw_number) from userarchivenumbers b where b.user_draw_id = a.user_draw_id and b.user_draw_column = a.user_draw_column and b.user_draw_number not in ("+drawNumbers.replace("\n","")+")),'') missingNumbers" +
                    " from userarchivenumbers a " +
                    " where a.user_draw_number in (" + drawNumbers.replace("\n","") + ") " + (whereDate.length()>0 ? " and a.user_draw_id !=" + whereDate :"") +
                    (gapValue.length()>0  ? " and a.user_draw_column!=" + gapValue :"") +
                    " group by a.user_draw_id,a.user_draw_column " +
                    " order by a.user_draw_id desc, countcommon desc, a.user_draw_column asc, user_draw_number asc " +
                    (cfg.layout.spacing > 0 ? " limit " + String.valueOf(cfg.layout.spacing) : "") + ';';
        } else {
            qry = "select a.draw_id drawid, a.draw_date drawdate, " +
                    "group_concat(a.draw_number) commonNumbers, count(*) countcommon" +
                    ",ifnull((select GROUP_CONCAT(b.draw_number) from drawsnumbers b where b.draw_id = a.draw_id and b.draw_number not in ("+drawNumbers.replace("\n","")+")),'') missingNumbers " +
                    " from drawsnumbers a where a.draw_number in (" + drawNumbers.replace("\n","") + ") " +
                    (whereDate.equals("") ? "" : "and a.draw_id<" + whereDate + " ") +
                    " group by a.draw_id order by count(*) desc, a.draw_id desc, a.draw_number asc " +
                    (cfg.layout.spacing > 0 ? " limit " + String.valueOf(cfg.layout.spacing) : "") + ';';
        }
        Cursor cr = db.rawQuery(qry, null);
        int colId = 0, colDate = 1, colCount = 3, colNumbers = 2, colMissing = 4; // indices στηλών
        int numberColor = context.getResources().getColor(ColorIds.w);
        int colorGray  = Color.GRAY;

        ArrayList<DrawItem> rows = new ArrayList<DrawItem>();
        String previousDrawId = "";
        while (cr.moveToNext()) {
            String drawNumberId = cr.getString(colId);
            String drawDate = cr.getString(colDate);
            int foundItems = cr.getInt(colCount);
            String entryNumbers = cr.getString(colNumbers);
            String missingCombinationNumbers = cr.getString(colMissing);
            ArrayList<String> matchNumbers = new ArrayList<String>(Arrays.asList(entryNumbers.split(",")));
            String missingNumbersList = "";
            for (int i = 0; i < targetSet.size(); i++) {
                missingNumbersList = missingNumbersList + (matchNumbers.contains(targetSet.get(i)) ? "" : targetSet.get(i) + ",");
            }
            if (missingNumbersList.length() > 0)
                missingNumbersList = missingNumbersList.substring(0, missingNumbersList.length() - 1);
            // χρωματισμένο κείμενο κοινών και ελλειπόντων αριθμών
            Spanned coloredNumbers = buildHistoryLabel(targetSet.size() > 7, entryNumbers, missingNumbersList, numberColor, colorGray,missingCombinationNumbers);
            DrawItem row = new DrawItem();
            row.setLabel(drawNumberId);
            row.setNumbers(coloredNumbers);
            row.setCount(String.valueOf(foundItems));
            row.setCountVisibility(View.GONE);
            row.setTextColor(cr.getPosition() % 2 != 0 ? Color.BLACK : context.getResources().getColor(ColorIds.c));
            //εναλλαγή χρωμάτων γραμμών
            if (collectIds) { // στήλες χρήστη: αλλαγή χρώματος σε κάθε νέα κλήρωση
                row.setDrawDate(drawDate);
                if (!previousDrawId.equals(drawDate))
                    tmp_groupColor = context.getResources().getColor(tmp_groupColor != context.getResources().getColor(ColorIds.j) ? ColorIds.j : ColorIds.i);
            } else {
                row.setDrawDate(StringUtil.reformatDate(drawDate));
                tmp_groupColor = context.getResources().getColor(foundItems % 2 != 0 ? ColorIds.j : ColorIds.i);
            }
            row.setBackgroundColor(tmp_groupColor);
            rows.add(row);
            previousDrawId = drawDate;
        }
        cr.close();
        db.close();
        return rows;
    }

}
