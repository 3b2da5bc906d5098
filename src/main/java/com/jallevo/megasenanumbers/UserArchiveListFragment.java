/*
 * Shows the user's saved columns in a list, loads further ranges when the list is scrolled to its
 * end, and hosts the dialogs for adding, copying, deleting and syncing columns. onCreateView opens
 * a session, builds the click, long-click and scroll listeners, and starts a pending-sync task. It
 * then loads the first range through reloadColumns. Adding, copying and deleting each end by
 * calling reloadColumns with columnRange and the first visible position, so the list is rebuilt
 * near where the user was. The syncMode flag, shared with the sync button listeners, switches item
 * clicks between opening a column and changing its row background.
 */
package com.jallevo.megasenanumbers;

import android.widget.Toast;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.jallevo.educatednumbers.AdsCallback;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ArchiveSession;
import com.jallevo.educatednumbers.DialogDataHelper;
import com.jallevo.educatednumbers.DialogFactory;
import com.jallevo.educatednumbers.DrawDialog;
import com.jallevo.educatednumbers.ItemData;
import com.jallevo.educatednumbers.ViewUtils;
import com.jallevo.educatednumbers.MenuSpanHelper;
import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.UserArchiveHelper;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * The User Archive screen. Lists the user's saved columns, loads more of them
 * while scrolling, and offers adding, deleting and syncing of columns.
 */
