/*
 * The number-generation screen as the shared dialogs see it: its current preset (chosen, standard
 * and excluded numbers), the numbers it rejected, setting a new preset and refreshing the
 * selection views. Implemented by GenerateMainFragment.
 */
package com.jallevo.educatednumbers;

import java.util.ArrayList;

public interface PresetControls {
    void refreshSelection();

    PresetHolder.Preset getPreset();

    ArrayList<String> getRejectedNumbers();

    void setPreset(PresetHolder.Preset preset, boolean changeWizard);
}
