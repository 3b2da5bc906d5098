/*
 * Shows the user preferences screen. onCreateView fills the settings views from saved preferences
 * and wires a save button. It also wires one of two data buttons, chosen by usrChooseStats. Saving
 * recreates the activity only when saveSettings returns true, then always toasts and selects
 * drawer item 0. The use-without-data button asks for confirmation, deletes draw rows with retries
 * and records the choice with saveStatsChoice(false, false); the insert button calls
 * saveStatsChoice(true, true).
 */
package com.jallevo.megasenanumbers;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.AppUtils2;
import com.jallevo.educatednumbers.DrawListHelper;
import com.jallevo.educatednumbers.SettingsScreen;

public class UserPreferencesFragment extends Fragment implements View.OnClickListener
{
    private View rootView;

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.btnSaveUsrPref)
        {
            // The toast and drawer selection run whether or not saving reported a change that
            // needs recreate.
            if (SettingsScreen.saveSettings(rootView, AppUtils.getPreferences(getActivity())))
                getActivity().recreate();

            Toast.makeText(getActivity(), getString(R.string.saveUsrPrefWasDone), Toast.LENGTH_LONG)
                    .show();
            ((MainActivityFragment) getActivity()).selectDrawerItem(0);
        } else if (view.getId() == R.id.btnInsertInitialData)
            ((MainActivityFragment) getActivity()).saveStatsChoice(true, true);
        else if (view.getId() == R.id.btnUseWithoutData)
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            // Newlines in the button label are turned into spaces so the dialog title reads as one
            // line.
            alertDialogBuilder.setTitle(getString(R.string.btnUseWithoutData).replace("\n", " "));
            alertDialogBuilder.setMessage(getString(R.string.useWithoutDataMsg));
            alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int button)
                        {
                            //drop data and mark user's choice to not want initial data
                            boolean hasSucceded = false;

                            // Loops until a delete finishes without SQLiteException, pausing 200
                            // ms between tries. There is no attempt limit, and saveStatsChoice is
                            // reached only after a successful delete.
                            while (!hasSucceded)
                            {
                                try
                                {
                                    // A null last argument is passed to the row deletion for this
                                    // choice.
                                    DrawListHelper.deleteDrawRows(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, null);
                                    hasSucceded = true;
                                } catch (SQLiteException se)
                                {
                                    se.printStackTrace();
                                    //wait a little and retry
                                    AppUtils.sleepAndLog(200, null, null);
                                }
                            }

                            ((MainActivityFragment) getActivity()).saveStatsChoice(false, false);
                        }
                    }
            );

            alertDialogBuilder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int button)
                        {
                            //close dialog here
                            dialog.dismiss();
                        }
                    }
            );

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivityFragment) (getActivity())).updateTitle(10, false);
        rootView = inflater.inflate(R.layout.user_pref, container, false);
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 10);
        // Clears any keep-screen-on flag left set on the activity window by another screen.
        getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        final Button insertInitialDataButton = (Button) rootView.findViewById(R.id.btnInsertInitialData);
        final Button useWithoutDataButton = (Button) rootView.findViewById(R.id.btnUseWithoutData);

        //get preferences button and save settings onclick
        final Button saveSettingsButton = (Button) rootView.findViewById(R.id.btnSaveUsrPref);

        saveSettingsButton.setOnClickListener(this);

        SharedPreferences saveSettings = AppUtils.getPreferences(getActivity());

        //load user preferences
        SettingsScreen.populateSettings(getActivity(), MainActivityFragment.settings, rootView, saveSettings, AppUtils2.getLanguage(getActivity()));
        // Read before handleVersionChange so it can compare the stored version, 0 when never
        // stored, with the current one.
        int oldVersion = saveSettings.getInt("storedVersionNumber", 0);
        //just hide one button if we have data or the other otherwise
        if (saveSettings.getBoolean("usrChooseStats", true))
        {
            // Only the visible button gets this fragment as its click listener; the hidden one
            // stays without a handler.
            insertInitialDataButton.setVisibility(View.GONE);
            useWithoutDataButton.setOnClickListener(this);
        } else
        {
            insertInitialDataButton.setOnClickListener(this);
            useWithoutDataButton.setVisibility(View.GONE);
        }
        // Stored and current app versions are passed so the settings screen can react to a version
        // change.
        SettingsScreen.handleVersionChange(getActivity(), rootView, oldVersion, Integer.valueOf(MainActivityFragment.appVersion));
        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenUserPreferences));
    }
}
