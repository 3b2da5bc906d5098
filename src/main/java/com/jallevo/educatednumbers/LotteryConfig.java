package com.jallevo.educatednumbers;

/**
 * Another name of AppSettings: LotteryConfigBuilder builds the settings as a LotteryConfig, so they fit both names;
 * the nested names are AppSettings' classes.
 */
public class LotteryConfig extends AppSettings {
    public static class QuizLevel extends GameSettings {}
    public static class Bounds extends AppSettings.LayoutConfig {}
    public static class ToggleMaps extends AppSettings.ToggleMaps {}
}
