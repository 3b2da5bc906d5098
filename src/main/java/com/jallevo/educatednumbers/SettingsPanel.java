package com.jallevo.educatednumbers;

import android.view.View;

/**
 * The filter panel of the right drawer under the name its callers use; its widget fields are SettingsScreen's.
 */
public class SettingsPanel extends SettingsScreen {
    public SettingsPanel() {
    }

    public SettingsPanel(View root, AppSettings settings) {
        bindViews(root);
        fitBars(settings);
    }
}
