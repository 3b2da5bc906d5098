/*
 * Panels of the main (number generation) screen that follow the stored draws: after new draws
 * arrive (draw update, push message) showDrawData reloads the last-draw information on that
 * screen; showBadge draws the small count badge of a menu row. PanelItem is one entry of the
 * draw-result panels DialogFactory.showResult opens (its kind picks the panel and the query).
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class DrawPanels {

    /**
     * A statistic picked on the main screen: kind selects the panel, its query and its number
     * selector layout, value is the picked value ("3-2-1"), title and hint head the popup; label
     * (null for the plain number views) is the statistic's last-seen text and detail, when set,
     * makes the pick open the result popup instead of the history.
     */
    public static class PanelItem {
        public int kind;
        public String value;
        public String title;
        public String hint;
        public String label;
        public String detail;
    }

    /**
     * Reloads the last draw of the main screen in rootView, when the screen is shown (its root
     * holds the stats panel) and the user keeps the draw statistics.
     */
    public static void showDrawData(Context context, AppSettings settings, String dbName, Object rootView,
                                    AdsCallback callbacks, boolean statsEnabled) {
        if (!statsEnabled || !(rootView instanceof View) || ((View) rootView).findViewById(ViewIds2.ej) == null) return;
        SQLiteDatabase db = AppUtils.openDatabase(context, settings, dbName);
        try {
            PresetHolder.loadDrawInfo((Activity) context, settings, dbName, db, (View) rootView, "", "");
        } finally {
            db.close();
        }
    }

    /** Shows text in the badge (hidden when empty); flagged badges are red, the others grey. */
    public static void showBadge(TextView badgeView, String text, Boolean flagged) {
        if (badgeView == null) return;
        if (text == null || text.length() == 0) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        badgeView.setText(text);
        badgeView.setVisibility(View.VISIBLE);
        if (flagged != null) badgeView.setBackgroundColor(flagged ? Color.RED : Color.GRAY);
    }
}
