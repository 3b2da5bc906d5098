/*
 * Turns the user's saved number columns, stored in a local SQLite archive, into rows for a list of
 * cards, and keeps that archive in step with a sync server. loadArchiveItems reads the rows of a
 * query and builds one card per column, with hit colors and counters. After the columns of each
 * draw it adds a summary card built by buildItemSummary and buildNumbersHtml, and the two
 * AsyncTask loaders run it off the UI thread and install a new NumberCardAdapter when rows come
 * back. SyncState's tasks upload checked rows, download and save server columns, and store device
 * and pending-column counts in static fields that setupCounterButton later reads. The remaining
 * static helpers toggle a row's expanded or checked state, bind summary text views, build the
 * options popup, delete a column and load a draw's distinct numbers into a Bundle.
 */
package com.jallevo.educatednumbers;

import android.widget.Toast;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance carries the context, database name and settings read by loadArchiveItems,
 * buildItemSummary, the highlight methods and loadSelectedNumbers; the loader tasks create a new
 * instance for every run rather than keeping one.
 */
public class UserArchiveHelper {

    private Context context;
    private String dbName;
    /**
     * Besides its display flags, its settings.cachedValue is passed as the mode argument of every
     * openOrCreateDatabase call made by an instance.
     */
    private AppSettings archive; //Gather all global, static, values here

    public UserArchiveHelper(Context context, String dbName, AppSettings cachedGlobalValues){
        this.context = context; //define global context
        this.dbName = dbName; //archive database name
        this.archive = cachedGlobalValues; //save cache values
    }

    /**
     * Carries the inputs of one archive load from a task's execute call into loadArchiveItems,
     * which hands drawName, tableName and gameId to DrawQueryBuilder.
     */
    public static class ArchiveFilter{
        public String tableName;
        public String gameId;
        public String drawName;
        /**
         * Draw IDs whose summary cards start expanded; buildItemSummary checks each summary's ID
         * with contains, and toggleItemExpansion adds or removes names as rows are tapped, so
         * passing the same list into a later load keeps those cards expanded.
         */
        public ArrayList<String> selectedIds = new ArrayList<>();
    }


