/*
 * Holds the data for one displayed number: a name, a numeric value, label and subtitle texts, a
 * selection flag, a color and a kind. The constructors default label and subtitle to "0", color to
 * black and kind to 0. Only the color constructor sets kind to 1, so kind shows whether a custom
 * color was supplied. After construction, only label and subtitle can be changed.
 */
package com.jallevo.educatednumbers;

import android.graphics.Color;

public class NumberBall {
    private int number,color,kind;
    private String name, label, subtitle;
    private boolean selected;

    public NumberBall() {label="0"; subtitle="0"; selected=false; color=Color.BLACK; kind=0;}

    public NumberBall(String title,int score) {
        label="0"; subtitle="0"; selected=false; color=Color.BLACK; kind=0;
        name = title;
        number = score;
    }

    /**
     * Label and subtitle are taken as passed, with no "0" default, while color and kind keep their
     * defaults.
     */
    public NumberBall(String name, int number, boolean selected, String label, String subtitle) {
        color=Color.BLACK;
        kind=0;
        this.name = name;
        this.number = number;
        this.selected = selected;
        this.label = label;
        this.subtitle = subtitle;
    }

    /**
     * Kind 1 marks this ball as carrying the supplied color instead of the default black.
     */
    public NumberBall(String title,int score, Integer nColor) {
        label="0"; subtitle="0"; selected=false;    color=Color.BLACK; kind=0;
        name = title;
        number = score;
        color = nColor;
        kind = 1;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getNumber(){
        return number;
    }

    public String getName(){
        return name;
    }

    public int getColor() {
        return color;
    }

    public int getKind() {return kind;}

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
