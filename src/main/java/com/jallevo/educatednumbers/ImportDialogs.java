/*
 * Drives the first-run import dialog. setupPrivacyDialog wires the dialog's buttons and chooses
 * between the privacy-policy view, a restricted view and the main view. acceptPrivacyPolicy
 * records the user's privacy choice and fades the policy out. resetImportProgress,
 * updateImportProgress and saveImportState reset, advance and persist the import state in shared
 * preferences. Every helper finds its widgets by id in the view it is given, so all of them expect
 * the same layout.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.text.MessageFormat;

public class ImportDialogs
{
    /**
     * Records that a decision was made and whether the box was ticked. Then, if the policy layout
     * is showing, it fades that layout and the checkbox out over 200 ms.
     */
    public static void acceptPrivacyPolicy(Context context, View view)
    {
        SharedPreferences preferences = AppUtils.getPreferences(context);
        SharedPreferences.Editor preEdt = preferences.edit();
        preEdt.putBoolean("hasDecidedAboutPrivacyPolicy",true);
        preEdt.putBoolean("hasAcceptedPrivacyPolicy",((CheckBox)view.findViewById(ViewIds.privacyCheckBox)).isChecked());
        preEdt.apply();
        final LinearLayout privacyLayout=(LinearLayout)view.findViewById(ViewIds.privacyLayout);
        if(privacyLayout.getVisibility()== View.VISIBLE)
        {
            final CheckBox privacyCheckBox=(CheckBox)view.findViewById(ViewIds.privacyCheckBox);

            final Animation animFadeInOut=new AlphaAnimation(1.00f,0.00f);
            animFadeInOut.setInterpolator(new AccelerateInterpolator());
            animFadeInOut.setDuration(200);

            privacyLayout.startAnimation(animFadeInOut);
            privacyCheckBox.startAnimation(animFadeInOut);

            animFadeInOut.setAnimationListener(new Animation.AnimationListener()
            {
                @Override
                public void onAnimationStart(Animation arg0) { }
                @Override
                public void onAnimationRepeat(Animation arg0) { }
                @Override
                public void onAnimationEnd(Animation arg0)
                {
                    // GONE rather than INVISIBLE, so the hidden policy no longer takes layout
                    // space once the fade ends.
                    privacyLayout.setVisibility(View.GONE);
                    privacyCheckBox.setVisibility(View.GONE);

                }
            });
            animFadeInOut.start();
        }
    }
    /**
     * Unlocks orientation, stores import status 3, shows a toast and disables both buttons and the
     * publish checkbox. It then resets the message and the progress bar to 0 of total.
     */
    public static void resetImportProgress(Context context, int total, View activeDialog)
    {
        ViewUtils.setOrientationLocked(context,false);
        SharedPreferences.Editor preEdt = AppUtils.getPreferences(context).edit();
        preEdt.putInt("initialDataImportSuccess",3);
        preEdt.apply();

        Resources res = context.getResources();
        Toast.makeText(context,res.getString(NumberStringIds.importResetMessage), Toast.LENGTH_LONG).show();
        ((Button)activeDialog.findViewById(ViewIds.acceptButton)).setClickable(false);
        ((Button)activeDialog.findViewById(ViewIds.acceptButton)).setEnabled(false);
        ((Button)activeDialog.findViewById(ViewIds.secondaryButton)).setClickable(false);
        ((Button)activeDialog.findViewById(ViewIds.secondaryButton)).setEnabled(false);
        ((CheckBox)activeDialog.findViewById(ViewIds.publishColumnsCheckBox)).setClickable(false);
        ((CheckBox)activeDialog.findViewById(ViewIds.publishColumnsCheckBox)).setEnabled(false);

        TextView textView = (TextView) activeDialog.findViewById(ViewIds.messageText);
        String textToDisplay = MessageFormat.format(res.getString(NumberStringIds.importProgressFormat), "0", String.valueOf(total));
        textView.setText(textToDisplay);

        ((ProgressBar)activeDialog.findViewById(ViewIds.progressBar)).setMax(total);
        ((ProgressBar)activeDialog.findViewById(ViewIds.progressBar)).setProgress(0);
    }

    /**
     * values[0] selects the mode. Null values show the waiting text and swap the determinate bar
     * for progressBar2. A plain number such as "120" is shown as 120 of total. A comma pair such
     * as "40,12" makes 40 the step maximum and 12 the progress. Only values[0] is read, and a
     * non-numeric part makes Integer.valueOf throw.
     */
    public static void updateImportProgress(Context context, String[] values, int total, View activeDialog)
    {
        // Without a context or a dialog there is nothing to update, so either null returns early.
        if(context == null) return;
        if(activeDialog == null) return;

        Resources res = context.getResources();

        TextView messageText = (TextView)activeDialog.findViewById(ViewIds.messageText);
        ProgressBar progressBar = (ProgressBar)activeDialog.findViewById(ViewIds.progressBar);
        ProgressBar progressBar2 = (ProgressBar)activeDialog.findViewById(ViewIds.progressBar2);
        if(values == null)
        {
            messageText.setText(res.getString(NumberStringIds.importWaitingMessage));
            // The swap is animated only while the bar is still on screen; otherwise the
            // visibilities are set directly.
            if(progressBar.getVisibility()!=View.INVISIBLE)
            {
                ViewUtils.setVisibilityAnimated(progressBar, View.INVISIBLE,true,true,50);
                ViewUtils.setVisibilityAnimated(progressBar2, View.VISIBLE,false,true,50);
            }
            else
            {
                progressBar.setVisibility(View.INVISIBLE);
                progressBar2.setVisibility(View.VISIBLE);
            }
        }
        else if (!values[0].contains(","))
        {
            String textToDisplay=MessageFormat.format(res.getString(NumberStringIds.importProgressFormat), values[0], String.valueOf(total));
            messageText.setText(textToDisplay);

            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(Integer.valueOf(values[0]));

        }
        else
        {
            if(progressBar.getVisibility()!=View.VISIBLE) { ViewUtils.setVisibilityAnimated(progressBar, View.VISIBLE,false,true,50); }
            else progressBar.setVisibility(View.VISIBLE);
            if(progressBar2.getVisibility()==View.VISIBLE) { ViewUtils.setVisibilityAnimated(progressBar2, View.INVISIBLE,true,true,50);}
            else progressBar2.setVisibility(View.INVISIBLE);

            String[] sValues=values[0].split(",");

            String textToDisplay;
            // The step format gets the current value first and the maximum second, the reverse of
            // their order in the pair.
            textToDisplay=MessageFormat.format(res.getString(NumberStringIds.importStepProgressFormat), sValues[1], sValues[0]);
            messageText.setText(textToDisplay);
            progressBar.setMax(Integer.valueOf(sValues[0]));
            progressBar.setProgress(Integer.valueOf(sValues[1]));
        }
    }

    /**
     * The publish-columns choice is stored only when its checkbox is shown, so a hidden box keeps
     * the earlier choice. version must be an integer string or Integer.valueOf throws.
     */
    public static void saveImportState(Context context, String version, View activeDialog, int result)
    {
        SharedPreferences.Editor preEdt = AppUtils.getPreferences(context).edit();
        TextView publishColumnsCheckBox = ((TextView)activeDialog.findViewById(ViewIds.publishColumnsCheckBox));
        if (publishColumnsCheckBox.isShown())
            preEdt.putBoolean("usrChoosePublishColumns",((CheckBox)activeDialog.findViewById(ViewIds.publishColumnsCheckBox)).isChecked());
        preEdt.putInt("initialDataImportSuccess",result);
        preEdt.putInt("storedVersionNumber",Integer.valueOf(version));
        preEdt.apply();
    }

    /**
     * context must be an Activity, since it is cast for the permission request at the end.
     */
    public static void setupPrivacyDialog(Context context, AppSettings appSettings,  View dialog, View.OnClickListener clickListener, boolean restrictedView)
    {
        ((TextView)dialog.findViewById(ViewIds.titleText)).setText(context.getResources().getString(NumberStringIds.importDialogTitle).replaceAll("(\\r|\\n)"," "));
        // The message starts at 0 of the total from the app settings, the same text
        // resetImportProgress shows.
        String textToDisplay = MessageFormat.format(context.getResources().getString(NumberStringIds.importProgressFormat), "0",String.valueOf(appSettings.settings.total));
        ((TextView)dialog.findViewById(ViewIds.messageText)).setText(textToDisplay);

        Button acceptButton=(Button)dialog.findViewById(ViewIds.acceptButton);
        acceptButton.setOnClickListener(clickListener);
        ((Button)dialog.findViewById(ViewIds.secondaryButton)).setOnClickListener(clickListener);

        SharedPreferences preferences = AppUtils.getPreferences(context);
        CheckBox checkBox = ((CheckBox)dialog.findViewById(ViewIds.publishColumnsCheckBox));
        // The publish checkbox is offered only while countMainRuns is at most 1.
        if(preferences.getInt("countMainRuns",0)>1) checkBox.setVisibility(View.GONE);

        final LinearLayout mainLayout=(LinearLayout)dialog.findViewById(ViewIds.mainLayout);
        LinearLayout privacyLayout=(LinearLayout)dialog.findViewById(ViewIds.privacyLayout);
        CheckBox privacyCheckBox=(CheckBox)dialog.findViewById(ViewIds.privacyCheckBox);
        // The restricted view shows the main layout with its restricted section, checkboxes and
        // policy hidden. An undecided or declined policy hides the main layout and shows the
        // policy with its checkbox. Only an accepted policy hides the policy and pre-ticks the
        // box.
        if(restrictedView)
        {
            mainLayout.setVisibility(View.VISIBLE);
            ((LinearLayout)dialog.findViewById(ViewIds.restrictedLayout)).setVisibility(View.INVISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            privacyCheckBox.setVisibility(View.INVISIBLE);
            ((TextView)dialog.findViewById(ViewIds.restrictedText)).setText(context.getResources().getString(NumberStringIds.restrictedViewMessage));
            privacyLayout.setVisibility(View.INVISIBLE);
        }
        else if(!preferences.getBoolean("hasDecidedAboutPrivacyPolicy",false))
        {
            mainLayout.setVisibility(View.INVISIBLE);
            privacyLayout.setVisibility(View.VISIBLE);
            privacyCheckBox.setVisibility(View.VISIBLE);
            PrivacyPolicyView.initWebView(dialog,ViewIds.privacyPolicyView).setVisibility(View.VISIBLE);
        }
        else if(!preferences.getBoolean("hasAcceptedPrivacyPolicy",false))
        {
            mainLayout.setVisibility(View.INVISIBLE);
            privacyLayout.setVisibility(View.VISIBLE);
            privacyCheckBox.setVisibility(View.VISIBLE);
            PrivacyPolicyView.initWebView(dialog,ViewIds.privacyPolicyView).setVisibility(View.VISIBLE);
        }
        else
        {
            privacyLayout.setVisibility(View.GONE);
            privacyCheckBox.setVisibility(View.GONE);
            privacyCheckBox.setChecked(true);
        }

        // Hiding the checkbox here does not tick it, so the accept button below still follows its
        // checked state.
        if(AppUtils2.isTestEnvironment(context,null))
        {
            privacyCheckBox.setVisibility(View.GONE);
            ((Button)dialog.findViewById(ViewIds.secondaryButton)).setVisibility(View.GONE);
        }

        // the accept button follows the privacy checkbox
        acceptButton.setEnabled(privacyCheckBox.isChecked());
        // Keeps the accept button usable only while the box is ticked, and dims it to 70% opacity
        // otherwise.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                acceptButton.setEnabled(isChecked);
                acceptButton.setClickable(isChecked);
                acceptButton.setAlpha(isChecked?1.00f:0.70f);
            }
        });
        new AppUtils2.PermissionHelper().requestMissingPermissions((Activity)context);
    }
}