    /**
     * Fills the summary header of a dialog view from the settings: whatIsHint is a MessageFormat
     * pattern filled with startIndex and maxLength for the numbers line, so a pattern "{0} / {1}"
     * with 1 and 49 gives "1 / 49". The joker rows are shown only when isExpanded and the extra
     * rows only when isSorted; each hidden group is set to GONE so it takes no space.
     */
    public static void bindSummaryViews(AppSettings g, View view, String whatIsHint, String chosenCustomTitle, String hitCustomTitle){
        //ARCHIVED COLUMN INFORMATION
        ((TextView)view.findViewById(ViewIds2.numbersInfoText)).setText(
                MessageFormat.format(whatIsHint,
                        g.settings.startIndex,
                        g.settings.maxLength)
        );
        if(g.settings.isExpanded) {
            ((TextView)view.findViewById(ViewIds2.jokersInfoLabel)).setVisibility(View.VISIBLE);
            // A null title means the joker line is derived from the same pattern, this time with
            // pageIndex and offset as the two arguments.
            if(hitCustomTitle == null)
                hitCustomTitle = MessageFormat.format(whatIsHint,
                        g.settings.pageIndex,
                        g.settings.offset
                );
            ((TextView)view.findViewById(ViewIds2.jokersInfoText)).setText(hitCustomTitle);

            final TextView label = ((TextView)view.findViewById(ViewIds2.jokersHintText));
            label.setVisibility(View.VISIBLE);
            // Text that already holds a line break is shrunk to 9sp at once; otherwise the label
            // must be laid out before its line count is known, so the check waits for a layout
            // pass.
            if(label.getText().toString().contains("\n"))
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9F);
            else {
                // getLineCount gives a useful value only after layout, so the height change is
                // made in a one-shot global layout callback rather than here.
                label.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // When the text wraps, both the label and its LinearLayout
                                // container switch to WRAP_CONTENT height so the extra lines get
                                // room.
                                if (label.getLineCount() > 1) {
                                    //let the label and its container grow for multi-line text
                                    LinearLayout wrapContent = (LinearLayout) view.findViewById(ViewIds2.jokersHintLayout);
                                    LinearLayout.LayoutParams wrapParams = (LinearLayout.LayoutParams) wrapContent.getLayoutParams();
                                    wrapParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    wrapContent.setLayoutParams(wrapParams);

                                    LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) label.getLayoutParams();
                                    labelParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    label.setLayoutParams(labelParams);
                                }
                                // The listener removes itself on its first call whether or not it
                                // resized anything, so each bind adjusts the label at most once;
                                // left in place it would rerun on every later layout pass of the
                                // tree.
                                ViewUtils.removeGlobalLayoutListener(label, this);
                            }
                        }
                );
            }
        }else{
            ((TextView)view.findViewById(ViewIds2.jokersInfoText)).setVisibility(View.GONE);
            ((TextView)view.findViewById(ViewIds2.jokersInfoLabel)).setVisibility(View.GONE);
            ((TextView)view.findViewById(ViewIds2.jokersHintText)).setVisibility(View.GONE);
        }
        if(g.settings.isSorted){
            ((TextView)view.findViewById(ViewIds2.extraInfoLabel)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(ViewIds2.extraInfoText)).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(ViewIds2.extraInfoText)).setText(chosenCustomTitle);
        }else{
            ((TextView)view.findViewById(ViewIds2.extraInfoLabel)).setVisibility(View.GONE);
            ((TextView)view.findViewById(ViewIds2.extraInfoText)).setVisibility(View.GONE);
        }
    }

    /**
     * Removes one column of one draw from both the numbers and the jokers tables, with the two IDs
     * bound as arguments, then builds a confirmation from the columnDeletedMessage pattern with
     * {0} as the column ID and {1} as the draw text. drawDate must not be null, since equals is
     * called on it.
     */
    public static String deleteArchiveEntries(Context context, AppSettings g, String dbName, String drawID, String drawDate, String columnID){
        String entry;
        SQLiteDatabase db = context.openOrCreateDatabase(dbName,g.settings.cachedValue,null);
        db.execSQL("delete from userarchivenumbers where user_draw_id=? and user_draw_column=?;", new Object[]{drawID, columnID});
        db.execSQL("delete from userarchivejokers where user_draw_id=? and user_draw_column=?;", new Object[]{drawID, columnID});
        db.close();

        // The draw text is the ID alone, or the ID, a comma and the date when a date is given:
        // drawID "12" with drawDate "D" gives "12, D", and an empty date gives "12".
        entry = drawID;
        if(!drawDate.equals(""))
            entry+=", " + drawDate;

        return MessageFormat.format(context.getString(NumberStringIds.columnDeletedMessage), columnID, entry);
    }

    /**
     * Returns HTML listing every key of dup, comma separated: isTwoNumbers false orders keys
     * ascending through a TreeMap, true uses the order returned by ListUtils.sortMapByValueDesc. A
     * count above one adds a grey "(n)" after the key, and keys found in success or success_A are
     * bold, big and red. For dup {3:1, 7:2} with success [7] and false, the result is
     * "<big>3</big>, " then the red bold 7 and the grey "(2)". success must be non-null; success_A
     * may be null.
     */
    private String buildNumbersHtml(boolean isTwoNumbers, Map<Integer, Integer> dup, ArrayList<Integer> success, ArrayList<Integer> success_A, String tutorialSubtitle){
        Map<Integer,Integer> sorted;

        String table = "";
        String hint = "";
        if(!isTwoNumbers)
            sorted = new TreeMap<Integer,Integer>(dup);
        else
            sorted= ListUtils.sortMapByValueDesc(dup);

        // The optional subtitle is put first on its own line in bold blue; buildItemSummary passes
        // the hit titles here for the secondary and bonus lists and null elsewhere.
        if(tutorialSubtitle != null)
            hint+="<br><font color=blue><b>"+ tutorialSubtitle + "</b></font><br>";

        // Merging both success lists lets one contains check per key decide the red style;
        // repeated values in the merged list change nothing.
        ArrayList<Integer> successAll = new ArrayList<Integer>();
        successAll.addAll(success);
        if(success_A != null)
            successAll.addAll(success_A);

        for (Integer key : sorted.keySet()) {

            //repetition count
            String superscript = "";
            if(sorted.get(key)>1)
                superscript = "<font color=grey><small>"+ "(" + sorted.get(key) + ")" +"</small></font>";

            if(successAll.contains(key))
                table += ", " + "<b><big><font color=red>"+key+"</font></big></b>"+superscript;
            else
                table += ", " + "<big>"+key+"</big>"+superscript;

        }

        // Each entry was written with a leading ", ", so cutting two characters removes only the
        // first separator. dup must hold at least one key, because an empty table makes
        // substring(2) throw StringIndexOutOfBoundsException; buildItemSummary meets this, since
        // every column adds at least one number and joker lists are rendered only when non-empty.
        return hint+table.substring(2); //remove first two characters
    }

    /**
     * Loads the next part of the archive and shows it after the rows already listed: the list's
     * current NumberCardAdapter is passed to loadArchiveItems, which copies its items first and
     * continues their row colors, and the combined list becomes a new adapter on the UI thread.
     * The progress layout from the dialog view is shown before the load and hidden afterwards.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ArchiveLoadTask extends AsyncTask<ArchiveFilter, Void, ArrayList<ItemData>> {

        Context context;
        AppSettings g; //receive value by reference
        String dbName; //receive value by reference
        AdapterView.OnItemClickListener clickListener;
        AdapterView.OnItemLongClickListener longClickListener;
        ListView archiveList;
        LinearLayout progressBar;

        /**
         * The list and progress views are looked up once here from the dialog view, so that view
         * must contain both ids before the task is created.
         */
        public ArchiveLoadTask(Context context, AppSettings g, String dbName,
                               AdapterView.OnItemClickListener clickListener,
                               AdapterView.OnItemLongClickListener longClickListener, View dialog) {
            this.context = context; //receive value by reference
            this.g = g; //receive value by reference
            this.dbName = dbName; //receive value by reference
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            this.archiveList = (ListView) dialog.findViewById(ViewIds2.archiveList);
            this.progressBar = (LinearLayout) dialog.findViewById(ViewIds2.archiveProgressLayout);
        }

        @Override
        protected ArrayList<ItemData> doInBackground(ArchiveFilter... params) {
            AppUtils.sleepAndLog(1000, null, null);
            // The list's adapter must be a NumberCardAdapter; when it is non-null and the query
            // returns rows it must already hold at least one item, because loadArchiveItems reads
            // its last item's background color to continue the alternation.
            return new UserArchiveHelper(this.context, this.dbName, this.g).loadArchiveItems(params[0], (NumberCardAdapter) this.archiveList.getAdapter());
        }

        @Override
        protected void onPostExecute(ArrayList<ItemData> result) {
            super.onPostExecute(result);

            this.progressBar.setVisibility(View.GONE); // hide spinner

            // A null result means the query found no rows; the current adapter and listeners are
            // then left as they were and only the spinner is hidden.
            if (result != null) {
                // The first visible position is read before setAdapter, because installing a new
                // adapter moves the list back to its top.
                int index = this.archiveList.getFirstVisiblePosition(); //before load list items, hold index of first item
                //load list items in UI
                archiveList.setAdapter(new NumberCardAdapter(this.context, result, g));
                // The list is put back one row further than before, with that row at the very top:
                // if position 4 was first visible, position 5 is selected with offset 0.
                this.archiveList.setSelectionFromTop(index + 1, 0); //restore index with one item offset
                ((NumberCardAdapter) this.archiveList.getAdapter()).notifyDataSetChanged();

                //Specify list item events
                this.archiveList.setOnItemClickListener(this.clickListener);
                this.archiveList.setOnItemLongClickListener(this.longClickListener);
            }
            // onPreExecute calls setOrientationLocked with false and this call passes true, so the
            // pair brackets the load whether or not rows came back.
            ViewUtils.setOrientationLocked(this.context, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //prevent screen orientation change
            ViewUtils.setOrientationLocked(this.context, false);
            this.progressBar.setVisibility(View.VISIBLE); // show spinner
        }
    }

    /**
     * Reloads the whole archive list while a loading dialog is shown: loadArchiveItems gets no
     * adapter, so rows start from the first background color, and on success a new
     * NumberCardAdapter replaces the old one together with the click, long-click and scroll
     * listeners. When nothing matches, the old rows are cleared so the list shows the empty
     * result.
     */
    @SuppressLint("StaticFieldLeak")
    public static class ArchiveDialogTask extends AsyncTask<ArchiveFilter, Void, ArrayList<ItemData>> {

        Context context; //receive value by reference
        AppSettings g; //receive value by reference
        View dialog; //receive value by reference
        String dbName; //receive value by reference
        AdapterView.OnItemClickListener clickListener;
        AdapterView.OnItemLongClickListener longClickListener;
        AbsListView.OnScrollListener scrollListener;
        Dialog loadingDialog;
        /**
         * A list position saved by the caller and restored after the new adapter is installed;
         * zero or less leaves the list at its top.
         */
        int archiveListScrollPosition;

        public ArchiveDialogTask(Context context,
                                 AppSettings g,//receive value by value (reference)
                                   View dialog, //receive value by reference
                                   String dbName, //receive value by reference
                                   AdapterView.OnItemClickListener clickListener,
                                   AdapterView.OnItemLongClickListener longClickListener,
                                   AbsListView.OnScrollListener scrollListener,
                                   Dialog loadingDialog, int lastScrollPosition){
            this.context = context;
            this.g = g;
            this.dialog = dialog;
            this.dbName = dbName;
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            this.scrollListener = scrollListener;
            this.loadingDialog = loadingDialog;
            this.archiveListScrollPosition = lastScrollPosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            //prevent screen orientation change
            ViewUtils.setOrientationLocked(this.context, false);
            this.loadingDialog.show(); // show spinner
        }

        @Override
        protected ArrayList<ItemData> doInBackground(ArchiveFilter... params) {
            // Passing null makes loadArchiveItems build a new list rather than extend the current
            // adapter.
            return new UserArchiveHelper(this.context, this.dbName, this.g).loadArchiveItems(params[0], null);
        }

        @Override
        protected void onPostExecute(ArrayList<ItemData> result) {
            super.onPostExecute(result);

            ListView archiveList = (ListView) this.dialog.findViewById(ViewIds2.archiveList);
            if (result != null) {
                //load items in UI
                archiveList.setAdapter(new NumberCardAdapter(this.context, result, this.g));

                //Specify list item events
                archiveList.setOnItemLongClickListener(this.longClickListener);
                // Listeners are set only after a result arrives, so an empty reload leaves the
                // earlier listeners on the list.
                archiveList.setOnItemClickListener(this.clickListener);
                archiveList.setOnScrollListener(this.scrollListener);

                //HIDE HORIZONTAL DIVIDERS
                archiveList.setDivider(null);
                archiveList.setDividerHeight(0);

                //RESTORE LIST VIEW SCROLL POSITION
                if (this.archiveListScrollPosition > 0)
                    archiveList.setSelection(this.archiveListScrollPosition);
            } else { //Clear the archive list
                // With no result the current adapter is kept but its item list is emptied in place
                // and the list notified; when the adapter or its list is null nothing is done.
                NumberCardAdapter adapt = (NumberCardAdapter) archiveList.getAdapter();
                if(adapt !=null) {
                    if(adapt.getItems()!=null) {
                        adapt.getItems().clear();
                        adapt.notifyDataSetChanged();
                    }
                }
            }
            // Orientation is passed true again before the dialog is dismissed, matching the false
            // set in onPreExecute.
            ViewUtils.setOrientationLocked(this.context, true);
            // The loading dialog is dismissed only while it is showing and the activity is not
            // finishing; the cast requires the task's context to be an Activity. dismiss can still
            // throw IllegalArgumentException when the dialog's window is no longer attached, so
            // that case is logged instead of ending the app.
            if(this.loadingDialog!=null && this.loadingDialog.isShowing() && !((Activity) this.context).isFinishing())
            try {
                loadingDialog.dismiss();
            }catch (IllegalArgumentException ex){
                AppUtils.logDebug("user archive helper", ex.toString());
            }


        }
    }
    
    /**
     * Reads the archive query row by row and returns the cards to list, or null when the query
     * returns no rows. Rows of one draw must arrive next to each other: a card is built for each
     * column, its numbers and jokers colored against that row's success lists and its hit counters
     * filled by the highlight methods. The numbers, jokers and hits of all columns of a draw are
     * gathered in maps and lists, and when the draw ID changes the held column card and a summary
     * card for the finished draw are added. With adapt non-null the result starts with a copy of
     * the adapter's items.
     */
    private ArrayList<ItemData> loadArchiveItems(ArchiveFilter params, NumberCardAdapter adapt){

        ArrayList<ItemData> customDraws = null;
        SQLiteDatabase db;
        Cursor userColumnCursor;

        // Colors and icons are resolved once before the loop and reused for every row.
        int column_alpha= context.getResources().getColor(ColorIds.archiveNumber); //color of numbers
        int column_beta_prim= context.getResources().getColor(ColorIds.archiveJoker); //color of jokers
        int column_gamma_prim= context.getResources().getColor(ColorIds.archiveNumberHit); //color of matched numbers
        int column_beta_primary_joker= context.getResources().getColor(ColorIds.archiveJokerHit); //color of matched jokers
        int column_gamma_extra_joker= context.getResources().getColor(ColorIds.archiveExtraHit); //color of matched extra numbers
        int column_gamma_joker= context.getResources().getColor(ColorIds.highlightNumbers); //color of highlighted number hit counters
        int column_beta_joker= context.getResources().getColor(ColorIds.highlightJokers); //color of highlighted joker hit counters
        int column_alpha_joker= context.getResources().getColor(ColorIds.highlightExtra); //color of highlighted extra hit counters
        Drawable drwSuccess = context.getResources().getDrawable(ViewIds.numberHitIcon);
        Drawable drwJokerSuccess = context.getResources().getDrawable(ViewIds.jokerHitIcon);
        Drawable drwGammaJokerSuccess = context.getResources().getDrawable(ViewIds.extraHitIcon);
        Drawable drwSynced = context.getResources().getDrawable(ViewIds.syncedIcon);
        // These two visibilities are handed to applyMainHighlights and applySecondaryHighlights as
        // the joker and extra visibility of each card that has a result.
        int intVisibility = this.archive.settings.isExpanded? View.VISIBLE : View.GONE; //Primary expanded content
        int doSort = this.archive.settings.isSorted? View.VISIBLE : View.GONE;
        String primHit = context.getResources().getString(NumberStringIds.primaryHitsTitle);
        String extrHit = context.getResources().getString(NumberStringIds.extraHitsTitle);
        //Load the user selected draws from archiveDB
        db = context.openOrCreateDatabase(this.dbName,this.archive.settings.cachedValue,null);
        // The query depends on the filter's draw name, table and game and on the isExpanded and
        // isSorted flags; it must return drawdate_drawIdTitle, drawID, columnID, columnNumbers,
        // isSynced and the joker and success columns read below.
        String query = DrawQueryBuilder.buildUserArchiveQuery(
                params.drawName,
                params.tableName,
                params.gameId,
                this.archive.settings.isExpanded, //expanded mode
                this.archive.settings.isSorted
        );
        userColumnCursor = db.rawQuery(query, null);
        
        
        // With no rows customDraws stays null, which both loader tasks treat as an empty result.
        if(userColumnCursor.getCount() > 0) {
            int backdrop;
            // Appending continues the alternation: if the last listed item has rowBackgroundFirst
            // as its level, the new rows start with rowBackgroundSecond, and any other level makes
            // them start with rowBackgroundFirst.
            if(adapt!=null){ //continue the row colors of the items already listed
                customDraws = new ArrayList<>(adapt.getItems());
                int previousLevel = customDraws.get(customDraws.size()-1).getLevel();
                backdrop = (previousLevel==context.getResources().getColor(ColorIds.rowBackgroundFirst))? context.getResources().getColor(ColorIds.rowBackgroundSecond) : context.getResources().getColor(ColorIds.rowBackgroundFirst);
            }else {
                customDraws = new ArrayList<>();
                backdrop = context.getResources().getColor(ColorIds.rowBackgroundFirst);
            }

            // These totals cover all columns of the draw being read and are replaced when a new
            // draw starts. duplicates counts how often each number occurs: columns 1,2,3 and 2,3,4
            // give {1:1, 2:2, 3:2, 4:1}. The success lists gather one entry per column hit, so a
            // number hit in two columns appears twice.
            Map<Integer, Integer> duplicates = new HashMap<>();
            Map<Integer, Integer> jokerDuplicates = new HashMap<>();
            ArrayList<Integer> drawWinnersSuccess = new ArrayList<>();
            ArrayList<Integer> drawWinnersSuccess_A = new ArrayList<>();
            ArrayList<Integer> drawWinnersSuccess_B = new ArrayList<>();
            ArrayList<Integer> extraWinnersSuccess = new ArrayList<>();
            ArrayList<Integer> extraWinnersSuccess_A = new ArrayList<>();
            ArrayList<Integer> drawJokersSuccess = new ArrayList<>();
            ArrayList<Integer> drawJokersSuccess_A = new ArrayList<>();

            // lastDrawID and lastDrawDate keep the values of the most recent row for the final
            // summary after the loop.
            String lastDrawID = null;
            String lastDrawDate = null;
            // sumItem keeps the card of the previous column, because whether another column of the
            // same draw follows it is known only when the next row is read.
            ItemData sumItem = null;
            // previousDrawID holds the draw whose columns are being gathered; a row whose drawID
            // differs from it closes that draw.
            String previousDrawID = null;

            //CREATE A LIST OF ITEMS
            while (userColumnCursor.moveToNext()) {

                //GET DRAW DATE AND TITLE
                //******************************************************************
                String drawDateTitle = userColumnCursor.getString(userColumnCursor.getColumnIndex("drawdate_drawIdTitle"));
                String drawURL;
                String drawIDSuffix;
                String drawDate;
                // drawdate_drawIdTitle is comma separated as date, link and an optional ID suffix:
                // "D,U,T" gives drawDate "D", drawURL "U" and drawIDSuffix "," plus
                // trimSeconds("T"). A non-null value needs at least two parts, since data[1] is
                // read without a length check; a blank third part leaves the suffix empty.
                if(drawDateTitle!=null){
                    String[] data = drawDateTitle.split(",");
                    drawDate = data[0];
                    drawURL = data[1];
                    drawIDSuffix = "";
                    if(data.length > 2 && data[2].trim().length()>0)
                        drawIDSuffix = "," + DateUtilities.trimSeconds(data[2]);
                }else{
                    // A null title marks a draw without a result; drawDate null sends the row down
                    // the no-result branch below, and when it is the draw's last row the summary
                    // gets no hit sections.
                    drawIDSuffix = null;
                    drawDate = null;
                    drawURL = null;
                }
                //******************************************************************

                //GET COLUMN DATE AND NUMBERS
                //******************************************************************
                String drawID = userColumnCursor.getString(userColumnCursor.getColumnIndex("drawID"));
                String colID = userColumnCursor.getString(userColumnCursor.getColumnIndex("columnID"));
                // Each nullable text column becomes null rather than an empty array, so the checks
                // below can skip a missing list; columnNumbers is split directly and must not be
                // NULL.
                String[] drawJokers = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnJokers"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnJokers")).split(",");
                String[] winningJokers = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnJokersSuccess"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnJokersSuccess")).split(",");
                String[] winningJokers_A = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnJokersSuccessAdditional_A"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnJokersSuccessAdditional_A")).split(",");
                String[] drawNumbers = userColumnCursor.getString(userColumnCursor.getColumnIndex("columnNumbers")).split(",");
                String[] winingNumbers = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnNumbersSuccess"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnNumbersSuccess")).split(",");
                String[] winingNumbers_A = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnNumbersSuccessAdditional_A"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnNumbersSuccessAdditional_A")).split(",");
                String[] winingNumbers_B = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnNumbersSuccessAdditional_B"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnNumbersSuccessAdditional_B")).split(",");
                String[] winingBonusNumbers = userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnExtraSuccess"))? null : userColumnCursor.getString(userColumnCursor.getColumnIndex("columnExtraSuccess")).split(",");
                String[] winingBonusNumbers_A;
                if(userColumnCursor.isNull(userColumnCursor.getColumnIndex("columnExtraSuccessAdditional_A")))
                    winingBonusNumbers_A = null;
                else
                    winingBonusNumbers_A = userColumnCursor.getString(userColumnCursor.getColumnIndex("columnExtraSuccessAdditional_A")).split(",");

                // Any non-zero isSynced shows the synced icon on the card, and zero shows none.
                int isSynced = userColumnCursor.getInt(userColumnCursor.getColumnIndex("isSynced"));
                //******************************************************************

                ItemData colItem;
                // A new draw starts when the ID differs from the one being gathered; the first row
                // is excluded, since there is no finished draw before it even though
                // previousDrawID is still null and so unequal.
                if(!drawID.equals(previousDrawID) && !userColumnCursor.isFirst()){
                    //PUT LAST COLUMN ITEM AND SUMMARY OF THE PREVIOUS DRAW
                    //******************************************************************
                    if (!isSet(sumItem.getOffset())) {
                        sumItem.setOffset(View.VISIBLE);
                        sumItem.setDepth(View.VISIBLE);
                        sumItem.setDelay(ViewIds.cardMiddle);
                        sumItem.setTimeout(15);
                    }
                    // The previous draw's last column is added first and its summary right after
                    // it, so each summary follows its columns. backdrop still holds the finished
                    // draw's color here and is flipped only afterwards, so the summary shares that
                    // color; previousDrawID serves as both the selection and the summary ID.
                    customDraws.add(sumItem);
                    customDraws.add(
                            buildItemSummary(
                                    params,
                                    backdrop,
                                    primHit,
                                    extrHit,
                                    previousDrawID,
                                    previousDrawID,
                                    lastDrawDate,
                                    duplicates,
                                    jokerDuplicates,
                                    drawWinnersSuccess,
                                    drawWinnersSuccess_A,
                                    drawWinnersSuccess_B,
                                    extraWinnersSuccess,
                                    extraWinnersSuccess_A,
                                    drawJokersSuccess,
                                    drawJokersSuccess_A
                            )
                    );

                    // The totals start afresh for the new draw; new containers are made instead of
                    // clearing the ones just passed to buildItemSummary.
                    colItem = new ItemData();
                    duplicates = new HashMap<>();
                    drawWinnersSuccess = new ArrayList<>();
                    extraWinnersSuccess = new ArrayList<>();
                    jokerDuplicates = new HashMap<>();
                    drawJokersSuccess = new ArrayList<>();
                    drawWinnersSuccess_A = new ArrayList<>();
                    drawWinnersSuccess_B = new ArrayList<>();
                    extraWinnersSuccess_A = new ArrayList<>();
                    drawJokersSuccess_A = new ArrayList<>();
                    //******************************************************************

                    //Alternate row background color for the next draw
                    backdrop = (backdrop == context.getResources().getColor(ColorIds.rowBackgroundFirst)) ? context.getResources().getColor(ColorIds.rowBackgroundSecond) : context.getResources().getColor(ColorIds.rowBackgroundFirst);
                    // The first column of a new draw uses the top card layout with mark and depth
                    // visible.
                    colItem.setMark(View.VISIBLE);
                    colItem.setDepth(View.VISIBLE);
                    colItem.setDelay(ViewIds.cardTop);
                } else {
                    // A column followed by another column of the same draw is added now, with its
                    // cluster, spin, batch and radius views hidden.
                    if (!userColumnCursor.isFirst() && sumItem != null) {
                        //Column followed by another column of the same draw
                        sumItem.setCluster(View.GONE);
                        sumItem.setSpin(View.GONE);
                        sumItem.setBatch(View.GONE);
                        sumItem.setRadius(View.GONE);
                        customDraws.add(sumItem);
                    }

                    //Add number list item
                    colItem = new ItemData();
                    // The first row of this query opens a card, whose depth is shown only when the
                    // rows are appended to an existing list; later columns of the same draw use
                    // the middle card layout with the mark hidden.
                    if (userColumnCursor.isFirst()) {
                        colItem.setMark(View.VISIBLE);
                        colItem.setDepth((adapt != null) ? View.VISIBLE : View.GONE);
                        colItem.setDelay(ViewIds.cardTop);
                    }else{
                        colItem.setMark(View.GONE);
                        colItem.setDepth(View.VISIBLE);
                        colItem.setDelay(ViewIds.cardMiddle);
                        colItem.setTimeout(15);
                    }
                }
                colItem.setCategory(colID);
                colItem.setLevel(backdrop);

                //success lists are sorted for the binary searches below
                if(winingNumbers!=null) {
                    for (int n = 0; n < winingNumbers.length; n++)
                        drawWinnersSuccess.add(Integer.valueOf(winingNumbers[n]));
                    // The arrays are sorted as strings, and Arrays.binarySearch below compares the
                    // same strings, so lookups stay consistent: {"9","10"} sorts to {"10","9"} and
                    // searching "9" finds index 1. Each value must also parse as an integer,
                    // because Integer.valueOf throws NumberFormatException otherwise.
                    Arrays.sort(winingNumbers);
                }
                if(winingBonusNumbers!=null) {
                    for (int m = 0; m < winingBonusNumbers.length; m++)
                        extraWinnersSuccess.add(Integer.valueOf(winingBonusNumbers[m]));
                    Arrays.sort(winingBonusNumbers);
                }
                if(winingNumbers_A!=null) {
                    for (int o = 0; o < winingNumbers_A.length; o++)
                        drawWinnersSuccess_A.add(Integer.valueOf(winingNumbers_A[o]));
                    Arrays.sort(winingNumbers_A);
                }
                if(winingNumbers_B!=null) {
                    for (int p = 0; p < winingNumbers_B.length; p++)
                        drawWinnersSuccess_B.add(Integer.valueOf(winingNumbers_B[p]));
                    Arrays.sort(winingNumbers_B);
                }
                if(winingBonusNumbers_A!=null) {
                    for (int q = 0; q < winingBonusNumbers_A.length; q++)
                        extraWinnersSuccess_A.add(Integer.valueOf(winingBonusNumbers_A[q]));
                    Arrays.sort(winingBonusNumbers_A);
                }

                // Per-column hit counts; each success list is counted on its own, so a number in
                // both the primary and the additional list raises both counters.
                int counter_win = 0;
                int counter_win_A = 0;
                int counter_win_B = 0;
                int counter_win_bonus = 0;
                int counter_win_bonus_A = 0;
                for (int c = 0; c < drawNumbers.length; c++) {
                    int value = Integer.valueOf(drawNumbers[c]);
                    colItem.setChoiceAt(c, drawNumbers[c]);
                    // Counts every occurrence, so a number chosen in three columns of the draw
                    // ends with 3, which buildNumbersHtml shows as "(3)".
                    duplicates.put(value, duplicates.containsKey(value) ? duplicates.get(value) + 1 : 1);

                    //Draw date colors for numbers
                    //##########################################################
                    if (winingNumbers != null && Arrays.binarySearch(winingNumbers, drawNumbers[c]) > -1) { //if number is present in the success list of numbers
                        // A primary hit wins over an extra hit in this first check; a number in
                        // neither list gets the plain color and no icon.
                        colItem.setChoiceValueAt(c, column_gamma_prim);
                        colItem.setChoiceIconAt(c, drwSuccess);
                        counter_win += 1;
                    }else if (winingBonusNumbers != null && Arrays.binarySearch(winingBonusNumbers, drawNumbers[c]) > -1) { //if number is present in the extra success list
                        colItem.setChoiceValueAt(c, column_gamma_extra_joker);
                        colItem.setChoiceIconAt(c, drwGammaJokerSuccess);
                        counter_win_bonus += 1;
                    } else {
                        colItem.setChoiceValueAt(c, column_alpha);
                        colItem.setChoiceIconAt(c, null); //no success icon
                    }
                    //##########################################################

                    //Winning Draw numbers ##################################################
                    if (winingNumbers_A != null && Arrays.binarySearch(winingNumbers_A, drawNumbers[c]) > -1) {
                        // The additional lists are checked after the primary ones and may
                        // overwrite the color and icon already set but never reset them, so a
                        // number missing from these lists keeps the result of the first check.
                        colItem.setChoiceValueAt(c, column_gamma_prim);
                        colItem.setChoiceIconAt(c, drwSuccess);
                        counter_win_A+=1;
                    }else if (winingBonusNumbers_A != null && Arrays.binarySearch(winingBonusNumbers_A, drawNumbers[c]) > -1) {
                        colItem.setChoiceValueAt(c, column_gamma_extra_joker);
                        colItem.setChoiceIconAt(c, drwGammaJokerSuccess);
                        counter_win_bonus_A+=1;
                    }
                    ///////////////////////////////////////////////////////////////////////

                    //Winning Draw Extra numbers #############################################
                    if (winingNumbers_B != null && Arrays.binarySearch(winingNumbers_B, drawNumbers[c]) > -1) {
                        // The second additional list can overwrite in the same way; it has no
                        // extra-number counterpart.
                        colItem.setChoiceValueAt(c, column_gamma_prim);
                        colItem.setChoiceIconAt(c, drwSuccess);
                        counter_win_B+=1;
                    }
                    ///////////////////////////////////////////////////////////////////////
                }

                // The joker success arrays are converted and sorted only here, after the number
                // loop, since only the joker loop below searches them.
                if(winningJokers!=null) {
                    for (int j = 0; j < winningJokers.length; j++)
                        drawJokersSuccess.add(Integer.valueOf(winningJokers[j]));
                    Arrays.sort(winningJokers);
                }
                if(winningJokers_A!=null) {
                    for (int j = 0; j < winningJokers_A.length; j++)
                        drawJokersSuccess_A.add(Integer.valueOf(winningJokers_A[j]));
                    Arrays.sort(winningJokers_A);
                }

                int counter_drawJoker_A;
                int counter_drawJoker;
                if(drawJokers!=null) {
                    String[] jokerHints;
                    // Hints are read from a string array only when useCache is set;
                    // jokerHints[value - 1] maps joker 1 to index 0, so every joker must lie
                    // between 1 and the array length.
                    if(this.archive.settings.useCache)
                        jokerHints = context.getResources().getStringArray(ArrayRes.jokerHints);
                    else
                        jokerHints = null;

                    counter_drawJoker = 0;
                    counter_drawJoker_A = 0;
                    for (int j = 0; j < drawJokers.length; j++) {
                        int value = Integer.valueOf(drawJokers[j]);
                        colItem.setAnswerTextAt(j, drawJokers[j]);
                        if(jokerHints!=null)
                            colItem.setHintAt(j, jokerHints[value - 1]);

                        // Counts joker occurrences across the draw's columns in the same way
                        // duplicates does for numbers.
                        jokerDuplicates.put(value, jokerDuplicates.containsKey(value) ? jokerDuplicates.get(value) + 1 : 1);

                        //Draw date colors for jokers ##################################################
                        if (winningJokers != null && Arrays.binarySearch(winningJokers, drawJokers[j]) > -1) {
                            // A joker in the primary success list gets the hit color and icon, any
                            // other the plain joker color and no icon, which the additional check
                            // below may still overwrite.
                            colItem.setHintIdAt(j, column_beta_primary_joker);
                            colItem.setHintIconAt(j, drwJokerSuccess);
                            counter_drawJoker+=1;
                        } else {
                            colItem.setHintIdAt(j, column_beta_prim);
                            colItem.setHintIconAt(j, null);//no success icon
                        }
                        ///////////////////////////////////////////////////////////////////////

                        //Winning draw Extra jokers  #############################################
                        if (winningJokers_A != null && Arrays.binarySearch(winningJokers_A, drawJokers[j]) > -1) {
                            colItem.setHintIdAt(j, column_beta_primary_joker);
                            colItem.setHintIconAt(j, drwJokerSuccess);
                            counter_drawJoker_A+=1;
                        }
                        ///////////////////////////////////////////////////////////////////////
                    }
                } else {
                    // A column without jokers reports zero joker hits to the highlight methods.
                    counter_drawJoker_A = 0;
                    counter_drawJoker = 0;
                }

                // A row with a date has a result: the link is kept as description only while
                // enableVibration is off, the raw date becomes the subtext and
                // DateUtilities.reformatDate its display text, and the ID suffix becomes the
                // label.
                if(drawDate!=null) {//draw with known result
                    colItem.setDescription((this.archive.settings.enableVibration) ? null : drawURL);
                    colItem.setSubtext(drawDate);
                    colItem.setRawText(DateUtilities.reformatDate(drawDate));
                    colItem.setLabel(drawIDSuffix);
                    colItem.setScore(Color.BLUE);
                    colItem.setHue(View.VISIBLE);
                    lastDrawDate = drawDate;

                    // applyMainHighlights returns the object it was given, so sumItem and colItem
                    // refer to one card from here on; the secondary and bonus passes then add to
                    // that card.
                    sumItem = this.applyMainHighlights(this.archive, colItem,
                            counter_win, column_gamma_joker,
                            counter_drawJoker, column_beta_joker,
                            intVisibility,
                            counter_win_bonus, column_alpha_joker,
                            doSort
                    );
                    // The secondary hit section exists only while isLocked is set; otherwise it is
                    // hidden with shade GONE.
                    if(this.archive.settings.isLocked) {
                        sumItem.setShade(View.VISIBLE);
                        sumItem = this.applySecondaryHighlights(this.archive, sumItem,
                                counter_win_A, column_gamma_joker,
                                counter_drawJoker_A, column_beta_joker,
                                intVisibility,
                                counter_win_bonus_A, column_alpha_joker,
                                doSort
                        );
                    }else
                        sumItem.setShade(View.GONE);

                    if(this.archive.settings.showTutorial){
                        sumItem.setTint(View.VISIBLE);
                        // Only numbers from the second additional list are counted here; passing
                        // -1 for jokers and extras means a section matches only if its joker and
                        // extra counts are negative, and those two are never emphasized, since
                        // emphasis needs a count above zero.
                        sumItem = this.applyBonusHighlights(this.archive, sumItem,
                                counter_win_B, column_gamma_joker,
                                -1, -1,
                                -1,
                                -1, -1,
                                -1
                        );
                    }else {
                        sumItem.setTint(View.GONE);
                    }
                    previousDrawID = drawID;
                }else {//draw without result
                    // A row without a result still records its null date, so a draw whose last row
                    // has no date gets a summary without hit sections.
                    lastDrawDate = drawDate;
                    colItem.setScore(Color.BLACK);
                    colItem.setHue(View.INVISIBLE);
                    colItem.setShade(View.GONE);
                    colItem.setTint(View.GONE);

                    // With null settings applyMainHighlights returns the card unchanged and the
                    // secondary and bonus passes only hide their sections, so the -1 counts are
                    // never read.
                    sumItem = this.applyMainHighlights(null, colItem,
                            -1, -1,
                            -1, -1,
                            -1,
                            -1, -1,
                            -1
                    );
                    if(this.archive.settings.isLocked)
                        sumItem = this.applySecondaryHighlights(null, sumItem,
                                -1, -1,
                                -1, -1,
                                -1,
                                -1, -1,
                                -1
                        );
                    if(this.archive.settings.isLocked)
                        sumItem = this.applyBonusHighlights(null, sumItem,
                                -1, -1,
                                -1, -1,
                                -1,
                                -1, -1,
                                -1
                        );
                    previousDrawID = drawID;
                }
                // Both branches have set previousDrawID to this row's draw by now, so the card is
                // named after its own draw.
                sumItem.setName(previousDrawID);
                sumItem.setBackground((isSynced==0)? null : drwSynced);//if null no icon
                lastDrawID = previousDrawID;
                //******************************************************************

            }

            //PUT LAST COLUMN ITEM AND SUMMARY
            //******************************************************************
            if(!isSet(sumItem.getOffset())) {
                sumItem.setOffset(View.VISIBLE);
                sumItem.setDepth(View.VISIBLE);
                sumItem.setDelay(ViewIds.cardMiddle);
                sumItem.setTimeout(15);
            }
            // After the loop the held column of the last draw and that draw's summary are added,
            // as on a draw change; sumItem is non-null here because the loop ran at least once.
            customDraws.add(sumItem);
            customDraws.add(
                    buildItemSummary(
                            params,
                            backdrop,
                            primHit,
                            extrHit,
                            lastDrawID,
                            previousDrawID,
                            lastDrawDate,
                            duplicates,
                            jokerDuplicates,
                            drawWinnersSuccess,
                            drawWinnersSuccess_A,
                            drawWinnersSuccess_B,
                            extraWinnersSuccess,
                            extraWinnersSuccess_A,
                            drawJokersSuccess,
                            drawJokersSuccess_A
                    )
            );
            //******************************************************************
        }
        // The cursor and database opened by this call are closed here, after every row has been
        // read.
        userColumnCursor.close();
        db.close();
        
        return customDraws;
    }
    
    
    /**
     * Builds the summary card for one finished draw. option1 and option3 list the draw's numbers
     * in ascending and in sortMapByValueDesc order with primary and extra hits in red, and option2
     * and option4 do the same for jokers when there are any. The title shows how many distinct
     * numbers and jokers the draw's columns use and, for a draw with a result, how many distinct
     * ones were hit; selectionID decides whether the card starts expanded.
     */
    private ItemData buildItemSummary(ArchiveFilter params,
                                      int backdrop,
                                      String primHit,
                                      String extrHit,
                                      String selectionID,
                                      String summaryDrawID,
                                      String drawDate,
                                      Map<Integer, Integer> duplicates,
                                      Map<Integer, Integer> jokerDuplicates,
                                      ArrayList<Integer> drawWinnersSuccess,
                                      ArrayList<Integer> drawWinnersSuccess_A,
                                      ArrayList<Integer> drawWinnersSuccess_B,
                                      ArrayList<Integer> extraWinnersSuccess,
                                      ArrayList<Integer> extraWinnersSuccess_A,
                                      ArrayList<Integer> drawJokersSuccess,
                                      ArrayList<Integer> drawJokersSuccess_A
    ) {

        ItemData compare = new ItemData();
        compare.setMark(View.GONE);
        compare.setName(summaryDrawID);
        compare.setScore(Color.BLACK);
        compare.setHue(View.VISIBLE);
        compare.setOffset(View.GONE);
        compare.setLevel(backdrop);
        compare.setVisibility(View.VISIBLE);
        compare.setOption1(buildNumbersHtml(false,
                duplicates,
                drawWinnersSuccess,
                extraWinnersSuccess,
                null
        ));
        compare.setOption3(buildNumbersHtml(true,
                duplicates,
                drawWinnersSuccess,
                extraWinnersSuccess,
                null
        ));
        compare.setIconVisibility(View.VISIBLE);
        compare.setTextVisibility(View.GONE);
        // The title counts distinct keys: 8 different numbers and 2 different jokers across the
        // columns give "8 + 2" in blue after the overallHeader text; with no jokers only the
        // number count is shown and the joker section is hidden.
        if(jokerDuplicates.size()>0){
            compare.setTitle(context.getResources().getString(NumberStringIds.overallHeader) + "<br>" + "<font color=blue><big><b>" + duplicates.size() + "</b></big></font> + <font color=blue><big><b>" +jokerDuplicates.size() + "</b></big></font>");
            compare.setSubVisibility(View.VISIBLE);
            compare.setOption2(buildNumbersHtml(false,
                    jokerDuplicates,
                    drawJokersSuccess,
                    null,
                    null
            ));
            compare.setOption4(buildNumbersHtml(true,
                    jokerDuplicates,
                    drawJokersSuccess,
                    null,
                    null
            ));
        }else {
            compare.setTitle(context.getResources().getString(NumberStringIds.overallHeader) + "<br>" + "<font color=blue><big><b>" + duplicates.size() + "</b></big></font>");
            compare.setSubVisibility(View.GONE);
        }

        // Hit counts use sets because the lists hold one entry per column hit: hits [3, 7, 3] from
        // two columns count as 2 distinct numbers.
        if(drawDate!=null) {
            Set<Integer> hitWinnersSuccess = new HashSet<>(drawWinnersSuccess);
            Set<Integer> hitExtraWinnersSuccess = new HashSet<>(extraWinnersSuccess);

            // With isLocked the first additional list is rendered under the primHit subtitle, and
            // its hits join the distinct totals in the title.
            if(this.archive.settings.isLocked) {
                compare.setShade(View.VISIBLE);

                compare.setQuestion(buildNumbersHtml(false,
                        duplicates,
                        drawWinnersSuccess_A,
                        extraWinnersSuccess_A,
                        primHit
                ));
                compare.setAnswer(buildNumbersHtml(true,
                        duplicates,
                        drawWinnersSuccess_A,
                        extraWinnersSuccess_A,
                        primHit
                ));
                hitWinnersSuccess.addAll(drawWinnersSuccess_A);
                hitExtraWinnersSuccess.addAll(extraWinnersSuccess_A);
            }
            // With showTutorial the second additional list is rendered under extrHit; it has no
            // extra-number list, so only the number total grows.
            if(this.archive.settings.showTutorial) {
                compare.setTint(View.VISIBLE);
                compare.setExplanation(buildNumbersHtml(false,
                        duplicates,
                        drawWinnersSuccess_B,
                        null,
                        extrHit
                ));
                compare.setHintText(buildNumbersHtml(true,
                        duplicates,
                        drawWinnersSuccess_B,
                        null,
                        extrHit
                ));
                hitWinnersSuccess.addAll(drawWinnersSuccess_B);
            }



            // Appends the success header and the distinct number hits in red; isSorted adds "+"
            // and the distinct extra hits in small type, and a draw with jokers adds " + " and the
            // distinct primary joker hits. For 4 number hits, 1 extra hit and 2 joker hits with
            // isSorted on, the line reads 4+1 + 2.
            compare.setTitle(compare.getTitle() + "<br>" +
                            "<br>" +
                            context.getString(NumberStringIds.successHeader) +
                            "<br>" +
                            "<font color=red><big><b>"+ String.valueOf(hitWinnersSuccess.size())+"</b></big></font>" +
                            ((this.archive.settings.isSorted)? "<small><font color=black>" + "+" + "</font><font color=red>"+ String.valueOf(hitExtraWinnersSuccess.size())+"</font></small>" : "") +
                            ((jokerDuplicates.size()>0)? " + <font color=red><big><b>" + String.valueOf((new HashSet<>(drawJokersSuccess)).size()) +"</b></big></font>" : "")
            );
        }else{
            // A draw without a result has no secondary or bonus hit sections.
            compare.setShade(View.GONE);
            compare.setTint(View.GONE);
        }

        //Show the expanded summary for selected draws
        if (params.selectedIds.contains(selectionID)){
            // An expanded card shows its text view and, when isLocked, its spin and radius views;
            // a collapsed card shows its icon view and, when isLocked, its cluster and batch
            // views. toggleItemExpansion later reads the icon visibility to tell the two states
            // apart.
            compare.setIconVisibility(View.GONE);
            compare.setTextVisibility(View.VISIBLE);
            compare.setCluster(View.GONE);
            compare.setSpin(this.archive.settings.isLocked ? View.VISIBLE:View.GONE);
            compare.setBatch(View.GONE);
            compare.setRadius(!this.archive.settings.isLocked ? View.GONE:View.VISIBLE);
        }else{
            compare.setIconVisibility(View.VISIBLE);
            compare.setTextVisibility(View.GONE);
            compare.setCluster(this.archive.settings.isLocked ? View.VISIBLE:View.GONE);
            compare.setSpin(View.GONE);
            compare.setBatch(!this.archive.settings.isLocked ? View.GONE:View.VISIBLE);
            compare.setRadius(View.GONE);
        }
        compare.setDepth(View.GONE);
        compare.setDelay(ViewIds.cardTop);
        return compare;
    }
    
    private boolean isSet(int value) {
        return (value > 0 || value == 0 || value < 0);
    }
    
    
    /**
     * Builds the archive options popup anchored to v; the caller still has to show it. While the
     * stored counter userArchiveListExtraOptionsShow is below 21 every option is enabled; from 21
     * on, each option follows its flag in g.layout. A missing counter reads as 0, so all options
     * start enabled.
     */
    public static PopupMenu createArchiveMenu(Context context, AppSettings g, View v){
        //Creating the instance of PopupMenu
        PopupMenu popup = new PopupMenu(context, v);

        //Inflating the Popup using xml file
        popup.getMenuInflater()
            .inflate(MenuIds.archiveOptions, popup.getMenu());

        SharedPreferences config = AppUtils.getPreferences(context);
        config.edit().putInt("userArchiveListExtraOptionsShow", config.getInt("userArchiveListExtraOptionsShow", 0)).apply();
        boolean isVisible = (config.getInt("userArchiveListExtraOptionsShow", 0) < 21);

        //Enable options
        popup.getMenu().findItem(ViewIds2.archiveOptionPrimary).setEnabled((isVisible)? true : g.layout.primaryOptionEnabled);
        popup.getMenu().findItem(ViewIds2.archiveOptionSecondary).setEnabled((isVisible)? true : g.layout.secondaryOptionEnabled);
        popup.getMenu().findItem(ViewIds2.archiveOptionGroupFirst).setEnabled((isVisible)? true : g.layout.groupOptionsEnabled);
        popup.getMenu().findItem(ViewIds2.archiveOptionGroupSecond).setEnabled((isVisible)? true : g.layout.groupOptionsEnabled);
        // After the threshold the extra option is enabled only when g.layout.extraOption is null.
        popup.getMenu().findItem(ViewIds2.archiveOptionExtra).setEnabled(isVisible || g.layout.extraOption == null);
        return popup;
    }

    /**
     * Keeps sync results in static fields shared by all instances and the nested tasks:
     * applySyncStatus writes the device map and counts, ColumnsUploadTask replaces the pending
     * column list, and the instance getters read them back, for example in setupCounterButton. The
     * three instance fields only hold task references for whoever owns a SyncState.
     */
    public static class SyncState {

        /**
         * Keyed by devicePseudoId with the device model as value; null until the first status
         * response with a devicesList arrives.
         */
        private static Map<String, String> deviceModels;
        private static int syncedColumnsCount;
        private static int pendingColumnsCount;
        private static List<JSONObject> pendingColumns;

        public PendingSyncTask settings;
        public ColumnsUploadTask jokerState;
        public ColumnsDownloadTask downloadTask;

        /**
         * Tells the server which downloaded columns were stored, passing a JSON array of list IDs
         * such as [3,5]. A null response or a missing or false columnsSyncedMarked flag saves the
         * IDs under syncedColumnsPendingMark for PendingSyncTask to retry; only one such string is
         * kept, so a later failure replaces an earlier one.
         */
        private static void markColumnsSynced(Context context, String serverUrl, String regId, String jColumnIDs){
            JSONObject json = ServerUtils.fetchJson(context,serverUrl + "/sync_col.php", "columnsDataSynced="+jColumnIDs+"&regID="+regId);
            if(json == null || !json.optBoolean("columnsSyncedMarked", false))//if marking failed, keep the IDs for a later retry
                AppUtils.getPreferences(context)
                        .edit()
                        .putString("syncedColumnsPendingMark", jColumnIDs)
                        .apply();
        }

        /**
         * Reads a status response into the static fields: the devicesList entries fill a new map
         * from devicePseudoId to deviceModel, and optInt gives 0 for a missing count. A null
         * response changes nothing. A missing devicesList throws JSONException before the counts
         * are read, so they keep their old values, and a failure partway through the list leaves a
         * partly filled map.
         */
        private static void applySyncStatus(JSONObject json, Context context){
            //CONNECTED DEVICES
            //**********************************************************************************************************
            if (json != null) {

                try {
                    JSONArray devicesList = json.getJSONArray("devicesList");
                    SyncState.deviceModels = new HashMap<>();
                    for (int i = 0; i < devicesList.length(); i++) {
                        SyncState.deviceModels.put(devicesList.getJSONObject(i).get("devicePseudoId").toString(), devicesList.getJSONObject(i).get("deviceModel").toString());
                    }
                    SyncState.syncedColumnsCount=json.optInt("syncedColumnsCount");
                    SyncState.pendingColumnsCount=json.optInt("pendingToSyncColumnsCount");
                } catch (JSONException jEx) {
                    AppUtils.logDebug("Sync user values", jEx.toString());
                }
                // The options menu is rebuilt only when at least one device is known, and the
                // context must then be an Activity.
                if(SyncState.deviceModels != null && !SyncState.deviceModels.isEmpty())
                    ((Activity)context).invalidateOptionsMenu();
            }
            //**********************************************************************************************************
        }

        public Map<String, String> getDeviceModels(){
            return SyncState.deviceModels;
        }

        public int getPendingCount(){
            return SyncState.pendingColumnsCount;
        }

        public List<JSONObject> getPendingColumns(){
            return SyncState.pendingColumns;
        }

        /**
         * Fetches the user's columns from the server, saves each into the archive database through
         * DrawDialog.saveAll, reports each saved index to the progress dialog, tells the server
         * which columns were stored and finally fetches the device status. onPostExecute applies
         * that status and refreshes the column counts of the list on the UI thread.
         */
        @SuppressLint("StaticFieldLeak")
        public static class ColumnsDownloadTask extends AsyncTask<Void, Integer, JSONObject> {

            private Context context;
            private AppSettings g;
            private String dbName;
            private String serverUrl;
            private String regId;
            ArrayList<NumberBall> items;
            ListView listView;
            private boolean overwrite;
            ProgressDialogHelper progressDialog;

            public ColumnsDownloadTask(Context context, AppSettings g, String dbName, String serverUrl, String regID, ArrayList<NumberBall> customNumbers, ListView listView, boolean overwrite, ProgressDialogHelper progressDialog) {
                this.context = context;
                this.g = g;
                this.dbName = dbName;
                this.serverUrl = serverUrl;
                this.regId = regID;
                this.items = customNumbers;
                this.listView = listView;
                this.overwrite = overwrite;
                this.progressDialog = progressDialog;
            }

            @Override
            protected JSONObject doInBackground(Void... unused) {

                //GET COLUMNS FROM SERVER
                JSONObject columnsRsp = ServerUtils.fetchJson(context,serverUrl + "/sync_col.php", "getColumnsData=1&regID="+regId);
                // No response or no columnsItems array means nothing is saved or marked, though
                // the status query still runs.
                JSONArray downloadedColumns = (columnsRsp == null) ? null : columnsRsp.optJSONArray("columnsItems");

                //BACKEND RESPONSE
                //////////////////////////////////////////////////////////////////////////////////////////////////////////
                List<Integer> syncedIdx = new ArrayList<>();
                if(downloadedColumns != null && downloadedColumns.length()>0) {
                    SQLiteDatabase db = this.context.openOrCreateDatabase(this.dbName, this.g.settings.cachedValue, null);
                    // A JSONException stops the loop at the failing column; columns saved before
                    // it stay saved and their IDs are still marked on the server, and the database
                    // is closed after the catch either way.
                    try {
                        DrawDialog helperManager = new DrawDialog(this.context, this.g, this.dbName);

                        for (int i = 0; i < downloadedColumns.length(); i++) {
                            JSONObject downloadObj = downloadedColumns.getJSONObject(i);

                            downloadObj.optString("columnDrawIdTitle");
                            downloadObj.optString("columnDrawDate");

                            //Convert to plain string arrays
                            String rawNumbers = downloadObj.optString("columnNumbers");
                            String[] numbers;
                            // columnNumbers is read as JSON array text, so ["5","12"] becomes the
                            // array {"5", "12"}, and an empty value gives an empty array; the
                            // jokers below follow the same rule.
                            if(rawNumbers!=null && rawNumbers.length() > 0){
                                JSONArray jArrayNums = new JSONArray(rawNumbers);
                                numbers = new String[jArrayNums.length()];
                                for (int j = 0; j < jArrayNums.length(); j++)
                                    numbers[j] = jArrayNums.getString(j);
                            }else{
                                numbers = new String[0];
                            }
                            String rawJokers = downloadObj.optString("columnBonusBalls");
                            String[] jokers;
                            if(rawJokers!=null && rawJokers.length() > 0){
                                JSONArray jArrayJokers = new JSONArray(rawJokers);
                                jokers = new String[jArrayJokers.length()];
                                for (int j = 0; j < jArrayJokers.length(); j++)
                                    jokers[j] = jArrayJokers.getString(j);
                            }else{
                                jokers = new String[0];
                            }


                            // Each column is saved with a one-element draw ID array into the one
                            // database opened for the whole download; overwrite comes from the
                            // constructor.
                            helperManager.saveAll(
                                    new int[]{downloadObj.optInt("columnDrawId")},
                                    numbers,
                                    jokers,
                                    db,
                                    true,
                                    overwrite
                            );
                            // Progress reports the zero-based index, so three columns set the bar
                            // to 0, 1 and 2; the bar's maximum is whatever the
                            // ProgressDialogHelper was built with.
                            publishProgress(i);
                            // The server's own list ID is collected so it can be told which
                            // columns were stored.
                            syncedIdx.add(downloadObj.optInt("columnSourceListID"));//mark as synced on the backend

                        }
                    } catch (final JSONException e) {
                        AppUtils.logDebug("get synced user columns", e.toString());
                    }
                    db.close();//db close after all changes
                }


                if(!syncedIdx.isEmpty())
                    SyncState.markColumnsSynced(context, serverUrl, regId, new JSONArray(syncedIdx).toString());

                // The status query runs whether or not any columns were downloaded, and its result
                // is what onPostExecute receives.
                return ServerUtils.fetchJson(context, serverUrl + "/sync_col.php", "queryDeviceStatus=1&regID="+regId);

            }

            @Override
            protected void onPostExecute(JSONObject json) {
                // A null status skips both the counter update and the list refresh.
                if(json !=null) {
                    //Update counters
                    SyncState.applySyncStatus(json, this.context);
                    ControlsHelper.refreshColumnCounts(context, g, dbName, items, listView, "", "");
                }
            }

            @Override
            protected void onProgressUpdate(Integer... index) {
                // Runs on the UI thread; determinateBar is private to ProgressDialogHelper, but
                // nested classes of the same outer class may read it.
                progressDialog.determinateBar.setProgress(index[0]);
            }
        }

        /**
         * Uploads the checked rows of a list. The constructor runs on the calling thread and packs
         * every checked ItemData into a JSON object, recording its position; doInBackground posts
         * the packet, and onPostExecute reports how many columns the server accepted, toggles the
         * background of each accepted row and applies the returned status.
         */
        @SuppressLint("StaticFieldLeak")
        public static class ColumnsUploadTask extends AsyncTask<Void, Void, JSONObject> {

            private Context context;
            private ListView listView;
            private String serverUrl;
            private String regId;
            private List<Integer> selectedPositions;
            private JSONObject uploadData;

            public ColumnsUploadTask(Context context, ListView listView, String serverUrl, String regID){

                this.context = context;
                this.listView = listView;
                this.serverUrl = serverUrl;
                this.regId = regID;

                ListAdapter adapter = listView.getAdapter();
                int itemsCount = adapter != null ? listView.getAdapter().getCount() : 0;

                // The shared pending list is replaced each time a task is built, so
                // getPendingColumns reflects the latest selection.
                SyncState.pendingColumns = new ArrayList<>();
                selectedPositions = new ArrayList<>();
                try {
                    JSONObject jColumn;
                    // Every adapter item must be an ItemData, as each one is cast before isChecked
                    // is read.
                    for (int i = 0; i < itemsCount; i++) { //define backend packet of selected columns
                        ItemData item = (ItemData) listView.getAdapter().getItem(i);
                        if(item.isChecked()) {
                            selectedPositions.add(i);//add for later checking

                            jColumn = new JSONObject();
                            jColumn.put("columnDrawId", item.getName());
                            jColumn.put("columnDrawIdTitle", item.getDescription());
                            jColumn.put("columnDrawDate", item.getSubtext());
                            jColumn.put("columnNumbers", item.getChoices().toString());
                            jColumn.put("columnBonusBalls", item.getAnswerTexts().toString());
                            // The list position doubles as the column's ID so the server can echo
                            // it back; onPostExecute uses those IDs as positions, so the rows must
                            // keep their order while the upload runs.
                            jColumn.put("columnSourceListID", i);//list position of the column
                            SyncState.pendingColumns.add(jColumn);
                        }
                    }
                    uploadData = new JSONObject();
                    uploadData.put("columnsItems", SyncState.pendingColumns);

                } catch (final JSONException e) {
                    AppUtils.logDebug("Sync user columns", e.toString());
                }
            }

            //Toggles the selection background of the selected columns
            public void refreshSelectedItems(){
                // updateItemBackground flips the checked state, so calling this on the recorded
                // positions unchecks them and removes their selection background; a second call
                // checks them again.
                for (int i = 0; i < selectedPositions.size(); i++)
                    updateItemBackground(context, listView, selectedPositions.get(i));
            }

            @Override
            protected JSONObject doInBackground(Void... params) {
                try {
                    // The JSON packet is URL-encoded as UTF-8 so it can travel as the
                    // postColumnsData value of the parameter string; on
                    // UnsupportedEncodingException null is returned and onPostExecute does
                    // nothing.
                    return ServerUtils.fetchJson(context, serverUrl + "/sync_col.php", "regID="+regId+"&postColumnsData="+URLEncoder.encode(uploadData.toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    AppUtils.logDebug("Sync user columns", e.toString());
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject backendRsp) {

                if(backendRsp != null){

                    if(backendRsp.optJSONArray("columnSourceListID") != null && backendRsp.optJSONArray("columnSourceListID").length()>0){
                        // Equal counts mean every checked column was accepted; otherwise the
                        // partial message gets the number left out, so 5 checked and 3 returned
                        // gives 2.
                        if(backendRsp.optJSONArray("columnSourceListID").length()==selectedPositions.size()){
                            int columnPluralMessage = NumberStringIds.columnsSyncedAll;
                            AppUtils.showToast(context, context.getResources().getString(columnPluralMessage), Toast.LENGTH_LONG, false);
                        }else{
                            int columnPluralMessage = NumberStringIds.columnsSyncedPartial;
                            AppUtils.showToast(
                                    context,
                                    MessageFormat.format(context.getResources().getString(columnPluralMessage), selectedPositions.size() - backendRsp.optJSONArray("columnSourceListID").length())
                            , Toast.LENGTH_LONG, false);
                        }

                        try {
                            int sourceItemID;
                            for (int i = 0; i < backendRsp.optJSONArray("columnSourceListID").length(); i++) {
                                // Each returned entry must be a JSON integer, since it is cast to
                                // Integer and used as a list position; toggling it unchecks that
                                // row.
                                sourceItemID = (Integer) backendRsp.optJSONArray("columnSourceListID").get(i);
                                updateItemBackground(context, listView, sourceItemID);
                            }
                        }catch (JSONException jEx){
                            AppUtils.logDebug("Sync user columns, after post, list update", jEx.toString());
                        }
                    }else{
                        // An empty or missing array means the server accepted none of the columns.
                        int columnPluralMessage = NumberStringIds.columnsSyncedNone;
                        AppUtils.showToast(context,context.getResources().getString(columnPluralMessage), Toast.LENGTH_LONG, false);
                    }
                    // The same response also carries the device list and counts, so the static
                    // state is refreshed from it.
                    applySyncStatus(backendRsp,context);
                }
            }
        }

        /**
         * Retries a stored synced-columns mark, then fetches the device status and applies it on
         * the UI thread.
         */
        @SuppressLint("StaticFieldLeak")
        public static class PendingSyncTask extends AsyncTask<Void, Void, JSONObject> {

            private Context context;
            private String serverUrl;
            private String regId;

            public PendingSyncTask(Context context, String serverUrl, String regID){
                this.context = context;
                this.serverUrl = serverUrl;
                this.regId = regID;
            }

            @Override
            protected JSONObject doInBackground(Void... params) {
                //GET STORED COLUMN IDs STILL TO BE MARKED AS SYNCED
                String synced = AppUtils.getPreferences(context).getString("syncedColumnsPendingMark", "");
                if(synced.length()>0) {
                    // The stored IDs are removed before the retry; markColumnsSynced writes them
                    // back if it fails again, so they remain until a mark succeeds.
                    AppUtils.getPreferences(context).edit().remove("syncedColumnsPendingMark").apply();
                    markColumnsSynced(context, serverUrl,regId, synced);
                }

                return ServerUtils.fetchJson(context,serverUrl + "/sync_col.php", "queryDeviceStatus=1&regID="+regId);
            }

            @Override
            protected void onPostExecute(JSONObject json) {
                // A null response from fetchJson is passed through and ignored by applySyncStatus.
                SyncState.applySyncStatus(json, this.context);
            }
        }
    }

    /**
     * Inflates the device menu, makes the share icon fully opaque and shows the devices item,
     * whose action view holds an image button and a count text. The button is drawn at full
     * strength when devices are known and at half otherwise; with pending columns it cross-fades
     * to the pending icon and shows their number, and without them it cross-fades to the normal
     * icon and fades the count out. responsiveLayout picks the alternate icon in both cases, and a
     * null syncState reads as no devices and nothing pending.
     */
    static public ImageButton setupCounterButton(Context context, Menu menu, MenuInflater menuInflater, boolean responsiveLayout, SyncState syncState){
        //IMAGE BUTTON - REPLACEMENT OF SHARE
        //**********************************************************************************************************
        menuInflater.inflate(MenuIds.deviceMenu, menu);

        MenuItem drcGalleryAdd = menu.findItem(ViewIds2.menuShare);//Share option
        Drawable drawableShare = drcGalleryAdd.getIcon();
        drawableShare.setAlpha(255);
        drcGalleryAdd.setIcon(drawableShare);

        menu.findItem(ViewIds2.menuDevices).setVisible(true);
        ImageButton menuDeviceButton = (ImageButton) menu.findItem(ViewIds2.menuDevices)
                .getActionView()
                .findViewById(ViewIds2.devicesButton);

        menuDeviceButton.setAlpha(syncState != null && syncState.getDeviceModels()!=null && !syncState.getDeviceModels().isEmpty() ? 1f : .5f); //dimmed without devices
        TextView columnsCount = (TextView) menu.findItem(ViewIds2.menuDevices)
                .getActionView()
                .findViewById(ViewIds2.devicesCountText);

        //SHOW PENDING COLUMNS COUNTER
        //****************************************************************************
        if(syncState!=null && syncState.getPendingCount()>0){
            ViewUtils.setImageWithCrossFade(
                    menuDeviceButton,
                    context.getResources().getDrawable(responsiveLayout? ViewIds.devicesIconAlt :ViewIds.devicesIconPending),
                    500,
                    false
            );
            ViewUtils.showTextFadeIn( columnsCount, false);
            columnsCount.setText(String.valueOf(syncState.getPendingCount()));
        }else{
            ViewUtils.setImageWithCrossFade(
                    menuDeviceButton,
                    context.getResources().getDrawable(responsiveLayout? ViewIds.devicesIconAlt :ViewIds.devicesIcon),
                    500,
                    false
            );
            ViewUtils.setVisibilityAnimated(columnsCount, View.GONE, true, false, 900);
        }
        //****************************************************************************
        return menuDeviceButton;
    }

    /**
     * Fills the main hit section of a card and returns the same card; with null g the card is
     * returned unchanged. The raw counts are stored as text and the three hit colors start as
     * light grey. firstSections is scanned from its last entry down, and the first section whose
     * counts all match ends the scan, a count of -1 or less matching anything. Within that section
     * each count equal to its hit count and above zero is enlarged, colored and flagged with its
     * scale value 1.
     */
    private ItemData applyMainHighlights(AppSettings g, ItemData i,
                                         int numberHits, int numberHitColor, int jokerHits, int jokerHitColor, int jokerVisibility,
                                         int extraHits, int extraHitColor, int extraVisibility) {
        //GAMMA NUMBERS
        if(g!=null){
            i.setTag(String.valueOf(numberHits));
            i.setHintText(String.valueOf(jokerHits));
            i.setDetail(String.valueOf(extraHits));
            i.setOrdinal(jokerVisibility);
            i.setGroup(extraVisibility);

            boolean previousShowCondition = false;
            i.setHue(View.VISIBLE);
            i.setCount(Color.LTGRAY);
            i.setPhase(Color.LTGRAY);
            i.setPos(Color.LTGRAY);

            // The do-while reads the last index before any check, so firstSections must hold at
            // least one section.
            int s = g.settings.firstSections.length - 1;
            do {//sections are checked from the last one; a negative count matches any value
                if (
                        (g.settings.firstSections[s].numberHitCount <= -1 || g.settings.firstSections[s].numberHitCount == numberHits)
                                && (g.settings.firstSections[s].extraHitCount <= -1 || g.settings.firstSections[s].extraHitCount == extraHits)
                                && (g.settings.firstSections[s].jokerHitCount <= -1 || g.settings.firstSections[s].jokerHitCount == jokerHits)
                ) {
                    // Worked case: two sections whose number counts are -1 and 3, with -1 for all
                    // other counts; 3 number hits match the last section, giving a big bold 3 in
                    // numberHitColor. With 2 hits the last section fails, the first matches as a
                    // wildcard, and nothing is emphasized because -1 never equals a hit count.
                    if (g.settings.firstSections[s].numberHitCount == numberHits && numberHits > 0) {
                        i.setTag("<big><b>" + String.valueOf(numberHits) + "</b></big>");
                        i.setCount(numberHitColor);
                        i.setScaleX(1f);
                    }
                    if (g.settings.firstSections[s].jokerHitCount == jokerHits && jokerHits > 0) {
                        i.setHintText("<big><b>" + String.valueOf(jokerHits) + "</b></big>");
                        i.setPos(jokerHitColor);
                        i.setScaleY(1f);
                    }
                    if (g.settings.firstSections[s].extraHitCount == extraHits && extraHits > 0) {
                        i.setDetail("<big><b>" + String.valueOf(extraHits) + "</b></big>");
                        i.setPhase(extraHitColor);
                        i.setRotation(1f);
                    }
                    previousShowCondition = true;
                }
            } while (--s > -1 && !previousShowCondition);
            return i;
        }
        return i;
    }

    /**
     * Same matching as applyMainHighlights, run over secondSections and writing the secondary
     * fields of the card; with null g the secondary section is hidden rather than left unchanged.
     */
    private ItemData applySecondaryHighlights(AppSettings g, ItemData i,
                                              int numberHits, int numberHitColor, int jokerHits, int jokerHitColor, int jokerVisibility,
                                              int extraHits, int extraHitColor, int extraVisibility) {
        //DELTA NUMBERS
        if(g!=null){
            i.setNote(String.valueOf(numberHits));
            i.setLink(String.valueOf(jokerHits));
            i.setCode(String.valueOf(extraHits));
            i.setBonus(jokerVisibility);
            i.setSequence(extraVisibility);

            boolean previousShowCondition = false;
            i.setShade(View.VISIBLE);
            i.setTotal(Color.LTGRAY);
            i.setStage(Color.LTGRAY);
            i.setMode(Color.LTGRAY);

            int s = g.settings.secondSections.length - 1;
            do {//sections are checked from the last one; a negative count matches any value
                if (
                        (g.settings.secondSections[s].numberHitCount <= -1 || g.settings.secondSections[s].numberHitCount == numberHits)
                                && (g.settings.secondSections[s].extraHitCount <= -1 || g.settings.secondSections[s].extraHitCount == extraHits)
                                && (g.settings.secondSections[s].jokerHitCount <= -1 || g.settings.secondSections[s].jokerHitCount == jokerHits)
                ) {
                    if (g.settings.secondSections[s].numberHitCount == numberHits && numberHits > 0) {
                        i.setNote("<big><b>" + String.valueOf(numberHits) + "</b></big>");
                        i.setTotal(numberHitColor);
                        i.setTranslationX(1f);
                    }
                    if (g.settings.secondSections[s].jokerHitCount == jokerHits && jokerHits > 0) {
                        i.setLink("<big><b>" + String.valueOf(jokerHits) + "</b></big>");
                        i.setMode(jokerHitColor);
                        i.setTranslationY(1f);
                    }
                    if (g.settings.secondSections[s].extraHitCount == extraHits && extraHits > 0) {
                        i.setCode("<big><b>" + String.valueOf(extraHits) + "</b></big>");
                        i.setStage(extraHitColor);
                        i.setPivotX(1f);
                    }
                    previousShowCondition = true;
                }
            } while (--s > -1 && !previousShowCondition);
            return i;
        }
        i.setShade(View.GONE);
        return i;
    }

    /**
     * Same matching again over thirdSections for the bonus fields; with null g the bonus section
     * is hidden.
     */
    private ItemData applyBonusHighlights(AppSettings g, ItemData i,
                                          int numberHits, int numberHitColor, int jokerHits, int jokerHitColor, int jokerVisibility,
                                          int extraHits, int extraHitColor, int extraVisibility) {
        //OMEGA NUMBERS
        if(g!=null){
            i.setFooter(String.valueOf(numberHits));
            i.setHeading(String.valueOf(jokerHits));
            i.setCaption(String.valueOf(extraHits));
            i.setPenalty(jokerVisibility);
            i.setStartPage(extraVisibility);

            boolean previousShowCondition = false;
            i.setTint(View.VISIBLE);
            i.setIndex(Color.LTGRAY);
            i.setStep(Color.LTGRAY);
            i.setRank(Color.LTGRAY);

            int s = g.settings.thirdSections.length - 1;
            do {//sections are checked from the last one; a negative count matches any value
                if (
                        (g.settings.thirdSections[s].numberHitCount <= -1 || g.settings.thirdSections[s].numberHitCount == numberHits)
                                && (g.settings.thirdSections[s].extraHitCount <= -1 || g.settings.thirdSections[s].extraHitCount == extraHits)
                                && (g.settings.thirdSections[s].jokerHitCount <= -1 || g.settings.thirdSections[s].jokerHitCount == jokerHits)
                ) {
                    if (g.settings.thirdSections[s].numberHitCount == numberHits && numberHits > 0) {
                        i.setFooter("<big><b>" + String.valueOf(numberHits) + "</b></big>");
                        i.setIndex(numberHitColor);
                        i.setPivotY(1f);
                    }
                    if (g.settings.thirdSections[s].jokerHitCount == jokerHits && jokerHits > 0) {
                        i.setHeading("<big><b>" + String.valueOf(jokerHits) + "</b></big>");
                        i.setRank(jokerHitColor);
                        i.setElevation(1f);
                    }
                    if (g.settings.thirdSections[s].extraHitCount == extraHits && extraHits > 0) {
                        i.setCaption("<big><b>" + String.valueOf(extraHits) + "</b></big>");
                        i.setStep(extraHitColor);
                        i.setAlpha(1f);
                    }
                    previousShowCondition = true;
                }
            } while (--s > -1 && !previousShowCondition);
            return i;
        }
        i.setTint(View.GONE);
        return i;
    }

    // The archive list's name for toggleItemExpansion.
    public static ArrayList<String> toggleItemSelection(AdapterView<?> parent, View view, int position, ArrayList<String> selectedIds) {
        return toggleItemExpansion(parent, view, position, selectedIds);
    }

    /**
     * Flips a summary card between its icon view and its text view. A card whose icon view is GONE
     * is expanded, so it collapses and its name leaves selectedIds; otherwise it expands and its
     * name is added. The item's visibilities change in every case, but the cross-fade runs only
     * when the row is on screen, and the same list is returned after being changed.
     */
    public static ArrayList<String> toggleItemExpansion(AdapterView<?> parent, View view, int position, ArrayList<String> selectedIds) {
        int firstVisiblePosition = parent.getFirstVisiblePosition();
        int lastVisiblePosition = parent.getLastVisiblePosition();
        ItemData item = (ItemData) parent.getAdapter().getItem(position);
        // Stays GONE for the expanding branch; the collapsing branch sets VISIBLE.
        int iconVisibility = View.GONE;
        LinearLayout showLayout;
        LinearLayout hideLayout;
        int textVisibility;
        if (item.getIconVisibility() == View.GONE) { //collapse the summary
            showLayout = (LinearLayout) view.findViewById(ViewIds2.summaryIconLayout);
            hideLayout = (LinearLayout) view.findViewById(ViewIds2.summaryTextLayout);
            selectedIds.remove(item.getName());
            iconVisibility = View.VISIBLE;
            textVisibility = View.GONE;
        } else { //expand the summary
            showLayout = (LinearLayout) view.findViewById(ViewIds2.summaryTextLayout);
            hideLayout = (LinearLayout) view.findViewById(ViewIds2.summaryIconLayout);
            selectedIds.add(item.getName());
            textVisibility = View.VISIBLE;
        }
        item.setIconVisibility(iconVisibility);
        item.setTextVisibility(textVisibility);
        // Off-screen rows get no animation and only the item's stored visibilities change; on
        // screen the shown layout fades in over 340 ms while the other fades out and is set GONE
        // when its fade ends.
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            showLayout.setAlpha(0.0F);
            showLayout.setVisibility(View.VISIBLE);
            showLayout.animate().alpha(1.0F).setDuration(340L).setListener(null).start();
            final LinearLayout hiddenLayout = hideLayout;
            hideLayout.animate().alpha(0.0F).setDuration(340L).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    hiddenLayout.setVisibility(View.GONE);
                }
            }).start();
        }
        return selectedIds;
    }

    /**
     * Toggles a row's checked state and card background, clearing the background when unchecking
     * and using the selected drawable when checking. The row's view is changed only when it is on
     * screen: with position 12 and first visible 10, child 2 is updated. getChildAt may return
     * null for an off-screen row, so its result is used only inside the visibility check.
     */
    public static void updateItemBackground(Context context, AdapterView<?> parent, int position) {
        int firstVisiblePosition = parent.getFirstVisiblePosition();
        int lastVisiblePosition = parent.getLastVisiblePosition();
        View child = parent.getChildAt(position - firstVisiblePosition);
        ItemData item = (ItemData) parent.getAdapter().getItem(position);
        Drawable background;
        if (item.isChecked()) {
            item.setChecked(false);
            background = null;
        } else {
            item.setChecked(true);
            background = context.getResources().getDrawable(ViewIds.selectedBackground);
        }
        item.setCardBackground(background);
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            ((LinearLayout) child.findViewById(ViewIds2.itemCardLayout)).setBackground(background);
        }
    }

    /**
     * Returns the distinct numbers of one draw under customNumbersSelect and, with isExpanded, the
     * distinct jokers under customJokersSelect, which holds an empty list otherwise. A draw with
     * no rows makes GROUP_CONCAT return NULL, getString gives null and split throws
     * NullPointerException; that is caught and logged, leaving a Bundle without the keys not yet
     * stored.
     */
    public Bundle loadSelectedNumbers(String drawID) {//get column of numbers and jokers on past draw date

        Bundle selectedCountedNumbers = new Bundle();
        SQLiteDatabase db = this.context.openOrCreateDatabase(this.dbName,this.archive.settings.cachedValue,null);
        Cursor c = null;
        try {
            //LOAD SELECTED NUMBERS
            String query = "select " +
                    "GROUP_CONCAT(user_draw_number) userNumbers " +
                    "from(" +
                    "  select " +
                    "  distinct user_draw_number " +
                    "  from userarchivenumbers " +
                    "  where user_draw_id =? "+
                    "  order by user_draw_number asc" +
                    ")";
            // The draw ID is bound as an argument; GROUP_CONCAT joins the distinct numbers, sorted
            // ascending in the subquery, with commas, so numbers 3, 7 and 12 come back as
            // "3,7,12".
            c = db.rawQuery(query, new String[]{drawID});

            c.moveToFirst();
            String[] summarizedNumbers = c.getString(0).split(",");
            ArrayList<Integer> summarizedSelectedNumbers = new ArrayList<>();

            for(int n=0; n<summarizedNumbers.length; n++)
                summarizedSelectedNumbers.add(Integer.valueOf(summarizedNumbers[n]));
            selectedCountedNumbers.putIntegerArrayList("customNumbersSelect", summarizedSelectedNumbers);

            //LOAD SELECTED JOKERS
            ArrayList<Integer> summarizedSelectedJokers = new ArrayList<>();
            if(this.archive.settings.isExpanded) {
                String query_over = "select " +
                        "GROUP_CONCAT(user_draw_number_joker) userNumbers " +
                        "from( " +
                        " select " +
                        " distinct user_draw_number_joker " +
                        " from userarchivejokers " +
                        " where user_draw_id = ? " +
                        " order by user_draw_number_joker asc" +
                        ")";
                // The first cursor is closed before c is reused for the joker query.
                c.close();
                c = db.rawQuery(query_over, new String[]{drawID});

                c.moveToFirst();
                String[] summarizedJokers = c.getString(0).split(",");

                for (int n = 0; n < summarizedJokers.length; n++)
                    summarizedSelectedJokers.add(Integer.valueOf(summarizedJokers[n]));
            }
            selectedCountedNumbers.putIntegerArrayList("customJokersSelect", summarizedSelectedJokers);
            c.close();

        }catch (NullPointerException ex){
            AppUtils.logDebug("UserArchiveHelper/getUserSelectedNumbers", ex.toString());
        }

        // Closes whatever cursor is still open, as after the catch.
        if(c!=null && !c.isClosed())
            c.close();
        db.close();

        return selectedCountedNumbers;
    }

    /**
     * Wraps a dialog with a message and two progress bars, one visible at a time: the determinate
     * bar when a value is known, the indeterminate one otherwise.
     */
    public static class ProgressDialogHelper {
        public Dialog dialog;
        TextView messageView;
        private ProgressBar determinateBar;
        private ProgressBar indeterminateBar;

        public ProgressDialogHelper(Context context, String message, Integer max) {
            (dialog = new Dialog(context)).setContentView(LayoutIds.progressDialog);
            (messageView = (TextView) dialog.findViewById(ViewIds2.progressMessage)).setText(message);
            determinateBar = (ProgressBar) dialog.findViewById(ViewIds2.progressDeterminate);
            indeterminateBar = (ProgressBar) dialog.findViewById(ViewIds2.progressIndeterminate);
            //without a maximum only the indeterminate bar is shown
            if (max != null) {
                // A maximum starts the dialog on the determinate bar; null starts it on the
                // indeterminate one.
                determinateBar.setMax(max);
                indeterminateBar.setVisibility(View.GONE);
            } else {
                determinateBar.setVisibility(View.GONE);
                indeterminateBar.setVisibility(View.VISIBLE);
            }
            // Not cancelable, so the back key leaves it open until its owner dismisses it.
            dialog.setCancelable(false);
        }

        /**
         * A value switches to the determinate bar and sets it; null switches back to the
         * indeterminate bar.
         */
        public void updateProgress(Integer progress) {
            if (progress != null) {
                determinateBar.setVisibility(View.VISIBLE);
                determinateBar.setProgress(progress.intValue());
                indeterminateBar.setVisibility(View.GONE);
            } else {
                determinateBar.setVisibility(View.GONE);
                indeterminateBar.setVisibility(View.VISIBLE);
            }
        }

        // The archive screen's name for updateProgress.
        public void setProgress(Integer progress) {
            updateProgress(progress);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }
    }
}
