/*
 * Mutable holder for one draw list row: body, title and subtitle text, optional spanned text, a
 * number, a color, a style and a visibility flag. It has no constructor arguments, so every field
 * starts at null, 0 or false, except visible, which starts true until setVisible changes it.
 */
package com.jallevo.educatednumbers;

import android.text.Spanned;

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
}
