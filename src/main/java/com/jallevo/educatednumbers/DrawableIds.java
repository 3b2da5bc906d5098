package com.jallevo.educatednumbers;

public final class DrawableIds
{
    public static final int drawableIdFirst = 2130837515;
    public static final int drawableIdSecond = 2130837516;
}
