/*
 * Contract for an object that holds a DrawListHelper.DrawFilter, accepts draws through addDraw and
 * can be reset.
 */
package com.jallevo.educatednumbers;

import java.util.Map;

public interface DrawCallback {
    DrawListHelper.DrawFilter getFilter();
    void setFilter(DrawListHelper.DrawFilter filter);
    void addDraw(Map<Integer, String> map, String source, String name, String text, String id, boolean rangesOverlap);
    void reset();
}
