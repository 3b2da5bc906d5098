/*
 * The draws-list screen as DrawListHelper and the menu handlers see it: its draw filter, a reload
 * of the list, and saving the numbers chosen in a menu as a new draw.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

public interface SettingsView {
    DrawListHelper.DrawFilter getAdapter();

    void setAdapter(DrawListHelper.DrawFilter filter);

    void loadDraws();

    void saveDraw(Map<Integer, String> runningStats, String statsSum, String jokerConts, String bonusConts,
                  String megaNumber, boolean showExisting);
}
