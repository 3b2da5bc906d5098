package com.jallevo.educatednumbers;

public class NumberRange {
    public String label;
    public Integer start, end, current;

    public NumberRange() {
        current = end = -1;
    }
}
