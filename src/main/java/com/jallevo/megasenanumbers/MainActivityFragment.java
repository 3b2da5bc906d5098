/*
 * Main activity of a lottery-number app. It hosts a left navigation drawer that swaps fragments
 * into a frame container, and a right drawer that holds the filter panel. onCreate builds the
 * public static LotteryConfig from the saved purchase level, opens and upgrades the local
 * database, starts billing and ads, and builds the drawer. It then either shows a splash fragment
 * or, after recreation, re-runs the filters saved in the instance state. Purchases raise a level
 * stored in shared preferences and rebuild the config. Filter actions turn the panel into JSON or
 * a GameState through ControlsHelper. DrawDataUpdateTask fetches new draws in the background,
 * stores them and refreshes the screen that started it.
 */
package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.jallevo.educatednumbers.AdsCallback;
import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AdsManager;
import com.jallevo.educatednumbers.AppHelpers;
import com.jallevo.educatednumbers.FilterSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.BillingHelper;
import com.jallevo.educatednumbers.ControlsHelper;
import com.jallevo.educatednumbers.DataInfoHelper;
import com.jallevo.educatednumbers.DrawPanels;
import com.jallevo.educatednumbers.DateUtilities;
import com.jallevo.educatednumbers.DrawDatabaseMigrator;
import com.jallevo.educatednumbers.AnswerSet;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.educatednumbers.NumberBall;
import com.jallevo.educatednumbers.AppUtils2;
import com.jallevo.educatednumbers.MenuAdapter;
import com.jallevo.educatednumbers.SpanUtils;
import com.jallevo.educatednumbers.DrawListHelper;
import com.jallevo.educatednumbers.ViewUtils;
import com.jallevo.educatednumbers.ServerUtils;
import com.jallevo.educatednumbers.WakeLockHelper;
import com.jallevo.educatednumbers.DrawDialogs;
import com.jallevo.educatednumbers.FilterValues;
import com.jallevo.educatednumbers.LotteryConfig;
import com.jallevo.educatednumbers.SettingsPanel;
import com.jallevo.educatednumbers.SettingsScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.multidex.MultiDex;
import v1.SplashFragment;

/**
 * Main activity: handles lifecycle and navigation and delegates to helpers
 */
public class MainActivityFragment extends AppCompatActivity implements AdsCallback, View.OnClickListener {

	/**
	 * Shared config that other code reads through the class. onCreate, applyPurchases and
	 * reloadAds replace it. A rebuild from the builder gives default counts, so callers copy
	 * initialLevel and levelCount across by hand.
	 */
	public static LotteryConfig settings;
	/**
	 * Holds the version code as text. saveStatsChoice parses it back with Integer.valueOf, so it
	 * must stay a plain integer string.
	 */
	public static String appVersion;
	/**
	 * Read from the "usrChooseStats" preference, default true. While false, selectDrawerItem
	 * refuses drawer items 1, 3, 4, 5, 6 and 8.
	 */
	public static boolean statsEnabled;
	/**
	 * adsRemovedPurchased and extendedStatsEnabled come from index 0 and 1 of the array that
	 * applyFontScale returns in onCreate.
	 */
	public static boolean adsRemovedPurchased;
	public static boolean extendedStatsEnabled;
	/**
	 * Set only through showAdsRemoved. startPurchase launches the billing flow only while this is
	 * true.
	 */
	public static boolean iabAvailable;

	/**
	 * Kept static so that getDrawerList and getDrawerItems can return them, for example to the
	 * column-count refresh after a draw update.
	 */
	private static ListView drawerList;
	private static ArrayList<NumberBall> drawerItems;
	/**
	 * Created in onCreate only when the saved level is below 4 and no manager exists yet. It is
	 * nulled after a level-4 purchase and in onDestroy, so every use checks for null first.
	 */
	public static AdsManager adManager;

	private static FirebaseAnalytics analytics;
	private DrawerLayout drawerLayout;
	private LinearLayout leftDrawer, rightDrawer;
	private ActionBarDrawerToggle drawerToggle;
	private SpannableString titleText;
	private String[] navDrawerItems;
	private BillingHelper billingHelper;

	private LinearLayout adLayout, adLayoutRight;
	SettingsPanel filterView;
	View fragmentView;

	/**
	 * Opened and upgraded in onCreate and closed in onDestroy. DrawDataUpdateTask opens a separate
	 * connection of its own.
	 */
	SQLiteDatabase database;
	/**
	 * Reused by drawer item 0 when it already exists. openFragment with type 0 replaces it with a
	 * new instance.
	 */
	GenerateMainFragment mainFragment;
	/**
	 * The last filter task started. While its status is PENDING or RUNNING, back presses and
	 * drawer toggles are ignored.
	 */
	ControlsHelper.ContentLoadTask filterTask;
	/**
	 * Set through setPendingTask and started in onActivityResult when request code 9001 returns.
	 */
	private AsyncTask<Void, String, InsertDataFragment.InsertDataResult> pendingTask;

