package com.jallevo.educatednumbers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import java.util.ArrayList;

public class ControlsHelper {

	// Pieces of the summary text built from the game settings
	private static class SummaryText {
		String mainText = "";
		String headerText = "";
		String countSummary = "";
		String footerText = "";
		String extraMessage = "";
		boolean hasHeader = false;
		boolean hasFooter = false;
		String ruleText = "";
		String limitText = "";
		String rangeText = "";
		String optionText = "";
		String modeText = "";
		String timerText = "";
		String scoreText = "";
		String bonusText = "";
		String penaltyText = "";
		String hintText = "";
		String noteText = "";
		String levelText = "";
		String speedText = "";
		String orderText = "";
		String colorText = "";
		String sizeText = "";
		String sumText = "";
		String digitText = "";
		String pairText = "";
		String groupText = "";
		String seriesText = "";
		String gridText = "";
		String boardText = "";
		String roundText = "";
		String stageText = "";
		String goalText = "";
		String targetText = "";
		String streakText = "";
		String rewardText = "";
		boolean hasFirstGroup = false;
		boolean alertFlagAlt = false;
		String fifteenthText = "";
		String bonusLabel = "";
		String bonusValue = "";
		String bonusExtra = "";
		String fallbackText = "";
		String fallbackAltText = "";
	}

	public static ArrayList<NumberBall> createItemList(String[] selectedStrings, TypedArray typedArray, boolean getSum, boolean getBinary) {
		ArrayList<NumberBall> list = new ArrayList<NumberBall>();
		list.add(new NumberBall(selectedStrings[0], typedArray.getResourceId(0, -1)));
		list.add(new NumberBall(selectedStrings[1], typedArray.getResourceId(1, -1)));
		list.add(new NumberBall(selectedStrings[2], typedArray.getResourceId(2, -1), true, "0", "0"));
		list.add(new NumberBall(selectedStrings[3], typedArray.getResourceId(3, -1)));
		list.add(new NumberBall(selectedStrings[4], typedArray.getResourceId(4, -1)));
		list.add(new NumberBall(selectedStrings[5], typedArray.getResourceId(5, -1)));
		list.add(new NumberBall(selectedStrings[6], typedArray.getResourceId(6, -1)));
		list.add(new NumberBall(selectedStrings[7], typedArray.getResourceId(7, -1)));
		list.add(new NumberBall(selectedStrings[8], typedArray.getResourceId(8, -1)));
		list.add(new NumberBall(selectedStrings[9], typedArray.getResourceId(9, -1)));
		list.add(new NumberBall(selectedStrings[10], typedArray.getResourceId(10, -1)));
		list.add(new NumberBall(selectedStrings[11], typedArray.getResourceId(11, -1)));
		list.add(new NumberBall(selectedStrings[12], typedArray.getResourceId(12, -1)));
		list.add(new NumberBall(selectedStrings[13], typedArray.getResourceId(13, -1)));
		list.add(new NumberBall(selectedStrings[14], typedArray.getResourceId(14, -1)));
		if(getSum) list.add(new NumberBall(selectedStrings[15], typedArray.getResourceId(15, -1), Integer.valueOf(Color.RED)));
		if(getBinary) list.add(new NumberBall(selectedStrings[16], typedArray.getResourceId(16, -1)));
		typedArray.recycle();
		return list;
	}

	static GameState readPanelOne(SettingsPanel settingsPanel, GameState state) {
		state.session.optionOne = settingsPanel.optionOneBox.isChecked();
		state.session.optionTwo = settingsPanel.optionTwoBox.isChecked();
		state.session.modeOne = settingsPanel.modeGroup.getCheckedRadioButtonId() == ViewIds.modeOneRadioId;
		state.session.rangeOneMin = settingsPanel.rangeOne.getSelectedMinValue().intValue();
		state.session.rangeOneMax = settingsPanel.rangeOne.getSelectedMaxValue().intValue();
		state.session.flagOne = settingsPanel.flagBox.isChecked();
		state.session.modeTwo = settingsPanel.modeGroupTwo.getCheckedRadioButtonId() == ViewIds.modeTwoRadioId;
		state.session.rangeTwoMin = settingsPanel.rangeTwo.getSelectedMinValue().intValue();
		state.session.rangeTwoMax = settingsPanel.rangeTwo.getSelectedMaxValue().intValue();
		state.session.flagTwo = settingsPanel.flagBoxTwo.isChecked();
		state.session.rangeThreeMax = settingsPanel.rangeThree.getSelectedMaxValue().intValue();
		return state;
	}

