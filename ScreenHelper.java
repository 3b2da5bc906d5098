package com.jallevo.educatednumbers;
public class ScreenHelper extends FilterValues { }
