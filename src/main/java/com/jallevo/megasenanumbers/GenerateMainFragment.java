/*
 * Drives the number-generation screen. The user picks numbers and jokers, can mark some as
 * excluded, sets filters and a column count, then starts a background generate task. The Preset in
 * currentState, the NumberScreenViews views and the rejected-numbers list are shared with PresetHolder
 * through the PresetControls callbacks, and most view work is handed to PresetHolder and
 * DialogFactory. Screen state is saved to a Bundle when the view is destroyed or the instance is
 * saved. It is restored in onCreateView or onActivityCreated. Clicks on most stats views first
 * play a shrink/expand animation, and the action runs when the animation ends.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppSettings;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ColorTintUtils;
import com.jallevo.educatednumbers.DialogDataHelper;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.DrawPanels;
import com.jallevo.educatednumbers.NumberScreenViews;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.educatednumbers.ViewUtils;
import com.jallevo.educatednumbers.NumbersSelectionHelper;
import com.jallevo.educatednumbers.PresetControls;
import com.jallevo.educatednumbers.PresetHolder;
import com.jallevo.educatednumbers.ResultDialogs;
import com.jallevo.educatednumbers.ResultPanel;
import com.jallevo.educatednumbers.SettingsHelper;
import com.jallevo.educatednumbers.SettingsPanel;
import com.jallevo.educatednumbers.SettingsScreen;
import com.jallevo.educatednumbers.StatCache;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the click and long-click listener for every wired view, switching on the view id, and
 * hands itself to PresetHolder as the PresetControls for the current preset and rejected numbers.
 */
