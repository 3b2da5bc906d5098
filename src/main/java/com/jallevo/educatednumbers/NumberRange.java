package com.jallevo.educatednumbers;

public class NumberRange {
    public String label;
    public Integer numberHitCount, jokerHitCount, extraHitCount;

    public NumberRange() {
        extraHitCount = jokerHitCount = -1;
    }
}
