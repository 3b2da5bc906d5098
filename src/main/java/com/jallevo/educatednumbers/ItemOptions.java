package com.jallevo.educatednumbers;

import java.util.ArrayList;

public interface ItemOptions {
    void clear();
    ArrayList<String> getNames();
    DrawPanels.ItemInfo getItem();
    void setItem(DrawPanels.ItemInfo newItemState, boolean recalcDrawList);
}
