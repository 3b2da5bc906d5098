/*
 * Imports the draw history bundled as an app asset into the local SQLite database, then asks the
 * server for newer draws while showing progress on screen. The import starts from a button click,
 * or at once when the fragment is created with the reImportData argument set, and runs in
 * InsertDataTask on the thread pool. doInBackground fills the tables and returns an
 * InsertDataResult, whose two records tell onPostExecute which message to show, which import state
 * to save and which draw id to pass to the filter task. Progress strings go from doInBackground
 * through onProgressUpdate to ImportDialogs.
 */
package com.jallevo.megasenanumbers;

import android.app.Activity;
import android.app.Fragment;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.AppUtils2;
import com.jallevo.educatednumbers.DialogDataHelper;
import com.jallevo.educatednumbers.DrawDatabaseMigrator;
import com.jallevo.educatednumbers.FcmChecker;
import com.jallevo.educatednumbers.FcmRegistrar;
import com.jallevo.educatednumbers.GameState;
import com.jallevo.educatednumbers.ImportDialogs;
import com.jallevo.educatednumbers.ViewUtils;
import com.jallevo.educatednumbers.ServerUtils;
import com.jallevo.educatednumbers.DateUtilities;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsertDataFragment extends Fragment implements OnClickListener
{
    /**
     * Inflated layout; the task's callbacks look up the progress container in it and pass it to
     * ImportDialogs, so it is set in onCreateView before any task is started.
     */
    View vwMain;
    /**
     * Read from the fragment arguments; when true the import starts from onCreateView without
     * waiting for the button.
     */
    boolean reImportData = false;
    /**
     * Created on the first click of the insert button, then either run at once or handed to the
     * activity, so one instance serves both paths.
     */
    InsertDataTask insertTask;

    public View onCreateView(LayoutInflater inflater,
                                       ViewGroup container, Bundle savedInstanceState)
    {
        // Keeps the screen on while the import may run; the other screens clear this flag again.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Prevent locking
        if(!getArguments().isEmpty())
        {
            reImportData = getArguments().getBoolean("reImportData");
        }
        vwMain = inflater.inflate(R.layout.activity_main_insert_data,
                container, false);
        ImportDialogs.setupPrivacyDialog(getActivity(),MainActivityFragment.settings,vwMain,this,reImportData);
        // A re-import gets its own new task and skips the account prompt that onClick goes
        // through.
        if(reImportData)
            (new InsertDataTask()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return vwMain;
    }

    public void onStart()
    {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(),getResources().getString(R.string.screenInsertData));
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btnInsertInitialData)
        {
            if(insertTask == null)
                insertTask = new InsertDataTask();
            // When the account prompt returns true the task runs now; otherwise it is stored on
            // the activity through setPendingTask instead of running.
            if(AppUtils2.PermissionHelper.promptForAccount(getActivity()))
                insertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, null, null);
            else
                ((MainActivityFragment)getActivity()).setPendingTask(insertTask);
        }
        else
        if(v.getId() == R.id.btnUseWithoutData)
        {
            ImportDialogs.acceptPrivacyPolicy(getActivity(), vwMain);
            // State -1 is also what onPostExecute saves when the bundled import fails, while 4
            // marks a finished import.
            ImportDialogs.saveImportState(getActivity(), MainActivityFragment.appVersion, vwMain, -1); //Processing import procedure has not completed
            ((MainActivityFragment)getActivity()).saveStatsChoice(false, false);
        }
    }
    /**
     * Runs the import off the main thread; onPostExecute acts on the result only if the fragment
     * is still attached.
     */
    class InsertDataTask extends AsyncTask<Void, String, InsertDataResult>
    {
        @Override
        protected InsertDataResult doInBackground(Void... params)
        {

            // initialDraw ends as the record of the last line read from the asset, and stays null
            // when the asset cannot be read.
            InsertDataResult taskResult = new InsertDataResult();
            int drawCount = 0;
            boolean finished = false;

            final Activity activity = getActivity();
            // Opened here and closed at the end of doInBackground, after the stats triggers are
            // restored.
            SQLiteDatabase dbDraws = activity.openOrCreateDatabase("jallevo.megasenanumbers.db", MainActivityFragment.settings.settings.cachedValue, null);
            DrawStore storeDraws = new DrawStore(dbDraws);

            // The loop also repeats when the asset gave fewer than minCount draws: with minCount
            // 100 and 80 lines, a second pass runs, and since drawCount is only reset on the
            // locked path it reaches 160 and the loop ends.
            do //Loop until we insert the previous draws for the configured data range or there is an error opening the archive of draws bundled with the app
            {
                try
                {
                    // Triggers are dropped and the tables cleared at the top of every pass, so a
                    // retry starts from empty tables and the bulk insert runs without trigger
                    // work; createStatsTriggers restores them after the loop.
                    DrawDatabaseMigrator.dropStatsTriggers(dbDraws);
                    DrawDatabaseMigrator.clearDrawTables(dbDraws);

                    InputStream inputStream = activity.getApplicationContext().getResources().getAssets().open("drawdata_megasena.txt");

                    // A null stream skips the insert but still sets finished, leaving initialDraw
                    // null, so the loop ends and onPostExecute reports the failure.
                    if(inputStream != null)
                    {
                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                        String receiveString = "";

                        // One transaction covers the whole file: if an exception escapes,
                        // endTransaction in the finally block runs without
                        // setTransactionSuccessful and the partial insert is rolled back.
                        dbDraws.beginTransaction();
                        try
                        {
                            do
                            {
                                // readLine returns null at end of file, which both skips the save
                                // and ends the inner loop; each line is split on '#' and its saved
                                // record replaces initialDraw.
                                if ((receiveString = bufferedReader.readLine()) != null)
                                {
                                    taskResult.initialDraw = storeDraws.saveDrawFromArray(receiveString.split("#"));
                                    drawCount++;
                                    // During this phase progress is just the running count, such
                                    // as "1", "2" and so on.
                                    publishProgress(String.valueOf(drawCount));
                                }

                            } while(receiveString != null);

                            dbDraws.setTransactionSuccessful();
                        }
                        finally
                        {
                            dbDraws.endTransaction();
                            bufferedReader.close();
                            inputStreamReader.close();
                            inputStream.close();
                        }
                    }
                    finished = true;
                }
                catch(FileNotFoundException e)
                {
                    // FileNotFoundException is caught ahead of IOException because it is a
                    // subclass of it; both end the loop with initialDraw null.
                    Log.d("data insert", "File not found: " + e.toString());
                    finished = true;
                    taskResult.initialDraw = null;
                }
                catch (IOException e)
                {
                    Log.d("data insert", "Can not read file: " + e.toString());
                    finished = true;
                    taskResult.initialDraw = null;
                }
                catch(SQLiteDatabaseLockedException e)
                {
                    // A locked database repeats the whole pass: the count restarts at 0 and the
                    // next pass clears the tables again.
                    finished = false;
                    drawCount = 0;
                }

            }
            while(!finished || (drawCount < MainActivityFragment.settings.settings.minCount && taskResult.initialDraw != null));

            //Check for updates
            if(taskResult.initialDraw != null)
            {
                publishProgress(null); //Mark end of importing initial draws

                //Check if we are good to check for new draws
                FcmChecker fcmChecker = new FcmChecker(activity);
                if(!MainActivityFragment.hasFirebaseToken())
                {
                    // Integer division makes the wait shorter the more draws were imported: 2000
                    // draws give 79000/2000 = 39; drawCount is at least 1 here because initialDraw
                    // is set only after a line is saved.
                    AppUtils.sleepAndLog(79000/drawCount, null, null); //No Firebase token yet, so wait before going on
                }
                // Without an available checker or a token, updateDraw stays null, which
                // onPostExecute reports as a failed update check.
                if(fcmChecker.isAvailable() && MainActivityFragment.hasFirebaseToken())
                {
                    // The last bundled draw's id and date are sent, and the response is read as a
                    // JsonRespDrawData array whose items carry '#'-joined draws under the drawdata
                    // key.
                    JSONObject jsonResponse = ServerUtils.fetchDrawData(activity,"https://lottery-app.example",MainActivityFragment.getFirebaseToken(),taskResult.initialDraw.drawId,null, taskResult.initialDraw.drawDate,true);
                    try
                    {
                        // A null response and an empty array both go to the else branch, whose
                        // empty-id record means there are no newer draws.
                        if(jsonResponse != null && jsonResponse.getJSONArray("JsonRespDrawData").length() > 0)
                        {
                            JSONArray jsonDrawDate = jsonResponse.getJSONArray("JsonRespDrawData");

                            // Update progress is sent as "total,current": with 12 new draws this
                            // sends "12,1", then the loop sends "12,1" through "12,12".
                            publishProgress(String.valueOf(jsonDrawDate.length())+","+ 1); //Start showing update draws progress
                            AppUtils.sleepAndLog(100, null, null); //Wait 100ms
                            // All server draws go in one transaction, which is rolled back when a
                            // JSON or database error escapes the loop.
                            dbDraws.beginTransaction();
                            try
                            {
                                for (int i = 0; i < jsonDrawDate.length(); i++)
                                {
                                    //noinspection ConstantConditions
                                    taskResult.updateDraw = storeDraws.saveDrawFromArray(jsonDrawDate.getJSONObject(i).getString("drawdata").split("#"));
                                    publishProgress(String.valueOf(jsonDrawDate.length())+","+ (i+1)); //Update update draws progress
                                }
                                dbDraws.setTransactionSuccessful();
                            }
                            finally
                            {
                                dbDraws.endTransaction();
                            }
                        }
                        else
                        {
                            taskResult.updateDraw = new DrawStore.DrawRecord();
                            taskResult.updateDraw.drawId = "";
                        }
                    }
                    catch (JSONException e)
                    {
                        // Either error leaves updateDraw null, so the bundled import still counts
                        // as done and only the update check is reported as failed.
                        AppUtils.logDebug("GetDrawData JSONException",e.toString());
                        taskResult.updateDraw = null;
                    }
                    catch (SQLiteDatabaseLockedException e)
                    {
                        AppUtils.logDebug("GetDrawData SQLite",e.toString());
                        taskResult.updateDraw = null;
                    }
                }
            }
            // Runs on every path that returns, including a failed asset read, so the triggers
            // dropped inside the loop are restored before the database is closed.
            DrawDatabaseMigrator.createStatsTriggers(MainActivityFragment.settings,dbDraws);
            dbDraws.close();
            return taskResult;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            LinearLayout llInserDrawsDataContainer = (LinearLayout)vwMain.findViewById(R.id.inserDrawsDataContainer);

            AlphaAnimation anim = new AlphaAnimation(0f, 1.0f);
            anim.setInterpolator(new AccelerateInterpolator());
            // A container that is already visible gets a zero-length fade, so a later run does not
            // fade it in again; otherwise it fades in over 300 ms.
            anim.setDuration(llInserDrawsDataContainer.getVisibility() == View.VISIBLE ? 0 : 300);
            llInserDrawsDataContainer.startAnimation(anim);
            llInserDrawsDataContainer.setVisibility(View.VISIBLE);
            anim.start();
            // The device is registered with the server only once the user has decided about the
            // privacy policy; the policy is then accepted and the progress view reset with
            // minCount.
            if(AppUtils.getPreferences(getActivity()).getBoolean("hasDecidedAboutPrivacyPolicy",false))
                FcmRegistrar.registerDevice(getActivity(), MainActivityFragment.getFirebaseToken(), "https://lottery-app.example", false);
            ImportDialogs.acceptPrivacyPolicy(getActivity(), vwMain);
            ImportDialogs.resetImportProgress(getActivity(), MainActivityFragment.settings.settings.minCount, vwMain);
        }

        @Override
        protected void onProgressUpdate(String... progress)
        {
            // Receives a draw count, a null end marker or a "total,current" pair, as sent by
            // doInBackground.
            ImportDialogs.updateImportProgress(getActivity(), progress, MainActivityFragment.settings.settings.minCount,vwMain);
            super.onProgressUpdate(progress);
        }

        protected void onPostExecute(InsertDataResult result)
        {
            super.onPostExecute(result);

            // The task can outlive the fragment; when it is detached nothing is shown or saved,
            // though the database work is already done.
            if(getActivity() != null && isAdded())
            {
                if(result.initialDraw == null) //Unable to read bundled with the app draw in archive
                {
                    Toast.makeText(getActivity(),getString(R.string.insertInitialDataProcedureFailed) + "\n"+getString(R.string.btnUseWithoutData).replaceAll("(\\r|\\n)", " "),Toast.LENGTH_LONG).show();
                    ImportDialogs.saveImportState(getActivity(), MainActivityFragment.appVersion, vwMain, -1); //Processing import procedure has not completed
                    ((MainActivityFragment) getActivity()).saveStatsChoice(false, false);
                }
                else
                {
                    // Parsed from the text id of whichever draw was imported last and passed to
                    // runFilterTask below.
                    Integer lastImportedDrawId;
                    if(result.updateDraw == null) //Unable to get data for available draws in the server
                    {
                        Toast.makeText(getActivity(),
                                MessageFormat.format(getString(R.string.checkForDrawsUpdateSuccess), result.initialDraw.drawId + ", " + DateUtilities.reformatDate(result.initialDraw.drawDate)) + "\n" +
                                getString(R.string.insInitDataProcCompletedErrorUpdate),
                                Toast.LENGTH_LONG).show();
                        lastImportedDrawId = Integer.valueOf(result.initialDraw.drawId);
                    }
                    else if(result.updateDraw.drawId.length() == 0) //There are no official draws after the ones imported during the initialization procedure
                    {
                        Toast.makeText(getActivity(),
                                MessageFormat.format(getString(R.string.checkForDrawsUpdateSuccess), result.initialDraw.drawId + ", " + DateUtilities.reformatDate(result.initialDraw.drawDate)) + "\n" +
                                getString(R.string.checkForDrawsUpdateNoNewData),
                                Toast.LENGTH_LONG).show();
                        lastImportedDrawId = Integer.valueOf(result.initialDraw.drawId);
                    }
                    else //One or more official draws are available starting from the one imported during the initialization procedure
                    {
                        Toast.makeText(getActivity(), MessageFormat.format(getString(R.string.checkForDrawsUpdateSuccess), result.updateDraw.drawId + ", " + DateUtilities.reformatDate(result.updateDraw.drawDate)), Toast.LENGTH_LONG).show();
                        lastImportedDrawId = Integer.valueOf(result.updateDraw.drawId);
                    }

                    ImportDialogs.saveImportState(getActivity(), MainActivityFragment.appVersion, vwMain, 4); //Processing import procedure has finished. Note that this procedure might not have inserted any new data so far due to unsuccessful attempt to retrieve updates from the application's server.
                    // After a successful import the column counts and the filtered view are
                    // rebuilt from the new data; saveStatsChoice gets true here, against false on
                    // the failure paths.
                    DialogDataHelper.refreshColumnCounts(getActivity(),MainActivityFragment.settings,"jallevo.megasenanumbers.db",MainActivityFragment.getDrawerItems(), MainActivityFragment.getDrawerList(), "", "");
                    ((MainActivityFragment)getActivity()).runFilterTask(MainActivityFragment.settings.settings.initialLevel, MainActivityFragment.settings.settings.levelCount,DialogDataHelper.buildFilterState(((MainActivityFragment)getActivity()).getFilterView(), new GameState(MainActivityFragment.settings),false),false,lastImportedDrawId,true);
                    ViewUtils.setOrientationLocked(getActivity(),true);
                    ((MainActivityFragment)getActivity()).saveStatsChoice(true, false);
                }
            }
        }
    }

    /**
     * initialDraw null means the bundled asset failed; updateDraw null means the update check
     * failed or was skipped, an empty drawId means no newer draws, and otherwise it is the last
     * draw saved from the server.
     */
    class InsertDataResult
    {
        DrawStore.DrawRecord initialDraw = null;
        DrawStore.DrawRecord updateDraw = null;
    }
}
