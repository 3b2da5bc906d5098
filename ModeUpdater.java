package com.jallevo.educatednumbers;
public class ModeUpdater extends FilterApplier { }
