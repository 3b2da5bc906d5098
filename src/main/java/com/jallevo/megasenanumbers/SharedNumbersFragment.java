/*
 * Shows number statistics built from a JSON response fetched from a server, in a list whose header
 * texts switch the sort. onCreateView creates empty stat arrays and a default filter. When
 * usrChooseStats is true and the local archive validates, it starts loadSharedNumbers. That method
 * fetches on a background thread, fills hotStats (and userHotStats for expanded games) and calls
 * refreshStats. refreshStats applies the current DisplayOptions, rebuilds statsRows and installs a
 * new adapter. Header taps and the refresh menu item reuse these two methods.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ControlsHelper;
import com.jallevo.educatednumbers.FcmChecker;
import com.jallevo.educatednumbers.NumbersStatsHelper;
import com.jallevo.educatednumbers.ServerUtils;
import com.jallevo.educatednumbers.SpanUtils;
import com.jallevo.educatednumbers.StatsAdapter;
import com.jallevo.educatednumbers.StatsListItem;
import com.jallevo.educatednumbers.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedNumbersFragment extends Fragment implements View.OnClickListener
{
    private View rootView;
    /**
     * Stays null until refreshStats first runs; onClick ignores header taps until then.
     */
    ArrayList<StatsListItem> statsRows;
    /**
     * userHotStats is only refilled when settings.isExpanded is true; otherwise it keeps the array
     * made in onCreateView.
     */
    NumbersStatsHelper.NumberStats[] hotStats, userHotStats;
    /**
     * Holds the current sort; each order field is toggled between 1 and 2 by its header, and a new
     * header clears the others.
     */
    NumbersStatsHelper.DisplayOptions statsFilter;

    private void loadSharedNumbers()
    {
        final FcmChecker fcmCheckup = new FcmChecker(getActivity());

        // A request needs both connectivity and a Firebase token. Otherwise a toast reports the
        // first failing check, connectivity before the token.
        if (fcmCheckup.isAvailable() && MainActivityFragment.hasFirebaseToken())
        {
            // Created outside the task so onPreExecute and onPostExecute share the same dialog.
            final ProgressDialog pDialog =
                    new ProgressDialog(getActivity());

            new AsyncTask<Void, Void, JSONObject>()
            {
                @Override
                protected void onPreExecute()
                {
                    super.onPreExecute();
                    // Called with false before the request and with true in onPostExecute on both
                    // outcomes, so the two calls bracket the request.
                    ViewUtils.setOrientationLocked(getActivity(), false);
                    pDialog.setTitle(getString(R.string.genMsgReadData));
                    pDialog.setMessage(getString(R.string.readingDataPleaseWait));
                    // Not cancelable, so the dialog stays until onPostExecute dismisses it.
                    pDialog.setCancelable(false);
                    pDialog.show();
                }

                protected JSONObject doInBackground(Void... arg0)
                {
                    // Sends the Firebase token and a 1/0 flag for the ads-removed purchase. A null
                    // response leads to the unknown-problem alert.
                    return ServerUtils.fetchJson(getActivity(), "https://megasenanumbers.example/getusrnumsstat.php",
                            "regID=" + MainActivityFragment.getFirebaseToken() + "&plusplus=" + (MainActivityFragment.adsRemovedPurchased ? "1" : "0")
                    );
                }

                @Override
                protected void onPostExecute(JSONObject jsonResp)
                {
                    if (jsonResp != null)
                    {
                        // Stays empty if the draw ID can't be parsed, so the title is still
                        // rebuilt, just without a draw ID.
                        String drawIdText = "";

                        try
                        {
                            JSONArray drawID = jsonResp.getJSONArray("JsonRespDrawID");
                            drawIdText = drawID.getJSONObject(0).getString("drawID");
                        } catch (JSONException je)
                        {
                            AppUtils.logDebug("Shared numbers remote data JSONException", je.toString());
                        }

                        //replace title with drawId newly received
                        try
                        {
                            // Any NullPointerException while building or setting the title is only
                            // logged, leaving the current title and letting the stats still load.
                            ControlsHelper.setSpannableTitle(
                                    ((MainActivityFragment) getActivity()).getActionBarCompat(),
                                    SpanUtils.buildStyledText(getActivity().getResources().getStringArray(R.array.nav_drawer_items)[7],
                                            getActivity().getString(R.string.addUserColumnDrawIDTitle), drawIdText, null, true, false, null)

                            );
                        } catch (NullPointerException ne)
                        {
                            AppUtils.logDebug("Shared numbers remote data NullPointerException", ne.toString());
                        }

                        //parse stats
                        NumbersStatsHelper statsObj = new NumbersStatsHelper(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings);
                        // Draw count comes from the hotColdNoOfDraws preference, 20 when unset.
                        int draws = AppUtils.getPreferences(getActivity()).getInt("hotColdNoOfDraws", 20);

                        // The same response and draw count are parsed twice: with false into
                        // hotStats and, for expanded games, with true into userHotStats.
                        hotStats = statsObj.loadNumberStats(false, jsonResp, draws);
                        if (MainActivityFragment.settings.settings.isExpanded)
                            userHotStats = statsObj.loadNumberStats(true, jsonResp, draws);

                        // Reuses the current filter, so a sort chosen before a refresh is kept.
                        refreshStats(statsFilter);
                        ViewUtils.showTextFadeIn((TextView) rootView.findViewById(R.id.tViewStatsTotalHotCold), true);
                        pDialog.dismiss();
                    } else
                    {
                        pDialog.dismiss();
                        // No stats are changed on this branch; previous arrays and rows stay on
                        // screen.
                        ViewUtils.showAlertDialog(getActivity(),
                                getString(R.string.unknownProblemTitle),
                                getString(R.string.unknownProblemText),
                                R.drawable.warning,
                                getActivity().getResources().getString(R.string.wordAcceptValueWindowButton));
                    }

                    ViewUtils.setOrientationLocked(getActivity(), true);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
        } else
        {
            if (!fcmCheckup.isAvailable())
                Toast.makeText(getActivity(), getResources().getString(R.string.noInternetTitle), Toast.LENGTH_LONG).show();
            else if (!MainActivityFragment.hasFirebaseToken())
                Toast.makeText(getActivity(), getResources().getString(R.string.unknownProblemText), Toast.LENGTH_LONG).show();
        }
    }

    private void refreshStats(NumbersStatsHelper.DisplayOptions statsFilter)
    {
        // Applies the filter to both arrays and stores the results back into the fields, so later
        // sorts start from the already filtered arrays.
        NumbersStatsHelper nStats = new NumbersStatsHelper(getActivity(), MainActivityFragment.settings);

        hotStats = nStats.applyDisplayOptions(hotStats, statsFilter);
        if (MainActivityFragment.settings.settings.isExpanded)
            userHotStats = nStats.applyDisplayOptions(userHotStats, statsFilter);

        // Rows combine both arrays; when the game isn't expanded, userHotStats is the unfilled
        // array from onCreateView.
        statsRows = nStats.buildItems(hotStats, userHotStats, null, true);
        nStats.updateDisplay(rootView, statsFilter);

        ListView statsMainLayout = (ListView) rootView.findViewById(R.id.numbers_stats_main_layout);
        StatsAdapter statsAdapter = new StatsAdapter(getActivity(), statsRows);

        // A new adapter replaces the old one on every refresh.
        statsMainLayout.setAdapter(statsAdapter);
    }

    @Override
    public void onClick(View view)
    {
        SharedPreferences savedData = AppUtils.getPreferences(getActivity());

        // Header taps are only honoured while usrChooseStats is true, matching the case where
        // onCreateView registered them.
        if (savedData.getBoolean("usrChooseStats", true))
        {
            if (statsRows != null)
            {
                //toggle the sort of the pressed column (1 <-> 2), resetting the others
                switch (view.getId())
                {
                    case R.id.tViewStatsDelay:
                    {
                        // If delayOrder is 1 it becomes 2; any other value gives 1. A fresh
                        // DisplayOptions then drops any sort set on other columns. The other three
                        // cases work the same way.
                        int delayMode = statsFilter.delayOrder == 1 ? 2 : 1;
                        statsFilter = new NumbersStatsHelper.DisplayOptions();
                        statsFilter.delayOrder = delayMode;
                        break;
                    }

                    case R.id.tViewStatsNumber:
                    {
                        int numberMode = statsFilter.numberOrder == 1 ? 2 : 1;
                        statsFilter = new NumbersStatsHelper.DisplayOptions();
                        statsFilter.numberOrder = numberMode;
                        break;
                    }

                    case R.id.tViewStatsTotal:
                    {
                        int totalMode = statsFilter.totalOrder == 1 ? 2 : 1;
                        statsFilter = new NumbersStatsHelper.DisplayOptions();
                        statsFilter.totalOrder = totalMode;
                        break;
                    }

                    case R.id.tViewStatsNumberUser:
                    {
                        int userNumberMode = statsFilter.remoteOrder == 1 ? 2 : 1;
                        statsFilter = new NumbersStatsHelper.DisplayOptions();
                        statsFilter.remoteOrder = userNumberMode;
                        break;
                    }

                    // Any other view ID leaves the filter unchanged but still refreshes.
                    default:
                }
                refreshStats(statsFilter);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        AppSettings.GameSettings settings = MainActivityFragment.settings.settings;

        // Placeholder arrays sized from maxLength and offset, so refreshStats has arrays to work
        // on before data arrives.
        hotStats = new NumbersStatsHelper.NumberStats[settings.maxLength];
        userHotStats = new NumbersStatsHelper.NumberStats[settings.offset];
        statsFilter = new NumbersStatsHelper.DisplayOptions();
        // Starts sorted by the remoteOrder column with value 2.
        statsFilter.remoteOrder = 2;

        ((MainActivityFragment) (getActivity())).updateTitle(7, false);
        rootView = inflater.inflate(R.layout.numbers_stats_main_3, container, false);
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 7);
        SharedPreferences savedData = AppUtils.getPreferences(getActivity());

        if (savedData.getBoolean("usrChooseStats", true))
        {
            // Data is only fetched when the local archive validates; the header listeners are set
            // either way.
            if (NumbersStatsHelper.validateArchive(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings))
                loadSharedNumbers();
            //set touching events on texts on the first row of the table
            ((TextView) rootView.findViewById(R.id.tViewStatsDelay)).setOnClickListener(this);
            ((TextView) rootView.findViewById(R.id.tViewStatsNumber)).setOnClickListener(this);
            ((TextView) rootView.findViewById(R.id.tViewStatsTotal)).setOnClickListener(this);
            ((TextView) rootView.findViewById(R.id.tViewStatsNumberUser)).setOnClickListener(this);
            // The options menu, and with it the refresh item, exists only when usrChooseStats is
            // true.
            this.setHasOptionsMenu(true);
        } else
            Toast.makeText(getActivity(), getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();

        // Runs on both branches, after the fetch has only been started, not finished.
        NumbersStatsHelper.hideExtras(rootView);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.actionBar_userSharedNumbersRefresh:
                // Refresh repeats the same archive check and load as onCreateView.
                if (NumbersStatsHelper.validateArchive(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings))
                    loadSharedNumbers();
                break;

            default:
                break;
        }

        // Reports every item as handled, including ones not matched above.
        return true;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenUserSharedNumbers));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Passes true to the shared stats menu setup used by this screen.
        NumbersStatsHelper.setupMenu(menu, inflater, true);
    }
}
