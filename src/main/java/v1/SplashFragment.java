package v1;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ControlsHelper;
import com.jallevo.educatednumbers.DrawDatabaseMigrator;
import com.jallevo.educatednumbers.FilterValues;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.megasenanumbers.MainActivityFragment;

// the first fragment after start-up: leads on to the initial data import on the first run (drawer index 99),
// later to the screen a notification asked for ("selectedScreen"), else to screen 0
public class SplashFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final MainActivityFragment activity = (MainActivityFragment) getActivity();
		SharedPreferences preferences = AppUtils.getPreferences(activity);
		// "storedVersionNumber" is written when the initial data import screen is left (imported or not)
		int storedVersion = preferences.getInt("storedVersionNumber", 0);
		boolean firstRun = storedVersion <= 0;
		Bundle arguments = getArguments();
		final int screen = firstRun ? 99 : (arguments != null ? arguments.getInt("selectedScreen", 0) : 0);
		if (!firstRun && storedVersion != Integer.parseInt(MainActivityFragment.appVersion)) {
			// an app upgrade: the privacy choice of the versions before the policy, the registration if not made yet
			DrawDatabaseMigrator.handleAppUpgrade(activity, MainActivityFragment.settings, "https://draws.example", false,
					MainActivityFragment.hasFirebaseToken(), MainActivityFragment.getFirebaseToken(), storedVersion);
			preferences.edit().putInt("storedVersionNumber", Integer.parseInt(MainActivityFragment.appVersion)).apply();
		}
		// the filters drawer's values are read from the stored draws in the background; the Firebase token goes
		// with them and starts the usage statistics upload (handleUpdateResult -> ControlsHelper.UserStatsTask)
		if (firstRun) { // nothing to read the filters from yet: the import comes first
			activity.handleUpdateResult(screen, null, null, null);
			return;
		}
		final GameState gameState = ControlsHelper.buildFilterState(activity.getFilterView(), new GameState(MainActivityFragment.settings), false);
		new AsyncTask<Void, Void, FilterValues>() {
			@Override
			protected FilterValues doInBackground(Void... params) {
				return ControlsHelper.buildFilterValues(activity, MainActivityFragment.settings, "jallevo.megasenanumbers.db", null,
						MainActivityFragment.settings.settings.initialLevel, MainActivityFragment.settings.settings.levelCount, gameState, false);
			}

			@Override
			protected void onPostExecute(FilterValues filterValues) {
				if (isAdded()) activity.handleUpdateResult(screen,
						MainActivityFragment.hasFirebaseToken() ? MainActivityFragment.getFirebaseToken() : null, gameState, filterValues);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
