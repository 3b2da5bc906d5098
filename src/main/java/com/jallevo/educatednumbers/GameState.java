package com.jallevo.educatednumbers;

/**
 * The criteria state under the name most callers use; its members are AnswerSet's.
 */
public class GameState extends AnswerSet {
    public GameState(AppSettings config) {
        super((LotteryConfig) config);
    }
}
