/*
 * Builds and wires the popup used to edit one filter criterion at a time. A caller gets a popup
 * from createDialog, then passes it with the id of the tapped summary control to setupModeDialog,
 * or to its alias showHistory. setupModeDialog picks the criterion, inflates that criterion's
 * controls into the shared stub through configureHeader, copies the current state into a fresh
 * SettingsPanel bound to the popup, and registers a one-shot layout listener through
 * attachScrollHint. Save reads the popup controls back, applies them to the caller's panel,
 * refreshes the summary views when a summary root is given, and closes the popup. Load only
 * refills the popup controls from a JSON string kept in shared preferences, which is read once
 * when the dialog is set up.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Provides dialog setup for the extended statistics criteria.
 */
public class ResultDialogs {

	/**
	 * Opens the popup from the criteria dialog layout and makes its close button dismiss it. The
	 * returned holder's content stub is still uninflated, so it shows no criterion controls until
	 * setupModeDialog inflates a criterion layout into it.
	 */
	public static DialogFactory.PopupHolder createDialog(final Context context) {
		DialogFactory.PopupHolder dialog = DialogFactory.showPopup(context, LayoutIds.criteriaDialog);
		Button closeButton = (Button) dialog.contentView.findViewById(ViewIds.criteriaCloseButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.popup.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Fills the header and body of a criterion popup: it sets the title with the help icon drawn
	 * to its left, inflates layoutId into the content stub, and can hide one divider and one image
	 * inside the inflated layout. A ViewStub replaces itself in its parent when inflated, so a
	 * second call on the same holder finds no stub. spacerViewId must name a DividerView and
	 * layoutToHideId an ImageView, or the casts throw; passing null for either skips that step.
	 */
	private static void configureHeader(final DialogFactory.PopupHolder dialog, int layoutId, String title, Drawable helpIcon,
			Integer spacerViewId, Integer layoutToHideId) {
		// setOnClickListener replaces the dismiss handler already set by createDialog, so the
		// close button behaves the same whichever method set it last.
		Button closeButton = (Button) dialog.contentView.findViewById(ViewIds.criteriaCloseButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.popup.dismiss();
			}
		});
		TextView titleText = (TextView) dialog.contentView.findViewById(ViewIds.criteriaTitleText);
		titleText.setText(title);
		// Only the left drawable is set; the nulls clear any top, right or bottom drawable the
		// title view had.
		titleText.setCompoundDrawablesWithIntrinsicBounds(helpIcon, null, null, null);
		ViewStub stub = (ViewStub) dialog.contentView.findViewById(ViewIds.criteriaContentStub);
		// The layout resource has to be set before inflate, and the divider and image lookups
		// below only find their views once the inflated layout is attached to contentView.
		stub.setLayoutResource(layoutId);
		stub.inflate();

		// GONE rather than INVISIBLE, so the hidden divider takes no space in the layout.
		if (spacerViewId != null) {
			DividerView spacerView = (DividerView) dialog.contentView.findViewById(spacerViewId);
			spacerView.setVisibility(View.GONE);
		}

		if (layoutToHideId != null) {
			ImageView layoutToHide = (ImageView) dialog.contentView.findViewById(layoutToHideId);
			layoutToHide.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the rows listed in config.layout.rowIdsB, passing footerIds along, and then decides on
	 * the next layout pass whether to show the hint bar under the scroll area. Every caller in
	 * setupModeDialog adds this listener after the criterion layout is inflated and filled, so the
	 * measured ScrollView height includes that content.
	 */
	private static void attachScrollHint(final Context context, final AppSettings config, final DialogFactory.PopupHolder dialog) {
		final View rootView = dialog.contentView;
		// The count returned here is copied into the final visibleCount so the anonymous listener
		// can capture it. It is the only value the listener uses to decide whether any hint
		// appears.
		int disabledRows = ControlsHelper.setViewsVisibility(rootView,config.layout.rowIdsB, View.GONE, config.layout.footerIds);
		final int visibleCount = disabledRows;
		final ScrollView scrollView = (ScrollView) dialog.contentView.findViewById(ViewIds.criteriaScrollView);
		// Runs as a global layout listener rather than at once, because view heights are still
		// zero until the popup has been measured and laid out.
		final ViewTreeObserver.OnGlobalLayoutListener scrollListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				TextView hintStub = (TextView) dialog.contentView.findViewById(ViewIds.criteriaHintText);
				LinearLayout hintContainer = (LinearLayout) dialog.contentView.findViewById(ViewIds.criteriaHintLayout);
				// A positive count always shows the hint text and its container. Zero or a
				// negative count hides both.
				if (visibleCount > 0) {
					ScrollView scrollContainer = (ScrollView) dialog.contentView.findViewById(ViewIds.criteriaScrollView);
					// A height below one pixel means the scroll area was laid out with no room at
					// all. For example, with height 0 the collapsed hint is shown and the button
					// row is hidden; any height of 1 or more keeps the buttons and shows the
					// scrollable hint instead.
					if (scrollContainer.getHeight() < 1) {
						hintStub.setText(context.getResources().getString(StringIds.criteriaHintCollapsed));
						LinearLayout buttons = (LinearLayout) dialog.contentView.findViewById(ViewIds.criteriaButtonsLayout);
						buttons.setVisibility(View.GONE);
					} else {
						hintStub.setText(context.getResources().getString(StringIds.criteriaHintScrollable));
					}
					hintStub.setVisibility(View.VISIBLE);
					hintContainer.setVisibility(View.VISIBLE);
				} else {
					hintStub.setVisibility(View.GONE);
					hintContainer.setVisibility(View.GONE);
				}
				// Starts the scroll view at its top, so the first rows of the newly inflated
				// criterion are in view.
				scrollView.smoothScrollTo(0, 0);
				// Removing the listener inside its own callback makes it run once. Without this,
				// each later layout pass, including those caused by the visibility changes above,
				// would run it again and jump back to the top.
				ViewUtils.removeGlobalLayoutListener(scrollView, this);
			}
		};
		scrollView.getViewTreeObserver().addOnGlobalLayoutListener(scrollListener);
	}

