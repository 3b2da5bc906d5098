/*
 * Number cells of the result popups opened from the statistics of the main screen
 * (DialogFactory.showResult): each picks_* / grid5 sub-layout has a row for the chosen value's
 * parts and a row for the other parts. The setup methods put one cell per part into these rows
 * (one per group of ten, per range, per group...), the get methods return the cells of a row. The
 * digit rows (plain, extended) always hold ten cells, one per digit.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class MainGame {

    private static final int DIGITS = 10;

    public MainGame() {
    }

    public static void setupGridRows(View root, int rows) {
        fill(root.getContext(), root, R.id.LLChosenGrid, rows);
        fill(root.getContext(), root, R.id.TVOtherGrid, rows);
    }

    public static TextView[] getGridChosenViews(View root) {
        return cells(root, R.id.LLChosenGrid);
    }

    public static TextView[] getGridOtherViews(View root) {
        return cells(root, R.id.TVOtherGrid);
    }

    public static TextView[] getPlainChosenViews(View root) {
        return cellsOrFill(root, R.id.LLChosenPlain, DIGITS);
    }

    public static TextView[] getPlainOtherViews(View root) {
        return cellsOrFill(root, R.id.TVOtherPlain, DIGITS);
    }

    public static TextView[] getExtendedChosenViews(View root) {
        return cellsOrFill(root, R.id.LLChosenExt, DIGITS);
    }

    public static TextView[] getExtendedOtherViews(View root) {
        return cellsOrFill(root, R.id.TVOtherExt, DIGITS);
    }

    public static void setupCellGrid(View root, int baseSize) {
        fill(root.getContext(), root, R.id.LLChosenPrincWC, baseSize);
        fill(root.getContext(), root, R.id.TVNamesQuadrantsC, baseSize);
    }

    public static TextView[] getCellViews(View root) {
        return cells(root, R.id.LLChosenPrincWC);
    }

    /** The cells holding the alternative names of the grid cells. */
    public TextView[] getAltNamesCells(View root) {
        return cells(root, R.id.TVNamesQuadrantsC);
    }

    public static void setupBaseGrid(View root, int baseSize) {
        fill(root.getContext(), root, R.id.LLChosenBase, baseSize);
        fill(root.getContext(), root, R.id.TVOtherBase, baseSize);
    }

    public static TextView[] getBaseChosenViews(View root) {
        return cells(root, R.id.LLChosenBase);
    }

    public static TextView[] getBaseOtherViews(View root) {
        return cells(root, R.id.TVOtherBase);
    }

    /** One cell per range of five numbers from start to max; the other row names the ranges. */
    public static void setupRangedGrid(View root, int count, int start, int max) {
        fill(root.getContext(), root, R.id.LLChosenRanged, count);
        TextView[] labels = fill(root.getContext(), root, R.id.TVOtherRanged, count);
        for (int i = 0; i < labels.length; i++) {
            int from = i == 0 ? start : i * 5 + 1;
            labels[i].setText(from + "-" + Math.min(i * 5 + 5, max));
        }
    }

    public static TextView[] getRangedChosenViews(View root, int count) {
        return cellsOrFill(root, R.id.LLChosenRanged, count);
    }

    public static TextView[] getRangedOtherViews(View root, int count) {
        return cellsOrFill(root, R.id.TVOtherRanged, count);
    }

    public static void setupPrimaryGroups(View root, Context context, int groups) {
        fill(context, root, R.id.LLChosenPrimary, groups);
        fill(context, root, R.id.TVOtherPrimary, groups);
    }

    public static TextView[] getPrimaryChosenViews(View root, int groups) {
        return cellsOrFill(root, R.id.LLChosenPrimary, groups);
    }

    public static TextView[] getPrimaryOtherViews(View root, int groups) {
        return cellsOrFill(root, R.id.TVOtherPrimary, groups);
    }

    public static void setupSecondaryGroups(View root, Context context, int groups) {
        fill(context, root, R.id.LLChosenSecondary, groups);
        fill(context, root, R.id.TVOtherSecondary, groups);
    }

    public static TextView[] getSecondaryChosenViews(View root, int groups) {
        return cellsOrFill(root, R.id.LLChosenSecondary, groups);
    }

    public static TextView[] getSecondaryOtherViews(View root, int groups) {
        return cellsOrFill(root, R.id.TVOtherSecondary, groups);
    }

    public static void setupTertiaryGroups(View root, Context context, int groups) {
        fill(context, root, R.id.LLChosenTertiary, groups);
        fill(context, root, R.id.TVOtherTertiary, groups);
    }

    public static TextView[] getTertiaryChosenViews(View root, int groups) {
        return cellsOrFill(root, R.id.LLChosenTertiary, groups);
    }

    public static TextView[] getTertiaryOtherViews(View root, int groups) {
        return cellsOrFill(root, R.id.TVOtherTertiary, groups);
    }

    /** Replaces the cells of the row with count new ones; a row that is no ViewGroup gets none. */
    private static TextView[] fill(Context context, View root, int rowId, int count) {
        View row = root.findViewById(rowId);
        if (!(row instanceof ViewGroup)) return new TextView[0];
        ViewGroup group = (ViewGroup) row;
        group.removeAllViews();
        TextView[] cells = new TextView[count];
        int padding = ViewUtils.dpToPx(context, 4);
        for (int i = 0; i < count; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cell.setPadding(padding, padding, padding, padding);
            group.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            cells[i] = cell;
        }
        return cells;
    }

    private static TextView[] cells(View root, int rowId) {
        View row = root.findViewById(rowId);
        ArrayList<TextView> cells = new ArrayList<>();
        if (row instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) cells.add((TextView) group.getChildAt(i));
            }
        }
        return cells.toArray(new TextView[0]);
    }

    /** The row's cells, after putting count cells into it when it does not hold exactly that many. */
    private static TextView[] cellsOrFill(View root, int rowId, int count) {
        TextView[] existing = cells(root, rowId);
        return existing.length == count ? existing : fill(root.getContext(), root, rowId, count);
    }
}
