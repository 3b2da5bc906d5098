/*
 * Downloads the latest lottery draws for several country groups, turns them into list rows and
 * shows them in two RecyclerViews: a horizontal strip of flag tabs and a vertical list of draw
 * results. fetchSharedNumbers starts SharedDrawLoader, which fetches JSON in the background and
 * then, on the UI thread, parses it into DrawResult objects and LotteryTab entries. filterDraws
 * rebuilds the visible list after every search keystroke, tab toggle or sort change. The sort mode
 * is read from which filter-menu item is disabled. DrawAdapter shows group header rows (game id
 * -1) and draw rows, and tapping a draw row opens a popup with app, store and website actions.
 */
package com.jallevo.educatednumbers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDrawUtils {


    /**
     * Background loader that fetches the draw JSON and wires the search field, filter button and
     * both lists once data arrives; onPreExecute runs first, doInBackground off the UI thread,
     * then onPostExecute with the parsed result or null.
     */
    static class SharedDrawLoader extends AsyncTask<Void, Void, JSONObject> {
        Context context;
        /**
         * Non-cancelable progress dialog shown in onPreExecute and dismissed on every path through
         * onPostExecute.
         */
        ProgressDialog pd;
        EditText searchText;
        // The filter menu's name for the same search field.
        EditText searchBox;
        /**
         * Popup anchored to filterButton; the enabled state of its sort items is read later to
         * decide whether draws are sorted by date or grouped.
         */
        PopupMenu filterMenu;
        String baseUrl;
        /**
         * Registration id sent as the regID form field; fetchSharedNumbers only starts the task
         * when it is non-empty.
         */
        String regId;
        /**
         * Root view the search field, filter button and both RecyclerViews are looked up from.
         */
        View v;
        ImageView filterButton;

        /**
         * Builds the progress dialog and the filter menu up front so onPreExecute and
         * onPostExecute can use them without further lookups.
         */
        SharedDrawLoader(Context ctx, String baseUrl, String regIdValue, View view) {
            context = ctx;
            this.baseUrl = baseUrl;
            regId = regIdValue;
            v = view;
            pd = new ProgressDialog(ctx);
            searchText = v.findViewById(ViewIds.searchEditText);
            searchBox = searchText;
            filterButton = v.findViewById(ViewIds.filterButton);
            filterMenu = new PopupMenu(ctx, filterButton);
            MenuInflater menuInflater = filterMenu.getMenuInflater();
            menuInflater.inflate(MenuIds.drawFilter, filterMenu.getMenu());
            // Disabling the group-sort item marks grouping as the active mode at start, which
            // matches the false sortByDate passed on the first fill of the list.
            MenuItem filterItem = filterMenu.getMenu().findItem(ViewIds.menuSortByGroup);
            filterItem.setEnabled(false);
        }

        /**
         * Runs on a worker thread; a null return is treated by onPostExecute as a load failure.
         */
        @Override
        protected JSONObject doInBackground(Void... v) {
            // The form body carries the registration id and the otherLotteries flag, e.g.
            // regID=abc&otherLotteries=1.
            String post_data = "regID=" + regId + "&"
                    + "otherLotteries=1";
            return ServerUtils.fetchJson(context, baseUrl + "/rdata.php", post_data);
        }

        /**
         * Runs on the UI thread. Expects result to map each group code to an object whose values
         * are arrays, with the draw object as element 0 of each array. It builds drawList and a
         * unique groupList from that data, sorts both and installs the list, search, filter and
         * tab listeners. When result is null or yields no draws, it leaves search and filtering
         * switched off.
         */
        @Override
        protected void onPostExecute(JSONObject result) {
            DrawAdapter.OnDrawClickListener onDrawClickListener;
            if (result != null) {
                final ArrayList<DrawResult> drawList = new ArrayList<>();
                final ArrayList<String> groupList = new ArrayList<>();
                try {
                    JSONObject innerArr;
                    // Values of the top-level object in names() order, one group object per entry.
                    JSONArray jsonArray = result.toJSONArray(result.names());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Values of group i, each an array whose first element holds one draw.
                        JSONArray innerObj = jsonArray.getJSONObject(i).toJSONArray(jsonArray.getJSONObject(i).names());
                        for (int j = 0; j < innerObj.length(); j++) {
                            innerArr = innerObj.getJSONArray(j).getJSONObject(0);
                            DrawResult drawResult = new DrawResult();
                            drawResult.setGameId(innerArr.getInt("game_id"));
                            drawResult.setGameShortName(innerArr.getString("game_name_short"));
                            // The group name is the i-th key of a copy of result rebuilt from its
                            // own names and values, which gives every draw of group i the same
                            // name.
                            JSONArray jsonArr = result.toJSONArray(result.names());
                            JSONObject jsonObj = jsonArr.toJSONObject(result.names());
                            JSONArray tmpKeys = jsonObj.names();
                            drawResult.setGroupName(tmpKeys.get(i).toString());
                            // Missing JSON values come back from getString as the literal text
                            // "null"; these are stored as empty strings so the title logic below
                            // can test length.
                            drawResult.setDrawId(innerArr.getString("official_draw_id").equals("null") ? "" : innerArr.getString("official_draw_id"));
                            drawResult.setDrawDate(innerArr.getString("draw_date_iso"));
                            drawResult.setDrawTime(innerArr.getString("draw_time").equals("null") ? "" : innerArr.getString("draw_time"));
                            JSONArray innerBalls;
                            // groupList gets each group once, in first-seen order, before it is
                            // sorted.
                            if (!groupList.contains(drawResult.getGroupName())) {
                                groupList.add(drawResult.getGroupName());
                            }
                            // Title joins draw id, reformatted date and time with ", " separators
                            // only where a part is non-empty, e.g. id "57" and time "20:30" give
                            // "57, <date>, 20:30", while empty id and time give just the date.
                            drawResult.setDisplayTitle(drawResult.getDrawId() + (drawResult.getDrawId().length() > 0 ? ", " : "") +
                                    DateUtilities.reformatDate(drawResult.getDrawDate()) + (drawResult.getDrawTime().length() > 0 ? ", " : "") +
                                    drawResult.getDrawTime());
                            // drawBalls may arrive either as an object keyed by position or as a
                            // plain array; the object form is turned into an array of its values.
                            if (innerArr.optJSONObject("drawBalls") != null) {
                                innerBalls = innerArr.getJSONObject("drawBalls").toJSONArray(innerArr.getJSONObject("drawBalls").names());
                            } else {
                                innerBalls = innerArr.getJSONArray("drawBalls");
                            }
                            for (int k = 0; k < innerBalls.length(); k++) {
                                drawResult.getDrawBalls().add(innerBalls.getString(k));
                            }
                            // Extras are parsed only when the field is not null, and they use the
                            // same object-or-array handling as the balls.
                            if (!innerArr.getString("drawExtra").equals("null")) {
                                JSONArray innerExtras;
                                if (innerArr.optJSONObject("drawExtra") != null) {
                                    innerExtras = innerArr.getJSONObject("drawExtra").toJSONArray(innerArr.getJSONObject("drawExtra").names());
                                } else {
                                    innerExtras = innerArr.getJSONArray("drawExtra");
                                }
                                for (int l = 0; l < innerExtras.length(); l++) {
                                    drawResult.getDrawExtras().add(innerExtras.getString(l));
                                }
                            }
                            // Bonus numbers follow the same null, object and array handling as
                            // extras.
                            if (!innerArr.getString("drawBonus").equals("null")) {
                                JSONArray innerBonus;
                                if (innerArr.optJSONObject("drawBonus") != null) {
                                    innerBonus = innerArr.getJSONObject("drawBonus").toJSONArray(innerArr.getJSONObject("drawBonus").names());
                                } else {
                                    innerBonus = innerArr.getJSONArray("drawBonus");
                                }
                                for (int m = 0; m < innerBonus.length(); m++) {
                                    drawResult.getDrawBonus().add(innerBonus.getString(m));
                                }
                            }
                            drawResult.setMultiplier(innerArr.getString("multiplier"));
                            drawResult.setExtraName(innerArr.getString("raffle_extra_name"));
                            drawResult.setBonusName(innerArr.getString("raffle_bonus_name"));
                            drawResult.setMultiplierName(innerArr.getString("raffle_multiplier_name"));
                            // Each color string goes through parseHexColor, so a missing or
                            // malformed color becomes white instead of throwing.
                            drawResult.setBallTextColor(parseHexColor(innerArr.getString("balls_color_txt")));
                            drawResult.setBallBgColor(parseHexColor(innerArr.getString("balls_color_bg")));
                            drawResult.setBallOutlineColor(parseHexColor(innerArr.getString("balls_color_outilne")));
                            drawResult.setExtraTextColor(parseHexColor(innerArr.getString("balls_extra_color_txt")));
                            drawResult.setExtraBgColor(parseHexColor(innerArr.getString("balls_extra_color_bg")));
                            drawResult.setExtraOutlineColor(parseHexColor(innerArr.getString("balls_extra_color_outilne")));
                            drawResult.setBonusTextColor(parseHexColor(innerArr.getString("balls_bonus_color_txt")));
                            drawResult.setBonusBgColor(parseHexColor(innerArr.getString("balls_bonus_color_bg")));
                            drawResult.setBonusOutlineColor(parseHexColor(innerArr.getString("balls_bonus_color_outilne")));

                            // Store id and package name both come from app_domain; the popup uses
                            // the first for store links and the second to check for and launch the
                            // installed app.
                            drawResult.setStoreId(innerArr.getString("app_domain"));
                            // The website action opens this value, so the subdomain is prefixed
                            // with a plain http scheme.
                            drawResult.setWebUrl("http://" + innerArr.getString("game_subdomain"));
                            drawResult.setPackageName(innerArr.getString("app_domain"));
                            drawList.add(drawResult);
                        }
                    }
                } catch (JSONException e) {
                    // Draws parsed before the failing entry stay in drawList, so a partial list
                    // can still be shown below the toast.
                    AppUtils.logDebug("Shared numbers remote data JSONException", e.toString());
                    Toast.makeText(context, context.getResources().getString(StringIds.dataLoadError), Toast.LENGTH_LONG).show();
                }
                // Both sorts are needed: groupList orders the tabs alphabetically, and drawList
                // must hold each group as one contiguous run for filterDraws to insert one header
                // per group; Collections.sort is stable, so draws keep their server order inside a
                // group.
                if (drawList.size() > 0) {
                    Collections.sort(groupList, new Comparator<String>() {
                        @Override
                        public int compare(String arg0, String arg1) {
                            return arg0.compareTo(arg1);
                        }
                    });
                    // One tab per distinct group code, with its flag resolved by getFlagResId.
                    final ArrayList<LotteryTab> tabList = new ArrayList<>();
                    for (int i = 0; i < groupList.size(); i++) {
                        tabList.add(new LotteryTab(groupList.get(i), getFlagResId(groupList.get(i))));
                    }
                    Collections.sort(drawList, new Comparator<DrawResult>() {
                        @Override
                        public int compare(DrawResult lhs, DrawResult rhs) {
                            return lhs.getGroupName().compareTo(rhs.getGroupName());
                        }
                    });
                    // Shared by every draw row: tapping a row opens a popup with open-app,
                    // open-store and open-website actions for that draw.
                    onDrawClickListener = new DrawAdapter.OnDrawClickListener() {
                        @Override
                        public void onDrawClick(View view, final DrawResult drawResult) {
                            final PopupMenu popup = new PopupMenu(context, view);
                            MenuInflater inflater = popup.getMenuInflater();
                            inflater.inflate(MenuIds.drawItemMenu, popup.getMenu());
                            MenuItem gItem = popup.getMenu().findItem(ViewIds.menuOpenApp);
                            // Open app is enabled only when the draw's package is installed on the
                            // device.
                            gItem.setEnabled(AppUtils2.isPackageInstalled(drawResult.getPackageName(), context.getPackageManager()));
                            MenuSpanHelper.applySixthMenuSpans(context, popup.getMenu());

                            popup.show();
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Launches the installed app when it has a launch intent;
                                    // otherwise it falls back to the store page.
                                    if (item.getItemId() == ViewIds.menuOpenApp) {
                                        Intent LaunchIntent = context.getPackageManager()
                                                .getLaunchIntentForPackage(drawResult.getPackageName());
                                        if (LaunchIntent != null) {
                                            context.startActivity(LaunchIntent);
                                        } else {
                                            // The market scheme is tried first, and the https
                                            // store page is the fallback when no activity handles
                                            // that scheme.
                                            try {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + drawResult.getStoreId())));
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + drawResult.getStoreId())));
                                            }
                                        }
                                    } else if (item.getItemId() == ViewIds.menuOpenStore) {
                                        try {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + drawResult.getStoreId())));
                                        } catch (android.content.ActivityNotFoundException anfe) {
                                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + drawResult.getStoreId())));
                                        }
                                    } else if (item.getItemId() == ViewIds.menuOpenWebsite) {
                                        // Opens the http URL built from game_subdomain during
                                        // parsing.
                                        Uri url = Uri.parse(drawResult.getWebUrl());
                                        Intent iWeb = new Intent(Intent.ACTION_VIEW, url);
                                        context.startActivity(iWeb);
                                    }
                                    // Returning true marks every item click as handled.
                                    return true;
                                }
                            });
                        }
                    };

                    final RecyclerView tabs = v.findViewById(ViewIds.lotteryTabsList);
                    final RecyclerView list = v.findViewById(ViewIds.drawResultsList);
                    list.setLayoutManager(new LinearLayoutManager(context));
                    // On a first load the tabs list may have no adapter yet; filterDraws treats a
                    // null adapter as no tab selection and shows every group, grouped with
                    // headers.
                    list.setAdapter(new DrawAdapter(context, filterDraws(drawList, (LotteryTabAdapter) tabs.getAdapter(), false, ""), onDrawClickListener));
                    searchText.setEnabled(true);
                    // Each keystroke rebuilds the adapter from the full drawList with the
                    // lowercased text, so filtering never narrows an already filtered list.
                    searchText.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            list.setLayoutManager(new LinearLayoutManager(context));
                            // Date sort is active when the sort-by-date menu item is disabled,
                            // which is the inverse of the item's enabled state.
                            list.setAdapter(new DrawAdapter(context, filterDraws(drawList, (LotteryTabAdapter) tabs.getAdapter(),
                                    !filterMenu.getMenu().findItem(ViewIds.menuSortByDate).isEnabled(), s.toString().toLowerCase()), onDrawClickListener));
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    // Setting a click listener also makes the filter button clickable again after
                    // onPreExecute turned that off. The listener receives the task itself along
                    // with the list, the draws, the tabs and the draw click listener.
                    filterButton.setOnClickListener(new MenuAnchorClickListener(SharedDrawLoader.this, list, drawList, tabs, onDrawClickListener));
                    tabs.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    // The tab adapter copies tabList but shares the same LotteryTab objects, so
                    // toggling selected through tabList is what the adapter and filterDraws see.
                    tabs.setAdapter(new LotteryTabAdapter(context, tabList, new LotteryTabAdapter.OnTabClickListener() {
                        @Override
                        public void onTabClick(View view, LotteryTab item) {
                            // Toggles the tapped tab, redraws the strip for its selection
                            // background, then rebuilds the draw list with the current sort mode
                            // and search text.
                            int pos = tabList.indexOf(item);
                            tabList.get(pos).setSelected(!tabList.get(pos).getSelected());
                            ((LotteryTabAdapter) tabs.getAdapter()).notifyDataSetChanged();
                            list.setLayoutManager(new LinearLayoutManager(context));
                            list.setAdapter(new DrawAdapter(context, filterDraws(drawList, (LotteryTabAdapter) tabs.getAdapter(),
                                    !filterMenu.getMenu().findItem(ViewIds.menuSortByDate).isEnabled(), searchText.getText().toString().toLowerCase()), onDrawClickListener));
                        }
                    }));
                } else {
                    // Nothing parsed: search and filtering stay off, as set in onPreExecute.
                    searchText.setEnabled(false);
                    filterButton.setClickable(false);
                }
                pd.dismiss();
            } else {
                // Null result means the fetch failed; the dialog is closed before the alert so the
                // two do not overlap.
                searchText.setEnabled(false);
                filterButton.setClickable(false);
                pd.dismiss();
                ViewUtils.showAlertDialog(context, context.getResources().getString(StringIds.dataLoadErrorTitle),
                        context.getResources().getString(StringIds.dataLoadError), DrawableIds.alertIcon,
                        context.getResources().getString(StringIds.alertButton));
            }
            // Called on every exit path with true, pairing with the false call made in
            // onPreExecute.
            ViewUtils.setOrientationLocked(context, true);
        }

        /**
         * Prepares the screen before the fetch: it makes the orientation call with false, turns
         * off search and the filter button so they cannot act on missing data, and shows the
         * progress dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ViewUtils.setOrientationLocked(context, false);
            searchText.setEnabled(false);
            filterButton.setClickable(false);
            pd.setTitle(context.getString(StringIds.progressTitle));
            pd.setMessage(context.getString(StringIds.progressMessage));
            // The dialog cannot be dismissed by the user; only onPostExecute closes it.
            pd.setCancelable(false);
            pd.show();
        }
    }

    /**
     * Maps a group code to its flag drawable; any unknown code, including an empty one, falls to
     * flagDefault.
     */
    private static int getFlagResId(String name) {
        int resId;
        switch (name) {
            case "ar":
                resId = DrawableIds.flagAr;
                break;
            case "at":
                resId = DrawableIds.flagAt;
                break;
            case "au":
                resId = DrawableIds.flagAu;
                break;
            case "be":
                resId = DrawableIds.flagBe;
                break;
            case "bg":
                resId = DrawableIds.flagBg;
                break;
            case "br":
                resId = DrawableIds.flagBr;
                break;
            case "ca":
                resId = DrawableIds.flagCa;
                break;
            case "co":
                resId = DrawableIds.flagCo;
                break;
            case "de":
                resId = DrawableIds.flagDe;
                break;
            case "el":
                resId = DrawableIds.flagEl;
                break;
            case "es":
                resId = DrawableIds.flagEs;
                break;
            case "eu":
                resId = DrawableIds.flagEu;
                break;
            case "fr":
                resId = DrawableIds.flagFr;
                break;
            case "hk":
                resId = DrawableIds.flagHk;
                break;
            case "hr":
                resId = DrawableIds.flagHr;
                break;
            case "hu":
                resId = DrawableIds.flagHu;
                break;
            case "il":
                resId = DrawableIds.flagIl;
                break;
            case "in":
                resId = DrawableIds.flagIn;
                break;
            case "it":
                resId = DrawableIds.flagIt;
                break;
            case "kz":
                resId = DrawableIds.flagKz;
                break;
            case "mx":
                resId = DrawableIds.flagMx;
                break;
            case "no":
                resId = DrawableIds.flagNo;
                break;
            case "pl":
                resId = DrawableIds.flagPl;
                break;
            case "pt":
                resId = DrawableIds.flagPt;
                break;
            case "ro":
                resId = DrawableIds.flagRo;
                break;
            case "ru":
                resId = DrawableIds.flagRu;
                break;
            case "sg":
                resId = DrawableIds.flagSg;
                break;
            case "tr":
                resId = DrawableIds.flagTr;
                break;
            case "ua":
                resId = DrawableIds.flagUa;
                break;
            case "uk":
                resId = DrawableIds.flagUk;
                break;
            case "us":
                resId = DrawableIds.flagUs;
                break;
            case "uz":
                resId = DrawableIds.flagUz;
                break;
            case "za":
                resId = DrawableIds.flagZa;
                break;
            default:
                resId = DrawableIds.flagDefault;
                break;
        }
        return resId;
    }

    /**
     * Converts a server color string to an int, with white as the fallback. Null, empty and the
     * literal "null" skip parsing, a leading "#" is optional, and the three-digit form is doubled
     * per digit, e.g. "#abc" becomes "abc", then "aabbcc", then Color.parseColor("#aabbcc"). A
     * string parseColor rejects is logged, and the method returns white.
     */
    private static int parseHexColor(String hexColor) {
        int color = Color.WHITE;
        if (hexColor != null && hexColor.length() > 0 && !hexColor.equals("null")) {
            String newColor = "";
            // Strips every "#" so one can be added back in front of the digits before parsing.
            if (hexColor.contains("#")) {
                hexColor = hexColor.replace("#", "");
            }
            // Expand the short form, e.g. "abc" to "aabbcc"
            if (hexColor.length() == 3) {
                for (int i = 0; i < hexColor.length(); i++) {
                    newColor += hexColor.substring(i, i + 1) + hexColor.substring(i, i + 1);
                }
                hexColor = newColor;
            }
            try {
                color = Color.parseColor("#" + hexColor);
            } catch (IllegalArgumentException iaex) {
                AppUtils.logDebug("hexColorStringToInt", iaex.toString());
            }
        }
        return color;
    }

    /**
     * Keeps entries, headers included since they carry a group name, whose group is in
     * inputGroupList, in their existing order.
     */
    private static ArrayList<DrawResult> filterByGameNames(ArrayList<DrawResult> inputDrawList, ArrayList<String> inputGroupList) {
        ArrayList<DrawResult> newDrawList = new ArrayList<>();
        for (int i = 0; i < inputDrawList.size(); i++) {
            if (inputGroupList.contains(inputDrawList.get(i).getGroupName())) {
                newDrawList.add(inputDrawList.get(i));
            }
        }
        return newDrawList;
    }

    /**
     * Starts the loader only when the FcmChecker check passes and regId is non-empty. It shows a
     * no-connection toast when the check fails and a load-error toast when only the id is missing.
     * The thread-pool executor lets this task run alongside other AsyncTasks instead of waiting in
     * the serial queue.
     */
    public static void fetchSharedNumbers(Context ctx, String baseUrl, View view, String regId) {
        FcmChecker fcmChecker = new FcmChecker(ctx);
        if (fcmChecker.isAvailable() && regId != null && regId.length() > 0) {
            new SharedDrawLoader(ctx, baseUrl, regId, view).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        } else if (!fcmChecker.isAvailable()) {
            Toast.makeText(ctx, ctx.getResources().getString(StringIds.noInternetConnection), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(ctx, ctx.getResources().getString(StringIds.dataLoadError), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the list DrawAdapter shows from the full drawList. Date mode drops headers, sorts
     * newest first and then applies the search. Group mode with a search text keeps input order
     * without headers. Group mode with no search inserts one header before each group. In every
     * mode the result is then limited to the selected tab groups, and with no tab selected nothing
     * is removed.
     */
    static ArrayList<DrawResult> filterDraws(ArrayList<DrawResult> inputDrawList, LotteryTabAdapter inputAdapter, boolean sortByDate, String searchStr) {
        ArrayList<DrawResult> drawList;
        ArrayList<String> filterList = new ArrayList<>();
        // Collects the codes of selected tabs; a null adapter leaves the list empty, so no group
        // filter applies.
        if (inputAdapter != null) {
            ArrayList<LotteryTab> tmpList = inputAdapter.getItems();
            for (int i = 0; i < tmpList.size(); i++) {
                if (tmpList.get(i).getSelected()) {
                    filterList.add(tmpList.get(i).getCode());
                }

            }
        }
        if (sortByDate) {
            drawList = new ArrayList<>();
            for (int i = 0; i < inputDrawList.size(); i++) {
                // Header entries have game id -1, so this keeps only real draws.
                if (inputDrawList.get(i).getGameId() > -1) {
                    drawList.add(inputDrawList.get(i));
                }
            }
            // Compares rhs to lhs so later draws come first; a missing time counts as "00:00", so
            // an untimed draw sorts after a timed draw on the same day.
            Collections.sort(drawList, new Comparator<DrawResult>() {
                @Override
                public int compare(DrawResult lhs, DrawResult rhs) {
                    return DateUtilities.parseDate(rhs.getDrawDate() + " " +
                            (rhs.getDrawTime().length() > 0 ? rhs.getDrawTime() : "00:00"), "yyyy-MM-dd HH:mm").
                            compareTo(DateUtilities.parseDate(lhs.getDrawDate() + " " +
                                    (lhs.getDrawTime().length() > 0 ? lhs.getDrawTime() : "00:00"), "yyyy-MM-dd HH:mm"));
                }
            });
            // Search is a case-insensitive substring match on the game's short name.
            if (searchStr != null && searchStr.length() > 0) {
                ArrayList<DrawResult> tempDrawList = new ArrayList<>();
                for (int i = 0; i < drawList.size(); i++) {
                    if (drawList.get(i).getGameId() > -1 &&
                            drawList.get(i).getGameShortName().toLowerCase().contains(searchStr.toLowerCase())) {
                        tempDrawList.add(drawList.get(i));
                    }
                }
                drawList = tempDrawList;
            }
        } else {
            // With a search text, headers are left out and matches keep the group-sorted input
            // order.
            if (searchStr != null && searchStr.length() > 0) {
                drawList = new ArrayList<>();
                for (int i = 0; i < inputDrawList.size(); i++) {
                    if (inputDrawList.get(i).getGameId() > -1 &&
                            inputDrawList.get(i).getGameShortName().toLowerCase()
                                    .contains(searchStr.toLowerCase())) {
                        drawList.add(inputDrawList.get(i));
                    }
                }
            } else {
                // Insert a header entry (game id -1) before each new group
                drawList = new ArrayList<>(inputDrawList);
                // Inserting at i pushes the current draw to i+1, where its group equals the new
                // header's, so each run gets exactly one header; e.g. groups de, de, fr become
                // H-de, de, de, H-fr, fr.
                for (int i = 0; i < drawList.size(); i++) {
                    if (i == 0 || !drawList.get(i).getGroupName().equals(drawList.get(i - 1).getGroupName())) {
                        DrawResult drawResult = new DrawResult();
                        drawResult.setGameId(-1);
                        drawResult.setGroupName(drawList.get(i).getGroupName());
                        drawList.add(i, drawResult);
                    }
                }
            }
        }
        // Runs after headers are inserted, and headers share their group's name, so a kept group
        // keeps its header.
        if (filterList.size() > 0) {
            drawList = filterByGameNames(drawList, filterList);
        }
        return drawList;
    }

    /**
     * One flag tab: the group code it filters on, its flag drawable id and whether it is selected,
     * which starts false.
     */
    static class LotteryTab {
        String code;
        boolean selected;
        int flag;

        public LotteryTab(String code, int flag) {
            this.code = code;
            this.flag = flag;
            selected = false;
        }

        public int getFlag() {
            return flag;
        }

        public String getCode() {
            return code;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean sel) {
            selected = sel;
        }
    }

    /**
     * One list row. Real draws are filled during parsing. Header rows have only game id -1 and a
     * group name set, so their other fields, package name included, stay null.
     */
    static class DrawResult {
        String displayTitle;
        String drawId;
        ArrayList<String> drawBalls;
        ArrayList<String> drawExtras;
        ArrayList<String> drawBonus;

        String drawDate;
        String drawTime;
        int ballTextColor;
        int ballBgColor;
        int ballOutlineColor;
        int extraTextColor;
        int extraBgColor;
        int extraOutlineColor;
        String multiplier;
        String extraName;
        String multiplierName;
        int bonusTextColor;
        int bonusBgColor;
        int bonusOutlineColor;
        String bonusName;
        int gameId;
        String groupName;
        String gameShortName;
        String storeId;
        String packageName;
        String webUrl;

        /**
         * The three lists are created here so the parser can append to the getters' results
         * directly.
         */
        public DrawResult() {
            drawBalls = new ArrayList<>();
            drawExtras = new ArrayList<>();
            drawBonus = new ArrayList<>();
        }

        public void setExtraTextColor(int val) {
            extraTextColor = val;
        }

        public void setExtraBgColor(int val) {
            extraBgColor = val;
        }

        public void setExtraOutlineColor(int val) {
            extraOutlineColor = val;
        }

        public void setExtraName(String val) {
            extraName = val;
        }

        public void setDrawDate(String val) {
            drawDate = val;
        }

        public void setDisplayTitle(String val) {
            displayTitle = val;
        }

        public void setDrawTime(String val) {
            drawTime = val;
        }

        public void setPackageName(String val) {
            packageName = val;
        }

        public void setGroupName(String val) {
            groupName = val;
        }

        public void setGameId(int val) {
            gameId = val;
        }

        public void setGameShortName(String val) {
            gameShortName = val;
        }

        public void setStoreId(String val) {
            storeId = val;
        }

        public void setMultiplier(String val) {
            multiplier = val;
        }

        public void setMultiplierName(String val) {
            multiplierName = val;
        }

        public void setDrawId(String val) {
            drawId = val;
        }

        public void setWebUrl(String val) {
            webUrl = val;
        }

        public ArrayList<String> getDrawBalls() {
            return drawBalls;
        }

        public ArrayList<String> getDrawBonus() {
            return drawBonus;
        }

        public int getBonusTextColor() {
            return bonusTextColor;
        }

        public int getBonusBgColor() {
            return bonusBgColor;
        }

        public int getBallTextColor() {
            return ballTextColor;
        }

        public int getBallBgColor() {
            return ballBgColor;
        }

        public ArrayList<String> getDrawExtras() {
            return drawExtras;
        }

        public int getExtraTextColor() {
            return extraTextColor;
        }

        public int getExtraBgColor() {
            return extraBgColor;
        }

        public String getDrawDate() {
            return drawDate;
        }

        public String getDisplayTitle() {
            return displayTitle;
        }

        public String getDrawTime() {
            return drawTime;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getGameId() {
            return gameId;
        }

        public String getGameShortName() {
            return gameShortName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getDrawId() {
            return drawId;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setBonusTextColor(int bonusTextColor) {
            this.bonusTextColor = bonusTextColor;
        }

        public void setBonusBgColor(int bonusBgColor) {
            this.bonusBgColor = bonusBgColor;
        }

        public void setBonusOutlineColor(int bonusOutlineColor) {
            this.bonusOutlineColor = bonusOutlineColor;
        }

        public void setBonusName(String bonusName) {
            this.bonusName = bonusName;
        }

        public void setBallTextColor(int ballTextColor) {
            this.ballTextColor = ballTextColor;
        }

        public void setBallBgColor(int ballBgColor) {
            this.ballBgColor = ballBgColor;
        }

        public void setBallOutlineColor(int ballOutlineColor) {
            this.ballOutlineColor = ballOutlineColor;
        }
    }

    /**
     * Adapter for the horizontal flag strip; it holds its own list of the shared LotteryTab
     * objects and reports taps through OnTabClickListener.
     */
    public static class LotteryTabAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<LotteryTab> items = new ArrayList<>();
        private Context context;
        OnTabClickListener listener;

        LotteryTabAdapter(Context ctx, ArrayList<LotteryTab> inputList, OnTabClickListener inputListener) {
            context = ctx;
            items.addAll(inputList);
            listener = inputListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TabViewHolder phvh = (TabViewHolder) holder;
            // Binds the flag for this position, and sets or clears the selected background on
            // every bind because recycled holders keep the last state.
            phvh.flagView.setImageDrawable(context.getResources().getDrawable(items.get(position).getFlag()));
            phvh.container.setBackground(items.get(position).getSelected() ? context.getResources().getDrawable(DrawableIds.tabSelectedBackground) : null);
        }

        public interface OnTabClickListener {
            public void onTabClick(View view, LotteryTab item);
        }

        ArrayList<LotteryTab> getItems() {
            return items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private class TabViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            LinearLayout container;
            ImageView flagView;
            OnTabClickListener listener;

            public TabViewHolder(View view, OnTabClickListener listener) {
                super(view);
                container = (LinearLayout) view.findViewById(ViewIds.tabContainer);
                flagView = (ImageView) view.findViewById(ViewIds.tabFlagImage);
                this.listener = listener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position, so the tab reported is the one now
                // shown in this row.
                LotteryTab item = items.get(getAdapterPosition());
                listener.onTabClick(v, item);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TabViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.lotteryTabItem, parent, false), listener);
        }
    }

    /**
     * Adapter for the draw list. It shows header rows as a flag-only layout and draw rows with
     * balls, extras and bonus numbers. Its items are a copy of the list passed in, and a new
     * adapter is built on every filter change.
     */
    public static class DrawAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<DrawResult> items = new ArrayList<>();
        private Context context;
        OnDrawClickListener listener;

        DrawAdapter(Context ctx, ArrayList<DrawResult> inputList, OnDrawClickListener inputListener) {
            context = ctx;
            items.addAll(inputList);
            listener = inputListener;
        }

        /**
         * Type 2 for header rows (game id below 1), 0 for real draws, 1 for a null entry;
         * onCreateViewHolder creates holders for types 2 and 0.
         */
        @Override
        public int getItemViewType(int position) {
            if (items.get(position) != null) {
                if (items.get(position).getGameId() < 1) {
                    return 2;
                }
                return 0;
            }
            return 1;
        }

        /**
         * Picks the binder by holder class: full draw rows get all their values bound, and header
         * rows get only the group flag.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DrawViewHolder) {
                bindDrawViews((DrawViewHolder) holder, position, context);
            } else if (holder instanceof LogoViewHolder) {
                bindLogo((LogoViewHolder) holder, position, context);
            } else {
                bindPlaceholder((LogoViewHolder) holder, position);
            }
        }

        public interface OnDrawClickListener {
            public void onDrawClick(View view, DrawResult item);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Holder for header rows showing only the group flag.
         */
        private class LogoViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            ImageView logoView;
            OnDrawClickListener listener;

            public LogoViewHolder(View view, OnDrawClickListener listener) {
                super(view);
                logoView = (ImageView) view.findViewById(ViewIds.drawFlagImage);
                this.listener = listener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                DrawResult item = items.get(getAdapterPosition());
                // Headers built in filterDraws never get a package name, so tapping a header is
                // ignored.
                if (item.getPackageName() != null) {
                    listener.onDrawClick(v, item);
                }
            }
        }

        /**
         * Holder for a draw row with fixed slots: 22 ball views, 3 extra views and 2 bonus views,
         * filled or hidden by bindDrawViews.
         */
        private class DrawViewHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            WrapedRowLayout rowLayout;
            TextView titleView;
            TextView dateView;
            TextView[] ballViews;
            TextView[] extraViews;
            TextView[] bonusViews;
            ImageView logoView;
            OnDrawClickListener listener;

            public DrawViewHolder(View view, OnDrawClickListener listener) {
                super(view);
                rowLayout = (WrapedRowLayout) view.findViewById(ViewIds.drawBallsRow);
                titleView = (TextView) view.findViewById(ViewIds.drawGameNameText);
                dateView = (TextView) view.findViewById(ViewIds.drawInfoText);
                ballViews = new TextView[]{(TextView) view.findViewById(ViewIds.drawBall1),
                        (TextView) view.findViewById(ViewIds.drawBall2), (TextView) view.findViewById(ViewIds.drawBall3),
                        (TextView) view.findViewById(ViewIds.drawBall4), (TextView) view.findViewById(ViewIds.drawBall5),
                        (TextView) view.findViewById(ViewIds.drawBall6), (TextView) view.findViewById(ViewIds.drawBall7),
                        (TextView) view.findViewById(ViewIds.drawBall8), (TextView) view.findViewById(ViewIds.drawBall9),
                        (TextView) view.findViewById(ViewIds.drawBall10), (TextView) view.findViewById(ViewIds.drawBall11),
                        (TextView) view.findViewById(ViewIds.drawBall12), (TextView) view.findViewById(ViewIds.drawBall13),
                        (TextView) view.findViewById(ViewIds.drawBall14), (TextView) view.findViewById(ViewIds.drawBall15),
                        (TextView) view.findViewById(ViewIds.drawBall16), (TextView) view.findViewById(ViewIds.drawBall17),
                        (TextView) view.findViewById(ViewIds.drawBall18), (TextView) view.findViewById(ViewIds.drawBall19),
                        (TextView) view.findViewById(ViewIds.drawBall20), (TextView) view.findViewById(ViewIds.drawBall21),
                        (TextView) view.findViewById(ViewIds.drawBall22)};
                extraViews = new TextView[]{(TextView) view.findViewById(ViewIds.drawExtra1),
                        (TextView) view.findViewById(ViewIds.drawExtra2), (TextView) view.findViewById(ViewIds.drawExtra3)};
                bonusViews = new TextView[]{(TextView) view.findViewById(ViewIds.drawBonus1),
                        (TextView) view.findViewById(ViewIds.drawBonus2)};
                logoView = (ImageView) view.findViewById(ViewIds.drawFlagImage);
                this.listener = listener;
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                DrawResult item = items.get(getAdapterPosition());
                listener.onDrawClick(v, item);
            }
        }

        /**
         * Fills title, flag and date line, then for each number kind shows one view per value with
         * that kind's text color and a tinted ball background. It hides the remaining slots,
         * because recycled holders would otherwise keep numbers from an earlier row; e.g. 5 balls
         * make slots 0 to 4 visible and 5 to 21 gone.
         */
        private void bindDrawViews(DrawViewHolder dhvh, int position, Context context) {
            dhvh.titleView.setText(items.get(position).getGameShortName());
            dhvh.logoView.setImageDrawable(context.getResources().getDrawable(getFlagResId(items.get(position).getGroupName())));
            dhvh.dateView.setText(items.get(position).getDisplayTitle());
            // One tinted drawable is built per number kind and shared by all views of that kind in
            // the row.
            Drawable ballBackground = ColorTintUtils.tint(context.getApplicationContext()
                    .getResources().getDrawable(DrawableIds.ballBackground), items.get(position).getBallBgColor());
            for (int i = 0; i < items.get(position).getDrawBalls().size(); i++) {
                dhvh.ballViews[i].setText(items.get(position).getDrawBalls().get(i));
                dhvh.ballViews[i].setTextColor(items.get(position).getBallTextColor());
                dhvh.ballViews[i].setBackground(ballBackground);
                dhvh.ballViews[i].setVisibility(View.VISIBLE);
            }
            for (int i = items.get(position).getDrawBalls().size(); i < dhvh.ballViews.length; i++) {
                dhvh.ballViews[i].setVisibility(View.GONE);
            }
            Drawable extraBackground = ColorTintUtils.tint(context.getApplicationContext()
                    .getResources().getDrawable(DrawableIds.ballBackground), items.get(position).getExtraBgColor());
            for (int i = 0; i < items.get(position).getDrawExtras().size(); i++) {
                dhvh.extraViews[i].setText(items.get(position).getDrawExtras().get(i));
                dhvh.extraViews[i].setTextColor(items.get(position).getExtraTextColor());
                dhvh.extraViews[i].setBackground(extraBackground);
                dhvh.extraViews[i].setVisibility(View.VISIBLE);
            }
            for (int i = items.get(position).getDrawExtras().size(); i < dhvh.extraViews.length; i++) {
                dhvh.extraViews[i].setVisibility(View.GONE);
            }
            Drawable bonusBackground = ColorTintUtils.tint(context.getApplicationContext()
                    .getResources().getDrawable(DrawableIds.ballBackground), items.get(position).getBonusBgColor());
            for (int i = 0; i < items.get(position).getDrawBonus().size(); i++) {

                dhvh.bonusViews[i].setText(items.get(position).getDrawBonus().get(i));
                dhvh.bonusViews[i].setTextColor(items.get(position).getBonusTextColor());
                dhvh.bonusViews[i].setBackground(bonusBackground);
                dhvh.bonusViews[i].setVisibility(View.VISIBLE);
            }
            for (int i = items.get(position).getDrawBonus().size(); i < dhvh.bonusViews.length; i++) {
                dhvh.bonusViews[i].setVisibility(View.GONE);
            }
        }

        /**
         * Header rows show only the flag for their group code.
         */
        private void bindLogo(LogoViewHolder lvh, int position, Context context) {
            lvh.logoView.setImageDrawable(context.getResources().getDrawable(getFlagResId(items.get(position).getGroupName())));
        }

        private void bindPlaceholder(LogoViewHolder lvh, int position) {

        }

        /**
         * Type 2 inflates the header layout into a LogoViewHolder, and type 0 inflates the draw
         * layout into a DrawViewHolder, both wired to the adapter's click listener.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 2) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.drawHeaderItem, parent, false);
                return new LogoViewHolder(view, listener);
            } else if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.drawItem, parent, false);
                return new DrawViewHolder(view, listener);
            }
            return null;
        }
    }
}
