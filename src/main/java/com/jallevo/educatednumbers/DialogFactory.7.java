package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.text.MessageFormat;
import java.util.ArrayList;

public class DialogFactory {

	public static class DualSliderPopup {
		public PopupWindow popupWindow;
		public SeekBar firstSeekBar, secondSeekBar;
		public Button confirmButton;
	}

	public static class PopupHolder {
			public PopupWindow popup;
			public View contentView;
	}

	// Reads the draws returned by the query and fills in the gap between each draw id and the next one
	private static ArrayList<DrawGapItem> loadDrawGaps(Context context, String databaseName,
			AppSettings appSettings, String highlightGap, String query, int limit) {
		int databaseMode = appSettings.settings.databaseMode;
		ArrayList<DrawGapItem> result = null;
		SQLiteDatabase database = context.openOrCreateDatabase(databaseName, databaseMode, null);
		ArrayList<DrawGapItem> items = new ArrayList<>();
		Cursor cursor = database.rawQuery(query, null);
		DrawGapItem firstItem = new DrawGapItem();
		if (cursor.getCount() > 0) {
			cursor.moveToNext();
			firstItem.setDrawId(cursor.getString(cursor.getColumnIndex("drawid")));
			firstItem.setDrawDate(DateFormatter.toDisplayDate(cursor.getString(cursor
					.getColumnIndex("drawdate"))));
			firstItem.setTextColor(context.getResources().getColor(R.color.text_default));
			firstItem.setBackgroundColor(context.getResources().getColor(
					cursor.getPosition() % 2 == 0 ? R.color.row_even : R.color.row_odd));
			cursor.getInt(cursor.getColumnIndex("drawid"));
			items.add(firstItem);
			// A limit of zero or less reads every row
			while (cursor.moveToNext() && (limit <= 0 || cursor.getPosition() < limit)) {
				DrawGapItem item = new DrawGapItem();
				item.setDrawId(cursor.getString(cursor.getColumnIndex("drawid")));
				item.setDrawDate(DateFormatter.toDisplayDate(cursor.getString(cursor
						.getColumnIndex("drawdate"))));
				item.setTextColor(context.getResources().getColor(R.color.text_default));
				item.setBackgroundColor(context.getResources().getColor(
						cursor.getPosition() % 2 == 0 ? R.color.row_even : R.color.row_odd));
				cursor.getInt(cursor.getColumnIndex("drawid"));
				cursor.getInt(cursor.getColumnIndex("drawid"));
				items.add(item);
			}
			int next;
			for (int index = 0; index < items.size() - 1; index = next) {
				int currentId = Integer.valueOf(items.get(index).getDrawId());
				next = index + 1;
				int gap = currentId - Integer.valueOf(items.get(next).getDrawId());
				if (highlightGap.equals(String.valueOf(gap))) {
					items.get(index).setTextColor(context.getResources().getColor(R.color.text_highlight));
				}
				items.get(index).setGap(String.valueOf(gap));
			}
			// The oldest draw has nothing to compare with
			items.get(items.size() - 1).setGap("");
			result = items;
		}
		cursor.close();
		database.close();
		return result;
	}

	private static Spanned buildNumbersLabel(boolean wrapLines, String mainText, String numbersText,
			int numbersBackgroundColor, int numbersTextColor, String suffixText) {
		CharSequence empty = "";
		Spanned label;
		if (wrapLines) {
			String numbers = numbersText;
			if (numbersText.length() > 21) {
				// Break the list once, at the first comma past position 21
				for (int i = 21; !numbers.contains("\n") && i < numbers.length(); i++) {
					if (String.valueOf(numbers.charAt(i)).equals(",")) {
						numbers = numbers.substring(0, i) + ",\n"
								+ numbers.substring(i + 1, numbers.length());
					}
				}
			}
			SpannableString numbersSpan = new SpannableString(numbers);
			numbersSpan.setSpan(new RelativeSizeSpan(0.7f), 0, numbers.length(), 0);
			numbersSpan.setSpan(new RoundedTagSpan(numbersBackgroundColor, numbersTextColor, 5, 0, 5),
					0, numbers.length(), 0);
			SpannableString suffixSpan = new SpannableString(suffixText);
			suffixSpan.setSpan(new RelativeSizeSpan(0.63f), 0, suffixText.length(), 0);
			suffixSpan.setSpan(new RoundedTagSpan(Color.GRAY, Color.BLACK, 5, 0, 5), 0,
					suffixText.length(), 0);
			int mainLength = mainText.replace(",", "").length();
			int numbersLength = numbers.replace(",", "").length();
			boolean mainOnOwnLine = mainLength > 0 && numbersLength + mainLength > 10;
			label = (Spanned) TextUtils.concat(
					new SpannableString(mainText.length() > 0 ? mainText : ""),
					mainOnOwnLine ? "\n" : " ",
					numbers.length() <= 0 ? empty : numbersSpan,
					mainOnOwnLine && numbersLength + suffixText.replace(",", "").length() > 21
							&& !numbers.contains("\n") ? "\n" : " ",
					suffixText.length() > 0 ? suffixSpan : empty);
		} else {
			SpannableString numbersSpan = new SpannableString(numbersText);
			numbersSpan.setSpan(new RelativeSizeSpan(0.7f), 0, numbersText.length(), 0);
			numbersSpan.setSpan(new RoundedTagSpan(numbersBackgroundColor, numbersTextColor, 5, 0, 5),
					0, numbersText.length(), 0);
			SpannableString suffixSpan = new SpannableString(suffixText);
			suffixSpan.setSpan(new RelativeSizeSpan(0.63f), 0, suffixText.length(), 0);
			suffixSpan.setSpan(new RoundedTagSpan(Color.GRAY, Color.BLACK, 5, 0, 5), 0,
					suffixText.length(), 0);
			label = (Spanned) TextUtils.concat(
					new SpannableString(mainText.length() <= 0 ? "" : mainText), " ",
					numbersSpan.length() <= 0 ? empty : numbersSpan, " ",
					suffixSpan.length() > 0 ? suffixSpan : empty);
		}
		return label;
	}

