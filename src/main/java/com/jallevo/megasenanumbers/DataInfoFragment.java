/*
 * Backs the data screen, where the user backs up, restores or clears the user archive, checks
 * online for draw updates, or calls handleUpdateResult with no data. onCreateView inflates the
 * layout, routes every button to onClick and creates the DataInfoHelper that onClick later uses,
 * so clicks depend on onCreateView having run. Restore goes through the system document picker and
 * comes back to onActivityResult with request code 9.
 */
package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.jallevo.educatednumbers.DataInfoHelper;
import com.jallevo.educatednumbers.FcmChecker;

public class DataInfoFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	/**
	 * Created in onCreateView and null before that; onClick uses it for backup and for update
	 * checks.
	 */
	DataInfoHelper dataManager;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		// Cancelling the picker gives a result other than OK, so nothing is imported.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			DataInfoHelper.importCsv(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db",
					rootView, MainActivityFragment.extendedStatsEnabled, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(),
					resultData);
		}
	}


	@Override
	public void onClick(View v){
		// Each branch matches a button wired up in onCreateView; an unmatched id does nothing.
		if (v.getId() == R.id.btnBackup) {
			dataManager.showExportOptions(
					(Button) rootView.findViewById(R.id.btnBackup),
					(Button) rootView.findViewById(R.id.btnRestore),
					(Button) rootView.findViewById(R.id.btnDeleteUserArchive));
		} else if (v.getId() == R.id.btnRestore) {
			Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("*/*");
			startActivityForResult(intent, 9);  // 9 = import result
		} else if(v.getId() == R.id.btnDeleteUserArchive){
			DataInfoHelper.confirmClearData(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db",
					rootView, MainActivityFragment.extendedStatsEnabled, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList());
		}	else if(v.getId()==R.id.doInternetUpdate){
			// Updates need a connection; without one, a long toast shows the no-internet title and
			// message on two lines.
			if(new FcmChecker(getActivity()).isAvailable()) {
				((MainActivityFragment) getActivity()).checkForDrawsUpdateWithButtons(getActivity(), dataManager,
                    (Button) rootView.findViewById(R.id.btnBackup),
                    (Button) rootView.findViewById(R.id.btnRestore),
                    (Button) rootView.findViewById(R.id.btnDeleteUserArchive));
			} else Toast.makeText(getActivity(),
					getResources().getString(R.string.noInternetTitle) + "\n" + getResources().getString(R.string.noInternetMsg),
					Toast.LENGTH_LONG).show();
		} else if(v.getId()==R.id.btnReInsertDrawData){
			((MainActivityFragment) getActivity()).handleUpdateResult(null, null, null, null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Update title
	    ((MainActivityFragment) getActivity()).updateTitle(9, true);

		rootView = inflater.inflate(R.layout.data_info_main, container, false);

	    // Setup ads for this screen
	    AdHelper.setupAds(
	            MainActivityFragment.settings,
	            MainActivityFragment.adManager,
	            rootView,
	            9);


		Button bt1 = (Button) rootView.findViewById(R.id.btnBackup);
		bt1.setOnClickListener(this);
		Button bt2 = (Button) rootView.findViewById(R.id.btnRestore);
		bt2.setOnClickListener(this);
		Button bt3 = (Button) rootView.findViewById(R.id.doInternetUpdate);
		bt3.setOnClickListener(this);
		Button bt4 = (Button) rootView.findViewById(R.id.btnDeleteUserArchive);
		bt4.setOnClickListener(this);
		// All five buttons share this fragment as their listener, and onClick tells them apart by
		// view id.
		Button bt6 = (Button) rootView.findViewById(R.id.btnReInsertDrawData);
		bt6.setOnClickListener(this);

		DataInfoHelper.showIntroInfo(getActivity(), bt3, rootView);

		dataManager = new DataInfoHelper(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings,
				rootView, MainActivityFragment.extendedStatsEnabled);
		dataManager.loadStatsAsync(bt1, bt2, bt4);

		final String serverUrl = "https://draws.example";
		final String firebaseToken = MainActivityFragment.getFirebaseToken();
		DataInfoHelper.bindButtons(getActivity(), rootView, serverUrl, firebaseToken);

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The analytics screen name is sent on every start, including the return from the document
		// picker.
		MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenDataInfo));
	}

}
