/*
 * Reacts to a tap on a statistics row by blinking the row, leaving the options popup to
 * ItemAnimationEndListener. Its fields hold the context, settings, database name, views and flags
 * that the popup listeners read later.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final NumbersStatsHelper.CombinationsResult result;
    final Context context;
    final AppSettings settings;
    final boolean flag;
    final ArrayList items;
    final ListView listView;
    final String label;
    final boolean flag2;
    final View anchor;
    final String dbName;

    ItemClickListener(NumbersStatsHelper.CombinationsResult combinationsResult, Context context2, AppSettings appSettings, View view, String str, boolean z, ArrayList arrayList, ListView listView2, String str2, boolean z2) {
        this.settings = appSettings;
        this.result = combinationsResult;
        this.context = context2;
        this.anchor = view;
        this.dbName = str;
        this.flag = z;
        this.items = arrayList;
        this.listView = listView2;
        this.label = str2;
        this.flag2 = z2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Alpha goes from 1.0 to 0.7 in 34 ms. Repeat mode 2 (reverse) with repeat count 2 plays
        // three passes: 1.0 to 0.7, back to 1.0, then to 0.7 again. That takes about 102 ms before
        // onAnimationEnd opens the menu.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.7f);
        alphaAnimation.setDuration(34);
        alphaAnimation.setRepeatMode(2);
        alphaAnimation.setRepeatCount(2);
        alphaAnimation.setAnimationListener(new ItemAnimationEndListener(this, adapterView, i, view));
        view.startAnimation(alphaAnimation);
    }
}
