/*
 * Mutable holder for one result's symbol, pronunciation, name, count and value, filled through
 * setters with no validation.
 */
package com.jallevo.educatednumbers;

public class ResultEntry{
    private String symbol;
    private String pronunciation;
    private String name;
    /**
     * Until they are set, count and value read 0 and the strings read null.
     */
    private int count;
    private int value;

    public String getSymbol(){
        return symbol;
    }

    public String getPronunciation(){
        return pronunciation;
    }

    public String getName(){
        return name;
    }

    public int getCount(){
        return count;
    }

    public int getValue(){
        return value;
    }

    public void setSymbol(String s){
        symbol = s;
    }

    public void setPronunciation(String s){
        pronunciation = s;
    }

    public void setName(String s){
        name = s;
    }

    public void setCount(int i){
        count = i;
    }

    public void setValue(int i){
        value = i;
    }
}
