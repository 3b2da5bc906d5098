/*
 * Builds a share text and sends it straight to an installed Twitter app through an ACTION_SEND
 * intent, or shows an error toast when no such app is found. The text comes from the
 * twitterPostText preference when that is set, and from the supplied template otherwise. The given
 * input value becomes both the subject and a hashtag.
 */
package com.jallevo.educatednumbers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import java.text.MessageFormat;
import java.util.List;

public class TwitterShare {


	private Context context;
	private String textTemplate;
	private String errorTemplate;
	private String hashTag;

	public TwitterShare(Context context, String textTemplate, String errorTemplate, String hashTag) {
		this.context = context;
		this.textTemplate = textTemplate;
		this.errorTemplate = errorTemplate;
		this.hashTag = hashTag;
	}


	public void share(String textValue, String subtitleValue, String inputValue) {

		SharedPreferences pref = AppUtils.getPreferences(context);
		String twitterPostText = pref.getString("twitterPostText", "");
		String text;
		if (twitterPostText.equals("")) {
			// no text entered in preference
			text = textTemplate.replace("$1$", textValue);
			if(subtitleValue.length() > 0) {
				text = text.replace("$2$", subtitleValue);
			} else {
				text = text.replace("$2$", "");
			}
		} else {
			// Custom text containing both placeholders is filled in; otherwise the values are
			// appended in brackets, so "Look" with value "7" and subtitle "seven" becomes "Look (7
			// - seven)", or "Look (7)" when the subtitle is empty.
			if (twitterPostText.contains("$1$") && twitterPostText.contains("$2$")) {
				text = twitterPostText.replace("$1$", textValue).replace("$2$", subtitleValue);
			} else {
				text = twitterPostText + " (" + textValue + ((subtitleValue.length() > 0) ? " - " +
						subtitleValue : "") + ")";
			}
		}

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, inputValue);
		// Spaces are removed to form the hashtag, so "Prime Numbers" yields "#PrimeNumbers", then
		// a newline and the text.
		shareIntent.putExtra(Intent.EXTRA_TEXT, "#" + inputValue.replace(" ","") + "\n " + text);

		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
		ResolveInfo pickedResolveInfo = null;
		// the last matching Twitter activity is used
		for (final ResolveInfo app : activityList) {
			// Any package name that contains "twitter" counts as a match.
			if ((app.activityInfo.applicationInfo.packageName).contains("twitter")) {
				pickedResolveInfo = app;
			}
		}
		if(pickedResolveInfo != null) {
			final ActivityInfo activity = pickedResolveInfo.activityInfo;
			// The intent is made explicit for the chosen activity and started in a new task.
			final ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
			shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			shareIntent.setComponent(name);
			context.startActivity(shareIntent);
		} else {
			// errorTemplate receives "Twitter" as its {0} argument.
			Toast.makeText(context, MessageFormat.format(errorTemplate, "Twitter"), Toast.LENGTH_LONG).show();
		}

	}

}