	static void updateSeekBars(SettingsPanel settingsPanel, SettingsHelper settingsHelper, int[] indicators, int[] labels, int indicatorThumbImage, int[] indicators2, int[] labels2) {
		settingsPanel.mainBars = settingsHelper.bindRangeBar(indicators, labels, settingsPanel.mainBars, settingsPanel.mainContainer, ViewIds.mainBarsId);
		settingsPanel.mainLabel = settingsHelper.bindLabel(settingsPanel.mainLabel, 0, indicatorThumbImage, 0);
		if(indicators2 != null)
			settingsPanel.secondBars = settingsHelper.bindRangeBar(indicators2, labels2, settingsPanel.secondBars,
				settingsPanel.secondContainer, ViewIds.secondBarsId);
	}

	static GameState readPanelTwo(SettingsPanel settingsPanel, GameState state) {
		state.progress.optionThree = settingsPanel.optionThreeBox.isChecked();
		state.progress.optionFour = settingsPanel.optionFourBox.isChecked();
		state.progress.modeThree = settingsPanel.modeGroupThree.getCheckedRadioButtonId() == ViewIds.modeThreeRadioId;
		state.progress.rangeFourMin = settingsPanel.rangeFour.getSelectedMinValue().intValue();
		state.progress.rangeFourMax = settingsPanel.rangeFour.getSelectedMaxValue().intValue();
		state.session.flagThree = settingsPanel.flagBoxThree.isChecked();
		state.session.modeFour = settingsPanel.modeGroupFour.getCheckedRadioButtonId() == ViewIds.modeFourRadioId;
		state.session.rangeFiveMin = settingsPanel.rangeFive.getSelectedMinValue().intValue();
		state.session.rangeFiveMax = settingsPanel.rangeFive.getSelectedMaxValue().intValue();
		state.session.flagFour = settingsPanel.flagBoxFour.isChecked();
		state.session.rangeSixMax = settingsPanel.rangeSix.getSelectedMaxValue().intValue();
		state.session.hasSummary = settingsPanel.flagBoxFive.isChecked();
		state.session.hasSecondary = settingsPanel.flagBoxSix.isChecked();
		state.session.secondaryValue = settingsPanel.rangeSeven.getSelectedMaxValue().intValue();
		state.session.hasPrimary = settingsPanel.flagBoxSeven.isChecked();
		state.session.primaryValue = settingsPanel.rangeEight.getSelectedMaxValue().intValue();
		return state;
	}
	
	static void updateSeekBarRows(Context context, AppSettings appSettings, SettingsPanel settingsPanel,
								  SettingsHelper settingsHelper, int rowCount, int countValue) {
		String[] rangeLabels = context.getResources().getStringArray(ResourceIds.rangeLabels);

		for (int i = 0; i < settingsPanel.seekBars.length; i++) {
			settingsPanel.seekBars[i] = settingsHelper.bindVerticalSeekBar(settingsPanel.seekBars[i], settingsPanel.seekBarLabels[i], rangeLabels, 0);
		}

		// Show the rows in use; the first row stands for index 5
		for (int i = 5; i < rowCount; i++) {
			settingsPanel.rowLayouts[i - 5].setVisibility(View.VISIBLE);
		}

		// Hide the remaining rows
		for (int i = rowCount - 5; i < settingsPanel.rowLayouts.length; i++) {
			settingsPanel.rowLayouts[i].setVisibility(View.GONE);
			settingsPanel.seekBars[i].setMax(rangeLabels.length - 1);
		}

		if(rowCount > appSettings.settings.maxCount) {
			settingsPanel.extraRow.setVisibility(View.GONE);
			settingsPanel.resetBox.setChecked(false);
		} else
			settingsPanel.extraRow.setVisibility(View.VISIBLE);

		settingsPanel.countText = settingsHelper.bindLabel(settingsPanel.countText, 0, countValue, 0);
	}

