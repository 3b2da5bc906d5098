package com.jallevo.megasenanumbers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import backend.BackendStandIn;

import com.jallevo.educatednumbers.AdsManager;
import com.jallevo.educatednumbers.ViewIds2;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.VideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a user would, under Robolectric: the backend stand-in on this machine, MainActivityFragment
 * through its lifecycle, then the drawer screens the tests (or -Dstart.screen=N) ask for.
 * Exceptions that end a background thread (an AsyncTask's doInBackground) are recorded and fail the next settle().
 */
final class StartApp {
    private static final List<Throwable> backgroundErrors = new ArrayList<>();
    private static DrawerLayout drawers; // the last launched activity's, whose slide moves a frame at a time

    static {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            System.err.println("Exception in thread \"" + thread.getName() + "\"");
            error.printStackTrace();
            synchronized (backgroundErrors) {
                backgroundErrors.add(error);
            }
        });
    }

    private StartApp() {
    }

    static String startBackend() throws Exception {
        String url = BackendStandIn.start(0);
        System.setProperty("backend.url", url);
        return url;
    }

    /** Starts the app; on the first run (the import screen shows) imports the draws as a user would, then screen 0 shows. */
    static ActivityController<MainActivityFragment> start() {
        ActivityController<MainActivityFragment> controller = launch();
        if (controller.get().getFragmentManager().findFragmentById(R.id.frame_container) instanceof InsertDataFragment)
            importDraws(controller.get());
        return controller;
    }

    /** Builds MainActivityFragment through its lifecycle and settles: a first run stops at the import screen. */
    static ActivityController<MainActivityFragment> launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** launch() with the given start intent (e.g. a notification's extras). */
    static ActivityController<MainActivityFragment> launch(Intent intent) {
        synchronized (backgroundErrors) {
            backgroundErrors.clear();
        }
        // a device has its ANDROID_ID (the app's pseudo id is made from it); Robolectric's settings hold none
        if (Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID) == null)
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a62c4d81e07b5");
        ShadowPausedAsyncTask.overrideExecutor(task -> AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            SystemClock.sleep(32); // as on a device, a task's work takes a few frames
            task.run();
        }));
        ActivityController<MainActivityFragment> controller = Robolectric.buildActivity(MainActivityFragment.class, intent).setup();
        DrawerLayout launched = drawers = controller.get().findViewById(R.id.drawer_layout);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() { // frames: as drawing the window on a device would, move the drawers' slide (every 16 ms)
            @Override
            public void run() {
                if (launched != drawers) return;
                drawers.computeScroll();
                main.postDelayed(this, 16);
            }
        });
        settle();
        return controller;
    }

    /** On the import screen: accepts the privacy policy, taps "insert", leaves the account chooser without an account. */
    static void importDraws(MainActivityFragment activity) {
        ((CheckBox) activity.findViewById(R.id.privacyCheckBox)).setChecked(true);
        activity.findViewById(R.id.btnInsertInitialData).performClick();
        settle();
        ShadowActivity shadow = shadowOf(activity);
        Intent chooser = shadow.getNextStartedActivity();
        if (chooser != null) {
            shadow.receiveResult(chooser, Activity.RESULT_CANCELED, null);
            settle();
        }
    }

    /** Lets the app's background tasks and the main looper run until both are quiet. */
    static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 60_000;
        int quiet = 0;
        while (quiet < 3 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        synchronized (backgroundErrors) {
            if (!backgroundErrors.isEmpty()) {
                AssertionError failure = new AssertionError("uncaught exception in a background thread", backgroundErrors.get(0));
                backgroundErrors.clear();
                throw failure;
            }
        }
    }

    /** Taps the generator's purchase item in the action bar: the unlock dialog opens; returns its view. */
    static View openUnlockDialog(MainActivityFragment activity) {
        options(activity).findItem(R.id.actionBar_purchase_choise).getActionView().performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Asks for a rewarded video in the unlock dialog, then plays n to their end through the ads manager's StartApp reward listener (the stand-in shows none). */
    static void watchRewardedVideos(View unlockDialog, int n) throws Exception {
        unlockDialog.findViewById(ViewIds2.bundleOfferLayout).performClick();
        settle();
        Field video = AdsManager.class.getDeclaredField("startAppRewardedVideo"), listener = StartAppAd.class.getDeclaredField("videoListener");
        video.setAccessible(true);
        listener.setAccessible(true);
        for (int i = 0; i < n; i++) ((VideoListener) listener.get(video.get(MainActivityFragment.adManager))).onVideoCompleted();
        settle();
    }

    /** What a pairs window shows for the pair a,b counted in the draws before draw `before`: its absence, the pair, the draws holding it. */
    static String pairRow(Activity activity, int a, int b, int before) {
        SQLiteDatabase db = activity.openOrCreateDatabase("jallevo.megasenanumbers.db", 0, null);
        try (Cursor row = db.rawQuery("select ? - max(a.draw_id), count(*) from drawsnumbers a join drawsnumbers b on a.draw_id = b.draw_id"
                + " where a.draw_number = ? and b.draw_number = ? and a.draw_id < ?", new String[]{"" + before, "" + a, "" + b, "" + before})) {
            row.moveToFirst();
            return "\n" + row.getInt(0) + "\n" + a + "," + b + "\n" + row.getInt(1) + "\n";
        } finally {
            db.close();
        }
    }

    /** The action bar's options menu, as the open screen builds it. */
    static Menu options(MainActivityFragment activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /** Taps an item of the action bar's options menu, which must show. */
    static void tapOption(MainActivityFragment activity, int itemId) {
        assertTrue(options(activity).findItem(itemId).isVisible());
        options(activity).performIdentifierAction(itemId, 0);
        settle();
    }

    /** The titles of a menu's visible items, those of a shown submenu after its item. */
    static List<String> visibleTitles(Menu menu) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) continue;
            titles.add(item.getTitle().toString().trim()); // without an icon span's padding
            if (item.hasSubMenu()) titles.addAll(visibleTitles(item.getSubMenu()));
        }
        return titles;
    }

    static void openScreen(MainActivityFragment activity, int index) {
        activity.selectDrawerItem(index);
        settle();
    }

    static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    static void savePicture(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480, height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
