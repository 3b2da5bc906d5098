/*
 * Shows results of other lotteries: onCreateView sets the title and the ad slot with the same
 * index, 14, lets the screen lock again, and has LotteryDrawUtils fetch the numbers into the view
 * with the Firebase token; onStart reports the screen to analytics.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.LotteryDrawUtils;

public class OtherLotteriesFragment extends Fragment
{
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivityFragment)getActivity()).updateTitle(14,false);
        View vwMain = inflater.inflate(R.layout.other_lotteries, container, false);
        // Clears the keep-screen-on flag that the import screen sets, so the device can sleep
        // normally here.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Allow locking
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager,vwMain,14);
        LotteryDrawUtils.fetchSharedNumbers(getActivity(), "https://lottery-app.example", vwMain, MainActivityFragment.getFirebaseToken());
        return vwMain;
    }

    public void onStart()
    {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.otherLotteriesTitle));
    }
}
