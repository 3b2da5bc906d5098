/*
 * Opens the statistics popup menu from a button and routes choices to StatsMenuItemClickListener,
 * which reads this object's fields. The share item is enabled only when the combinations export
 * file already exists.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;

import java.io.File;
import java.util.ArrayList;

class StatsMenuClickListener implements View.OnClickListener {
    final Context context;
    final NumbersStatsHelper.CombinationsResult result;
    final AppSettings settings;
    final ArrayList items;
    final ListView listView;
    final String dbName;
    final View anchorView;

    StatsMenuClickListener(Context context2, NumbersStatsHelper.CombinationsResult combinationsResult, AppSettings appSettings, String str, View view, ArrayList arrayList, ListView listView2) {
        this.context = context2;
        this.result = combinationsResult;
        this.settings = appSettings;
        this.dbName = str;
        this.anchorView = view;
        this.items = arrayList;
        this.listView = listView2;
    }

    @Override
    public void onClick(View view) {
        // The context is cast to Activity, so this listener must be created with an Activity
        // context or a ClassCastException follows.
        AppUtils2.PermissionHelper.requestStoragePermission((Activity) this.context);
        // StatsMenuItemClickListener builds the file name with the same arguments when sharing.
        File downloadFile = DataInfoHelper.getDownloadFile(DataInfoHelper.buildExportFileName(true, "numbersStatsCombinations_"));
        PopupMenu popupMenu = new PopupMenu(this.context, view);
        popupMenu.getMenuInflater().inflate(MenuIds.statsMenu, popupMenu.getMenu());
        // Sharing is only possible once an export file exists
        popupMenu.getMenu().findItem(ViewIds.shareExportItem).setEnabled(downloadFile.exists());
        MenuSpanHelper.applyMenuPairSpans(this.context, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new StatsMenuItemClickListener(this));
        popupMenu.show();
    }
}
