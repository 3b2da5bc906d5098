/*
 * Wires Android settings controls so they constrain each other: seek bars, range seek bars, check
 * boxes and radio groups. Each bind or setup method applies the starting state first and then
 * installs listeners that keep the linked controls consistent on every later change. The listeners
 * share state only through the widgets they capture. Several methods also install touch listeners
 * that stop a scrolling parent from taking over the drag, and most return the control they
 * configured.
 */
package com.jallevo.educatednumbers;

import android.graphics.Color;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.MessageFormat;

/**
 * Helper class to help unify controls for settings (prefs) e.g. seekbars
 */
public class SettingsHelper {

	/**
	 * Each thumb falls back to its absolute limit when the requested value is null or lies outside
	 * that limit; with limits 1..10, newMin 0 and newMax 12 give a selection of 1..10.
	 */
	static void clampRange(RangeSeekBar<Integer> seekBar, Integer newMin, Integer newMax) {
		seekBar.setSelectedMinValue(newMin == null || seekBar.getAbsoluteMinValue() > newMin ?
				seekBar.getAbsoluteMinValue() : newMin);

		seekBar.setSelectedMaxValue(newMax == null || seekBar.getAbsoluteMaxValue() < newMax ?
				seekBar.getAbsoluteMaxValue() : newMax);
	}

	// The check box is disabled and unchecked while the seek bar sits at (or near) its centre.
	private static void updateCenterCheck(SeekBar seekBar, CheckBox centerCheck) {
		// With an even max the centre is exactly max/2. With an odd max the centre lies between
		// two steps, so both neighbours count: for max 7 the centre is 3.5, progress 3 and 4
		// differ by 0.5 and match, while 2 and 5 differ by 1.5 and do not.
		boolean isCenterValue = seekBar.getMax() % 2 == 0 ?
				seekBar.getMax() / 2 == seekBar.getProgress() :
			  Math.abs(Float.valueOf(seekBar.getProgress()) - Float.valueOf(seekBar.getMax() / 2f)) < 1.5f;
		if(isCenterValue) {
			centerCheck.setChecked(false);
			centerCheck.setEnabled(false);
		} else {
			centerCheck.setEnabled(true);
		}
	}

