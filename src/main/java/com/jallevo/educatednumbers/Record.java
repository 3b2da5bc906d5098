/*
 * Plain mutable record pairing a number and a position with a color resource, title, subtitle and
 * icon Drawable. It is either built complete or created empty and filled by setters.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;

class Record{

    private int number;
    private int position;
    private int colorRes;
    private String title;
    private String subtitle;
    /**
     * The Drawable is stored by reference, so changes made to it show wherever it is shared.
     */
    private Drawable icon;

    Record(int number, int position, int colorRes, String title, String subtitle, Drawable icon){
        this.number = number;
        this.position = position;
        this.colorRes = colorRes;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
    }

    /**
     * An empty Record has number, position and colorRes at 0, and title, subtitle and icon null
     * until set.
     */
    Record(){}

    Drawable getIcon(){
        return icon;
    }

    int getNumber(){
        return number;
    }

    int getPosition(){
        return position;
    }

    String getTitle(){
        return title;
    }

    int getColorRes(){
        return colorRes;
    }

    String getSubtitle(){
        return subtitle;
    }

    void setIcon(Drawable icon){
        this.icon = icon;
    }

    void setNumber(int number){
        this.number = number;
    }

    void setPosition(int position){
        this.position = position;
    }

    void setTitle(String title){
        this.title = title;
    }

    void setColorRes(int colorRes){
        this.colorRes = colorRes;
    }

    void setSubtitle(String subtitle){
        this.subtitle = subtitle;
    }

}
