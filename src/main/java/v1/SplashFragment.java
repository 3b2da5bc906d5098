package v1;

import android.app.Fragment;
import android.os.Bundle;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.megasenanumbers.MainActivityFragment;

// the first fragment after start-up: leads on to the initial data import on the first run (drawer index 99),
// later to the screen a notification asked for ("selectedScreen"), else to screen 0
public class SplashFragment extends Fragment {

	@Override
	public void onStart() {
		super.onStart();
		// "storedVersionNumber" is written when the initial data import screen is left (imported or not)
		boolean firstRun = AppUtils.getPreferences(getActivity()).getInt("storedVersionNumber", 0) <= 0;
		Bundle arguments = getArguments();
		int screen = firstRun ? 99 : (arguments != null ? arguments.getInt("selectedScreen", 0) : 0);
		((MainActivityFragment) getActivity()).handleUpdateResult(screen, null, null, null);
	}
}