	static GameState readPanelThree(SettingsPanel settingsPanel, GameState state) {
		state.session.optionFive = settingsPanel.optionFiveBox.isChecked();
		state.session.optionSix = settingsPanel.optionSixBox.isChecked();
		state.session.rangeNineMax = settingsPanel.rangeNine.getSelectedMaxValue().intValue();
		state.session.optionSeven = settingsPanel.optionSevenBox.isChecked();
		state.session.modeSix = settingsPanel.modeGroupSix.getCheckedRadioButtonId() == ViewIds.modeSixRadioId;
		state.session.rangeTenMin = settingsPanel.rangeTen.getSelectedMinValue().intValue();
		state.session.rangeTenMax = settingsPanel.rangeTen.getSelectedMaxValue().intValue();
		return state;
	}

	static void updateRangeBars(AppSettings appSettings, SettingsPanel settingsPanel, SettingsHelper settingsHelper,
								int[] indicators, int[] labels, int[] indicators2, int[] labels2,
								int[] indicators3, int[] labels3) {
		if(indicators != null)
			settingsPanel.upperBars = settingsHelper.bindRangeBar(indicators, labels, settingsPanel.upperBars,
				settingsPanel.upperContainer, ViewIds.upperBarsId);
		if(indicators2 != null)
			settingsPanel.middleBars = settingsHelper.bindRangeBar(indicators2, labels2, settingsPanel.middleBars,
				settingsPanel.middleContainer, ViewIds.middleBarsId);
		if(indicators3 != null)
			settingsPanel.lowerBars = settingsHelper.bindRangeBar(indicators3, labels3, settingsPanel.lowerBars,
				settingsPanel.lowerContainer, ViewIds.lowerBarsId);
		if(appSettings != null) colorFilterLabelsRed(appSettings, settingsPanel);
	}

	static GameState readPanelFour(SettingsPanel settingsPanel, GameState state) {
		state.progress.optionEight = settingsPanel.optionEightBox.isChecked();
		state.progress.optionNine = settingsPanel.optionNineBox.isChecked();
		state.progress.modeFlag = settingsPanel.modeGroupSeven.getCheckedRadioButtonId() == ViewIds.modeSevenNoneId
			? null : settingsPanel.modeGroupSeven.getCheckedRadioButtonId() == ViewIds.modeSevenYesId;
		for(int i = 0; i < settingsPanel.seekBarsTwo.length; i++) state.progress.seekValues[i] = settingsPanel.seekBarsTwo[i].getProgress();
	    state.session.optionTen = settingsPanel.optionTenBox.isChecked();
	    state.session.rangeElevenMax = settingsPanel.rangeEleven.getSelectedMaxValue().intValue();
	    return state;
	}

	static void updateLimitBars(SettingsPanel settingsPanel, SettingsHelper settingsHelper, int indicatorThumbImage, int indicatorBackImage) {
		settingsPanel.statLabel = settingsHelper.bindLabel(settingsPanel.statLabel, 0, indicatorThumbImage, 0);
		settingsHelper.bindRangeBar(new int[]{0, indicatorBackImage}, null, settingsPanel.statBars, settingsPanel.statContainer,
			ViewIds.statBarsId);
	}

	static GameState readPanelFive(SettingsPanel settingsPanel, GameState state) {
	    state.session.optionEleven = settingsPanel.optionElevenBox.isChecked();
		state.session.optionTwelve = settingsPanel.optionTwelveBox.isChecked();
		state.session.rangeTwelveMax = settingsPanel.rangeTwelve.getSelectedMaxValue().intValue();
		state.session.optionThirteen = settingsPanel.optionThirteenBox.isChecked();
		state.session.modeEight = settingsPanel.modeGroupEight.getCheckedRadioButtonId() == ViewIds.modeEightRadioId;
		state.session.rangeThirteenMin = settingsPanel.rangeThirteen.getSelectedMinValue().intValue();
		state.session.rangeThirteenMax = settingsPanel.rangeThirteen.getSelectedMaxValue().intValue();
		return state;
	}
	
	static void updateCounters(AppSettings appSettings, SettingsPanel settingsPanel, SettingsHelper settingsHelper,
								int indicatorThumbImage, int indicatorBackImage) {
		settingsPanel.countLabel = settingsHelper.bindLabel(settingsPanel.countLabel, 0, indicatorThumbImage, 0);
		settingsPanel.countLabelTwo = settingsHelper.bindLabel(settingsPanel.countLabelTwo, 0, indicatorBackImage, 0);
		settingsPanel.countBars = settingsHelper.bindCounterRow(appSettings.settings.totalCount, 0, settingsPanel.countBars,
				settingsPanel.countContainer, settingsPanel.countHeader, settingsPanel.countFooter,
				ViewIds.countHeaderId, ViewIds.countFooterId);
	}
	