public class GenerateMainFragment extends Fragment implements OnClickListener, OnLongClickListener, PresetControls {
	/**
	 * Static, so all instances share them; onCreateView reloads both each time a view is built,
	 * and the add-column click plays them.
	 */
	private static Animation countAnimation;
	private static Animation plusIconAnimation;
	private TextView drawIdView;
	private SeekBar numbersSeekBar;
	private NumberScreenViews numberViews;
	/**
	 * The live selection flags (numbers, jokers and excluded flags) that generation, dialogs and
	 * tasks read and change; replaced wholesale by setPreset, restoreState and
	 * presetFromArguments.
	 */
	PresetHolder.Preset currentState;
	/**
	 * The GameState hash that the current rejectedNumbers list belongs to; 0 until the first run
	 * or a restore.
	 */
	int rejectedNumbersHash=0;
	/**
	 * Rejected columns kept between runs with the same selection; it can be null after a restore,
	 * and runGeneration then creates it.
	 */
	private ArrayList<String> rejectedNumbers;
	private View rootView;
	private OnClickListener purchaseClickListener;
	PresetHolder.GenerateTask generateTask;
	/**
	 * Created once per view; attached as stats to the GameState on the generate button and
	 * value-dialog paths, but not on the arguments path in onCreateView.
	 */
	StatCache generateParams=null;
	/**
	 * Holds a state Bundle between onDestroyView or onSaveInstanceState and the next onCreateView,
	 * which consumes it and sets it back to null.
	 */
	private Bundle savedScreenState=null;
	SQLiteDatabase database;
    private CheckBox limitedByStandardBox;
	private CheckBox selectedNumbersBox;
	private CheckBox selectedJokersBox;
	private CheckBox excludedNumbersBox;
	private CheckBox excludedJokersBox;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs after onCreateView, so a restore here redoes the view setup on top of the
		// fresh-screen defaults that onCreateView applied.
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			// Reads the same "SCREEN_GENERATE" key that onSaveInstanceState writes.
			savedScreenState = savedInstanceState.getBundle("SCREEN_GENERATE");
			restoreState(savedScreenState);
			savedScreenState = null;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Defaults to level 1 when the preferences cannot be read, for example when getActivity()
		// returns null and the call throws.
		int purchasedLevel = 1;
		try {
			purchasedLevel = AppUtils.getPreferences(getActivity()).getInt("savedUserLevel", 1);
		} catch (NullPointerException ex) {
			AppUtils.logDebug("Fragment onCreateOptionsMenu", ex.toString());
		}
		inflater.inflate(R.menu.actionbar_purchase, menu);
		// Levels 1 to 3 get a purchase menu item wired to purchaseClickListener; level 4 and above
		// hide the item.
		if (purchasedLevel < 4) PresetHolder.setupPurchaseItem(getActivity(), menu.findItem(R.id.actionBar_purchase_choise), purchasedLevel).setOnClickListener(purchaseClickListener);
		else menu.findItem(R.id.actionBar_purchase_choise).setVisible(false);
	}

	private void storeDraws(final int[] drawList, final String[] newNumbers, final String[] newJokers) {
		// Waits on the database handle before PresetHolder stores the columns, so the store does
		// not run while that handle is still busy.
		AppUtils.waitUntilClosed(database);
		PresetHolder.storeColumns(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", "https://lottery-stats.example", MainActivityFragment.hasFirebaseToken(), MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), rootView, numberViews, this, this, drawList, newNumbers, newJokers);
	}

	/**
	 * Starts a background generation for the given selection and column count, reusing the
	 * rejected list only while the selection is unchanged.
	 */
	private void runGeneration(final GameState generateData, final int nofColumnsToGenerate) {
		// Same selection -> keep old rejected numbers.
		final int rejecetNumbersNewHash=generateData.hashCode();
		// Example: run 1 has hash 42, so a new list is created and 42 is recorded; run 2 with the
		// same selection keeps the list, while any other hash or a null list after a restore
		// starts a new one.
		if (rejectedNumbers==null || rejectedNumbersHash!=rejecetNumbersNewHash) {
			rejectedNumbers=new ArrayList<>();
			rejectedNumbersHash=rejecetNumbersNewHash;
		}
		generateTask = new PresetHolder.GenerateTask(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", this, this, this, this, rootView, numberViews, AppUtils.getPreferences(getActivity()), MainActivityFragment.adManager, MainActivityFragment.statsEnabled, nofColumnsToGenerate);
		// Runs on the thread pool executor rather than the default serial one, so it does not
		// queue behind other AsyncTasks; generateTask is kept so the button click and
		// onDestroyView can cancel it.
		generateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, generateData);
	}

	/**
	 * Wires the next-draw views: a click plays a short shrink/expand animation, and only when it
	 * ends does the activity check for draw updates.
	 */
	private void setupNextDrawButton() {
		final Animation animExpBut = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand_min);
		OnClickListener listener = new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// The animation is loaded once, and each click installs a fresh listener, which
				// replaces the one set before.
				animExpBut.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						MainActivityFragment parent=(MainActivityFragment) getActivity();
						parent.checkForDrawsUpdate(getActivity());
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				v.startAnimation(animExpBut);
			}
		};
		PresetHolder.setupNextDrawViews(getActivity(), MainActivityFragment.settings, MainActivityFragment.statsEnabled, currentState, rootView, numberViews, this, listener, this, this);
	}

	/**
	 * Applies a saved Bundle to both the global settings and this screen; the steps run in order
	 * so views are resized and filled before the selection summary is redrawn.
	 */
	private void restoreState(final Bundle savedInstState) {
		AppSettings.GameSettings s = MainActivityFragment.settings.settings;
		// These keys overwrite the shared appSettings counts, with the current values kept as
		// defaults when a key is absent.
		s.initialLevel = savedInstState.getInt("maxNumbersToBundle", s.initialLevel);
		s.levelCount = savedInstState.getInt("maxJokersToBundle", s.levelCount);
		currentState = PresetHolder.restorePreset(currentState, savedInstState);
		// Null when the key is missing; the hash then reads as 0, and runGeneration rebuilds the
		// list on the next run.
		rejectedNumbers = savedInstState.getStringArrayList("rejectedGeneratedNumbersStoreToBundle");
		rejectedNumbersHash = savedInstState.getInt("rejectedGeneratedNumbersHASHcodeStoreToBundle");
		PresetHolder.restoreViews(MainActivityFragment.settings, getActivity(), rootView, numberViews, savedInstState, MainActivityFragment.statsEnabled);
		// Resets only the joker views (clearNumbers false, clearJokers true) before the saved draw
		// id is reloaded.
		clearSelections(false, true);
		String dId = savedInstState.getString("userArchiveDrawIDToBundle");
		loadDraw(dId, "");
		PresetHolder.refreshNumberViews(getActivity(), MainActivityFragment.settings, rootView, numberViews);
		// Rebuilds the menu so the purchase item reflects the current saved user level.
		getActivity().invalidateOptionsMenu();
		PresetHolder.updateSelectionInfo(getActivity(), MainActivityFragment.settings, rootView, numberViews, currentState, false, true);
	}

    @SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Starts every new view with an empty preset sized from the layout settings; a saved state
		// or arguments may replace it below.
		currentState = new PresetHolder.Preset(MainActivityFragment.settings.layout.primaryCount, MainActivityFragment.settings.layout.extraSpacing);
		((MainActivityFragment) getActivity()).updateTitle(0, false);
		setHasOptionsMenu(true);
		rootView = inflater.inflate(R.layout.generate_main_container_ver_1b, container, false);
		((MainActivityFragment) getActivity()).setMainActivityFragmentView(rootView);
		generateParams = new StatCache();
		PresetHolder.initMainView(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, ((MainActivityFragment) getActivity()).getCallbacks(), MainActivityFragment.statsEnabled);
		DialogDataHelper.refreshColumnCounts(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), "", "");
		// Load last draw textview
		loadDraw("", "");
		// Setup all numbers
		numberViews = new NumberScreenViews(MainActivityFragment.settings, getActivity(), rootView);
		// The seek bar starts at the current number count (initialLevel) and shows its value in
		// the paired TextView.
		numbersSeekBar = new SettingsHelper().bindSeekBar((SeekBar) rootView.findViewById(R.id.sbSelectedNumbersToFind), (TextView) rootView.findViewById(R.id.txtViewSelectedNumbersToFind), null, MainActivityFragment.settings.settings.initialLevel, -1, getString(R.string.selectedNumbersToFind), null);
		
	    limitedByStandardBox = (CheckBox) rootView.findViewById(R.id.cbLimitedByStandard);
		// The four selection and exclusion checkboxes are tinted, and all five boxes are then
		// given listeners by PresetHolder.
		selectedNumbersBox = ColorTintUtils.tint(getActivity(), (CheckBox) rootView.findViewById(R.id.cbUSelectedNumbers), getResources().getColor(R.color.numbersColor));
		selectedJokersBox = ColorTintUtils.tint(getActivity(), (CheckBox) rootView.findViewById(R.id.cbUSelectedJokers), getResources().getColor(R.color.jockerColor));
		excludedNumbersBox = ColorTintUtils.tint(getActivity(), (CheckBox) rootView.findViewById(R.id.cbSelectedExcludedNumbers), Color.GREEN);
		excludedJokersBox = ColorTintUtils.tint(getActivity(), (CheckBox) rootView.findViewById(R.id.cbSelectedExcludedJokers), Color.GREEN);
		PresetHolder.setCheckBoxListeners(rootView, GenerateMainFragment.this, limitedByStandardBox, selectedNumbersBox, selectedJokersBox, excludedNumbersBox, excludedJokersBox);

		// Keeps the draw id view whose text many handlers pass as the current draw id and
		// sometimes parse as an integer.
		this.drawIdView = PresetHolder.bindMainViews(rootView, this, this).drawIdView;
		setupNextDrawButton();
		purchaseClickListener = new OnClickListener() {
			@Override
			public void onClick(final View v) {
				DialogFactory.showPurchaseDialog(getActivity(), ((MainActivityFragment) getActivity()).getCallbacks(), MainActivityFragment.adsRemovedPurchased, MainActivityFragment.iabAvailable, null, AppUtils.getPreferences(getActivity()).getInt("savedUserLevel", 1), rootView);
			}
		};
		// Reassigns the static animations, so any earlier instance that still plays them now uses
		// these objects.
		countAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand);
        plusIconAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand2);
		// The purchase listener is passed on only for a fresh screen without saved state or arguments.
		boolean needsIntroduction = false;

		// A state saved by onDestroyView or onSaveInstanceState is restored once and then cleared,
		// so the next view build does not apply it again.
		if (savedScreenState != null) {
			restoreState(savedScreenState);
			savedScreenState = null;
		} else {
			needsIntroduction = true;
			PresetHolder.refreshNumberViews(getActivity(), MainActivityFragment.settings, rootView, numberViews);
		}

        new ResultPanel(getActivity(),rootView, MainActivityFragment.statsEnabled, MainActivityFragment.settings.settings.initialLevel, MainActivityFragment.settings);

		// Filters are refreshed only when the activity reports no task running.
		if (!((MainActivityFragment) getActivity()).isTaskRunning())
			((MainActivityFragment) getActivity()).refreshFilters(false, false);

		// Create a new generate with these data
		Bundle bundle = getArguments();
		// Arguments ask this screen to generate at once from a given preset: the preset is
		// applied, a GameState is built and the run starts.
		if (bundle != null) {
			this.currentState = PresetHolder.presetFromArguments(getActivity(), MainActivityFragment.settings, bundle, numberViews, numbersSeekBar);
			PresetHolder.updateSelectionInfo(getActivity(), MainActivityFragment.settings, rootView, numberViews, currentState, false, true);
			GameState selectionParams = PresetHolder.buildGameState(getActivity(), MainActivityFragment.settings, currentState, numberViews, ((MainActivityFragment) getActivity()).getFilterView(), this.drawIdView, this.limitedByStandardBox, this.selectedNumbersBox, this.selectedJokersBox, this.excludedNumbersBox, this.excludedJokersBox, numbersSeekBar, false, false);
			// Integer.valueOf throws NumberFormatException if the column count text is not a plain
			// integer.
			runGeneration(selectionParams, Integer.valueOf(((TextView) rootView.findViewById(R.id.countColumnsToGenerate)).getText().toString()));
			// Clears the arguments so a later view rebuild does not start the same generation
			// again.
			setArguments(null);
			needsIntroduction = false;
		} else {
			clearSelections(false, true);
			PresetHolder.updateSelectionInfo(getActivity(), MainActivityFragment.settings, rootView, numberViews, currentState, false, true);
		}
		PresetHolder.setRowsVisibility(rootView, MainActivityFragment.settings.layout.rowIdsA, 8, MainActivityFragment.settings.layout.headerIds);
		AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 0);
		// The hot/cold count comes from the "hotColdNoOfDraws" preference and falls back to 20.
		PresetHolder.setupHotColdViews(getActivity(), rootView, MainActivityFragment.settings, needsIntroduction ? purchaseClickListener : null, Color.DKGRAY, AppUtils.getPreferences(getActivity()).getInt("hotColdNoOfDraws", 20));
		return rootView;
    }

	/**
	 * Before the view goes away, cancels any pending or running generation and keeps a snapshot of
	 * the screen for the next onCreateView.
	 */
	@Override
	public void onDestroyView() {
		// Stop the running generate task.
		if (generateTask != null && (generateTask.getStatus() == AsyncTask.Status.PENDING || generateTask.getStatus() == AsyncTask.Status.RUNNING))
			generateTask.cancel(true);
		// Keeps a Bundle that was already stored, so a snapshot from onSaveInstanceState is not
		// overwritten.
		if (savedScreenState == null) {
			View temp = rootView;
			// Without a root view, the activity's content view is used as the source of the saved
			// view state.
			if (rootView == null) temp=((MainActivityFragment) getActivity()).getContentView();
			savedScreenState = PresetHolder.saveState(getActivity(), MainActivityFragment.settings, temp, numberViews, MainActivityFragment.statsEnabled, currentState, rejectedNumbers, rejectedNumbersHash);
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always takes a fresh snapshot and also stores it in savedScreenState, so the later
		// onDestroyView keeps this Bundle.
		View temp = rootView;
		if (rootView == null) temp = ((MainActivityFragment) getActivity()).getContentView();
		savedScreenState = PresetHolder.saveState(getActivity(), MainActivityFragment.settings, temp, numberViews, MainActivityFragment.statsEnabled, currentState, rejectedNumbers, rejectedNumbersHash);
		outState.putBundle("SCREEN_GENERATE", savedScreenState);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Resets number and/or joker views to their default placeholder strings; those placeholders
	 * are what the click handlers compare against to tell empty slots from chosen ones.
	 */
	private void clearSelections(boolean clearNumbers, boolean clearJokers) {
		PresetHolder.resetNumberViews(clearNumbers, clearJokers, MainActivityFragment.settings, rootView, numberViews, getString(R.string.numberDefaultNull), getString(R.string.jokerDefaultNull), this, this);
	}

	@Override
	public void refreshSelection() {
		PresetHolder.updateSelectionInfo(getActivity(), MainActivityFragment.settings, rootView, numberViews, currentState, false, true);
	}

	@Override
	public PresetHolder.Preset getPreset() {
		return currentState;
	}

	@Override
	public ArrayList<String> getRejectedNumbers() {
		return rejectedNumbers;
	}

	/**
	 * changeWizard true updates the wizard with the current draw id; false syncs only the numbers
	 * seek bar to the new preset.
	 */
	@Override
	public void setPreset(PresetHolder.Preset currentState, boolean changeWizard) {
		this.currentState = currentState;
		if (changeWizard) PresetHolder.updateWizard(getActivity(), this.currentState, drawIdView.getText().toString());
		else PresetHolder.updateSeekBar(MainActivityFragment.settings, numbersSeekBar, currentState);
	}

	/**
	 * Runs after a click animation ends and decides what the view shows, based on its panel item,
	 * its id or its place in the number and joker view arrays.
	 */
	private void handleNumberClick(View v) {
		// Views common to all screens are handled by PresetHolder first; a true result means
		// nothing more is done here.
		if (PresetHolder.handleCommonClick(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), v.getId(), false)) return;
		DrawPanels.PanelItem info = PresetHolder.getPanelItem(rootView, getActivity(), v, MainActivityFragment.settings);
		// A panel item with a label opens the filter popup when it has detail text, or otherwise
		// tries the history dialog.
		if (info.label != null) {
			if (info.detail != null) {
				new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showConfirmDialog(drawIdView.getText().toString(), info);
			} else {
				boolean stats = showHistoryFor(v);
				// When no history can be shown, the toast says there are no records if the label
				// is the "never" word, or otherwise names baseSize as the minimum count of numbers
				// to select.
				if (!stats) AppUtils.showToast(getActivity(), (info.label.equals(getString(R.string.wordNEVER)) ? getString(R.string.statsNoRecordsToShow) : MessageFormat.format(getString(R.string.noMinNumbersSelected), MainActivityFragment.settings.settings.baseSize)), 0, true);
			}
		} else {
			String tempCode = "";
			Map<Integer, String> userSelection = new HashMap<Integer, String>();
			int count = 0;
			// Stats buttons that work on the user selected numbers
			if ((v.getId() == R.id.allNumbersStatsLastAppearPlusVersion || v.getId() == R.id.txtViewUserColumnNumbersHistoryMainUserArchive || v.getId() == R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer || v.getId() == R.id.statsCouplesAllContainer || v.getId() == R.id.statsCouplesMultiplesContainer || v.getId() == R.id.statsTripletsAllContainer || v.getId() == R.id.statsTripletsMultiplesContainer) && MainActivityFragment.statsEnabled) {
				// Get user selected numbers
				for (int i = 0; i < MainActivityFragment.settings.settings.initialLevel; i++)
					if (!numberViews.titleViews[i].getText().toString().equals(getString(R.string.numberDefaultNull))) {
						// Only filled slots count: views still showing the placeholder are
						// skipped, so count is the number of chosen numbers and the map keys run
						// 0..count-1.
						userSelection.put(count, numberViews.titleViews[i].getText().toString());
						// Builds a comma-led list, for example ",5,12,33", from which the first
						// character is cut later.
						tempCode += "," + numberViews.titleViews[i].getText().toString();
						count++;
					}
				// Example with baseSize 6: four chosen numbers give count 4, so the plain history
				// dialog is shown; it is also shown when stats are unavailable.
				if (count < MainActivityFragment.settings.settings.baseSize || !PresetHolder.isStatsAvailable(rootView)) showHistoryFor(v);
					else {
						// Drops the leading comma: ",5,12,33" becomes "5,12,33".
						tempCode = tempCode.substring(1);
						// The archive views and the last-appear view open the numbers stats with
						// true or false as the last flag; the couple and triplet views open the
						// stats window, and if that returns false the purchase dialog is shown
						// instead.
						if (v.getId() == R.id.txtViewUserColumnNumbersHistoryMainUserArchive || v.getId() == R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer) new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showNumbersStats(userSelection, tempCode, "", "", "", true);
							else if (v.getId() == R.id.allNumbersStatsLastAppearPlusVersion) new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showNumbersStats(userSelection, tempCode, "", "", "", false);
								else if (!DialogFactory.openStatsWindow(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", "https://lottery-stats.example", this.drawIdView.getText().toString(), userSelection, tempCode, null, MainActivityFragment.statsEnabled, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), MainActivityFragment.hasFirebaseToken(), null, null, -1, null, v.getId(), this))
									DialogFactory.showPurchaseDialog(getActivity(), ((MainActivityFragment) getActivity()).getCallbacks(), MainActivityFragment.adsRemovedPurchased, MainActivityFragment.iabAvailable, null, AppUtils.getPreferences(getActivity()).getInt("savedUserLevel", 1), rootView);
							}
			} else {
				// The joker history buttons gather the chosen jokers the same way as the numbers;
				// with none chosen, tempCode stays empty and a toast is shown.
				if (v.getId() == R.id.btnUserColumnJokerHistoryMain || v.getId() == R.id.btnUserColumnJokerHistoryMainContainer) {
					// Get user selected jokers
					for (int i = 0; i < MainActivityFragment.settings.settings.levelCount; i++)
						if (!numberViews.answerViews[i].getText().toString().equals(getString(R.string.jokerDefaultNull))) {
							userSelection.put(count, numberViews.answerViews[i].getText().toString());
							tempCode += "," + numberViews.answerViews[i].getText().toString();
							count++;
						}
					if (tempCode.length() > 0) {
						tempCode = tempCode.substring(1);
						new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showJokersStats(userSelection, tempCode, this.drawIdView.getText().toString(), "", "");
					} else
						AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), 0, true);
				} else {
					// For each number slot, a tap on a filled title toggles its selection and a
					// tap on an empty one opens the value dialog; the two stats views open the
					// number's stats unless they still show the stats placeholder.
					for (int i = 0; i < MainActivityFragment.settings.settings.initialLevel; i++)
						if (v.getId() == numberViews.titleViews[i].getId()) if (!numberViews.titleViews[i].getText().toString().equals(getString(R.string.numberDefaultNull))) toggleSelection(i, this.drawIdView.getText().toString(), false);
						else showValueDialog(i, this.drawIdView.getText().toString(), false, limitedByStandardBox.isChecked());
						else if (v.getId() == numberViews.mainTextViews[i].getId()) if (!numberViews.mainTextViews[i].getText().toString().equals(getString(R.string.statsDefaultNull))) new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showNumberStats(Integer.parseInt(numberViews.titleViews[i].getText().toString()), numberViews.mainTextViews[i].getText().toString(), numberViews.tertiaryViews[i].getText().toString(), false, false);
							else
								AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), 0, true);
							else if (v.getId() == numberViews.tertiaryViews[i].getId()) if (!numberViews.tertiaryViews[i].getText().toString().equals(getString(R.string.statsDefaultNull))) new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showNumberStats(Integer.parseInt(numberViews.titleViews[i].getText().toString()), numberViews.mainTextViews[i].getText().toString(), numberViews.tertiaryViews[i].getText().toString(), false, true);
								else
									AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), 0, true);
					// Joker views
					for (int i = 0; i < MainActivityFragment.settings.settings.levelCount; i++)
						if (v.getId() == numberViews.answerViews[i].getId()) if (!numberViews.answerViews[i].getText().toString().equals(getString(R.string.jokerDefaultNull))) toggleSelection(i, this.drawIdView.getText().toString(), true);
							else showValueDialog(i, this.drawIdView.getText().toString(), true, limitedByStandardBox.isChecked());
						else if (v.getId() == numberViews.valueViews[i].getId()) if (!numberViews.valueViews[i].getText().toString().equals(getString(R.string.statsDefaultNull))) new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).showNumberStats(Integer.parseInt(numberViews.answerViews[i].getText().toString()), numberViews.valueViews[i].getText().toString(), numberViews.extraViewsB[i].getText().toString(), true, false);
							else AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), 0, true);
							else if (v.getId() == numberViews.extraViewsB[i].getId()) if (!numberViews.extraViewsB[i].getText().toString().equals(getString(R.string.statsDefaultNull)))
								new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db",
										MainActivityFragment.settings, MainActivityFragment.iabAvailable,
										null, rootView)
										.showNumberStats(Integer.parseInt(numberViews.answerViews[i].getText().toString()),
												numberViews.valueViews[i].getText().toString(),
												numberViews.extraViewsB[i].getText().toString(), true, true);
							else AppUtils.showToast(getActivity(), getString(R.string.noNumberSelected), 0, true);
				}
			}
		}
	}

	/**
	 * Unflags an already selected slot and restores its base color; otherwise it flags the slot
	 * only if PresetHolder.selectNumber returns true. In both cases it then clears the joker views
	 * and refreshes the selection info.
	 */
	private void toggleSelection(int index, String drawIdValue, boolean isJoker) {
		if ((!isJoker && currentState.numberFlags[index]) || (isJoker && currentState.jokerFlags[index])) {
			if (!isJoker) {
				currentState.numberFlags[index] = false;
				numberViews.titleViews[index].setTextColor(getResources().getColor(R.color.numbersColor));
			} else {
				currentState.jokerFlags[index] = false;
				numberViews.answerViews[index].setTextColor(getResources().getColor(R.color.jockerColor));
			}
		} else if (PresetHolder.selectNumber(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", numberViews, isJoker, limitedByStandardBox.isChecked(), currentState, index, drawIdValue, isJoker)) {
			// A slot stays unselected when selectNumber refuses it, so the flags change only after
			// it accepts.
			if (isJoker) currentState.jokerFlags[index] = true;
			else currentState.numberFlags[index] = true;
		}
		// Runs on every toggle, whichever branch was taken.
		clearSelections(false, true);
		PresetHolder.updateSelectionInfo(getActivity(), MainActivityFragment.settings, rootView, numberViews, currentState, true, false);
	}

	/**
	 * Builds a non-cancelable dialog for typing a value into slot index; the accept button is the
	 * only way to close it.
	 */
	private void showValueDialog(final int index, final String drawIdValue, final boolean isJoker, final boolean isLimited) {
		final PresetHolder.PresetDialog dialog = PresetHolder.createValueDialog(getActivity());
		dialog.builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.wordAcceptValueWindowButton), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Hide the keyboard.
				ViewUtils.hideKeyboard(getActivity(), dialog.input);
				String temp = dialog.input.getText().toString();
				// Empty input or a value that applyDialogValue rejects just closes the dialog; an
				// accepted value also starts an UpdateTask.
				if (temp.length() > 0 && PresetHolder.applyDialogValue(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, numberViews, MainActivityFragment.statsEnabled, dialog.checkBox.isChecked(), limitedByStandardBox.isChecked(), GenerateMainFragment.this, GenerateMainFragment.this, GenerateMainFragment.this, currentState, index, drawIdValue, isJoker, temp)) {
					arg0.dismiss();
					// Passes true where generation passes false in the same argument position, so
					// this state is built for the update path rather than a generate run.
					GameState selectionParams = PresetHolder.buildGameState(getActivity(), MainActivityFragment.settings, currentState, numberViews, ((MainActivityFragment) getActivity()).getFilterView(), drawIdView, limitedByStandardBox, selectedNumbersBox, selectedJokersBox, excludedNumbersBox, excludedJokersBox, numbersSeekBar, true, false);
					// Attaches the shared StatCache so the update task works with the same stats
					// object as generation.
					selectionParams.stats = generateParams;
					PresetHolder.UpdateTask locTask = new PresetHolder.UpdateTask(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, MainActivityFragment.statsEnabled, numberViews, currentState, GenerateMainFragment.this, GenerateMainFragment.this, GenerateMainFragment.this, GenerateMainFragment.this);
					locTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectionParams);
				}
				else arg0.dismiss();
			}
		});
		// Pass all selected and excluded numbers and jokers to the dialog.
		PresetHolder.fillValueDialog(getActivity(), MainActivityFragment.settings, dialog, numberViews, currentState.numberFlags, currentState.jokerFlags, currentState.excludedNumberFlags, currentState.excludedJokerFlags, index, isJoker, isLimited);
	}


	@Override
	public void onStart() {
		super.onStart();
		savedScreenState = null;
		MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenMain));
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionBar_filters_drawer:
			((MainActivityFragment) getActivity()).toggleRightDrawer();
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// Submenu user archive multiple draws storage
	public void showMultipleDrawsDialog(final Context context, final ScrollView rootView, final TextView drawIDTextView, final int firstDrawID, final String[] numbers, final String[] jokers) {
		// Shows a dialog whose seek bar starts from the stored
		// "userArciveMultipleDrawsStoredCount" value and stores one set of numbers and jokers for
		// several consecutive draws.
		final SharedPreferences sharedPref = AppUtils.getPreferences(context);
		final DialogFactory.PopupHolder dialog = DialogFactory.showPopup(context, rootView, drawIDTextView, 2, MainActivityFragment.settings.layout.padding, sharedPref.getInt("userArciveMultipleDrawsStoredCount", 0));
		final SeekBar seekBar = (SeekBar) dialog.contentView.findViewById(R.id.value_seek_bar);
		Button btnOK = (Button) dialog.contentView.findViewById(R.id.value_confirm_button);
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The progress is saved first, so the next dialog opens at the same setting.
				sharedPref.edit().putInt("userArciveMultipleDrawsStoredCount", seekBar.getProgress()).apply();
				// The list is always at least two draws long: progress 3 gives 5 entries.
				int[] drawList = new int[seekBar.getProgress() + 2];
				// Generate all draws of multiple draws storage
				for (int i = 0; i < drawList.length; i++) {
					// Draw ids are consecutive from firstDrawID; with 1000 and progress 1 the list
					// is 1000, 1001, 1002.
					drawList[i] = firstDrawID + i;
				}
				storeDraws(drawList, numbers, jokers);
				dialog.popup.dismiss();
			}
		});
	}

	/**
	 * Rebuilds the number and joker views for the new counts, then writes those counts into the
	 * shared settings.
	 */
	public void setNumberCounts(int numberCount, int jokerCount) {
		// Runs while appSettings still holds the old counts; the new counts arrive only as
		// arguments.
		PresetHolder.resizeNumberViews(getActivity(), rootView, MainActivityFragment.settings, numberViews, numbersSeekBar, numberCount, jokerCount, this, this, MainActivityFragment.statsEnabled);
		MainActivityFragment.settings.settings.initialLevel = numberCount;
		MainActivityFragment.settings.settings.levelCount = jokerCount;
	}

	// Load the draw info for the given draw id
	private void loadDraw(String drawID, final String switchDrawID) {
		// An empty drawID is how onCreateView asks for the last draw; the switch id is passed
		// through unchanged.
		PresetHolder.loadDrawInfo(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", database, rootView, drawID, switchDrawID);
	}

	/**
	 * Long-press actions: storing over several draws, showing excluded combinations, opening the
	 * value dialog for a slot, or falling back to history.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (PresetHolder.handleCommonClick(getActivity(), MainActivityFragment.settings, "jallevo.megasenanumbers.db", rootView, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), v.getId(), true))
			return true;
        // The draw id is read from the store-column text with Integer.valueOf, which throws if
        // that text is not an integer.
        if (v.getId() == R.id.addColumnButton) {
	    	String[] tempNumbers = new String[MainActivityFragment.settings.settings.initialLevel];
    		String[] tempJokers = new String[MainActivityFragment.settings.settings.levelCount];
	        for(int i = 0; i < MainActivityFragment.settings.settings.initialLevel; i++) tempNumbers[i] = numberViews.titleViews[i].getText().toString();
    		for(int i = 0; i < MainActivityFragment.settings.settings.levelCount; i++) tempJokers[i] = numberViews.answerViews[i].getText().toString();
    		showMultipleDrawsDialog(getActivity(), (ScrollView) rootView.findViewById(R.id.appMainLayout), (TextView) rootView.findViewById(R.id.txtViewNextDrawColCount), Integer.valueOf(((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString()), tempNumbers, tempJokers);
	    	return true;
        } else if (v.getId() == R.id.userChosenExcludedCombinationsContainer) {
        	PresetHolder.showExcludedCombinations(getActivity(), currentState, this.drawIdView.getText().toString(), this);
        	return true;
        } else {
	        // isProcessed stops after the first matching slot and skips the joker scan once a
	        // number slot matched.
	        boolean isProcessed = false;
	        for(int i = 0; i < MainActivityFragment.settings.settings.initialLevel; i++) {
				if (!isProcessed && v.getId() == numberViews.titleViews[i].getId()) {
					showValueDialog(i, this.drawIdView.getText().toString(), false, limitedByStandardBox.isChecked());
					isProcessed = true;
				}
		    }
	        if (!isProcessed) {
	        	for(int i = 0; i < MainActivityFragment.settings.settings.levelCount; i++) {
					if (!isProcessed && v.getId() == numberViews.answerViews[i].getId()) {
						showValueDialog(i, this.drawIdView.getText().toString(), true, limitedByStandardBox.isChecked());
						isProcessed = true;
					}
			    }
	        }
            // Any view that matches no number or joker slot falls through to the history dialog.
            if (!isProcessed) {
	        	showHistoryFor(v);
	        }
        }
		// Returns false for every slot and history case, so only the add-column and
		// excluded-combination presses are reported as consumed.
		return false;
	}

	/**
	 * Most buttons act at once; any view not listed falls into the last branch, which animates
	 * first and then hands the click to handleNumberClick.
	 */
	@Override
	public void onClick(final View v) {
        // The generate button toggles: it cancels a pending or running task, otherwise it builds a
        // GameState and starts a new run.
        if (v.getId() == R.id.buttonGenerateFab) {
	        // Task is running?
	        if (generateTask != null && (generateTask.getStatus() == AsyncTask.Status.PENDING || generateTask.getStatus() == AsyncTask.Status.RUNNING)) generateTask.cancel(true);
	        // New task!
	        else {
	        	GameState selectionParams = PresetHolder.buildGameState(getActivity(), MainActivityFragment.settings, currentState, numberViews, ((MainActivityFragment) getActivity()).getFilterView(), this.drawIdView, this.limitedByStandardBox, this.selectedNumbersBox, this.selectedJokersBox, this.excludedNumbersBox, this.excludedJokersBox, numbersSeekBar, false, false);
	        	// Unlike the arguments path in onCreateView, this run gets the shared StatCache
	        	// attached.
	        	selectionParams.stats = generateParams;
	        	// The column count text is parsed with Integer.valueOf, so a non-numeric value
	        	// throws here.
	        	runGeneration(selectionParams, Integer.valueOf(((TextView) rootView.findViewById(R.id.countColumnsToGenerate)).getText().toString()));
	        }
        } else if (v.getId() == R.id.cbUSelectedNumbers) PresetHolder.toggleSelectedNumbers(MainActivityFragment.settings, currentState, selectedNumbersBox, limitedByStandardBox);
        else if (v.getId() == R.id.cbLimitedByStandard) PresetHolder.toggleLimitedByStandard(getActivity(), MainActivityFragment.settings, currentState, numberViews, selectedNumbersBox, limitedByStandardBox);
		else if (v.getId() == R.id.showHideFilterViewBtn) PresetHolder.toggleSection(rootView, R.id.filtersViewConteiner, R.id.showHideFilterViewImg, 200);
        else if (v.getId() == R.id.showHideExtraStatsViewBtn) PresetHolder.toggleSection(rootView, R.id.extraStatsViewConteiner, R.id.showHideExtraStatsViewImg, 150);
		else if (v.getId() == R.id.countColumnsToGenerate) DialogFactory.showColumnCountPopup(getActivity(), MainActivityFragment.settings, rootView);
        else if (v.getId() == R.id.countGenerate) NumberFilterPopup.showGenerateCount(getActivity(), MainActivityFragment.settings, (ScrollView) rootView.findViewById(R.id.appMainLayout), (TextView) rootView.findViewById(R.id.countGenerate), MainActivityFragment.settings.settings.initialLevel, MainActivityFragment.settings.settings.levelCount, Integer.valueOf(drawIdView.getText().toString()));
		else if (v.getId() == R.id.userChosenExcludedCombinationsContainer) DialogFactory.showCombinationsWindow(getActivity(), MainActivityFragment.settings, this, currentState);
		else if (v.getId() == R.id.btnDrawIDToStoreCol) {
			DialogFactory.showChooseDrawIdPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, (ScrollView) rootView.findViewById(R.id.appMainLayout), (TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol), (TextView) rootView.findViewById(R.id.txtViewNextDrawColCount));
        } else if (v.getId() == R.id.addColumnButton) {
            // Start animations
            ((TextView) rootView.findViewById(R.id.txtViewNextDrawColPlusIcon)).startAnimation(plusIconAnimation);
            ((TextView) rootView.findViewById(R.id.txtViewNextDrawColCount)).startAnimation(countAnimation);
            int[] drawList = new int[1];
            // A plain click stores the column for one draw only, the one shown in the store-column
            // text; the long press covers several draws.
            drawList[0] = Integer.valueOf(((TextView) rootView.findViewById(R.id.txtViewDrawIDToStoreCol)).getText().toString());
	    	String[] tempNumbers = new String[MainActivityFragment.settings.settings.initialLevel];
	        for(int i = 0; i < MainActivityFragment.settings.settings.initialLevel; i++) { tempNumbers[i] = numberViews.titleViews[i].getText().toString();
		    }
    		String[] tempJokers = new String[MainActivityFragment.settings.settings.levelCount];
    		for(int i = 0; i < MainActivityFragment.settings.settings.levelCount; i++) tempJokers[i] = numberViews.answerViews[i].getText().toString();
            storeDraws(drawList, tempNumbers, tempJokers);
        } else if (v.getId() == R.id.userChosenNumbersInfo || v.getId() == R.id.userChosenJokersInfo) {
	        // The details are shown only when one of the info views is enabled and at least one
	        // details text is not empty.
	        if (((TextView) rootView.findViewById(R.id.userChosenNumbersInfo)).isEnabled() || ((TextView) rootView.findViewById(R.id.userChosenJokersInfo)).isEnabled()) {
	        	if (((TextView) rootView.findViewById(R.id.userChosenNumbersDetails)).getText().toString().length() > 0 || ((TextView) rootView.findViewById(R.id.userChosenJokersDetails)).getText().toString().length() > 0) PresetHolder.showChosenDetails(MainActivityFragment.settings, rootView);
	        }
	    } else {
	        // Views in the four stats arrays animate themselves with the smaller animation; other
	        // views get a target from PresetHolder, and if none is found the code uses the view's
	        // text view or the clicked view.
	        TextView viewToAnim = null;
	        Animation tempanim = null;
	        // Checks the clicked id against each stats view array.
	        if (ViewUtils.containsViewId(numberViews.valueViews, v.getId()) || ViewUtils.containsViewId(numberViews.extraViewsB, v.getId()) || ViewUtils.containsViewId(numberViews.mainTextViews, v.getId()) || ViewUtils.containsViewId(numberViews.tertiaryViews, v.getId())) {
	        	tempanim = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand_min2);
	        	viewToAnim = (TextView) v;
	        } else {
	        	tempanim = AnimationUtils.loadAnimation(getActivity(), R.anim.button_anim_shrink_expand_min);
	        	viewToAnim = PresetHolder.findAnimationTarget(v, rootView, tempanim);
	        	// No target view found: use the matching text view or the clicked view itself.
		        if (viewToAnim == null) {
		        	if (v.getId() == R.id.btnUserColumnJokerHistoryMainContainer) viewToAnim = (TextView) rootView.findViewById(R.id.btnUserColumnJokerHistoryMain);
		        	else if (v.getId() == R.id.btnViewUserColumnNumbersHistoryMainArchiveContainer) viewToAnim = (TextView) rootView.findViewById(R.id.txtViewUserColumnNumbersHistoryMainUserArchive);
                    else viewToAnim = (TextView) v;
		        }
	        }
	        // Captured for the listener, so the action below uses the view that was clicked, not
	        // the one that is animated.
	        final View tempView = v;
	        tempanim.setAnimationListener(new AnimationListener() {
		        @Override
		        public void onAnimationStart(Animation animation) {
		        }

		        // Handle the click once the shrink/expand animation ends
		        @Override
		        public void onAnimationEnd(Animation animation) {
			        // The custom numbers title opens the window to enter numbers manually.
			        if (tempView.getId() == R.id.txtViewuseCustomFromStatsTitle) NumbersSelectionHelper.showCustomNumbersDialog(getActivity(), MainActivityFragment.settings, GenerateMainFragment.this, currentState, null,null);
			        else handleNumberClick(tempView);
		        }

		        @Override
		        public void onAnimationRepeat(Animation animation) {
		        }
	        });
	        // The action happens only in onAnimationEnd, so handleNumberClick or the
	        // custom-numbers dialog runs after the animation finishes, not at the moment of the
	        // click.
	        viewToAnim.startAnimation(tempanim);
	    }
	}

	/**
	 * Returns false when no history could be shown, so callers can choose a toast or another
	 * fallback.
	 */
	private boolean showHistoryFor(View v) {
		DialogFactory.PopupHolder tempDialog = new NumberFilterPopup(getActivity(), "jallevo.megasenanumbers.db", MainActivityFragment.settings, MainActivityFragment.iabAvailable, null, rootView).createDialog();
		SettingsPanel filters = ((MainActivityFragment) getActivity()).getFilterView();
		// The filter query is built from the current filter view and a new GameState made from the
		// app settings alone, not from currentState.
		return ResultDialogs.showHistory(getActivity(), MainActivityFragment.settings, tempDialog, v.getId(), DialogDataHelper.buildFilterState(filters, new GameState(MainActivityFragment.settings), true), filters, rootView);
	}
}
