package com.jallevo.educatednumbers;

/** Another name of DrawResult: the statistics of one draw or candidate column. */
public class Workspace extends DrawResult {
    public Workspace(int base, int maxValue, AppSettings config) {
        super(base, maxValue, config);
    }
}