	public static Bundle handleNotificationBundle(Context context, AppSettings appSettings, String headerHtml,
				ArrayList<NumberBall> items, ListView listView, Bundle activityExtras) {
		Bundle resultBundle = null;
		if(activityExtras != null && activityExtras.getInt("GCMselectedScreen", -1) > -1) {
			refreshColumnCounts(context, appSettings, headerHtml, items, listView, "", "");
			// Create a Bundle object with the selectedScreen set to GCMselectedScreen.
			resultBundle = new Bundle();
			resultBundle.putInt("selectedScreen", activityExtras.getInt("GCMselectedScreen"));
			// Cancel the notification
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(0);
		}
		return resultBundle;
	}
	
	static void updateSeekBarPair(SettingsPanel settingsPanel, SettingsHelper settingsHelper, int indicatorThumbImage) {
		settingsPanel.pairSeekBar = settingsHelper.bindSeekPair(settingsPanel.pairSeekBar, settingsPanel.pairMinLabel,
				settingsPanel.pairMaxLabel, indicatorThumbImage, (int)Math.floor(indicatorThumbImage / 2F), null,
				settingsPanel.pairContainer);
		settingsPanel.pairSeekBarTwo = settingsHelper.bindSeekPair(settingsPanel.pairSeekBarTwo, settingsPanel.pairMinLabelTwo,
				settingsPanel.pairMaxLabelTwo, indicatorThumbImage, (int)Math.floor(indicatorThumbImage / 2F), null,
				settingsPanel.pairContainerTwo);
	}

