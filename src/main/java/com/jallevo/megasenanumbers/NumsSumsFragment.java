/*
 * Shows the numbers-sum statistics screen. onCreateView inflates the layout, sets up ads, and
 * either fills in or hides the upgrade section. It then creates dbHelper, loaderState and
 * queryOptions and starts a background NumberSelector.LoadTask over them. The click handlers share
 * those fields: a short click passes them to NumberSelector.applySortOrder and keeps any non-null
 * state it returns, or shows the draw-list popup when it returns null. A long click always shows
 * that popup, and the export menu action uses dbHelper. As a result, onCreateView must run before
 * any handler.
 */
package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.educatednumbers.AnswerSet;
import com.jallevo.educatednumbers.SettingsPanel;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.CsvExport;
import com.jallevo.educatednumbers.DialogDataHelper;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.SettingsScreen;
import com.jallevo.educatednumbers.ResultDialogs;
import com.jallevo.educatednumbers.NumberSelector;

import java.text.MessageFormat;

/**
 * Fragment containing "Numbers Sum" statistics.
 */
public class NumsSumsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private View rootView;
    private NumberSelector dbHelper;
    /**
     * The same result object is passed to the first load and to each later applySortOrder call.
     */
    private NumberSelector.SelectionResult loaderState;
    /**
     * Replaced in onClick by any non-null state applySortOrder returns, so later clicks start from
     * that object.
     */
    private NumberSelector.SelectionState queryOptions;

    public NumsSumsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for the framework to call this fragment's onCreateOptionsMenu and
        // onOptionsItemSelected.
        setHasOptionsMenu(true);

        // The activity is held in a local here and reused when dbHelper is created below.
        Activity activity = getActivity();
        ((MainActivityFragment) activity).updateTitle(4,false);

        rootView = inflater.inflate(R.layout.extened_statistics_screen_nums_sums, container, false);
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 4);
        // A positive spacing shows the upgrade message with that count. Zero or less hides the
        // separator and the message container.
        if (MainActivityFragment.settings.layout.spacing > 0) {
            // build the upgrade section and link the buttons

            // update the text message with correct number of draws to upgrade to
            TextView tvUpgrade = (TextView) rootView.findViewById(R.id.popupWindowTvUpgrade);
            String s = getActivity().getString(R.string.purchaseMsgToUpgradeVersion);
            Integer v = MainActivityFragment.settings.layout.spacing;
            // MessageFormat fills the {0} placeholder with v using locale grouping, so a spacing
            // of 1000 reads "1,000" in an English locale.
            tvUpgrade.setText(MessageFormat.format(s, v));

            Button bUpgrade = (Button) rootView.findViewById(R.id.popupWindowBtnUpgrade);
            bUpgrade.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Popup to allow user select an available upgrade
                    int userLevel = AppUtils.getPreferences(getActivity()).getInt("savedUserLevel", 1);
                    // The level is read from preferences each time the button is pressed, falling
                    // back to 1 when none is saved.
                    DialogFactory.showUnlockDialog(getActivity(), ((MainActivityFragment) getActivity()).getCallbacks(), MainActivityFragment.adsRemovedPurchased, MainActivityFragment.iabAvailable, null, userLevel, rootView);
                }
            });
        } else {
            // Hide the upgrade section
            ((ImageView) rootView.findViewById(R.id.upgradeButtonSeperator)).setVisibility(View.GONE);
            ((LinearLayout) rootView.findViewById(R.id.upgradeMsgContainer)).setVisibility(View.GONE);
        }
        NumberSelector.applyLevelLimits(rootView,MainActivityFragment.settings.layout.level, 8); // extended stats use a fixed level of 8

        // init the statistics helpers
        dbHelper = new NumberSelector(activity);
        loaderState = new NumberSelector.SelectionResult();
        queryOptions = new NumberSelector.SelectionState();
        queryOptions.flag27 = true;
        // The first load orders by lastAppearDrawID. This screen sets flag27, text11 and flag11,
        // while the other statistics screens set differently numbered fields.
        queryOptions.text11 = "order by lastAppearDrawID";
        queryOptions.flag11 = false;

        // Other variables
        queryOptions.context = getActivity();
        queryOptions.drawConfig = MainActivityFragment.settings;
        queryOptions.text2 = "jallevo.megasenanumbers.db";
        queryOptions.rootView = rootView;

        // The task is given dbHelper, queryOptions and loaderState, so each must be set up above
        // before it starts.
        NumberSelector.LoadTask update = new NumberSelector.LoadTask(dbHelper, queryOptions, loaderState, null);
        // THREAD_POOL_EXECUTOR lets the load run concurrently with other AsyncTasks instead of
        // waiting on the default serial executor. The two nulls are extra varargs entries.
        update.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, queryOptions, null, null);

        NumberSelector.setClickListeners(rootView, this);
        // Clicks on the fields NumberSelector wires up are sent to onClick and onLongClick below.
        NumberSelector.setLongClickListeners(rootView, this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenExtenedStatistics));
    }

    public void onClick(View view) {
        // Set again on each click because queryOptions may have been replaced by an earlier
        // applySortOrder result, and the current activity, settings and view are needed.
        queryOptions.context = getActivity();
        queryOptions.drawConfig = MainActivityFragment.settings;
        queryOptions.text2 = "jallevo.megasenanumbers.db";
        queryOptions.rootView = rootView;
        NumberSelector.SelectionState oldQueryOptions = NumberSelector.applySortOrder(view.getId(), queryOptions, dbHelper, loaderState);
        // A null result shows the draw-list popup, as a long click does. Any other result replaces
        // queryOptions for the next click.
        if (oldQueryOptions == null) {
            // Show the popup for the clicked field.
            DialogFactory.PopupHolder dialogHandle = new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showPurchaseDialog();
            SettingsPanel filterView = ((MainActivityFragment) getActivity()).getFilterView();
            ResultDialogs.setupModeDialog(getActivity(), MainActivityFragment.settings, dialogHandle, view.getId(), 
            		DialogDataHelper.buildFilterState(filterView, new GameState(MainActivityFragment.settings), true), filterView, null);
        } else {
            queryOptions = oldQueryOptions;
        }
    }

    /**
     * Long clicking on the field, show the draw list in a popup.
     *
     * @param view button users clicked.
     * @return true.
     */
    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so Android does not also call onClick.
        showDrawList(view);
        return true;
    }

    private void showDrawList(View view) {
        // The popup and its filter state are rebuilt on every call from the activity's filter view
        // and a new GameState for the current settings.
        DialogFactory.PopupHolder dialogHandle = new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showPurchaseDialog();
        SettingsPanel filterView = ((MainActivityFragment) getActivity()).getFilterView();
        ResultDialogs.setupModeDialog(getActivity(), MainActivityFragment.settings, dialogHandle, view.getId(), 
        		DialogDataHelper.buildFilterState(filterView, new GameState(MainActivityFragment.settings), true), filterView, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        NumberSelector.setupMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.actionBar_exportData) {
            // Exports through dbHelper, which exists only after onCreateView has run.
            CsvExport.showStatsExportDialog(getActivity(), dbHelper, rootView);
            return true;
        }
        // Items other than export get the default handling, leaving them to the activity or other
        // fragments.
        return super.onOptionsItemSelected(item);
    }

}
