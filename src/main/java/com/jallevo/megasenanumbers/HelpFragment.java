/*
 * Shows the help screen: onCreateView sets the title, inflates the help layout, lets the screen
 * switch off again, sets up ads and fills the content through HelpContent, and onStart reports the
 * screen to analytics.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jallevo.educatednumbers.HelpContent;

// the fragment for managing Help
public class HelpFragment extends Fragment{

	/**
	 * setHasOptionsMenu is not called here, so this fragment adds no items to the options menu.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((MainActivityFragment) getActivity()).updateTitle(12, false);
        View rootView = inflater.inflate(R.layout.help, container, false);
        // allow the screen to turn off again
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 12);
        HelpContent.setup(getActivity(), rootView);

        return rootView;
    }

	@Override
    public void onStart() {
        super.onStart();

        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenHelp));
    }

}
