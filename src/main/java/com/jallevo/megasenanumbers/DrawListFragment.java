/*
 * Shows the list of stored draws and its action-bar tools. onCreateView inflates the layout and
 * sets up ads and view visibility. If the user chose to keep stats, it then turns on the menu and
 * starts loadDraws; otherwise it only shows a throttled toast and the list stays empty. As a
 * SettingsView, it lets DrawListHelper hand back the list adapter and ask for a stats dialog
 * through saveDraw. The menu actions add a draw, check the server, export CSV or open the filter
 * dialog.
 */
package com.jallevo.megasenanumbers;

import android.widget.Toast;
import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.CsvExport;
import com.jallevo.educatednumbers.DrawListHelper;
import com.jallevo.educatednumbers.SettingsView;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ViewUtils;

import java.util.Map;

/**
 * Fragment for the draws list.
 */
public class DrawListFragment extends Fragment implements SettingsView{

    private View rootView;
    /**
     * Set and read only through setAdapter and getAdapter; stays null until a caller stores one.
     */
    private DrawListHelper.DrawFilter adapter;
    /**
     * Holds whether the activity is in portrait, set in onCreateView before any use; true until
     * then.
     */
    boolean isOnline=true;

    /** Loads the draw list using DrawListHelper.ListLoadTask. */
    @Override
    public void loadDraws() {
        DrawListHelper.ListLoadTask task = new DrawListHelper.ListLoadTask(
                getActivity(),
                MainActivityFragment.settings,
                "jallevo.megasenanumbers.db",
                "https://draws.example",
                rootView,
                this,
                MainActivityFragment.getDrawerItems(),
                MainActivityFragment.getDrawerList(),
                MainActivityFragment.hasFirebaseToken(),
                MainActivityFragment.iabAvailable,
                MainActivityFragment.statsEnabled,
                MainActivityFragment.adsRemovedPurchased,
                isOnline,
                MainActivityFragment.extendedStatsEnabled);
        // Runs on the thread pool so the load does not wait behind other AsyncTasks on the serial
        // executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                new int[][]{{0, 30}, null, null});
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivityFragment)getActivity()).updateTitle(3, false);
        rootView = inflater.inflate(R.layout.draw_list_main_stats, container, false);
        // Must be set before updateViewVisibility and loadDraws, which both receive it.
        isOnline = ViewUtils.isPortrait(getActivity());

        // Setup ads for this screen
        AdHelper.setupAds(
                MainActivityFragment.settings,
                MainActivityFragment.adManager,
                rootView,
                3);

        // Update view visibility
        DrawListHelper.updateViewVisibility(
                getActivity(),
                MainActivityFragment.settings,
                rootView,
                MainActivityFragment.adsRemovedPurchased,
                MainActivityFragment.extendedStatsEnabled,
                isOnline);

        // The default of true means a fresh install loads draws. With stats off, no options menu
        // is requested, so none of the actions below can be chosen.
        if (AppUtils.getPreferences(getActivity()).getBoolean("usrChooseStats", true)) {
            setHasOptionsMenu(true);
            loadDraws();
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG, false);
        }
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionBar_addNewDraw:
                DrawListHelper.showAddDrawDialog(getActivity(), MainActivityFragment.settings,
                        "jallevo.megasenanumbers.db", MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(),
                        "", "",
                        rootView, (SettingsView)this, isOnline);
                return true;

            case R.id.actionBar_checkRemoteForNewDraw:
                // Without a Firebase token the item does nothing, yet it still returns true, so
                // the selection counts as handled.
                if(MainActivityFragment.hasFirebaseToken()) {
                    ((MainActivityFragment) getActivity()).checkForDrawsUpdateForView(getActivity(),
                            DrawListHelper.getItemRange(rootView),
                        rootView, isOnline);
                }
                return true;

            case R.id.actionBar_exportData:
                CsvExport.showDrawExportDialog(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db");
                return true;

            case R.id.actionBar_search:
                DrawListHelper.showFilterDialog(getActivity(), MainActivityFragment.settings,
                        "jallevo.megasenanumbers.db", rootView, (SettingsView)this);
                return true;

            default:
                // Unknown ids go to the framework default, which returns false.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the screen name to analytics each time the fragment becomes visible.
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenDrawslist));
    }

    @Override
    public void saveDraw(Map<Integer, String> runningStats, String statsSum, String jokerConts, String bonusConts,
                          String megaNumber, boolean showExisting){
        NumberFilterPopup popup = new NumberFilterPopup(
                getActivity(),
                "jallevo.megasenanumbers.db",
                MainActivityFragment.settings,
                MainActivityFragment.iabAvailable,
                null,
                rootView);
        // The userDrawExists text is stripped from bonusConts before display, so that marker never
        // appears in the dialog; a new NumberFilterPopup is built on every call.
        popup.showStatsDialogWithExtras(runningStats, statsSum, jokerConts, 
                bonusConts.replace(getActivity().getResources().getString(R.string.userDrawExists), ""),
                megaNumber, showExisting);
    }

    @Override
	public DrawListHelper.DrawFilter getAdapter() {
		return adapter;
	}

    @Override
    public void setAdapter(DrawListHelper.DrawFilter adapter) {
        this.adapter=adapter;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    // Called only after setHasOptionsMenu(true) has run in onCreateView.
	    DrawListHelper.inflateDrawMenu(getActivity(), menu, MainActivityFragment.settings, inflater);
	}
}