	public static PopupHolder showPopup(final Context context, ScrollView scrollView,	TextView textView, int minValue, int maxValue, int defaultValue) {
		PopupHolder p = new PopupHolder();

		LinearLayout viewGroup = (LinearLayout) ((Activity) context)
				.findViewById(R.id.value_popup_root);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflate the popup layout and measure it so its height is known before showing it
		p.contentView = layoutInflater.inflate(R.layout.popup_value_slider, viewGroup);
		p.contentView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));
		// Creating the PopupWindow
		final PopupWindow popup2 = new PopupWindow(context);
		p.popup = popup2;
		p.popup.setAnimationStyle(android.R.style.Animation_Dialog);
		p.popup.setContentView(p.contentView);
		p.popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		p.popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		p.popup.setFocusable(true);

		p.popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		boolean validScroll = true & (scrollView != null);
		validScroll &= (textView != null);
		if (validScroll) {
			int[] topOfTextView = new int[2];
			textView.getLocationOnScreen(topOfTextView);
			Point viewPos = new Point();
			viewPos.x = topOfTextView[0];
			viewPos.y = topOfTextView[1];
			Point screenDimensions = new Point();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getSize(screenDimensions);
			// Scroll the text field up when the popup would run past the bottom of the screen
			if (viewPos.y + p.contentView.getMeasuredHeight() > screenDimensions.y) {
				scrollView.smoothScrollTo(
						0,
						(int) (Math.round(((viewPos.y
								+ p.contentView.getMeasuredHeight()
								- screenDimensions.y - (textView.getHeight() / 3)) * (context
								.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT)))));
			}
			int offset_x = (int) (22f
					* context.getResources().getDisplayMetrics().density + 0.5);
			int offset_y = (int) (22f
					* context.getResources().getDisplayMetrics().density + 0.3);
			p.popup.showAtLocation(p.contentView, Gravity.NO_GRAVITY, viewPos.x
					- offset_x, viewPos.y + offset_y);
		} else {
			LinearLayout linearLayout1 = (LinearLayout) p.contentView
					.findViewById(R.id.value_popup_root);
			linearLayout1.setBackground(context.getResources()
					.getDrawable(ViewIds.popupBackground));
			p.popup.showAtLocation(p.contentView, Gravity.CENTER, 0, 0);
		}

		final SeekBar seekBar = (SeekBar) p.contentView.findViewById(R.id.value_seek_bar);
		int width = 30 - minValue;
		if (maxValue > 0) {
			width = maxValue - minValue;
		}
		seekBar.setMax(width);

		seekBar.setProgress(defaultValue);
		final TextView txtView = (TextView) p.contentView
				.findViewById(R.id.value_label);
		final EditText editText = (EditText) p.contentView
				.findViewById(R.id.value_input);
		txtView.setText(String.valueOf(seekBar.getProgress() + minValue));
		editText.setText(String.valueOf(seekBar.getProgress() + minValue));

		final OnSeekBarChangeListener seekBarChangeListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				txtView.setText(String.valueOf(minValue + progress));
				editText.setText(String.valueOf(minValue + progress));

			}
		};
		seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				Button confirmButton = (Button) p.contentView
						.findViewById(R.id.value_confirm_button);
				if (editText.getText().toString().length() > 0) {
					int newLetters = Integer.valueOf(editText.getText()
							.toString());
					if (newLetters > 0) {
						confirmButton.setEnabled(true);
						if (newLetters != Integer.valueOf(txtView.getText()
								.toString())) {
							// Keep the typed value inside the slider's range, without re-triggering the listener
							if (newLetters < minValue)
								newLetters = minValue;
							else if (newLetters > maxValue)
								newLetters = maxValue;

							seekBar.setOnSeekBarChangeListener(null);
							txtView.setText(String.valueOf(newLetters));
							newLetters -= minValue;
							seekBar.setProgress(newLetters);
							seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
						}
					} else {
						confirmButton.setEnabled(false);
					}
				} else {
					confirmButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		Button closeButton = (Button) p.contentView.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				p.popup.dismiss();
			}
		});
		return p;
	}

	public static DualSliderPopup showDualSlider(final Context context, final AppSettings appSettings,
			ScrollView scrollView, TextView textView, int analysisValue, int currentValueOrX) {
		// Inflate the popup layout
		LinearLayout viewGroup = (LinearLayout) ((Activity) context)
				.findViewById(R.id.dual_slider_root);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View contentView = layoutInflater.inflate(R.layout.popup_dual_slider,
				viewGroup);
		contentView.measure(MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED));

		int[] topOfTextView = new int[2];
		textView.getLocationOnScreen(topOfTextView);
		Point viewPos = new Point();
		viewPos.x = topOfTextView[0];
		viewPos.y = topOfTextView[1];
		Point screenDimensions = new Point();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getSize(screenDimensions);

		// Scroll the text field up when the popup would run past the bottom of the screen
		if (viewPos.y + contentView.getMeasuredHeight() + textView.getHeight() > screenDimensions.y) {
			scrollView
					.smoothScrollTo(
							0,
							(int) (Math.round(((viewPos.y
									+ contentView.getMeasuredHeight()
									- screenDimensions.y - (textView.getHeight())) * (context.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT)))));
		}

		// Creating the PopupWindow
		int offset_x = (int) (19f
				* context.getResources().getDisplayMetrics().density + 0.5);
		int offset_y = (int) (14f
				* context.getResources().getDisplayMetrics().density + 0.5);
		final DualSliderPopup dualSliderPopup = new DualSliderPopup();
		dualSliderPopup.popupWindow = new PopupWindow(
				context);
		dualSliderPopup.popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		dualSliderPopup.popupWindow.setContentView(contentView);
		dualSliderPopup.popupWindow
				.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		dualSliderPopup.popupWindow
				.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		dualSliderPopup.popupWindow.setFocusable(true);
		dualSliderPopup.popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		dualSliderPopup.popupWindow.showAtLocation(contentView,
				Gravity.NO_GRAVITY, viewPos.x - offset_x, viewPos.y + offset_y);

		dualSliderPopup.confirmButton = (Button) contentView.findViewById(R.id.dual_confirm_button);
		dualSliderPopup.confirmButton.setEnabled(false);

		dualSliderPopup.firstSeekBar = (SeekBar) contentView.findViewById(R.id.first_seek_bar);
		dualSliderPopup.secondSeekBar = (SeekBar) contentView.findViewById(R.id.second_seek_bar);

		final TextView textView1 = (TextView) contentView
				.findViewById(R.id.first_label);
		dualSliderPopup.firstSeekBar.setProgress(analysisValue);
		
		dualSliderPopup.firstSeekBar.setMax(appSettings.settings.firstSliderMax);
		textView1.setText((Html.fromHtml(context
				.getString(R.string.first_numbers_label)
				+ " "
				+ (MessageFormat.format(
						context.getString(R.string.range_format),
						appSettings.settings.firstRangeFrom, appSettings.settings.firstRangeTo))
				+ ": <font color=red><big><b>"
				+ dualSliderPopup.firstSeekBar.getProgress() + "</b></big></font>")));

		dualSliderPopup.firstSeekBar
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (seekBar.getProgress() < appSettings.settings.firstSliderMin) {
							seekBar.setProgress(appSettings.settings.firstSliderMin);

						} else if ((seekBar.getProgress() > appSettings.layout.firstSliderLimit)) {
							seekBar.setProgress(appSettings.layout.firstSliderLimit);
							LayoutUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
						}

						dualSliderPopup.confirmButton
								.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
										.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
										.getProgress())));
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						if (seekBar.getProgress() < appSettings.settings.firstSliderMin) {
							seekBar.setProgress(appSettings.settings.firstSliderMin);
						} else if ((seekBar.getProgress() > appSettings.layout.firstSliderLimit)) {
							seekBar.setProgress(appSettings.layout.firstSliderLimit);
							LayoutUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
						}
						dualSliderPopup.confirmButton
								.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
										.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
										.getProgress())));
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if (seekBar.getProgress() < appSettings.settings.firstSliderMin) {
							seekBar.setProgress(appSettings.settings.firstSliderMin);

						} else if ((seekBar.getProgress() > appSettings.layout.firstSliderLimit)) {
							seekBar.setProgress(appSettings.layout.firstSliderLimit);
							LayoutUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
						}
						textView1.setText(Html.fromHtml(context
								.getString(R.string.first_numbers_label)
								+ " "
								+ (MessageFormat.format(
										context.getString(R.string.range_format),
										appSettings.settings.firstRangeFrom,
										appSettings.settings.firstRangeTo))
								+ ": <font color=red><big><b>"
								+ seekBar.getProgress() + "</b></big></font>"));

						dualSliderPopup.confirmButton
								.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
										.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
										.getProgress())));
					}
				});

		final TextView textView2 = (TextView) contentView
				.findViewById(R.id.second_label);
		String formerLetterAdditonalString = "";

		if (appSettings.settings.hasSecondNumbers) {
			dualSliderPopup.secondSeekBar.setProgress(currentValueOrX);
			dualSliderPopup.secondSeekBar.setMax(appSettings.settings.secondSliderMax);
			if (appSettings.settings.hideSecondRange) {
				formerLetterAdditonalString = "";
			} else {
				formerLetterAdditonalString = " "
						+ MessageFormat.format(
								context.getString(R.string.range_format),
								appSettings.settings.secondRangeFrom,
								appSettings.settings.secondRangeTo);
			}
			textView2.setText((Html
					.fromHtml(context.getString(R.string.second_numbers_label)
							+ formerLetterAdditonalString
							+ ": <font color=red><big><b>"
							+ dualSliderPopup.secondSeekBar.getProgress()
							+ "</b></big></font>")));

			dualSliderPopup.secondSeekBar
					.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
							if (seekBar.getProgress() < appSettings.settings.secondSliderMin) {
								seekBar.setProgress(appSettings.settings.secondSliderMin);
							} else if ((seekBar.getProgress() > appSettings.layout.secondSliderLimit)) {
								seekBar.setProgress(appSettings.layout.secondSliderLimit);
								LayoutUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
							}

							dualSliderPopup.confirmButton
									.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
											.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
											.getProgress())));
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
							if (seekBar.getProgress() < appSettings.settings.secondSliderMin) {
								seekBar.setProgress(appSettings.settings.secondSliderMin);
							} else if ((seekBar.getProgress() > appSettings.layout.secondSliderLimit)) {
								seekBar.setProgress(appSettings.layout.secondSliderLimit);
								LayoutUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
							}

							dualSliderPopup.confirmButton
									.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
											.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
											.getProgress())));
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							if (seekBar.getProgress() < appSettings.settings.secondSliderMin) {
								seekBar.setProgress(appSettings.settings.secondSliderMin);

							} else if ((seekBar.getProgress() > appSettings.layout.secondSliderLimit)) {
								seekBar.setProgress(appSettings.layout.secondSliderLimit);
								LayoutUtils.createBlinkAnimator((TextView) contentView.findViewById(R.id.limit_warning)).start();
							}

							String formerLetterAdditonalString = "";

							if (appSettings.settings.hideSecondRange) {
								formerLetterAdditonalString = "";
							} else {
								formerLetterAdditonalString = " "
										+ MessageFormat
												.format(context
														.getString(R.string.range_format),
														appSettings.settings.secondRangeFrom,
														appSettings.settings.secondRangeTo);
							}
							textView2
									.setText((Html
											.fromHtml(context
													.getString(R.string.second_numbers_label)
													+ formerLetterAdditonalString
													+ ": <font color=red><big><b>"
													+ dualSliderPopup.secondSeekBar
															.getProgress()
													+ "</b></big></font>")));

							dualSliderPopup.confirmButton
									.setEnabled(!((analysisValue == dualSliderPopup.firstSeekBar
											.getProgress()) && (currentValueOrX == dualSliderPopup.secondSeekBar
											.getProgress())));

						}
					});

		} else {
			dualSliderPopup.secondSeekBar.setVisibility(View.GONE);
			textView2.setVisibility(View.GONE);
		}
		Button closeButton = (Button) contentView.findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dualSliderPopup.popupWindow.dismiss();
			}
		});
		return dualSliderPopup;

	}

}
