package com.jallevo.educatednumbers;

/**
 * Another name of DrawResult: the statistics of one draw or candidate column. NumbersStatsHelper reads its
 * layout as draw and its scores as stats.
 */
public class Workspace extends DrawResult {
    public final Layout2 draw = layout;
    public final Stats stats = scores;
    public int group;

    public Workspace(int base, int maxValue, AppSettings config) {
        super(base, maxValue, (LotteryConfig) config);
    }
}
