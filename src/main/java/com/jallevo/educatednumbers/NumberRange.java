package com.jallevo.educatednumbers;

public class NumberRange {
    public String label;
    public Integer start, end, current;
    // a prize category as the archive screens read it: hits of main numbers, jokers and extra numbers (-1 = any)
    public Integer numberHitCount, jokerHitCount, extraHitCount;
    public Integer mainCount, bonusCount, extraCount;

    public NumberRange() {
        current = end = -1;
        numberHitCount = jokerHitCount = extraHitCount = mainCount = bonusCount = extraCount = -1;
    }
}