	// The generator screen's name for the criteria dialog of a filter summary row.
	public static boolean showHistory(Context context, AppSettings config, DialogFactory.PopupHolder dialog, int btnId, GameState currentState, SettingsPanel layoutRefs, View summaryRoot) {
		// Passes every argument through unchanged and returns the same handled flag.
		return setupModeDialog(context, config, dialog, btnId, currentState, layoutRefs, summaryRoot);
	}

	/**
	 * Chooses the criterion from btnId and sets up the popup for it; depending on the criterion,
	 * btnId may be the row, value, label, button, extra or help view of a summary entry. Each
	 * branch keeps the same order: header and layout, then binding dialogViews to the inflated
	 * views, copying currentState into them, adding the scroll hint, and attaching the Save and
	 * load handlers. Returns false when btnId matches no criterion.
	 */
	public static boolean setupModeDialog(final Context context, final AppSettings config, final DialogFactory.PopupHolder dialog,
			final int btnId, final GameState currentState, final SettingsPanel layoutRefs, final View summaryRoot) {
		// A fresh panel that holds only the popup's controls. It is kept apart from layoutRefs,
		// the caller's panel, so edits stay in the popup until Save copies them across.
		final SettingsPanel dialogViews = new SettingsPanel();
		final Button saveButton = (Button) dialog.contentView.findViewById(ViewIds.criteriaSaveButton);
		// Loads the previously saved criteria into the dialog controls.
		final Button clearButton = (Button) dialog.contentView.findViewById(ViewIds.criteriaLoadButton);
		final SharedPreferences prefs = AppUtils.getPreferences(context);
		// Read once during setup and captured by every load handler, so a value stored while the
		// popup is open is not seen. The empty-string default also decides, at the end, whether
		// the load button is disabled.
		final String savedCriteria = prefs.getString("extendedStatsCriteriaSave", "");
		boolean handled = true;
		// Sum is tested first, by negation, so its setup sits in the final else branch at the
		// bottom, while every other criterion is matched in the chain inside.
		if (btnId != ViewIds.sumRow && btnId != ViewIds.sumValue && btnId != ViewIds.sumButton && btnId != ViewIds.sumHelp) {
			if (btnId == ViewIds.oddEvenRow || btnId == ViewIds.oddEvenValue || btnId == ViewIds.oddEvenButton || btnId == ViewIds.oddEvenHelp) {
				// Odd/even uses the basic-criteria title and icon and hides only its divider.
				configureHeader(dialog, LayoutIds.oddEvenCriteria, context.getResources().getString(StringIds.titleBasicCriteria), context.getResources().getDrawable(DrawableIds.iconBasicCriteria),
						ViewIds.oddEvenDivider, null);
				dialogViews.bindOddEven(dialog.contentView);
				// The true flag marks the first fill of the popup from currentState; the Save and
				// load calls pass false.
				ModeUpdater.applyOddEven(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				// Save reads the popup controls into a new AnswerSet, writes it into the caller's
				// panel, rebuilds the summary from that panel when summaryRoot is not null, and
				// then closes the popup. Every branch below repeats these four steps and differs
				// only in the read and apply methods it uses.
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readOddEven(dialogViews, currentState);
						ModeUpdater.applyOddEven(layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				// Load parses the stored JSON and refills only the popup controls. It does not
				// touch layoutRefs or close the popup, so the user still has to press Save to keep
				// the loaded values.
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyOddEven(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.highLowRow || btnId == ViewIds.highLowValue || btnId == ViewIds.highLowButton || btnId == ViewIds.highLowHelp) {
				// High/low has the same shape as odd/even, with its own layout, divider and
				// read/apply pair.
				configureHeader(dialog, LayoutIds.highLowCriteria, context.getResources().getString(StringIds.titleBasicCriteria), context.getResources().getDrawable(DrawableIds.iconBasicCriteria),
						ViewIds.highLowDivider, null);
				dialogViews.bindHighLow(dialog.contentView);
				ModeUpdater.applyHighLow(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readHighLow(dialogViews, currentState);
						ModeUpdater.applyHighLow(layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyHighLow(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.lastDigitRow || btnId == ViewIds.lastDigitValue || btnId == ViewIds.lastDigitLabel || btnId == ViewIds.lastDigitButton || btnId == ViewIds.lastDigitExtra || btnId == ViewIds.lastDigitHelp) {
				// Last digit accepts six trigger ids, its label and an extra control among them.
				// Like the two branches above, it hides only its divider.
				configureHeader(dialog, LayoutIds.lastDigitCriteria, context.getResources().getString(StringIds.titleBasicCriteria), context.getResources().getDrawable(DrawableIds.iconBasicCriteria),
						ViewIds.lastDigitDivider, null);
				dialogViews.bindLastDigit(dialog.contentView);
				ModeUpdater.applyLastDigit(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readLastDigit(dialogViews, currentState);
						ModeUpdater.applyLastDigit(layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyLastDigit(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.consecutiveRow || btnId == ViewIds.consecutiveValue || btnId == ViewIds.consecutiveLabel) {
				// Consecutive uses the number-criteria title and passes null for both divider and
				// image, so nothing in its layout is hidden. It opens only from its row, value or
				// label.
				configureHeader(dialog, LayoutIds.consecutiveCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						null, null);
				dialogViews.bindConsecutive(dialog.contentView);
				ModeUpdater.applyConsecutive(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readConsecutive(dialogViews, currentState);
						ModeUpdater.applyConsecutive(layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyConsecutive(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.repeatRow) {
				// Repeat opens only from its row id. From here on several apply methods take
				// config as an extra last argument: config is passed for the first fill of the
				// popup, and null on Save and load.
				configureHeader(dialog, LayoutIds.repeatCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.repeatDivider, ViewIds.repeatImage);
				dialogViews.bindRepeat(dialog.contentView);
				ModeUpdater.applyRepeat(dialogViews, currentState, true, config);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readRepeat(dialogViews, currentState);
						ModeUpdater.applyRepeat(layoutRefs, updated, false, null);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyRepeat(dialogViews, restored, false, null);
					}
				});
			} else if (btnId == ViewIds.decadeRow || btnId == ViewIds.decadeButton) {
				// Decade hides both its divider and its image and opens from its row or button.
				configureHeader(dialog, LayoutIds.decadeCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.decadeDivider, ViewIds.decadeImage);
				// One row per group of ten numbers.
				dialogViews.bindDecade(dialog.contentView, (int) Math.ceil(config.settings.maxLength / 10.0F));
				// The row count given to bindDecade just above rounds up with float division. For
				// example, maxLength 49 gives 4.9 and therefore 5 rows, 50 gives exactly 5, and 51
				// gives 6, so a partial last group of ten still gets a row.
				ModeUpdater.applyDecade(dialogViews, currentState, true, config);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readDecade(dialogViews, currentState);
						ModeUpdater.applyDecade(layoutRefs, updated, false, null);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyDecade(dialogViews, restored, false, null);
					}
				});
			} else if (btnId == ViewIds.gapRow || btnId == ViewIds.gapButton) {
				// Gap follows the decade pattern: config on the first fill, null on Save and load,
				// and both divider and image hidden.
				configureHeader(dialog, LayoutIds.gapCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.gapDivider, ViewIds.gapImage);
				dialogViews.bindGap(dialog.contentView);
				ModeUpdater.applyGap(dialogViews, currentState, true, config);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readGap(dialogViews, currentState);
						ModeUpdater.applyGap(layoutRefs, updated, false, null);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyGap(dialogViews, restored, false, null);
					}
				});
			} else if (btnId == ViewIds.frequencyRow || btnId == ViewIds.frequencyButton) {
				// Frequency has the same shape as gap, with its own layout, divider, image and
				// read/apply pair.
				configureHeader(dialog, LayoutIds.frequencyCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.frequencyDivider, ViewIds.frequencyImage);
				dialogViews.bindFrequency(dialog.contentView);
				ModeUpdater.applyFrequency(dialogViews, currentState, true, config);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readFrequency(dialogViews, currentState);
						ModeUpdater.applyFrequency(layoutRefs, updated, false, null);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyFrequency(dialogViews, restored, false, null);
					}
				});
			} else if (btnId == ViewIds.patternRow || btnId == ViewIds.patternButton) {
				// Pattern's apply method also takes the context. Both extra arguments are given
				// for the first fill and are null on Save and load; only the divider is hidden.
				configureHeader(dialog, LayoutIds.patternCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.patternDivider, null);
				dialogViews.bindPattern(dialog.contentView);
				ModeUpdater.applyPattern(dialogViews, currentState, true, context, config);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readPattern(dialogViews, currentState);
						ModeUpdater.applyPattern(layoutRefs, updated, false, null, null);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyPattern(dialogViews, restored, false, null, null);
					}
				});
			} else if (btnId == ViewIds.primeRow || btnId == ViewIds.primeValue || btnId == ViewIds.primeButton || btnId == ViewIds.primeHelp) {
				// Prime goes back to the plain three-argument apply form and hides only its
				// divider, as does multiple below.
				configureHeader(dialog, LayoutIds.primeCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.primeDivider, null);
				dialogViews.bindPrime(dialog.contentView);
				ModeUpdater.applyPrime(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readPrime(dialogViews, currentState);
						ModeUpdater.applyPrime(layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyPrime(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.multipleRow || btnId == ViewIds.multipleValue || btnId == ViewIds.multipleButton || btnId == ViewIds.multipleHelp) {
				configureHeader(dialog, LayoutIds.multipleCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.multipleDivider, null);
				dialogViews.bindMultiple(dialog.contentView);
				ModeUpdater.applyMultiple(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readMultiple(dialogViews, currentState);
						ModeUpdater.applyMultiple(layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyMultiple(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.hotRow || btnId == ViewIds.hotButton) {
				// Hot and cold use the trend-criteria title and icon and hide both their divider
				// and image.
				configureHeader(dialog, LayoutIds.hotCriteria, context.getResources().getString(StringIds.titleTrendCriteria), context.getResources().getDrawable(DrawableIds.iconTrendCriteria),
						ViewIds.hotDivider, ViewIds.hotImage);
				dialogViews.bindHot(dialog.contentView);
				ModeUpdater.applyHot(dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet refreshed = ControlsHelper.readHot(dialogViews, currentState);
						ModeUpdater.applyHot(layoutRefs, refreshed, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyHot(dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.coldRow || btnId == ViewIds.coldValue || btnId == ViewIds.coldButton || btnId == ViewIds.coldHelp) {
				configureHeader(dialog, LayoutIds.coldCriteria, context.getResources().getString(StringIds.titleTrendCriteria), context.getResources().getDrawable(DrawableIds.iconTrendCriteria),
						ViewIds.coldDivider, ViewIds.coldImage);
				dialogViews.bindCold(dialog.contentView);
				// Only the cold branch sets rootView, after binding and before the first apply.
				// applyCold takes config as its first argument for the first fill and null on Save
				// and load.
				dialogViews.rootView = dialog.contentView;
				ModeUpdater.applyCold(config, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readCold(dialogViews, currentState);
						ModeUpdater.applyCold(null, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyCold(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.rangeRow || btnId == ViewIds.rangeValue || btnId == ViewIds.rangeButton || btnId == ViewIds.rangeHelp) {
				// Range binds its controls with a level computed by MathUtils from maxLength, plus
				// the configured start index and maximum length, so the popup matches the
				// configured number span.
				configureHeader(dialog, LayoutIds.rangeCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.rangeDivider, ViewIds.rangeImage);
				View stackedControls = dialog.contentView;
				dialogViews.bindRange(stackedControls, MathUtils.levelFor(config.settings.maxLength),
						config.settings.startIndex, config.settings.maxLength);
				ModeUpdater.applyRange(config, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readRange(dialogViews, currentState);
						// Unlike most branches, Save passes config again when applying to the
						// caller's panel; only load passes null in that first position.
						ModeUpdater.applyRange(config, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyRange(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.pairRow || btnId == ViewIds.pairButton) {
				// Pair uses the number-criteria title and hides only its divider.
				configureHeader(dialog, LayoutIds.pairCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.pairDivider, null);
				dialogViews.bindPair(dialog.contentView);
				// The first fill passes both panels, the caller's layoutRefs first and the popup's
				// dialogViews second. Save and load pass null in the first position.
				ModeUpdater.applyPair(layoutRefs, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readPair(dialogViews, currentState);
						ModeUpdater.applyPair(null, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyPair(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.gridRow || btnId == ViewIds.gridButton) {
				// Grid passes the length of config.settings.cellGrid to the bind step as its
				// count. As in range, config goes to the first fill and to Save, and null to load.
				configureHeader(dialog, LayoutIds.gridCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.gridDivider, ViewIds.gridImage);
				dialogViews.bindGrid(dialog.contentView, config.settings.cellGrid.length);
				ModeUpdater.applyGrid(config, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readGrid(dialogViews, currentState);
						ModeUpdater.applyGrid(config, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyGrid(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.previousGridRow || btnId == ViewIds.previousGridButton) {
				configureHeader(dialog, LayoutIds.previousGridCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.previousGridDivider, ViewIds.previousGridImage);
				// Previous grid uses the length of config.settings.cellGridPrev instead, with the
				// same config-passing rule as grid.
				dialogViews.bindPreviousGrid(dialog.contentView, config.settings.cellGridPrev.length);
				ModeUpdater.applyPreviousGrid(config, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readPreviousGrid(dialogViews, currentState);
						ModeUpdater.applyPreviousGrid(config, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyPreviousGrid(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.lineRow) {
				configureHeader(dialog, LayoutIds.lineCriteria, context.getResources().getString(StringIds.titleNumberCriteria), context.getResources().getDrawable(DrawableIds.iconNumberCriteria),
						ViewIds.lineDivider, ViewIds.lineImage);
				// Line opens only from its row id and uses the length of config.settings.rowCells
				// as its count; config goes to the first fill and Save, and null to load.
				dialogViews.bindLine(dialog.contentView, config.settings.rowCells.length);
				ModeUpdater.applyLine(config, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readLine(dialogViews, currentState);
						ModeUpdater.applyLine(config, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyLine(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.averageRow || btnId == ViewIds.averageValue || btnId == ViewIds.averageButton) {
				// Average uses the basic-criteria title. As with pair, the first fill receives
				// both panels and Save and load pass null first.
				configureHeader(dialog, LayoutIds.averageCriteria, context.getResources().getString(StringIds.titleBasicCriteria), context.getResources().getDrawable(DrawableIds.iconBasicCriteria),
						ViewIds.averageDivider, null);
				dialogViews.bindAverage(dialog.contentView);
				ModeUpdater.applyAverage(layoutRefs, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readAverage(dialogViews, currentState);
						ModeUpdater.applyAverage(null, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyAverage(null, dialogViews, restored, false);
					}
				});
			} else if (btnId == ViewIds.deviationRow || btnId == ViewIds.deviationValue || btnId == ViewIds.deviationButton) {
				// Deviation has the same shape as average, with its own layout, divider and
				// read/apply pair.
				configureHeader(dialog, LayoutIds.deviationCriteria, context.getResources().getString(StringIds.titleBasicCriteria), context.getResources().getDrawable(DrawableIds.iconBasicCriteria),
						ViewIds.deviationDivider, null);
				dialogViews.bindDeviation(dialog.contentView);
				ModeUpdater.applyDeviation(layoutRefs, dialogViews, currentState, true);
				attachScrollHint(context, config, dialog);
				saveButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet updated = ControlsHelper.readDeviation(dialogViews, currentState);
						ModeUpdater.applyDeviation(null, layoutRefs, updated, false);
						if (summaryRoot != null) {
							ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
						}
						dialog.popup.dismiss();
					}
				});
				clearButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
						ModeUpdater.applyDeviation(null, dialogViews, restored, false);
					}
				});
			} else {
				// No criterion matched: the stub stays uninflated, Save and load get no handler
				// from this method, and the caller sees false.
				handled = false;
			}
		} else {
			// Sum uses the basic-criteria title and, like consecutive, hides neither a divider nor
			// an image.
			configureHeader(dialog, LayoutIds.sumCriteria, context.getResources().getString(StringIds.titleBasicCriteria), context.getResources().getDrawable(DrawableIds.iconBasicCriteria), null, null);
			dialogViews.bindSum(dialog.contentView);
			ModeUpdater.applySum(dialogViews, currentState, true);
			attachScrollHint(context, config, dialog);
			saveButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AnswerSet updated = ControlsHelper.readSum(dialogViews, currentState);
					ModeUpdater.applySum(layoutRefs, updated, false);
					if (summaryRoot != null) {
						ControlsHelper.updateSummaryViews(context, config, summaryRoot, ControlsHelper.buildFilterState(layoutRefs, currentState, false), true);
					}
					dialog.popup.dismiss();
				}
			});
			clearButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AnswerSet restored = ControlsHelper.criteriaFromJson(config, savedCriteria, false);
					ModeUpdater.applySum(dialogViews, restored, false);
				}
			});
		}
		// Nothing saved yet: the load button stays inactive.
		if (savedCriteria.length() == 0) {
			// Runs for every outcome, an unmatched btnId included. A disabled button takes no
			// clicks, so the load handler is not reached with an empty string; the 0.3 alpha only
			// dims it.
			clearButton.setEnabled(false);
			clearButton.setAlpha(0.3f);
		}
		// True for every matched criterion, sum included.
		return handled;
	}
}