public class UserArchiveListFragment extends Fragment {
    /**
     * Database name passed to the loaders, the dialogs and the direct SQLite queries below.
     */
    static final String dbName = "jallevo.megasenanumbers.db";
    /**
     * Server address handed to the sync tasks and draw dialogs.
     */
    static final String serverUrl = "https://sync.example";
    /**
     * Range used by every reloadColumns call in this class. gameId and drawName hold numbers as
     * strings, and startColumnLoad moves drawName forward each time more rows are fetched while
     * scrolling.
     */
    UserArchiveHelper.ArchiveFilter columnRange = new UserArchiveHelper.ArchiveFilter();
    /**
     * When true, item clicks only update the row background. The sync button listeners set it and
     * clear it.
     */
    boolean syncMode = false;
    /**
     * Shared with the sync button listeners; holds the pending-sync task (settings), the upload
     * task (jokerState) and the download task.
     */
    UserArchiveHelper.SyncState syncManager;
    /**
     * Created in onCreateView and released in both onStop and onDestroy.
     */
    ArchiveSession session;
    View rootView;
    AdapterView.OnItemClickListener itemClickListener;
    AdapterView.OnItemLongClickListener itemLongClickListener;
    AbsListView.OnScrollListener scrollListener;
    /**
     * Progress dialog that reloadColumns reuses while it is still showing; the long-click sync
     * replaces it with one sized by the pending count.
     */
    UserArchiveHelper.ProgressDialogHelper progressHolder;
    /**
     * Most recent scroll-triggered load, checked so that only one such load runs at a time.
     */
    UserArchiveHelper.ArchiveLoadTask columnsTask;
    /**
     * The host activity, cast in onAttach; item clicks use it to open another fragment with a
     * column's numbers.
     */
    AdsCallback listener;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // session is only assigned in onCreateView, hence the null check.
        if (session != null) session.release();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The first visible position is passed on so that the reload after saving returns there;
        // it is -1 when no list view exists yet.
        if (item.getItemId() == R.id.actionBar_addNewUserColumn) {
            ListView listView = (rootView != null) ? (ListView) rootView.findViewById(R.id.user_archive_list_main_layout) : null;
            showAddDrawDialog(null, null, null, null, (listView != null) ? listView.getFirstVisiblePosition() : -1);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ensure that the calling activity implements AdsCallback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (AdsCallback) activity;
        } catch (ClassCastException e) {
            // Rethrown with the activity's name so that a host without the interface fails at
            // attach time instead of on first use.
            throw new ClassCastException(activity.toString() + " must implement onButtonPressed");
        }
    }

    /**
     * Builds the archive list view and starts loading the first columns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host is cast to MainActivityFragment here as well as to AdsCallback in onAttach, so
        // it must be both.
        Activity host = getActivity();
        ((MainActivityFragment) host).updateTitle(2, false);

        session = new ArchiveSession(host);
        rootView = inflater.inflate(R.layout.user_archive_list_main, container, false);

        // Without this, onCreateOptionsMenu is not called and the sync button is never built.
        setHasOptionsMenu(true);

        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager, rootView, 2);
        UserArchiveHelper.bindSummaryViews(MainActivityFragment.settings, rootView, getResources().getString(R.string.successCat1), null, null);
        // The listeners are built before reloadColumns because the load task receives them.
        itemClickListener = createItemClickListener();
        itemLongClickListener = createItemLongClickListener();
        scrollListener = createScrollListener();
        // Initial range is gameId "0" with drawName "10". startColumnLoad later raises drawName to
        // the end of each extra load, so later reloads cover everything fetched so far.
        columnRange = new UserArchiveHelper.ArchiveFilter();
        columnRange.gameId = "0";
        columnRange.drawName = "10";

        // A new sync state per view. Its pending-sync task starts on the thread pool and runs
        // alongside the first column load below.
        syncManager = new UserArchiveHelper.SyncState();
        syncManager.settings = new UserArchiveHelper.SyncState.PendingSyncTask(getActivity(), serverUrl, MainActivityFragment.getFirebaseToken());
        syncManager.settings.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        reloadColumns(columnRange, -1);

        return rootView;
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Kept final so the animation listener can still read the row after the blink.
                final ItemData item = (ItemData) parent.getItemAtPosition(position);
                // Outside selection mode the row blinks and the column opens when the animation
                // ends; in selection mode only the background changes.
                if (!syncMode) {

                    // Alpha goes 1 to 0.5 over 140 ms, reversed and repeated twice: three passes
                    // of about 420 ms in all before onAnimationEnd fires.
                    Animation animation1 = new AlphaAnimation(1.0f, 0.5f);
                    animation1.setDuration(140);
                    animation1.setRepeatMode(Animation.REVERSE);
                    animation1.setRepeatCount(2);
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Takes the text after the first ':' up to the first ',' (or to the
                            // end), trimmed. For example, "12: 04 10 23, extra" gives "04 10 23".
                            // With no ':' the index is -1 + 1 = 0, so the text is taken from the
                            // start.
                            final String columnNumbers = item.getName().substring((item.getName().indexOf(':') + 1), item.getName().contains(",") ? item.getName().indexOf(',') : item.getName().length()).trim();
                            final String columnDate = item.getText();
                            // An empty title opens the draw details. Otherwise a menu of spanned
                            // entries is shown, and the chosen index is passed with the loaded
                            // numbers to listener.openFragment.
                            if (item.getTitle().length() == 0) {
                                DialogFactory.showDrawDetails(getActivity(), dbName, MainActivityFragment.settings, columnNumbers, columnDate, item.getCategory());
                            } else {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(getString(R.string.useCustomFromStatsTitle));
                                CharSequence[] names = MenuSpanHelper.buildSpannedTexts(getActivity());
                                builder.setItems(names, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UserArchiveHelper uah = new UserArchiveHelper(getActivity(), dbName, MainActivityFragment.settings);
                                        listener.openFragment(uah.loadSelectedNumbers(columnNumbers), which);
                                    }
                                });
                                builder.setNegativeButton(getString(R.string.Cancel),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    // The number strip blinks when it is shown; otherwise the whole row blinks.
                    LinearLayout columnNumbers = (LinearLayout) view.findViewById(R.id.userArchiveColumnNumbers);
                    if (columnNumbers.getVisibility() == View.GONE)
                        view.startAnimation(animation1);
                    else
                        columnNumbers.startAnimation(animation1);
                } else {
                    UserArchiveHelper.updateItemBackground(getActivity(), parent, position);
                }
            }
        };
    }

    private AdapterView.OnItemLongClickListener createItemLongClickListener() {

        // Long clicks are handled by ArchiveItemLongClickListener, which gets this fragment.
        return new ArchiveItemLongClickListener(this);
    }

    private AbsListView.OnScrollListener createScrollListener() {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                int lastInScreen = view.getLastVisiblePosition();
                // Acts only when the last adapter item lies within the visible range.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                    // Check if we have reached the end of View.
                    if (lastInScreen == view.getCount() - 1 && (view.getChildAt(lastInScreen - firstVisibleItem) != null && view.getChildAt(lastInScreen - firstVisibleItem).getBottom() <= view.getHeight())) {
                        // Do nothing : means the scrolling has reached at end,
                        // and no more data can be loaded.
                        // By doing this, the view finishes its scroll
                        // operation here and stays like that.
                    } else {
                        // Only load more columns if the columnsTask is not already running
                        if(columnsTask == null || columnsTask.getStatus() == AsyncTask.Status.FINISHED) {

                            // Item names are read as draw numbers, with the list treated as
                            // descending: position 1 holds the highest and the last row the
                            // lowest. For example, 2500 and 2480 give loadedGameRange 20.
                            int lastGameNo = Integer.valueOf(((ItemData) view.getItemAtPosition(totalItemCount - 1)).getName());
                            int firstGameNo = Integer.valueOf(((ItemData) view.getItemAtPosition(1)).getName());
                            int gamesLoop = 5;
                            int loadedGameRange = firstGameNo - lastGameNo;
                            int maxAllowedGames = MainActivityFragment.settings.layout.maxWidth;
                            // A maxWidth of 0 or less means no cap. At the cap only a warning
                            // toast naming the limit is shown.
                            if (maxAllowedGames > 0 && loadedGameRange >= maxAllowedGames) {
                                if (view.getLastVisiblePosition() < totalItemCount) {
                                    AppUtils.showToast(getActivity(), MessageFormat.format(getString(R.string.userArchiveColumntLimitShowWarning), String.valueOf(MainActivityFragment.settings.layout.maxWidth)), Toast.LENGTH_LONG, false);
                                }
                            } else {
                                UserArchiveHelper.ArchiveFilter filter = new UserArchiveHelper.ArchiveFilter();
                                // The next offset is loadedGameRange + 1. The count is 5 unless
                                // that would pass the cap: with a cap of 22 and a range of 20, 20
                                // + 5 > 22, so drawName becomes "2".
                                filter.gameId = String.valueOf(loadedGameRange + 1);
                                // Loading games should never exceed maxColumns
                                if (maxAllowedGames != 0 && ((loadedGameRange + gamesLoop) > maxAllowedGames))
                                    filter.drawName = String.valueOf(maxAllowedGames - loadedGameRange);
                                else
                                    filter.drawName = String.valueOf(gamesLoop);

                                // tableName carries the lowest loaded number.
                                filter.tableName = String.valueOf(lastGameNo);
                                // The load is bound to rootView, not the scrolled list view passed
                                // to onScroll.
                                startColumnLoad(rootView, filter);
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Start loading a further range of columns into the list.
     *
     * @param filter the column range to load
     */
    private void startColumnLoad(View view, UserArchiveHelper.ArchiveFilter filter) {
        // Rows are loaded with the same click and long-click listeners as the first load, so they
        // behave the same.
        columnsTask = new UserArchiveHelper.ArchiveLoadTask(getActivity(), MainActivityFragment.settings, dbName, itemClickListener, itemLongClickListener, view);
        columnsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter, null, null);
        // Offset plus count: gameId "21" with drawName "5" sets columnRange.drawName to "26". This
        // happens when the task starts, not when it ends, so a reload covers the rows being
        // fetched.
        columnRange.drawName = String.valueOf(Integer.valueOf(filter.gameId) + Integer.valueOf(filter.drawName));
    }

    /**
     * Display a progress dialog and reload visible columns for the given range.
     *
     * @param filter       the column range to reload
     * @param firstVisible the first visible position in the main listView
     */
    private void reloadColumns(UserArchiveHelper.ArchiveFilter filter, final int firstVisible) {
        // While the dialog is still showing, only its message and progress are reset, so a reload
        // started from another dialog does not stack a second progress dialog.
        if (progressHolder == null || !progressHolder.dialog.isShowing()) {
            progressHolder = new UserArchiveHelper.ProgressDialogHelper(getActivity(), getResources().getString(R.string.readingDataPleaseWait), null);
        } else {
            progressHolder.setMessage(getResources().getString(R.string.genMsgReadData));
            progressHolder.setProgress(null);
        }
        // A new task is built per call, since an AsyncTask can execute only once. It also receives
        // the scroll listener so the rebuilt list keeps loading on scroll.
        new UserArchiveHelper.ArchiveDialogTask(getActivity(), MainActivityFragment.settings, rootView, dbName, itemClickListener, itemLongClickListener, scrollListener, progressHolder.dialog, firstVisible).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, filter, null, null);
    }

    /**
     * Show a dialog that copies the given column to a number of following draws.
     *
     * @param item         the column to copy
     * @param firstVisible the first visible position in the main listView
     */
    final void showMultipleDrawsDialog(final ItemData item, final int firstVisible) {
        final DialogFactory.PopupHolder holder = DialogFactory.showPopup(getActivity(), null, null, 1, MainActivityFragment.settings.layout.maxWidth, 0);
        final SeekBar drawsCount = (SeekBar) holder.contentView.findViewById(R.id.value_seek_bar);
        final CheckBox afterLastDraw = (CheckBox) holder.contentView.findViewById(R.id.cbUserArciveMultipleDrawsAfterLastDrawID);
        // For a column with text, the newest draw id is read, and the after-last-draw box is
        // hidden when this column already belongs to that draw. Otherwise the box is only
        // unchecked.
        if (item.getText().length() > 0) {
            SQLiteDatabase lastDrawDb = getActivity()
                    .openOrCreateDatabase(dbName, MainActivityFragment.settings.settings.cachedValue.intValue(), null);
            Cursor cursor = lastDrawDb.rawQuery("select max(draw_id) from drawsnumbers;", null);
            cursor.moveToFirst();
            int lastDrawId = cursor.getInt(0);
            cursor.close();
            lastDrawDb.close();
            // The option is pointless when the column already belongs to the last draw
            afterLastDraw.setVisibility(lastDrawId == Integer.valueOf(item.getName()) ? View.GONE : View.VISIBLE);
        } else {
            afterLastDraw.setChecked(false);
        }
        ((Button) holder.contentView.findViewById(R.id.value_confirm_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLiteDatabase database = getActivity().openOrCreateDatabase(dbName, MainActivityFragment.settings.settings.cachedValue.intValue(), null);
                int firstDrawId;
                // When checked, copies start after the newest stored draw; otherwise they start
                // right after this column's own draw.
                if (afterLastDraw.isChecked()) {
                    Cursor cursor = database.rawQuery("select max(draw_id)+1 from drawsnumbers;", null);
                    cursor.moveToFirst();
                    firstDrawId = cursor.getInt(0);
                    cursor.close();
                } else {
                    firstDrawId = Integer.valueOf(item.getName()) + 1;
                }
                // Seek bar value 0 means one copy. For example, firstDrawId 2501 with progress 2
                // gives ids 2501, 2502 and 2503.
                int count = drawsCount.getProgress() + 1;
                int[] drawIds = new int[count];
                for (int n = 0; n < count; n++) {
                    drawIds[n] = firstDrawId + n;
                }
                ArrayList<String> numbers = new ArrayList<>();
                ArrayList<String> extras = new ArrayList<>();
                // Null slots are skipped, so the arrays hold only filled values: at most rowTotal
                // numbers and handicap extras.
                for (int n = 0; n < MainActivityFragment.settings.settings.rowTotal; n++) {
                    if (item.getColumnValue(n) != null) {
                        numbers.add(item.getColumnValue(n));
                    }
                }
                for (int n = 0; n < MainActivityFragment.settings.settings.handicap; n++) {
                    if (item.getExtraValue(n) != null) {
                        extras.add(item.getExtraValue(n));
                    }
                }
                // The open database is passed in and closed only after publishDraws returns. The
                // list then reloads at firstVisible and the popup closes.
                new DrawDialog(getActivity(), MainActivityFragment.settings, dbName, serverUrl, MainActivityFragment.hasFirebaseToken())
                        .publishDraws(MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), false, drawIds,
                                numbers.toArray(new String[numbers.size()]),
                                extras.toArray(new String[extras.size()]), database, false);
                database.close();
                reloadColumns(columnRange, firstVisible);
                holder.popup.dismiss();
            }
        });
    }

    /**
     * Present a specialized user archive column delete confirmation dialog.
     *
     * @param columnName          the name of the column to delete
     * @param columnText          optional column text if any
     * @param fullTimeStampString shown first in the confirmation message
     * @param firstVisible        the first visible position in the main listView
     */
    final void confirmDeleteColumn(final String columnName, final String columnText, final String fullTimeStampString, final int firstVisible) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.delUserListItemTitle));
        // The timestamp comes first, then the name, with ", text" added only when columnText is
        // non-empty. columnText must not be null, since equals is called on it.
        builder.setMessage(MessageFormat.format(getString(R.string.delUserListItemMsgConfirm), fullTimeStampString, (columnName + (!columnText.equals("") ? ", " + columnText : ""))));
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The string returned by the delete is shown as a toast. Drawer counts are
                        // refreshed before the list reloads at firstVisible.
                        AppUtils.showToast(getActivity(), UserArchiveHelper.deleteArchiveEntries(getActivity(), MainActivityFragment.settings, dbName, columnName, columnText, fullTimeStampString), Toast.LENGTH_LONG, false);
                        DialogDataHelper.refreshColumnCounts(getActivity(), MainActivityFragment.settings, dbName, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), "", "");
                        reloadColumns(columnRange, firstVisible);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Show the dialog for adding a new column and reload the list once it is saved.
     *
     * @param firstVisible the first visible position in the main listView
     */
    final void showAddDrawDialog(final String drawId,
                                 final String drawDescription,
                                 final String fragmentGUID,
                                 final String initialNumbers,
                                 final int firstVisible) {

        final DrawDialog drawDialog = new DrawDialog(getActivity(), MainActivityFragment.settings, dbName, serverUrl, MainActivityFragment.hasFirebaseToken());
        AlertDialog.Builder builder = drawDialog.buildDialog(drawId, drawDescription, fragmentGUID, initialNumbers);
        // Not cancelable, so the dialog closes only through its two buttons. Each button hides the
        // keyboard and calls setOrientationLocked(true) before it returns.
        builder.setCancelable(false);

        builder.setPositiveButton(getString(R.string.addNewDrawButtonName), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewUtils.hideKeyboard(getActivity(), drawDialog.getNumberField(0));
                // Orientation is passed false during the save and the drawer count refresh, then
                // set back to true before the reload.
                ViewUtils.setOrientationLocked(getActivity(), false);
                AppUtils.showToast(getActivity(), drawDialog.saveFromInputs(drawDialog.getViewHolder()), Toast.LENGTH_LONG, false);
                DialogDataHelper.refreshColumnCounts(getActivity(), MainActivityFragment.settings, dbName, MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), "", "");
                ViewUtils.setOrientationLocked(getActivity(), true);
                reloadColumns(columnRange, firstVisible);
            }
        });
        builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewUtils.hideKeyboard(getActivity(), drawDialog.getNumberField(0));
                ViewUtils.setOrientationLocked(getActivity(), true);
                dialog.cancel();
            }
        });

        // The buttons are set on the builder first, since they must be in place before showDialog
        // creates the dialog.
        drawDialog.showDialog(builder, drawId, drawDescription, fragmentGUID, initialNumbers);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The button's setup receives the current syncMode and syncManager; short clicks go to
        // SyncButtonClickListener.
        final ImageButton button = UserArchiveHelper.setupCounterButton(getActivity(), menu, inflater, syncMode, syncManager);

        button.setOnClickListener(new SyncButtonClickListener(this, button));
        button.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With columns pending, a progress dialog sized by the pending count is created,
                // and ReloadColumnsTask downloads and then reloads at the current first visible
                // row.
                if (syncManager.getPendingCount() > 0) {

                    progressHolder = new UserArchiveHelper.ProgressDialogHelper(getActivity(), getResources().getString(R.string.syncSelectedColumnsInProgress), syncManager.getPendingCount());
                    ListView listView = (ListView) rootView.findViewById(R.id.user_archive_list_main_layout);
                    new ReloadColumnsTask(listView.getFirstVisiblePosition()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.syncNonthingSelected), Toast.LENGTH_LONG, false);
                }
                return true;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenUserArchive));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Released here and again in onDestroy.
        session.release();
    }

    /**
     * Runs the column download in the background, waits for it to finish and
     * then reloads the list.
     */
    private class ReloadColumnsTask extends AsyncTask<Void, Void, Void> {

        /**
         * List position to return to after the reload.
         */
        int position;

        ReloadColumnsTask(int position) {
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread; the dialog was created in the long-click handler just before
            // this task was started.
            progressHolder.dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The download task is polled every 100 ms until it leaves RUNNING and PENDING, so
            // onPostExecute runs only after it ends. Both tasks use the thread pool; on a serial
            // executor the download would queue behind this task, and the loop would never end.
            syncManager.downloadTask = new UserArchiveHelper.SyncState.ColumnsDownloadTask(getActivity(), MainActivityFragment.settings, dbName, serverUrl, MainActivityFragment.getFirebaseToken(), MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), MainActivityFragment.hasFirebaseToken(), progressHolder);
            syncManager.downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            do {

                AppUtils.sleepAndLog(100, null, null);
            } while (syncManager.downloadTask.getStatus() == AsyncTask.Status.RUNNING || syncManager.downloadTask.getStatus() == AsyncTask.Status.PENDING);
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Back on the UI thread, the list is rebuilt. The progress dialog is reused if it is
            // still showing.
            reloadColumns(columnRange, position);
        }
    }
}
