/*
 * One row of the numbers-statistics list built by NumbersStatsHelper.buildItems: a header row
 * (no number) or one number with its totals, percentages, delays and hot/cold mark, plus the text
 * style, icon and colours its row is drawn with.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Read only through getters and setters; StatsAdapter copies these values onto a recycled row at
 * each bind, so anything not set keeps the default given here.
 */
public class StatsListItem {
    private String label;
    /**
     * The text StatsAdapter writes into the number cell, which can differ from label.
     */
    private String displayText;
    /** null for a header row. */
    private Integer number;
    private String total;
    private String percent;
    /**
     * When not null, StatsAdapter shows it after the local percent, so a percent of "12.5" and a
     * remote "11.0" read "12.5 / 11.0".
     */
    private String remotePercent;
    /**
     * Shown in the optional itemHotCold cell, coloured by hot, or by textColor when hot is null.
     */
    private String hotColdTotal;
    /** true for a hot number, false for a cold one, null when neither. */
    private Boolean hot;
    private String delay;
    private String previousDelay;
    private String avgDelay;
    /**
     * Used for the number cell, and for the hot/cold cell when hot is null.
     */
    private int textColor;
    /**
     * StatsAdapter parses this with Integer.parseInt as a Typeface style, so it must hold digits;
     * "0" is Typeface.NORMAL.
     */
    private String typefaceStyle = "0";
    /**
     * Sizes are in sp: textSize is for the number, secondary for total, percent and hot/cold, and
     * tertiary for the three delay cells.
     */
    private int textSize = 22;
    private int secondaryTextSize = 16;
    private int tertiaryTextSize = 12;
    private Drawable icon;
    /**
     * Background of the number cell only; the whole row takes backgroundColor.
     */
    private Drawable backgroundDrawable;
    /**
     * An ARGB colour; the default 0 is fully transparent.
     */
    private int backgroundColor;
    /**
     * A View visibility constant handed to the row's separator when the layout has one; GONE hides
     * it unless set.
     */
    private int separatorVisibility = View.GONE;

    public StatsListItem() {
    }

    /** The number as text (the label of a number row). */
    public String getNumberText() {
        // Reads the same field as getLabel, so setLabel changes both.
        return label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getRemotePercent() {
        return remotePercent;
    }

    public void setRemotePercent(String remotePercent) {
        this.remotePercent = remotePercent;
    }

    public String getHotColdTotal() {
        return hotColdTotal;
    }

    public void setHotColdTotal(String hotColdTotal) {
        this.hotColdTotal = hotColdTotal;
    }

    public Boolean getHot() {
        return hot;
    }

    public void setHot(Boolean hot) {
        this.hot = hot;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getPreviousDelay() {
        return previousDelay;
    }

    public void setPreviousDelay(String previousDelay) {
        this.previousDelay = previousDelay;
    }

    public String getAvgDelay() {
        return avgDelay;
    }

    public void setAvgDelay(String avgDelay) {
        this.avgDelay = avgDelay;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getTypefaceStyle() {
        return typefaceStyle;
    }

    public void setTypefaceStyle(String typefaceStyle) {
        this.typefaceStyle = typefaceStyle;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getSecondaryTextSize() {
        return secondaryTextSize;
    }

    public void setSecondaryTextSize(int secondaryTextSize) {
        this.secondaryTextSize = secondaryTextSize;
    }

    public int getTertiaryTextSize() {
        return tertiaryTextSize;
    }

    public void setTertiaryTextSize(int tertiaryTextSize) {
        this.tertiaryTextSize = tertiaryTextSize;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getSeparatorVisibility() {
        return separatorVisibility;
    }

    public void setSeparatorVisibility(int separatorVisibility) {
        this.separatorVisibility = separatorVisibility;
    }
}