	/**
	 * Applies the toggle's current state once, since the listener reacts only to later changes,
	 * then repeats the same logic on each change. Nothing happens while the toggle is disabled.
	 * Unchecking disables and unchecks the secondary box, disables the extra view and the range,
	 * and greys the range's value text.
	 */
	void bindEnableToggle(final CheckBox toggle, final CheckBox secondary, final View _secondary,
	                      final RangeSeekBar range, final int mainTextColor) {
		if(toggle.isEnabled()) {
			boolean checked = toggle.isChecked();
			secondary.setEnabled(checked);
			_secondary.setEnabled(checked);
			range.setEnabled(checked);
			range.setValuesTextColor(checked ? mainTextColor : Color.LTGRAY);
			if (!checked) secondary.setChecked(false);
		}

		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (toggle.isEnabled()) {
					secondary.setEnabled(isChecked);
					_secondary.setEnabled(isChecked);
					range.setEnabled(isChecked);
					range.setValuesTextColor(isChecked ? mainTextColor : Color.LTGRAY);
					if (!isChecked) secondary.setChecked(false);
				}
			}
		});
	}

	/**
	 * Utility method to setup constraints on two number seek bars.  Convenience method also
	 * returns both seek bars as array (<code>[0]=byValue,[1]=subCountValue</code>).
	 * @param maxValue integer maximum value currently supported
	 * @param byValue the main slider (e.g. Length or Increment value)
	 * @param subCountValue the combo slider (subCountValue in Length or Increment value)
	 * @param check the verify check for this seek bar pair
	 * @return array with both seek bars [0]=byValue,[1]=subCountValue
	 */
	@SuppressWarnings("all")
	RangeSeekBar<Integer> [] setupRangeLimit(final int maxValue,
			RangeSeekBar<Integer> byValue, final RangeSeekBar<Integer> subCountValue, final CheckBox check) {

		// Starts in the same state the listener produces for a main value of 1: combo pinned to
		// 1..1, and both combo and check disabled.
		byValue.setRangeValues(1, maxValue);
		byValue.setSelectedMaxValue(1);
		subCountValue.setRangeValues(1, 1);
		check.setChecked(false);
		check.setEnabled(false);
		subCountValue.setEnabled(false);

		byValue.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer selectedMin, Integer selectedMax) {
				// The combo limit is maxValue divided by the main value using integer division.
				// For maxValue 12 and main 5 the limit is 2: a combo value of 3 is cut to 2, a
				// value of 1 is kept while the range widens to 1..2, and a value of 2 changes
				// nothing.
				if ((int)bar.getSelectedMaxValue() > 1) {
					if (!check.isEnabled() || !subCountValue.isEnabled()) {
						check.setEnabled(true);
						subCountValue.setEnabled(true);
					}
					// the combo slider may not exceed maxValue divided by the main slider's value
					if ((int)subCountValue.getSelectedMaxValue() > (int)Math.floor(
							maxValue / (int) bar.getSelectedMaxValue())) {
						subCountValue.setRangeValues(1, (int) Math.floor(
								maxValue / (int) bar.getSelectedMaxValue()));
						subCountValue.setSelectedMaxValue((int)Math.floor(
								maxValue / (int) bar.getSelectedMaxValue()));
					} else
					if ((int)subCountValue.getSelectedMaxValue() <  (int)Math.floor(
							maxValue / (int) bar.getSelectedMaxValue())) {
						// The selection is saved before the range is reset and restored
						// afterwards.
						Integer maxIncrement = (int)subCountValue.getSelectedMaxValue();
						subCountValue.setRangeValues(1, (int) Math.floor(
								maxValue / (int) bar.getSelectedMaxValue()));
						subCountValue.setSelectedMaxValue(maxIncrement);
					}
				} else {
					check.setChecked(false);
					check.setEnabled(false);
					subCountValue.setEnabled(false);
				}
			}
		});
		return new RangeSeekBar[] { byValue, subCountValue };
	}

	/**
	 * Binds a set of vertical seek bars whose progress values together may not exceed
	 * <code>numSeekBars</code>, and keeps the radio group's options in step with their total.
	 */
	VerticalSeekBar [] bindVerticalSeekBars(final int numSeekBars,
	                                        Integer setPath,
	                                        final VerticalSeekBar[] seekBars,
	                                        final TextView[] desc,
	                                        final TextView warningText,
	                                        final RadioGroup group,
	                                        final int fastestRadioId,
	                                        final Integer disableRadioId) {
		// The second radio option is selected before any bar is set up.
		checkSecondOption(group);
		// The listeners are kept so that the radio listener can detach them while it sets progress
		// itself.
		final SeekBar.OnSeekBarChangeListener [] listeners = new SeekBar.OnSeekBarChangeListener[seekBars.length];
		// Keep the parent from intercepting touches while a seek bar is slid
		for (int inc = 0; inc < seekBars.length; inc++) {
			seekBars[inc].setOnTouchListener(createDisallowTouchListener());

			final int i = inc;

			listeners[inc] = new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// While the disabling option is selected, the total is not limited; only the
					// label is updated.
					if (disableRadioId != null && group.getCheckedRadioButtonId() == disableRadioId) {
						desc[i].setText(String.valueOf(progress));
						return;
					}
					int numSecondsUsed = 0;
					for (int k = 0; k < seekBars.length; k++) {
						numSecondsUsed += seekBars[k].getProgress();
					}
					// A total equal to the limit locks the radio options and selects the first
					// one. A total of zero selects the second option. Any other total makes all
					// options selectable again.
					if (numSecondsUsed == numSeekBars || numSecondsUsed == 0) {
						if (numSecondsUsed != 0) {
							for (int n = 0; n < group.getChildCount(); n++) {
								group.getChildAt(n).setEnabled(false);
							}
							group.check(group.getChildAt(0).getId());
						} else {
							checkSecondOption(group);
						}
					} else {
						for (int n = 0; n < group.getChildCount(); n++) {
							group.getChildAt(n).setEnabled(true);
						}
					}
					// Over the limit, the bar steps back by one and setProgress re-enters this
					// listener, so it keeps stepping until the total fits. For a limit of 4 with
					// the other bars summing to 3, dragging to 3 gives totals 6, 5 and then 4,
					// leaving the bar at 1.
					if (numSecondsUsed <= numSeekBars) {
						desc[i].setText(String.valueOf(progress));
					} else {
						// total exceeded: step back and warn
						seekBar.setProgress(progress - 1);
						ViewUtils.createBlinkAnimator(warningText).start();
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			};
			seekBars[i].setOnSeekBarChangeListener(listeners[inc]);
			// This listener is set on every pass, but each pass captures the same arrays.
			group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (disableRadioId != null) {
						int numSecondsUsed = 0;
						for (int i = 0; i < seekBars.length; i++) {
							numSecondsUsed += seekBars[i].getProgress();
						}
						if (group.getCheckedRadioButtonId() != disableRadioId) {
							// Gives empty bars a 1 in order while the total stays below the limit.
							// For a limit of 4 with progress 2,0,0,0, the second and third bars
							// become 1 and the fourth stays 0.
							if (group.getCheckedRadioButtonId() == fastestRadioId) {
								// give every empty seek bar a value of 1 while the total allows it
								if (numSecondsUsed < numSeekBars) {
									// Detaching keeps these programmatic changes from re-running
									// the limit and radio logic.
									for (int n = 0; n < seekBars.length; n++) {
										seekBars[n].setOnSeekBarChangeListener(null);
									}
									for (int n = 0; n < seekBars.length; n++) {
										if (seekBars[n].getProgress() == 0) {
											if (numSecondsUsed < numSeekBars) {
												seekBars[n].setProgress(1);
												desc[n].setText("1");
												numSecondsUsed++;
											}
										}
									}
									for (int n = 0; n < seekBars.length; n++) {
										seekBars[n].setOnSeekBarChangeListener(listeners[n]);
									}
								}
							} else {
								// reset all seek bars when the total is exceeded
								if (numSecondsUsed > numSeekBars) {
									// A total above the limit can only come from the disabling
									// option, so when another option is chosen every bar is reset
									// to 0.
									for (int n = 0; n < seekBars.length; n++) {
										seekBars[n].setOnSeekBarChangeListener(null);
									}
									for (int n = 0; n < seekBars.length; n++) {
										seekBars[n].setProgress(0);
										desc[n].setText("0");
									}
									for (int n = 0; n < seekBars.length; n++) {
										seekBars[n].setOnSeekBarChangeListener(listeners[n]);
									}
								}
							}
						} else {
							// Choosing the disabling option fills every bar with 1 when the total
							// is 0, or otherwise fills only empty bars while the total is below
							// the limit. The progress listener then only updates the labels.
							if (numSecondsUsed == 0) {
								for (int i = 0; i < seekBars.length; i++) {
									seekBars[i].setProgress(1);
									desc[i].setText("1");
								}
							} else if (numSecondsUsed <  numSeekBars) {
								for (int n = 0; n < seekBars.length; n++) {
									if (seekBars[n].getProgress() == 0) {
										if (numSecondsUsed < numSeekBars) {
											seekBars[n].setProgress(1);
											desc[n].setText("1");
											numSecondsUsed++;
										}
									}
								}
							}
						}
					}
				}
			});
			// Each bar's max equals the total limit, so a single bar can hold the whole amount.
			seekBars[inc].setMax(numSeekBars);
			if (setPath != null) {
				// The same starting value goes to every bar, and the limit logic runs because the
				// listener is already attached.
				seekBars[i].setProgress(setPath);
			}
			desc[inc].setText(String.valueOf(seekBars[inc].getProgress()));
		}
		return seekBars;
	}

	/**
	 * While the restrained option is selected, neither thumb may rest on an absolute limit; with
	 * limits 0..10 a selection of 0..10 becomes 1..9. The range listener enforces this while
	 * dragging, and the radio listener enforces it when that option is chosen.
	 */
	RangeSeekBar<Integer> bindRangeToRadio(final int [] minMax, final int setPath[],
	                                        final RangeSeekBar<Integer> seekBar,
	                                        final RadioGroup radio,
	                                        final int restrainedSelection) {
		seekBar.setRangeValues(minMax[0], minMax[1]);
		if (setPath != null) {
			seekBar.setSelectedMinValue(setPath[0]);
			seekBar.setSelectedMaxValue(setPath[1]);
		}
		seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> seekBar, Integer minValue, Integer maxValue) {
				if (radio == null || radio.getCheckedRadioButtonId() != restrainedSelection) {
					return;
				}
				// keep the selection one step away from the absolute limits
				if (minValue.intValue() == seekBar.getAbsoluteMinValue().intValue()) {
					minValue++;
					((RangeSeekBar)seekBar).setSelectedMinValue(minValue);
				}

				if (maxValue.intValue() == seekBar.getAbsoluteMaxValue().intValue()) {
					maxValue--;
					((RangeSeekBar)seekBar).setSelectedMaxValue(maxValue);
				}
			}
		});

		if (radio != null) radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == restrainedSelection) {
					int minValue = seekBar.getSelectedMinValue();
					int maxValue = seekBar.getSelectedMaxValue();
					if (minValue == seekBar.getAbsoluteMinValue())
						seekBar.setSelectedMinValue(++minValue);
					if (maxValue == seekBar.getAbsoluteMaxValue())
						seekBar.setSelectedMaxValue(--maxValue);
				}
			}
		});
		return seekBar;
	}

	/**
	 * Binds a seek bar to a progress text view, with an optional template and an optional
	 * view showing the remaining amount.
	 *
	 * @param counterText optional view showing max minus progress
	 * @param path initial progress, ignored when negative
	 * @param template Optional paragraph (or null to just show natural progress)
	 * @param verify optional check box disabled while the seek bar is at its centre
	 * @return configured SeekBar
	 */
	public SeekBar bindSeekBar(SeekBar seekBar, final TextView progressText,
			final TextView counterText, final int max, int path, final String template,
			final CheckBox verify) {

		seekBar.setMax(max);
		if (path > -1) {
			seekBar.setProgress(path);
		}
		// Blocks parent interception on every event and never releases it, then lets the seek bar
		// handle the touch.
		seekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				v.onTouchEvent(event);
				return true;
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@SuppressWarnings("deprecation")
			@Override
						public void onProgressChanged(SeekBar seekbar, int scrollVal, boolean fromUser) {
								// A template receives the progress as its {0} argument, wrapped in
								// big bold HTML; the template "Level {0}" at progress 5 renders
								// "Level <big><b>5</b></big>".
								progressText.setText(template != null ?
										Html.fromHtml(MessageFormat.format(template,
										"<big><b>" + seekbar.getProgress() + "</b></big>")) :
										String.valueOf(seekbar.getProgress()));
							// Shows the amount left, so max 10 at progress 3 shows 7.
							if (counterText != null) {
								counterText.setText(String.valueOf(max - seekbar.getProgress()));
							}
							if (verify != null) {
								updateCenterCheck(seekbar, verify);
							}
						}
						public void onStartTrackingTouch(SeekBar seekbar) { /* stub */ }
						public void onStopTrackingTouch(SeekBar seekbar) { /* stub */ }
		});
		// The starting state is applied by hand because the progress was set before the listener
		// existed.
		if (verify != null) {
			updateCenterCheck(seekBar, verify);
		}
		progressText.setText(template != null ?
				Html.fromHtml(MessageFormat.format(template,
				"<big><b>" + seekBar.getProgress() + "</b></big>")) :
				String.valueOf(seekBar.getProgress()));
		if (counterText != null) {
			counterText.setText(String.valueOf(max - seekBar.getProgress()));
		}
		return seekBar;
	}

	public RangeSeekBar<Integer> initRange(RangeSeekBar<Integer> seekBar, final int minValue, final int maxValue, final int scrollStep) {
		seekBar.setRangeValues(minValue, maxValue);
		// Only the selected max is set; the selected min keeps its previous value.
		seekBar.setSelectedMaxValue(scrollStep);
		return seekBar;
	}

	// Shows the label for the current position, or the position itself when the label is empty.
	VerticalSeekBar bindLabeledSeekBar(final VerticalSeekBar seekBar, final TextView progressText,
			final String [] keyPts, int path) {
		// path must be a valid index into keyPts. With labels "", "Low", "High", position 0 shows
		// "0" and position 1 shows "Low".
		progressText.setText(keyPts[path].length() > 0 ? keyPts[path] : String.valueOf(path));
		// The max is the last index, so each position maps to exactly one label.
		seekBar.setMax(keyPts.length - 1);
		seekBar.setProgress(path);
		seekBar.setOnTouchListener(createDisallowTouchListener());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				progressText.setText(keyPts[progress].length() > 0 ?
										keyPts[progress] : String.valueOf(progress));
			}

			public void onStartTrackingTouch(SeekBar bar) { /* stub */ }

			public void onStopTrackingTouch(SeekBar bar) { /* stub */ }
		});
		return seekBar;
	}

	private static View.OnTouchListener createDisallowTouchListener() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Blocks the parent on ACTION_DOWN and releases it on ACTION_UP; other actions
				// keep the current setting. The event always goes on to the view's own handler and
				// is consumed.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						// Block parent interception while touching
						v.getParent().requestDisallowInterceptTouchEvent(true);
						break;
					}

					case MotionEvent.ACTION_UP: {
						// Allow parent interception again
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}
				v.onTouchEvent(event);
				return true;
			}
		};
	}

	static void checkSecondOption(RadioGroup group) {
		// The group needs at least two children; the option at child index 1 is selected.
		group.check(group.getChildAt(1).getId());
	}

	// ControlsHelper's names for the binders above
	VerticalSeekBar bindVerticalSeekBar(VerticalSeekBar seekBar, TextView progressText, String[] keyPts, int path) {
		return bindLabeledSeekBar(seekBar, progressText, keyPts, path);
	}

	VerticalSeekBar[] bindCounterRow(int numSeekBars, Integer setPath, VerticalSeekBar[] seekBars, TextView[] desc,
			TextView warningText, RadioGroup group, int fastestRadioId, Integer disableRadioId) {
		return bindVerticalSeekBars(numSeekBars, setPath, seekBars, desc, warningText, group, fastestRadioId, disableRadioId);
	}

	VerticalSeekBar[] updateBars(int numSeekBars, Integer setPath, VerticalSeekBar[] seekBars, TextView[] desc,
			TextView warningText, RadioGroup group, int fastestRadioId, Integer disableRadioId) {
		return bindVerticalSeekBars(numSeekBars, setPath, seekBars, desc, warningText, group, fastestRadioId, disableRadioId);
	}

	SeekBar bindSeekPair(SeekBar seekBar, TextView progressText, TextView counterText, int max, int path, String template,
			CheckBox verify) {
		return bindSeekBar(seekBar, progressText, counterText, max, path, template, verify);
	}

	RangeSeekBar<Integer> bindRangeSelector(int[] minMax, int[] setPath, RangeSeekBar<Integer> seekBar, RadioGroup radio,
			int restrainedSelection) {
		return bindRangeToRadio(minMax, setPath, seekBar, radio, restrainedSelection);
	}

	RangeSeekBar<Integer> bindSeekBar(RangeSeekBar<Integer> seekBar, int minValue, int maxValue, int selectedMax) {
		return initRange(seekBar, minValue, maxValue, selectedMax);
	}
}