	/**
	 * Registered in onCreate for the DISPLAY_MESSAGE action and unregistered in onDestroy. A wake
	 * lock is held only while an intent with extras is handled. The acquired flag lets the finally
	 * block release the lock even when the handler throws, and avoids a release when nothing was
	 * acquired.
	 */
	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override public void onReceive(Context context, Intent intent) {
			boolean acquired=false;
			try {
				if(intent!=null&&intent.getExtras()!=null){
					WakeLockHelper.acquire(getApplicationContext());
					acquired=true;
					intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
					// Looks up the view of whatever fragment sits in frame_container. If there is
					// none, the resulting NullPointerException is caught and logged below.
					ControlsHelper.handleBroadcastMessage(MainActivityFragment.this, "jallevo.megasenanumbers.db", settings,
							getFragmentManager().findFragmentById(R.id.frame_container).getView(), getCallbacks(),
						drawerItems, drawerList, intent.getExtras().getString("message"), intent.getExtras().getString("message_text"));
				}
			}catch(NullPointerException e){AppUtils.logDebug("BroadcastReceiver on message",e.toString());
			}catch(Exception e){AppUtils.logDebug("BroadcastReceiver on message",e.toString());
			}finally{if(acquired)WakeLockHelper.release();}
		}
	};

	@Override
	protected void attachBaseContext(Context newBase) {
		// MultiDex is installed after super has attached the base context.
		super.attachBaseContext(newBase);
		MultiDex.install(this);
	}

	/**
	 * applyPurchases:
	 * Activates the content and features of the given purchases.
	 * The purchase level (1-4) is saved to shared preferences
	 * and reused at next startup.
	 * 
	 * @param purchaseFlags - feature flags identifying the purchases
	 */
	@Override
	public void applyPurchases(final String[] purchaseFlags) {
		// Each flag can only raise appLevel, and only when both the level reached so far in this
		// loop and the saved level are below the target. Example: flags {"remove_ads_simple",
		// "enable_extended_filters"} with saved level 1 give 2 and then 4, and 4 is saved. With
		// the order reversed, the first flag gives 4 and "remove_ads_simple" is skipped because
		// appLevel is not below 2. If no branch fires, appLevel stays 1 and nothing is written.
		SharedPreferences pref=AppUtils.getPreferences(this);
		int appLevel = 1;
		if(purchaseFlags != null){
			for(int i=0; i< purchaseFlags.length; i++){
				if(purchaseFlags[i].equals("remove_ads_simple")&&appLevel<2&&pref.getInt("savedUserLevel", 1)<2){
					// Level 2: ads removed
					appLevel = 2;
					settings.layout.useCompactLayout = false;
					ControlsHelper.disableBuyVisuals(MainActivityFragment.this, adLayout, adLayoutRight, false);
				}else if ((purchaseFlags[i].equals("enable_extended_stats")||purchaseFlags[i].equals("enable_extended_stats_update_ads"))&&appLevel<3&&pref.getInt("savedUserLevel", 1)<3) {
					// Level 3: extended stats
					appLevel = 3;
					// The counts are saved before the rebuild below and copied back afterwards, so
					// the user's chosen counts survive the new config.
					int currInitialLevel = settings.settings.initialLevel, currLevelCount = settings.settings.levelCount;
					if(mainFragment!=null&&fragmentView!=null)ControlsHelper.setViewsVisibility(fragmentView, settings.layout.rowIdsA,
							View.VISIBLE, settings.layout.headerIds);
					// Replaces the static config with one built for the level returned by
					// getRemainingExtraChances. Code that holds the old object keeps the old
					// values.
					settings = new LotteryConfigBuilder().build(ControlsHelper.getRemainingExtraChances(getApplicationContext(), appLevel, false), getApplicationContext(), this);
					settings.settings.initialLevel = currInitialLevel;
					settings.settings.levelCount = currLevelCount;
					ControlsHelper.disableBuyVisuals(MainActivityFragment.this, adLayout, adLayoutRight, false);
				}else if ((purchaseFlags[i].equals("enable_extended_filters")||purchaseFlags[i].equals("enable_extended_filters_update_ads")||purchaseFlags[i].equals("enable_extended_filters_update_stats"))&&appLevel<4&&pref.getInt("savedUserLevel", 1)<4) {
					// Level 4: ads destroyed, extended filters enabled
					appLevel = 4;
					// Ads are torn down and the manager is nulled, so later null checks skip every
					// ad call.
					if(adManager!=null){adManager.destroyAds();adManager=null;}
					int currInitialLevel = settings.settings.initialLevel, currLevelCount = settings.settings.levelCount;
					// Shows the rowIdsB/footer views in the activity content, which onCreate set
					// to GONE.
					ControlsHelper.setViewsVisibility(getContentView(), settings.layout.rowIdsB, View.VISIBLE, settings.layout.footerIds);
					if(mainFragment!=null&&fragmentView!=null)ControlsHelper.setViewsVisibility(fragmentView,
							settings.layout.rowIdsA, View.VISIBLE, settings.layout.headerIds);
					settings = new LotteryConfigBuilder().build(ControlsHelper.getRemainingExtraChances(getApplicationContext(), appLevel, false), getApplicationContext(), this);
					settings.settings.initialLevel = currInitialLevel;
					settings.settings.levelCount = currLevelCount;
					ControlsHelper.disableBuyVisuals(MainActivityFragment.this, adLayout, adLayoutRight, false);
				}
			}
		}
		// Only a level above 1 is stored, so this method never writes a lower value than level 2.
		if(appLevel>1){ // write to shared preferences
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("savedUserLevel", appLevel);
			editor.apply();
		}
	}

	@Override
	public void requestRewardedVideo(LinearLayout layout, LinearLayout rightLayout) {
		// The layouts are stored so that later purchase or reload calls can update them. Without
		// an ad manager, nothing happens at all.
		if(adManager!=null){
			adLayout=layout;
			adLayoutRight=rightLayout;
			if(!adManager.showRewardedVideo())Toast.makeText(getApplicationContext(), 
					getResources().getString(R.string.purchaseWatchRewardedVideoAdNOVideoAdAvailable), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void openFragment(Bundle bundle, int type) {
		// The type doubles as a drawer position. Types other than 0 and 1 replace no fragment but
		// still check that drawer row.
		switch(type){
		case 1:
			Fragment stats = new NumbersStatsFragment();
			stats.setArguments(bundle);
			ControlsHelper.replaceFragment(this, getFragmentManager(), stats);
			break;
		case 0:
			mainFragment=new GenerateMainFragment();
			mainFragment.setArguments(bundle);
			ControlsHelper.replaceFragment(this, getFragmentManager(), mainFragment);
			break;
		}
		drawerList.setItemChecked(type, true);
		drawerList.setSelection(type);
	}

	public void checkForDrawsUpdate(Context context) {
		// The three variants differ only in the task constructor, and that choice decides what
		// onPostExecute refreshes. Nothing runs when hasFirebaseToken is false.
		if(hasFirebaseToken())new DrawDataUpdateTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void checkForDrawsUpdateWithButtons(Context context, DataInfoHelper fragment, Button bt1, Button bt2, Button vs) {
		if(hasFirebaseToken())new DrawDataUpdateTask(context, fragment, bt1, bt2, vs).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void checkForDrawsUpdateForView(Context context, int[] viewIds, View targetView, boolean clear) {
		if(hasFirebaseToken())new DrawDataUpdateTask(context, viewIds, targetView, clear).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * saveStatsChoice:
	 * Stores the user's statistics choice in shared preferences
	 * and opens the first fragment.
	 * When cancelButtonPressed is true the drawer shows the initial-insert
	 * fragment instead.
	 * 
	 * @param cancelButtonPressed - true if the user cancelled the operation
	 * @param useStats - whether the user chose to enable statistics
	 */
	public void saveStatsChoice(final boolean useStats, final boolean cancelButtonPressed) {
		if(!cancelButtonPressed){ // normal flow
			SharedPreferences.Editor editor = AppUtils.getPreferences(this).edit();
			editor.putBoolean("usrChooseStats", useStats);
			// Stores the current version code next to the stats choice in the same apply.
			editor.putInt("storedVersionNumber", Integer.valueOf(appVersion));
			editor.apply();
			statsEnabled=useStats;
			// Reloads the last saved filters into the panel before switching to item 0.
			ControlsHelper.restoreLastFilters(MainActivityFragment.this, settings, 
					getFilterView(), AppUtils.getPreferences(MainActivityFragment.this));
			selectDrawerItem(0); // restore the first app fragment
		}else selectDrawerItem(99); // consider the cancel selection as means: "don't update the stats data"
	}

	/**
	 * selectDrawerItem:
	 * opens the fragment of the item indicated by the user. If a stats
	 * menu item is selected while stats are disabled, a toast informs
	 * the user. Index 11 opens the feedback dialog and index 99 triggers
	 * the initial data insert workflow.
	 * 
	 * @param selectedIndex - the position in the navigation drawer list
	 */
	void selectDrawerItem(int selectedIndex) {
		// The title is reset first, and then findOptionIndex derives the current item from the
		// action bar. When the index is unchanged, no fragment is replaced; the drawer row is only
		// re-checked and the drawer closed.
		getActionBarCompat().setTitle(titleText);
		int previousIndex = ControlsHelper.findOptionIndex(MainActivityFragment.this, getActionBarCompat());
		if(previousIndex!=selectedIndex){
			if (selectedIndex == 99) { // go back to the initial insert dialog
				showInitialDbInsert(false);
			} else {
				// Re-enables the hamburger indicator, which the splash screen and
				// showInitialDbInsert disable.
				drawerToggle.setDrawerIndicatorEnabled(true);
				if(selectedIndex==11){
					ServerUtils su = new ServerUtils(); //show a rating/feedback dialog
					su.showFeedbackDialog(this, "https://draws.example", AppUtils2.getUserAccountName(this), getFirebaseToken(), appVersion);
					// The feedback dialog is not a screen, so the previous index is checked again
					// below.
					selectedIndex = previousIndex; // keep the current item checked
				}else{
					// The run count returned for this screen decides through showAdIfDue whether
					// an ad shows, and only in compact layout.
					int trackCount = AppHelpers.trackScreenRun(this, selectedIndex);
					if(settings.layout.useCompactLayout&&adManager!=null)adManager.showAdIfDue(selectedIndex, trackCount);
					// Items 1, 3, 4, 5, 6 and 8 need stats data. Item 7, item 2 and the rest are
					// still allowed.
					if(!statsEnabled&&(selectedIndex==1||selectedIndex==3||selectedIndex==4||selectedIndex==5||selectedIndex==6||selectedIndex==8)){
						//stats are disabled, inform the user
						Toast.makeText(MainActivityFragment.this, getResources().getString(R.string.noDataChosenMsg), Toast.LENGTH_LONG).show();
					}else{
						// Indexes with no case here, such as 11, leave the current fragment in
						// place.
						switch(selectedIndex){
						case 0:
							// The existing main fragment is reused, so its state survives
							// switching away and back.
							if (mainFragment == null)mainFragment = new GenerateMainFragment();
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), mainFragment);
							break;
						case 1:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new NumbersStatsFragment());
							break;
						case 2:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new UserArchiveListFragment());
							break;
						case 3:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new DrawListFragment()); //draws list fragment
							break;
						case 4:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new NumsSumsFragment()); //numbers sums
							break;
						case 5:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new AllocationsFragment()); //allocation table fragment
							break;
						case 6:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new CombinationsFragment()); //combinations fragment
							break;
						case 7:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new SharedNumbersFragment()); //common numbers fragment
							break;
						case 8:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new SuccessInfoFragment()); //successes stats fragment
							break;
						case 9:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new DataInfoFragment()); //data info fragment
							break;
						case 10:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new UserPreferencesFragment()); //user preferences fragment
							break;
						case 12:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new HelpFragment()); //help fragment
							break;
						case 13:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new PrivacyPolicyFragment()); //privacy policy fragment
							break;
						case 14:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new OtherLotteriesFragment()); //other lotteries fragment
							break;
						case 15:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(), new NewsFragment());//news fragment
							break;
						case 16:
							ControlsHelper.replaceFragment(MainActivityFragment.this, getFragmentManager(),new AffiliatesFragment());//affiliates fragment
							break;
						}
					}
				}
			}
		}
		// Runs on every path, including an unchanged index and index 99.
		drawerList.setItemChecked(selectedIndex, true);
		drawerList.setSelection(selectedIndex);
		drawerLayout.closeDrawer(leftDrawer);
	}

	@Override
	public void showAdsRemoved(boolean adsRemoved) {
		// Stores the flag passed in as iabAvailable, which startPurchase checks before launching
		// billing.
		iabAvailable = adsRemoved;
	}

	/**
	 * reloadAds:
	 * Rebuilds the settings for the saved user level.
	 */
	@Override
	public void reloadAds() {
		// Takes the saved level through getRemainingExtraChances with true, builds a config for it
		// and lets applyAppLevel combine it with the current one. fragmentView is passed only
		// while a main fragment exists.
		int appLevel = ControlsHelper.getRemainingExtraChances(this.getApplicationContext(), AppUtils.getPreferences(this).getInt("savedUserLevel", 1), true);
		settings = ControlsHelper.applyAppLevel(getApplicationContext(), settings,
				new LotteryConfigBuilder().build(appLevel, getApplicationContext(), this),
				appLevel, getContentView(), mainFragment==null||fragmentView==null?null:fragmentView, adLayout, adLayoutRight, false);
	}

	/**
	 * Opens or closes the right filters drawer, unless a filter task is running.
	 */
	public void toggleRightDrawer() {boolean reloadTaskRunning = true;
		// The task counts as busy while PENDING or RUNNING. A null task, or a FINISHED one, lets
		// the toggle proceed.
		if(filterTask==null||(filterTask.getStatus()!=AsyncTask.Status.PENDING&&filterTask.getStatus()!=AsyncTask.Status.RUNNING)){
			reloadTaskRunning=false;
		}
		if(!reloadTaskRunning){
			if (drawerLayout.isDrawerVisible(rightDrawer)) {
				drawerLayout.closeDrawer(rightDrawer);
				// Closing the filter drawer refreshes the summaries from the full filter state, in
				// right-panel mode.
				refreshFilters(false, true);
			}else {
				// The left drawer is closed first, so at most one drawer is open at a time.
				if(drawerLayout.isDrawerVisible(leftDrawer))drawerLayout.closeDrawer(leftDrawer);
				drawerLayout.openDrawer(rightDrawer);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		Log.d("onActivityResult", "onActivityResult("+requestCode+","+responseCode+","+intent);
		// The result for request 9001 goes to PermissionHelper first. The stored import task is
		// then started with three null arguments.
		if(requestCode== 9001){
			AppUtils2.PermissionHelper.handleActivityResult(responseCode, intent);
			pendingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null, null, null});
		}
		super.onActivityResult(requestCode, responseCode, intent);
	}

	@Override
	public void onBackPressed() {boolean reloadTaskRunning = true;
		// Same busy test as toggleRightDrawer. While filters load, back does nothing.
		if(filterTask==null||(filterTask.getStatus()!=AsyncTask.Status.PENDING&&filterTask.getStatus()!=AsyncTask.Status.RUNNING)){
			reloadTaskRunning = false;
		}
		if(!reloadTaskRunning){
			// Priority order: close the left drawer, then close the right drawer with a refresh,
			// then return to item 0, and only then leave the activity.
			if(drawerLayout.isDrawerVisible(leftDrawer)){
				drawerLayout.closeDrawer(leftDrawer);
			}else if (drawerLayout.isDrawerVisible(rightDrawer)){
				drawerLayout.closeDrawer(rightDrawer);
				refreshFilters(false, true);
			}else if(drawerList.getCheckedItemPosition()!=0&&drawerToggle.isDrawerIndicatorEnabled())
				selectDrawerItem(0);
			else if(drawerToggle.isDrawerIndicatorEnabled()){
				if(mainFragment!=null){
					// The main fragment is detached before finishing the activity.
					FragmentTransaction transaction = getFragmentManager()
						.beginTransaction().detach(mainFragment);
					ControlsHelper.commitFragment(this, transaction);
					finish();
				}
				super.onBackPressed();
			}
		}
	}

	/**
	 * Handle the filter actions from the filters panel
	 */
	@Override
	public void onClick(View v) {
		// Any view other than the four criteria actions is routed to the arrow handler.
		if(v.getId()!=R.id.tvExtendedCriteriaSave&&v.getId()!=R.id.tvExtendedCriteriaRestore
				&&v.getId()!=R.id.tvExtendedCriteriaClear&&v.getId()!=R.id.tvExtendedCriteriaSetSuggested){
			ControlsHelper.handleArrowClick(this, v, getContentView());
		}else{
			final SharedPreferences sharedPreferences = AppUtils.getPreferences(this);
			if(v.getId()==R.id.tvExtendedCriteriaSave){
				// Saves the full filter state; false means not only the game-part filters.
				GameState filterValues = ControlsHelper.buildFilterState(getFilterView(), 
						new GameState(settings), false);
				String cFilters = ControlsHelper.toJson(filterValues, false);
				// The JSON is kept under "extendedStatsCriteriaSave", which Restore reads and
				// "Clear all" blanks.
				sharedPreferences.edit().putString("extendedStatsCriteriaSave", cFilters).apply();
				Toast.makeText(this, getString(R.string.extendedCriteriaSaveSuccesfulMsg), Toast.LENGTH_LONG).show();
			}
			else if(v.getId()==R.id.tvExtendedCriteriaRestore){
				String restoreFilterValues = sharedPreferences.getString("extendedStatsCriteriaSave","");
				// A blank stored value means nothing was saved, or that "Clear all" wiped it.
				if(restoreFilterValues.length()>0){
					// rotated=false applies the values to the controls only; no filter task runs.
					restoreFilters(restoreFilterValues, getFilterView(), false, settings.settings.initialLevel, settings.settings.levelCount);
					Toast.makeText(this, getString(R.string.extendedCriteriaRestoreSuccesfulMsg), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(this, getString(R.string.extendedCriteriaRestoreNothingSavedMsg), Toast.LENGTH_LONG).show();
				}
			}
			else if(v.getId()==R.id.tvExtendedCriteriaClear){
				// Captured so that the anonymous dialog listeners can build their toasts from the
				// activity.
				final MainActivityFragment host = this;
				AlertDialog alert = new AlertDialog.Builder(this).create();
				alert.setTitle(getResources().getString(R.string.extendedCriteriaClearChoiseAlertTitle));
				alert.setMessage(getResources().getString(R.string.extendedCriteriaClearChoiseAlertMsg));
				alert.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.extendedCriteriaClearChoiseAlertChoiseClearSelectedTitle),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "Clear selected" resets the controls to the current counts but keeps the
						// saved criteria.
						ControlsHelper.resetControls(getFilterView(), settings.settings.initialLevel, settings.settings.levelCount);
						dialog.dismiss();Toast.makeText(host, 
								host.getResources().getString(R.string.extendedCriteriaClearSuccesfulMsg), Toast.LENGTH_LONG).show();
					}
				});
				alert.setButton(AlertDialog.BUTTON_NEUTRAL, getResources().getString(R.string.extendedCriteriaClearChoiseAlertChoiseClearAllTitle),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// "Clear all" also blanks the saved criteria, so a later Restore reports
						// that nothing is saved.
						sharedPreferences.edit().putString("extendedStatsCriteriaSave", "").apply();
						ControlsHelper.resetControls(getFilterView(), settings.settings.initialLevel, settings.settings.levelCount);
						dialog.dismiss();Toast.makeText(host, 
								host.getResources().getString(R.string.extendedCriteriaClearSuccesfulMsg), Toast.LENGTH_LONG).show();
					}
				});
				alert.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.Cancel),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alert.show();
			}
			else if(v.getId()==R.id.tvExtendedCriteriaSetSuggested){
				// Starts from the config's criteriaJson. When LotteryConfigBuilder.useSuggested is
				// set, the inline JSON below replaces it.
				String restoreFilterValues = settings.settings.criteriaJson;
				if(LotteryConfigBuilder.useSuggested)restoreFilterValues = "{'checkSmallBig':true,'isRelativeSmallBig':true,'minCountSmallBig':2,'checkOddEven':true,'isRelativeOddEven':true,'minCountOddEven':2,"+
					"'filterDecadesAlloc':true,'filterDecadesFilterLimits':false,'isSelectedDecadesRelative':false,'decadesSelected':[1,1,1,1,1],'filterDecadesLastAppear':true,'filterDecadesLastAppearDelay':21,"+
					"'filterDelayAlloc':true,'filterDelayAllocFilterLimits':false,'isSelectedDelayAllocRelative':false,'delayAllocSelected':[1,1,1,1,1],'filterDelayAllocLastAppear':true,'filterDelayAllocationLastAppearDelay':10,"+
					"'filterTotalAlloc':true,'filterTotalAllocFilterLimits':false,'isSelectedTotalAllocRelative':false,'totalAllocSelected':[1,1,1,1,1],'filterTotalAllocLastAppear':true,'filterTotalAllocationLastAppearDelay':9,"+
					"'filterNumbersSummmaries':true,'filterNumbersSumFilterLimits':true,'filterNumbersSumInclude':true,'filterNumbersSumLastAppear':true,'minNumbersSum':89,'maxNumbersSum':146,'filterNumbersSumLastAppearDelay':21,"+
					"'filterDelaySummmaries':true,'filterDelaySumFilterLimits':true,'filterDelaySumInclude':true,'filterDelaySumLastAppear':true,'minDelaySum':18,'maxDelaySum':66,'filterDelaySumLastAppearDelay':19,"+
					"'filterTotalSummmaries':true,'filterTotalSumFilterLimits':true,'filterTotalSumInclude':true,'filterTotalSumLastAppear':true,'minTotalSum':1000,'maxTotalSum':1084,'filterTotalSumLastAppearDelay':21,"+
					"'totalsSumAppearCountFilter':true,'totalsSumAppearCountValue':1,"+
					"'filterDiffrenceSummmaries':true,'filterDiffrenceSumFilterLimits':true,'filterDiffrenceSumInclude':true,'filterDiffrenceSumLastAppear':true,'minDiffrenceSum':9,'maxDiffrenceSum':44,'filterDiffrenceSumLastAppearDelay':16,"+
					"'filterDigitsLastAppear':true,'filterEndingDigitsLastAppear':true,'filterDigitsLastAppearDelay':1611,'filterEndingDigitsLastAppearDelay':1580,"+
					"'couplesFilter':true,'couplesTotalAppearFilter':true,'couplesTotalAppearIncludeFilter':true,'couplesTotalAppearMinValue':170,'couplesTotalAppearMaxValue':210,'couplesDelayAppearFilter':true,"+
					"'couplesDelayAppearIncludeFilter':true,'couplesDelayAppearMinValue':777,'couplesDelayAppearMaxValue':1210,"+
					"'filterConsecutiveNumbersCount':true,'filterConsecutiveNumbersCountGroup':false,'consecutiveNumbersCountSelected':1,'consecutiveNumbersCountGroupSelected':1,"+
					"'filterCommonNumbersCountSelectedValues':true,'filterCommonNumbers':true,'seekBarCommonNumbersCountSelectedValue':3,'filterCommonNumbersDelaySelectedValues':true,'seekBarCommonNumbersDelaySelectedValue':44,"+
					"'filterSmallBigJoker':false,'isRelativeSmallBigJoker':false,'filterOddEvenJoker':false,'isRelativeOddEvenJoker':false,'smallJokersSelected':1,'oddJokersSelected':0,"+
					"'oddEvenAllocationFilter':true,'oddEvenAllocLimitsFilter':false,'oddEvenAllocLimitsValues':[0,0,0,0,0,0,0,0,0,0],'oddEvenAllocLastAppearDelayFilter':true,'oddEvenAllocLastAppearDelayValue':9}";
				// Like Restore, this only sets the controls; it does not start a filter run.
				restoreFilters(restoreFilterValues, getFilterView(),
					false, settings.settings.initialLevel, settings.settings.levelCount);
				Toast.makeText(this, getString(R.string.extendedCriteriaSetSuggestedSuccesfulMsg), Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so that the drawer toggle's indicator matches the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned flags fill the two static purchase flags from index 0 and 1.
		boolean[] flagValues = AppUtils.applyFontScale(this, LotteryConfigBuilder.premiumFlags);
		adsRemovedPurchased=flagValues[0];
		extendedStatsEnabled=flagValues[1];
		String navTitle = getText(R.string.action_settings).toString()+": "+ AppUtils.getVersionNameHtml(this);
		appVersion=String.valueOf(AppUtils.getVersionCode(this));SharedPreferences pref=AppUtils.getPreferences(this);
		// The saved language is applied before setContentView below.
		AppUtils2.setLocale(this, pref.getString("usrChooseLanguage", "")); //restore language
		// With no stored choice, stats count as enabled.
		statsEnabled=(pref.getBoolean("usrChooseStats", true));//restore dialog acceptance
		setContentView(R.layout.activity_main_frame);
		AppUtils.showPromptIfNeeded(this);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(messageReceiver, new IntentFilter("com.jallevo.megasenanumbers.DISPLAY_MESSAGE"));
		billingHelper = new BillingHelper(this, this);billingHelper.startSetup();
		AppHelpers.fetchRemoteConfig(this); // ad networks order (updateToggles) and appsParams (processMessage)
		analytics = FirebaseAnalytics.getInstance(this);
		// Developer builds always get a level-4 config. All other builds use the saved level, and
		// test environments also turn compact layout off.
		if(AppUtils2.isDeveloper(false, null)){
			navTitle = AppUtils.appendBuildDate(this, navTitle, appVersion);
			settings=new LotteryConfigBuilder().build(ControlsHelper.getRemainingExtraChances(getApplicationContext(), 4, false), getApplicationContext(), this);
		}else{ //retrieve from shared preferences
			settings=new LotteryConfigBuilder().build(ControlsHelper.getRemainingExtraChances(getApplicationContext(), pref.getInt("savedUserLevel", 1), false), getApplicationContext(), this);
			if(AppUtils2.isTestEnvironment(this, null)){
				settings.layout.useCompactLayout=false;
				analytics.a(false);
			}else{
				analytics.a(true);
				analytics.b("productFunctionsLevel", String.valueOf(pref.getInt("savedUserLevel", 1)));
				analytics.b("appGameID", getResources().getString(R.string.gameID));
			}
		}
		((TextView) findViewById(R.id.drawer_slidermenu_versionDescr)).setText(Html.fromHtml(navTitle));//write the versions text to the side menu
		// Saved defaults override the builder's counts. When no preference exists, the builder
		// value is used as the fallback.
		settings.settings.initialLevel=pref.getInt("defaultNumbersToGenerate", settings.settings.initialLevel);
		settings.settings.levelCount=pref.getInt("defaultJokersToGenerate", settings.settings.levelCount);
		database = AppUtils.openDatabase(this, settings, "jallevo.megasenanumbers.db"); // create or upgrade the tables (schema version 121)
		DrawDatabaseMigrator.upgradeDatabase(settings, database, "MainActivityFragment");
		// Hides rowIdsB/footer views at start. A level-4 purchase in applyPurchases makes them
		// visible again.
		ControlsHelper.setViewsVisibility(getContentView(), settings.layout.rowIdsB, View.GONE, settings.layout.footerIds);
		// Built once here. getFilterView creates it lazily if it is asked for earlier.
		filterView=getFilterView();
		ControlsHelper.setClickListeners(settings, filterView, this);
		// adManager is static and may survive from an earlier instance, so a new one is created
		// only when none exists and the level is below 4.
		if(pref.getInt("savedUserLevel", 1)<4&&adManager==null){
			adManager = new AdsManager(this, false, settings, this);
			adManager.initAdSdks();
		}
		titleText = SpanUtils.styleFraction(getString(R.string.app_name), getString(R.string.wordFOR), AppUtils.getLabelText(getApplicationContext()), 0xFFFFFF00);
		navDrawerItems = getResources().getStringArray(R.array.nav_drawer_items);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_slidermenu);
		leftDrawer = (LinearLayout) findViewById(R.id.drawer_container);
		rightDrawer = (LinearLayout) findViewById(R.id.drawer_containerRight);
		// News and affiliates rows depend on preferences, so the shown list can be shorter than
		// navDrawerItems. DrawerItemClickListener maps back by name.
		drawerItems = ControlsHelper.createItemList(navDrawerItems, getResources().obtainTypedArray(R.array.nav_drawer_icons), pref.getBoolean("newsEnabled", false), pref.getBoolean("affiliatesEnabled", false));
		drawerList.setOnItemClickListener(new DrawerItemClickListener());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawerToggle = ControlsHelper.createDrawerToggle(this, getActionBarCompat(), toolbar, drawerList, new MenuAdapter(getApplicationContext(), drawerItems),
				titleText, navDrawerItems[0], drawerLayout, rightDrawer, filterView, settings, getContentView());
		// On a fresh start the splash fragment opens with the indicator off, and it receives the
		// bundle built from any notification extras. After recreation, the saved filter JSON is
		// restored with rotated=true, which re-runs the filter task.
		if (savedInstanceState == null) {
			// open the first fragment
			drawerToggle.setDrawerIndicatorEnabled(false);
			drawerLayout.closeDrawer(leftDrawer);
			getActionBarCompat().setTitle(titleText);
			ControlsHelper.setSpannableTitle(getActionBarCompat(), new SpannableString(""));
			SplashFragment fragment = new SplashFragment();
			fragment.setArguments(ControlsHelper.handleNotificationBundle(this, settings, "jallevo.megasenanumbers.db", drawerItems, drawerList, getIntent().getExtras()));
			FragmentTransaction transaction3 = getFragmentManager()
					.beginTransaction()
						.setCustomAnimations(R.animator.fragment_slide_in_left, R.animator.fragment_slide_in_right)
							.replace(R.id.frame_container, fragment);
			ControlsHelper.commitFragment(this, transaction3);
		} else { //restore filter values
			String filterJsonString = savedInstanceState.getString("savedFilters");
			restoreFilters(filterJsonString, filterView, true, settings.settings.initialLevel, settings.settings.levelCount);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// In compact layout an interstitial is requested before the ad manager is torn down below.
		if (settings.layout.useCompactLayout&&adManager!=null) adManager.showInterstitial();
		if(billingHelper!=null){billingHelper.endConnection();billingHelper=null;}
		// save the last chosen filter values to shared preferences
		ControlsHelper.saveLastUsedFilters(settings, 
				getFilterView(), AppUtils.getPreferences(MainActivityFragment.this));
		// An open transaction is ended before closing, and the field is nulled so later null
		// checks see it as gone.
		if(database!=null){
			if(database.isOpen()){
				if(database.inTransaction())database.endTransaction();
				database.close();
			}
			database=null;
		}
		// unregisterReceiver throws if the receiver is not registered. The failure is only logged,
		// so teardown continues.
		try{unregisterReceiver(messageReceiver);
		}catch(Exception e){
			Log.e("Main Activity onDestroy", "UnRegister Receiver Error:"+e.getMessage());
		}
		if (adManager != null) {
			adManager.destroyAds();
			// Clearing the static lets the next onCreate create a fresh manager.
			adManager = null;
		}super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The helper returns null when it did not handle the item. In that case the default
		// handling applies.
		Boolean handled = ControlsHelper.handleDrawerOption(item, filterTask, drawerToggle,
				drawerLayout, leftDrawer, rightDrawer, this, settings,
				fragmentView, ControlsHelper.buildFilterState(getFilterView(), new GameState(settings), false));
		return handled != null ? handled : super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncs the indicator with the drawer state after any restore has happened in onCreate.
		drawerToggle.syncState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the game-part filters are saved (true). onCreate reads them back from
		// "savedFilters" and re-runs the task.
		GameState filterValues = 
				ControlsHelper.buildFilterState(getFilterView(), 
						new GameState(settings), true);
		String currentFilters = ControlsHelper.toJson(filterValues, true);
		outState.putString("savedFilters", currentFilters);
	}

	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The click position refers to the shown list, which may skip items. Looking up the
			// item's name in the full array restores the canonical index that selectDrawerItem
			// expects; for example, with one earlier row hidden, every later row's position is one
			// lower than its index.
			selectDrawerItem(Arrays.asList(navDrawerItems).indexOf(drawerItems.get(position).getName())); // news may be left out of the list
		}
	}

	/**
	 * Lazily builds the panel over the content view, so every caller gets the same instance.
	 */
	public SettingsPanel getFilterView(){if(filterView==null)filterView=new SettingsPanel(getContentView(), settings);return filterView;}

	/**
	 * Shows the purchase dialog for the saved user level.
	 */
	@Override
	public void showPurchaseWindow(View parentView) {
		// Passes the saved purchase level, so the dialog can reflect what is already unlocked.
		DrawDialogs.showUnlockDialog(MainActivityFragment.this, getCallbacks(),
				adsRemovedPurchased, iabAvailable, null,
				AppUtils.getPreferences(this).getInt("savedUserLevel", 1), parentView);
	}

	/**
	 * Starts the purchase of the given SKU. If useDefaults is true
	 * the default purchase flags are applied. Otherwise the billing
	 * flow is launched with the given SKU.
	 * 
	 * @param flagValue - the purchase SKU to request
	 * @param adLayout - caller's ad layout reference
	 * @param adLayoutRight - caller's right ad layout reference
	 * @param useDefaults - whether to skip billing and use defaults
	 */
	@Override
	public void startPurchase(String flagValue, LinearLayout adLayout, LinearLayout adLayoutRight, boolean useDefaults) {
		// The stored layouts are replaced only when both are given, so a call with nulls keeps the
		// earlier ones.
		if(adLayout!=null&&adLayoutRight!=null){this.adLayout=adLayout;this.adLayoutRight=adLayoutRight;}
		AppUtils2.getDevicePseudoId(MainActivityFragment.this);
		// With useDefaults, billing is skipped and AppSettings.defaultFlags go straight through
		// applyPurchases.
		if(useDefaults)applyPurchases(AppSettings.defaultFlags);
		else {
			if(iabAvailable&&billingHelper!=null){billingHelper.launchPurchaseFlow(flagValue);return;}
			else Toast.makeText(getApplicationContext(), getString(R.string.IABFailure), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the two seek-bar maximums as strings. Before the panel exists, the bars are looked
	 * up by id in the layout.
	 */
	public String[] getSeekBarMaxValues(){return filterView==null?
			new String[]{String.valueOf(((SeekBar) findViewById(R.id.sbSmallBig)).getMax()),
			String.valueOf(((SeekBar) findViewById(R.id.sbSmallBigJoker)).getMax())}:
			new String[]{String.valueOf(filterView.smallBigSeekBar.getMax()),
			String.valueOf(filterView.smallBigJokerSeekBar.getMax())};}

	/** handleUpdateResult: processes the result of the data import */
	public void handleUpdateResult(Integer updateResult,
			String token, GameState gameState, FilterValues
				filterValues) {
		// A null result means the import must be redone, so the insert screen opens with
		// reImportData=true.
		if (updateResult == null)
			showInitialDbInsert(true);
		else {
			// With a token, user stats are sent in the background and all panel views are re-bound
			// to the given filter values.
			if(token!=null){
				new ControlsHelper.UserStatsTask(this, settings, "jallevo.megasenanumbers.db",
					"https://draws.example", token, appVersion,
					AppUtils2.getDevicePseudoId(MainActivityFragment.this),
					findViewById(android.R.id.content), getFirebaseToken(), false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				ControlsHelper.bindAllViews(MainActivityFragment.this, settings, getFilterView(), filterValues, null);
			}
			// Result 0 reloads the last filters. It preloads rewarded and interstitial networks
			// when an ad manager exists and either compact layout is on or rewarded units are
			// counted.
			if (updateResult == 0) {
				ControlsHelper.restoreLastFilters(MainActivityFragment.this, settings, getFilterView(),
					AppUtils.getPreferences(MainActivityFragment.this));
				if((settings.layout.useCompactLayout&&adManager!=null)||(ControlsHelper.countRewardedVideoUnits(MainActivityFragment.this, null)>0&&adManager!=null)){
					adManager.preloadRewardedNetworks(settings.toggles.pendingFlags);
					adManager.preloadInterstitialNetworks(settings.toggles.localFlags);
				}
			} else {
				ControlsHelper.refreshColumnCounts(MainActivityFragment.this, settings,
					"jallevo.megasenanumbers.db", drawerItems, drawerList, "","");
			}
			// The result doubles as the drawer index to open, so 0 lands on the main generator.
			selectDrawerItem(updateResult);
		}
	}

	public void refreshFilters(final boolean gamePartsFiltersOnly, final boolean isRightPanel) {
		// Summaries go to the main fragment's view when it is registered; otherwise they go to the
		// content view.
		GameState filterValues = ControlsHelper.buildFilterState(getFilterView(), new GameState(settings), gamePartsFiltersOnly);
		ControlsHelper.updateSummaryViews(this, settings, fragmentView==null?getContentView():fragmentView, filterValues, isRightPanel);
	}

	/**
	 * runFilterTask:
	 * Applies the filters chosen by the user and visualizes results.
	 */
	public void runFilterTask(final int initialLevel, final int levelCount, GameState filterValues,
			final boolean seekBarsShouldSync, Integer syncNewValue, boolean notifyUser) {
		// Kept in filterTask, so isTaskRunning, back and the drawer toggle can see that a run is
		// in progress. A null rowIdsB is replaced by an empty list.
		filterTask = new ControlsHelper.ContentLoadTask(this, settings, "jallevo.megasenanumbers.db", drawerLayout, leftDrawer, rightDrawer, 
			(ProgressBar) findViewById(R.id.pBFilters),
			(ScrollView) findViewById(R.id.scrollViewFilterContainer),
			fragmentView==null?getContentView():fragmentView, filterView,
			notifyUser, syncNewValue, initialLevel, levelCount, filterValues,
			seekBarsShouldSync, settings.layout.rowIdsB==null?new ArrayList<Integer>():settings.layout.rowIdsB);
		filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public static boolean hasFirebaseToken(){
		// True when the value from the instance-id chain is non-null.
		return FirebaseInstanceId.i().n()!=null;
	}

	public static void setAnalyticsScreen(Activity activity, String name){
		// Uses the static analytics instance set in onCreate, so it must run after an activity has
		// been created.
		analytics.setCurrentScreen(activity, name, null);
	}

	public static String getFirebaseToken(){
		// Never returns null: a missing value becomes an empty string.
		String firebaseToken = FirebaseInstanceId.i().n();
		return firebaseToken==null?"":firebaseToken;
	}

	public static ListView getDrawerList(){return drawerList;}
	public static ArrayList<NumberBall> getDrawerItems(){return drawerItems;}

	private void restoreFilters(String savedFiltersJson, SettingsPanel filterView, boolean rotated, final int initialLevel, final int levelCount){
		// After rotation the parsed values re-run the filter task. Otherwise they are only pushed
		// into the controls.
		GameState filterValues = ControlsHelper.criteriaFromJson(settings, savedFiltersJson, rotated);
		if(rotated)runFilterTask(initialLevel, levelCount, filterValues, false, null, true);
		else ControlsHelper.applyFiltersToViews(settings, filterValues, filterView);
	}
	private void showInitialDbInsert(boolean importIsRequired){
		// The indicator is disabled, so onBackPressed ignores back on this screen until a drawer
		// item re-enables it.
		drawerToggle.setDrawerIndicatorEnabled(false);
		Fragment fragment = new InsertDataFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("reImportData", importIsRequired);
		fragment.setArguments(bundle);
		ControlsHelper.replaceFragment(this, getFragmentManager(), fragment);
		ControlsHelper.setSpannedTitle(getActionBarCompat(), Html.fromHtml(getString(R.string.initialDbInserMsg)));
	}
	/**
	 * Same PENDING/RUNNING test used by onBackPressed and toggleRightDrawer.
	 */
	public boolean isTaskRunning(){return filterTask!=null&&(filterTask.getStatus()==AsyncTask.Status.PENDING||filterTask.getStatus()==AsyncTask.Status.RUNNING);}
	public void selectRange(final int initialLevel, final int levelCount, Integer topFrequencyMode) {
		// Runs the filters with seek-bar sync on and the given mode as the sync value. It then
		// sets the counts on the main fragment, or on whatever occupies the frame, which must then
		// be a GenerateMainFragment.
		GameState filterValues = ControlsHelper.buildFilterState(
			getFilterView(), new GameState(settings), false);runFilterTask(initialLevel, levelCount, filterValues, true, topFrequencyMode, true);
		Fragment targetFragment = mainFragment!=null?mainFragment:
			getFragmentManager().findFragmentById(R.id.frame_container);((GenerateMainFragment) 
			targetFragment).setNumberCounts(initialLevel, levelCount);
	}

	public void setPendingTask(AsyncTask<Void, String, InsertDataFragment.InsertDataResult> pendingTask) {
		// Consumed by onActivityResult for request code 9001.
		this.pendingTask = pendingTask;
	}

	public void updateTitle(int position, boolean doReplace) {
		// Treats the drawer label at the given position as HTML.
		ControlsHelper.setSpannedTitle(getActionBarCompat(), Html.fromHtml(navDrawerItems[position]));
	}

	@Override
	public void updateToggles(AppSettings.ToggleMaps toggles) {
		// Replaces the toggles of the current config object only.
		settings.toggles = toggles;
	}

	@Override
	public void processMessage(String message) {
		// Hands the remote JSON to AppHelpers, which applies it to this activity.
		AppHelpers.applyRemoteConfigJson(this, message);
	}

	public ActionBar getActionBarCompat() {
		return getSupportActionBar();
	}

	public View getContentView() {
		// The window's content root. Filter and summary code falls back to it when no fragment
		// view is registered.
		return getWindow().getDecorView().findViewById(android.R.id.content);
	}

	public void setMainActivityFragmentView(View view) {
		// The view that purchase, filter and summary code update instead of the content view. It
		// stays null until a fragment registers it.
		fragmentView = view;
	}

	public AdsCallback getCallbacks() {
		return this;
	}
	
	/** DrawDataUpdateTask: fetches new draws from the server and stores them in the database */
	public class DrawDataUpdateTask extends AsyncTask<Void, Integer[], DrawStore.DrawRecord> {
		/**
		 * Which constructor ran decides the refresh after success: useIdArray loads a page into
		 * targetView, useButtons reloads the stats fragment, and neither redraws the main draw
		 * panels.
		 */
		Context context;
		ProgressDialog progressDialog;
		DataInfoHelper drawsFragment;
		Button buttonOne, buttonTwo, buttonThree;private boolean useIdArray,useButtons;int[] viewIds;View targetView;boolean reloadFlag;
		DrawDataUpdateTask(Context context){this.context=context;useIdArray=false;useButtons=false;progressDialog=new ProgressDialog(context);}
		DrawDataUpdateTask(Context context,int[] viewIds, View targetView, boolean clear){this.context=context;this.viewIds=viewIds;
			this.targetView=targetView;reloadFlag=clear;useIdArray=true;useButtons=false;progressDialog=new ProgressDialog(context);}
		DrawDataUpdateTask(Context context,DataInfoHelper fragment, Button buttonA, Button buttonB, Button buttonC){this.context=context;
			useIdArray=false;useButtons=false;this.drawsFragment = fragment;buttonOne=buttonA;buttonTwo=buttonB;buttonThree=buttonC;
			progressDialog=new ProgressDialog(context);useButtons=true;}
		/**
		 * Runs off the UI thread with its own database connection. It sends the last known draw
		 * ids and dates to the server and stores every draw returned.
		 */
		@Override protected DrawStore.DrawRecord doInBackground(Void... args){
			SQLiteDatabase localDb = AppUtils.openDatabase(context, settings, "jallevo.megasenanumbers.db");
			DataInfoHelper.DrawStats drawStats = DataInfoHelper.loadDrawStats(localDb, settings);
			JSONObject JsonResp = ServerUtils.fetchDrawData(context, "https://draws.example", getFirebaseToken(), drawStats.lastDrawIdList, null, drawStats.lastDrawDateList, false);
			DrawStore.DrawRecord latestDraw = null;
			try {
				if (JsonResp != null && JsonResp.getJSONArray("JsonRespDrawData").length() > 0) {
					// Progress is published as {saved, total}, starting at {0, n}, and the same
					// array is bumped after each save.
					DrawStore drawsDb=new DrawStore(localDb);Integer[]idArray={0,JsonResp.getJSONArray("JsonRespDrawData").length()};publishProgress(new Integer[][]{idArray});
					for(int i=0;i<JsonResp.getJSONArray("JsonRespDrawData").length();i++){
						// latestDraw ends as the last draw saved, which the success toast reports.
						latestDraw=drawsDb.saveDrawFromJson(JsonResp.getJSONArray("JsonRespDrawData").getJSONObject(i));
						idArray[0]=idArray[0]+1;publishProgress(new Integer[][]{idArray});
					}
				} else {
					// An empty drawId signals "no new data" to onPostExecute, unlike a null
					// result.
					latestDraw = new DrawStore.DrawRecord();
					latestDraw.drawId = "";
				}
			} catch (SQLiteException e) {AppUtils.logDebug("GetDrawData SQLiteException", e.toString());
			} catch (JSONException e) {AppUtils.logDebug("GetDrawData JSONException", e.toString());
			}localDb.close();return latestDraw;}

		@Override protected void onPostExecute(DrawStore.DrawRecord result) {
			super.onPostExecute(result);
			// A null result shows a generic problem alert, and an empty id shows the no-new-data
			// toast. Otherwise the chosen target is refreshed, drawer column counts are recomputed
			// and a toast names the latest id and date.
			progressDialog.dismiss();if(result==null)ViewUtils.showAlertDialog(context,
					context.getResources().getString(R.string.unknownProblemTitle),
					context.getResources().getString(R.string.unknownProblemText), R.drawable.warning,
					context.getResources().getString(R.string.wordAcceptValueWindowButton));
			else if(result.drawId.length()==0)Toast.makeText(context,
					context.getResources().getString(R.string.checkForDrawsUpdateNoNewData), Toast.LENGTH_LONG).show();
			else {
				if(useIdArray)new DrawListHelper.PageLoadTask(context, settings, "jallevo.megasenanumbers.db",
					false, targetView, null, reloadFlag).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, viewIds, null, null);
				else if(useButtons)drawsFragment.loadStatsAsync(buttonOne, buttonTwo, buttonThree);
				else DrawPanels.showDrawData(MainActivityFragment.this, settings,
						"jallevo.megasenanumbers.db", mainFragment==null?getFragmentManager()
							.findFragmentById(R.id.frame_container).getView():mainFragment.getView(),
								getCallbacks(), statsEnabled);ControlsHelper.refreshColumnCounts(context, settings, "jallevo.megasenanumbers.db",
							getDrawerItems(), getDrawerList(), "","");Toast.makeText(context,
									MessageFormat.format(context.getResources()
										.getString(R.string.checkForDrawsUpdateSuccess),
											(result.drawId+", "+DateUtilities.reformatDate(result.drawDate))),
												Toast.LENGTH_LONG).show();}ViewUtils.setOrientationLocked(context, true);}

		@Override protected void onPreExecute() {
			// setOrientationLocked is called with false here and with true at the end of
			// onPostExecute.
			super.onPreExecute();ViewUtils.setOrientationLocked(context, false);
			progressDialog.setTitle(context.getString(R.string.genMsgReadData));
			progressDialog.setMessage(context.getString(R.string.readingDataPleaseWait));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			// Max starts at 100 and is not cancelable. The first progress update replaces the max
			// with the number of draws.
			progressDialog.setProgress(0);progressDialog.setMax(100);progressDialog.setCancelable(false);progressDialog.show();
		}

		@Override protected void onProgressUpdate(final Integer[]... args){
			// args[0] holds {saved, total}; for three new draws, the bar counts up to 3 of 3.
			progressDialog.setProgress(args[0][0]);progressDialog.setMax(args[0][1]);}
	}
}