	private static SummaryText buildSummaryA(Context context, View view, GameState state, boolean getHigh, SummaryText text) {
		if(state.session.hasCount) {
			if (state.session.hasCountDetail)
				text.extraMessage = context.getString(StringIds.countLabel).replaceAll("(\\r\\n|\\n)", " ") + ": "
						+ String.valueOf(state.session.countValue) + " <small>"
						+ context.getString(StringIds.kindOneLabel).toLowerCase()
						+ "</small>";

			if (state.session.hasBonus)
				text.extraMessage += (text.extraMessage.length() > 0 ? "<br>" : "")
						+ context.getString(StringIds.limitLabel).replaceAll("(\\r\\n|\\n)", " ").toLowerCase()
						+ ": " + String.valueOf(state.session.bonusValue) + " <small>"
						+ context.getString(StringIds.unitLabel)
						+ "</small>";
			text.extraMessage = (text.extraMessage.length() > 0 ?
				"<b>" + context.getString(StringIds.countSectionTitle) + "</b><br>" + text.extraMessage : "");
		}

		if(state.session.hasGroup || state.session.hasGroupAlpha || state.session.hasGroupBeta ||
				state.session.hasGroupGamma || state.session.hasGroupDelta) {
			text.extraMessage += (text.extraMessage.length() > 0 ? "<br>" : "") + "<b>"
				+ context.getString(StringIds.groupSectionTitle) + "</b>";
			if(state.session.hasGroup)
				text.extraMessage += (text.extraMessage.length() > 0 ? "<br>" : "")
					+ context.getString(StringIds.limitLabel).replaceAll("(\\r\\n|\\n)", " ").toLowerCase()
					+ ": " + String.valueOf(state.session.groupCount)
					+ " <small>" + context.getString(StringIds.unitLabel)
					+ "</small>";
			String groupDetail = (state.session.hasGroupAlpha ?
					", " + context.getString(StringIds.kindOneLabel).toLowerCase() : "")
				+ (state.session.hasGroupBeta ?
					", " + context.getString(StringIds.kindTwoLabel).toLowerCase() : "")
				+ (state.session.hasGroupGamma ?
					", " + context.getString(StringIds.kindThreeLabel).toLowerCase() : "")
				+ (state.session.hasGroupDelta ?
					", " + context.getString(StringIds.kindFourLabel).toLowerCase() : "");
			text.extraMessage += groupDetail.length() > 0 ? (text.extraMessage.length() > 0 ? "<br>" : "") +
					context.getString(StringIds.listLabel).replaceAll("(\\r\\n|\\n)", " ") + ":" +
					"<br>" + groupDetail.substring(1) : "";
			setOutline(context, view, ViewIds.mainBlockId, true, getHigh, true);
		} else
			setOutline(context, view, ViewIds.mainBlockId, false, getHigh, true);

		if(state.session.hasDetail || state.session.hasLeftAlt || state.session.hasLeftThird) {
			if(state.session.hasDetail) {
			String scoreRange = formatScoreRange(context, context.getString(StringIds.firstRangeLabel).toLowerCase(),
					state.session.firstLow, state.session.firstHigh);
			if(state.session.firstIsAlt) {
				text.fifteenthText = scoreRange;
				text.hasFirstGroup = true;
			} else {
				text.bonusLabel = scoreRange;
				text.alertFlagAlt = true;
			}
				setOutline(context, view, ViewIds.firstGroupBlockId, true, getHigh, false);
			} else
				setOutline(context, view, ViewIds.firstGroupBlockId, false, getHigh, false);

			if(state.session.hasLeftAlt) {
				String scoreRange = formatScoreRange(context, context.getString(StringIds.kindTwoLabel).toLowerCase(),
					state.session.secondLow, state.session.secondHigh);
				if(state.session.secondIsAlt) {
				text.bonusValue = scoreRange;
				text.hasFirstGroup = true;
			} else {
				text.bonusExtra = scoreRange;
				text.alertFlagAlt = true;
			}
				setOutline(context, view, ViewIds.secondGroupBlockId, true, getHigh, false);
			} else
				setOutline(context, view, ViewIds.secondGroupBlockId, false, getHigh, false);

			if(state.session.hasLeftThird) {
				String scoreRange = formatScoreRange(context, context.getString(StringIds.kindThreeLabel).toLowerCase(),
					state.session.thirdLow, state.session.thirdHigh);
				if(state.session.thirdIsAlt) {
				text.fallbackText = scoreRange;
				text.hasFirstGroup = true;
			} else {
				text.fallbackAltText = scoreRange;
				text.alertFlagAlt = true;
			}
				setOutline(context, view, ViewIds.thirdGroupBlockId, true, getHigh, false);
			} else
				setOutline(context, view, ViewIds.thirdGroupBlockId, false, getHigh, false);
		} else {
			setOutline(context, view, ViewIds.firstGroupBlockId, false, getHigh, false);
			setOutline(context, view, ViewIds.secondGroupBlockId, false, getHigh, false);
			setOutline(context, view, ViewIds.thirdGroupBlockId, false, getHigh, false);
		}
		return text;
	}

	static void updateProgressBar(AppSettings appSettings, SettingsPanel settingsPanel,
								  SettingsHelper settingsHelper, int indicatorThumbImage) {
		settingsPanel.progressLabel = settingsHelper.bindLabel(settingsPanel.progressLabel, 0, indicatorThumbImage, 0);
		settingsPanel.progressBars = settingsHelper.bindCounterRow(appSettings.settings.totalCount, 0, settingsPanel.progressBars,
			settingsPanel.progressContainer, settingsPanel.progressHeader, settingsPanel.progressFooter,
			ViewIds.progressHeaderId, ViewIds.progressFooterId);
	}

