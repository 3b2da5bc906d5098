/*
 * Shows the affiliates screen. onCreateView sets title 16, clears keep-screen-on, sets up ads for
 * screen 16 and loads affiliate content, with the current Firebase token, into the inflated
 * layout; onStart reports the screen to analytics. The host activity must be a
 * MainActivityFragment, because it is cast to that type.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.WebPageLoader;

/**
 * Fragment for the affiliates screen.
 */
public class AffiliatesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Update title
        ((MainActivityFragment) getActivity()).updateTitle(16, false);

        View rootView = inflater.inflate(R.layout.affiliates, container, false);
        // Clearing FLAG_KEEP_SCREEN_ON lets the display time out on this screen even if another
        // screen turned it on.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Setup ads for this screen
        AdHelper.setupAds(
                MainActivityFragment.settings,
                MainActivityFragment.adManager,
                rootView,
                16);

        // Load affiliates content
        WebPageLoader.loadAffiliates(getActivity(), rootView, "https://draws.example", MainActivityFragment.getFirebaseToken());

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.affiliatesTitle));
    }
}
