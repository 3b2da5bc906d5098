package com.jallevo.educatednumbers;

/**
 * Another name of AppSettings (LotteryConfigBuilder builds it); its nested names are AppSettings' classes.
 */
public class LotteryConfig extends AppSettings {
    public static class QuizLevel extends AppSettings.GameSettings {}
    public static class Bounds extends AppSettings.LayoutConfig {}
    public static class ToggleMaps extends AppSettings.ToggleMaps {}
}