    private static SummaryText buildRangeSummary2(Context context, View view, GameState state, boolean getHigh, SummaryText text) {
    	if(state.session.hasBlock && (state.session.hasArray || state.session.hasExtraCount)) {
    		String optionValue = "";
    		if(state.session.hasArray) {
    			String[] letters = { context.getString(StringIds.columnOneName),
					context.getString(StringIds.columnTwoName), context.getString(StringIds.columnThreeName),
					context.getString(StringIds.columnFourName), context.getString(StringIds.columnFiveName) };
    			if(state.session.countFlag == null) {
    				for (int i = 0; i < state.session.countValues.length; i++)
						optionValue += ", <b>" + letters[i] + "</b> " + "<font color=blue>" + "&lt;= "
							+ state.session.countValues[i] + "</font>";
    			} else if(state.session.countFlag)
    				for(int i = 0; i < state.session.countValues.length; i++)
						optionValue += ", <b>" + letters[i] + "</b> <font color=blue>"
							+ (state.session.countValues[i] == 0 ? "= 0" : ">= " + state.session.countValues[i])
							+ "</font>";
				else
    				for(int i = 0; i < state.session.countValues.length; i++)
						optionValue += ", <b>" + letters[i] + "</b> <font color=blue>"
							+ (state.session.countValues[i] == 0 ? "> 0" : "= " + state.session.countValues[i])
							+ "</font>";
				text.mainText += (text.mainText.length() > 0 ? "<br><br>" : "") + "<big>"
					+ context.getString(StringIds.arrayTitle) + "</big><br>" + optionValue.substring(2);
    		}

			if(state.session.hasExtraCount)
				text.countSummary += (text.countSummary.length() > 0 ? "<br>" : "") +
					context.getString(StringIds.arrayTitle) + " > " + "<font color=blue>" +
					String.valueOf(state.session.extraCount) + "</font> <small>" +
					context.getString(StringIds.unitLabel) + "</small>";
			setOutline(context, view, ViewIds.rangeBlockId, true, getHigh, true);
    	} else
			setOutline(context, view, ViewIds.rangeBlockId, false, getHigh, true);
    	return text;
    }

	static void updateTwoRangeBars(SettingsPanel settingsPanel, SettingsHelper settingsHelper,
		int[] indicators, int[] labels, int indicatorImage, int[] indicators2, int[] labels2,
		int indicatorImage2) {
		if(indicators != null)
			settingsPanel.bandBars = settingsHelper.bindRangeBar(indicators, labels, settingsPanel.bandBars,
					settingsPanel.bandContainer, ViewIds.bandBarsId);
		settingsPanel.bandLabel = settingsHelper.bindLabel(settingsPanel.bandLabel, 0, indicatorImage, 0);
		if(indicators2 != null)
			settingsPanel.bandBarsTwo = settingsHelper.bindRangeBar(indicators2, labels2, settingsPanel.bandBarsTwo,
					settingsPanel.bandContainerTwo, ViewIds.bandBarsTwoId);
		settingsPanel.bandLabelTwo = settingsHelper.bindLabel(settingsPanel.bandLabelTwo, 0, indicatorImage2, 0);
	}

    private static SummaryText buildInfoSummary(Context context, View view, GameState state, boolean getHigh, SummaryText text) {
		if(state.session.hasSummary && (state.session.hasPrimary || state.session.hasSecondary)) {
			if(state.session.hasPrimary)
				text.mainText += (text.mainText.length() > 0 ? "<br><br>" : "")
					+ context.getString(StringIds.kindFourLabel) + " "
					+ context.getString(StringIds.primaryLabel).replaceAll("(\\r|\\n)", " ").toLowerCase()
					+ ": " + "<font color=blue>" + String.valueOf(state.session.primaryValue) + "</font>";

			if(state.session.hasSecondary)
				text.countSummary += (text.countSummary.length() > 0 ? "<br>" : "")
					+ context.getString(StringIds.kindFourLabel) + " "
					+ context.getString(StringIds.secondaryLabel).replaceAll("(\\r|\\n)", " ").toLowerCase()
					+ ": " + "<font color=blue>" + String.valueOf(state.session.secondaryValue) + "</font>"
					+ " <small>" + context.getString(StringIds.unitLabel) + "</small>";
			setOutline(context, view, ViewIds.infoBlockId, true, getHigh, true);
		} else
			setOutline(context, view, ViewIds.infoBlockId, false, getHigh, true);
		return text;
	}

	static void applyStoredRanges(SettingsPanel settingsPanel, SettingsHelper helper,
								  ScreenHelper screen) {
		if (screen.storedValues != null)
			settingsPanel.storedBars = helper.bindRangeBar(screen.storedValues, screen.storedBounds,
					settingsPanel.storedBars, settingsPanel.storedContainer, ViewIds.storedBarsId);
		if (screen.storedValues2 != null)
			settingsPanel.storedBarsTwo = helper.bindRangeBar(screen.storedValues2, screen.storedBounds2,
					settingsPanel.storedBarsTwo, settingsPanel.storedContainerTwo, ViewIds.storedBarsTwoId);
		if (screen.storedCount > 0)
			settingsPanel.storedLabel = helper.bindLabel(settingsPanel.storedLabel, 0, screen.storedCount, 0);
	}

}
