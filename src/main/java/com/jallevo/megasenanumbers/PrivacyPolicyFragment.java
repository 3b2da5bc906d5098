/*
 * Shows the privacy policy: onCreateView sets the title and the ad slot with the same index, 13,
 * lets the screen lock again, and has PrivacyPolicyView fill the inflated view; onStart reports
 * the screen to analytics.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.PrivacyPolicyView;

public class PrivacyPolicyFragment extends Fragment
{
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivityFragment)getActivity()).updateTitle(13,false);
        View vwMain = inflater.inflate(R.layout.privacy_policy, container, false);
        // Clears the keep-screen-on flag that the import screen sets.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Allow locking
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager,vwMain,13);
        PrivacyPolicyView.showPrivacyPolicy(vwMain);
        return vwMain;
    }

    public void onStart()
    {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenPrivacyPolicy));
    }
}
