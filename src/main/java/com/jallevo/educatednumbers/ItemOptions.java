/*
 * Contract for reading and setting a PresetHolder.Preset, listing names and clearing; setItem
 * takes a recalcDrawList flag.
 */
package com.jallevo.educatednumbers;

import java.util.ArrayList;

public interface ItemOptions {
    void clear();
    ArrayList<String> getNames();
    PresetHolder.Preset getItem();
    void setItem(PresetHolder.Preset newItemState, boolean recalcDrawList);
}
