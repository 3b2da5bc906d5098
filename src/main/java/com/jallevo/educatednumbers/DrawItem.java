/*
 * Mutable holder for one draw list row: body, title and subtitle text, optional spanned text, a
 * number, a color, a style and a visibility flag. It has no constructor arguments, so every field
 * starts at null, 0 or false, except visible, which starts true until setVisible changes it.
 * The draw lists fill and read it under their own names: the draw id (draw number), label or gap is the
 * title, the draw date or combination the subtitle, the numbers / delay text the spanned
 * text, the count the body, shown as the row's detail or badge with its own visibility; rows also carry their
 * text and background colours and can be made unclickable.
 */
package com.jallevo.educatednumbers;

import android.text.Spanned;
import android.view.View;

public class DrawItem {
    private String body;
    private int number;
    private String subtitle;
    private int color;
    private String title;
    private boolean visible = true;
    /**
     * Set separately from body; nothing here keeps the two in step.
     */
    private Spanned spannedText;
    private int style;

    public String getColor() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public Spanned getSpannedText() {
        return spannedText;
    }

    public String getBody() {
        return body;
    }

    public int getNumber() {
        return number;
    }

    public int getColor2() {
        return color;
    }

    public int getStyle() {
        return style;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSpannedText(Spanned spannedText) {
        this.spannedText = spannedText;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    private int detailVisibility = View.VISIBLE;
    private int textColor;
    private int backgroundColor;
    private boolean disabled;

    public String getDrawId() {
        return title;
    }

    public void setDrawId(String drawId) {
        this.title = drawId;
    }

    public void setLabel(String label) {
        this.title = label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDrawDate() {
        return subtitle;
    }

    public void setDrawDate(String drawDate) {
        this.subtitle = drawDate;
    }

    /** The draw number of a draw history row (set with setDrawId). */
    public String getDrawNumber() {
        return title;
    }

    public CharSequence getValue() {
        return spannedText;
    }

    public Spanned getNumbers() {
        return spannedText;
    }

    public Spanned getDetails() {
        return spannedText;
    }

    public void setNumbers(Spanned numbers) {
        this.spannedText = numbers;
    }

    public void setNumberText(Spanned numberText) {
        this.spannedText = numberText;
    }

    /** The combination of a combination row, shown as the subtitle (HTML allowed). */
    public void setDisplayText(String html) {
        this.subtitle = html;
    }

    public String getCombination() {
        return subtitle;
    }

    public String getDetail() {
        return body;
    }

    public String getCount() {
        return body;
    }

    /** The gap (draws since) of a combination row, kept as its title. */
    public String getGap() {
        return title;
    }

    public String getBadge() {
        return body;
    }

    public void setCount(String count) {
        this.body = count;
    }

    public void setAppearCount(String appearCount) {
        this.body = appearCount;
    }

    public int getDetailVisibility() {
        return detailVisibility;
    }

    public int getBadgeVisibility() {
        return detailVisibility;
    }

    public void setCountVisibility(int visibility) {
        this.detailVisibility = visibility;
    }

    public void setVisibility(int visibility) {
        this.detailVisibility = visibility;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setEnabled(boolean enabled) {
        this.disabled = !enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isClickDisabled() {
        return disabled;
    }
}
