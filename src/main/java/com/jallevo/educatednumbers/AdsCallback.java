/*
 * Callbacks through which shared code asks a screen to show choice labels, containers, a draw, a
 * title, a loading state, rows or a purchase window, and to restore state or refresh.
 */
package com.jallevo.educatednumbers;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public interface AdsCallback {
    void showNumberChoices(String[] labels);
    void showLayouts(LinearLayout container1, LinearLayout container2);
    void restoreState(Bundle savedInstanceState, int position);
    void showDraw(AppSettings.ToggleMaps toggles);
    void showTitle(String title);
    void setLoading(boolean boxMode);
    void refresh();
    void showPurchaseWindow(View view);

	void showRow(String label, LinearLayout listMain, LinearLayout listDrawer, boolean hasUserDraw);
}
