/*
 * Fills the help screen: the help text (HTML from the string resources, links clickable) under a
 * title line with the app version.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class HelpContent {

    public static void setup(Activity activity, View rootView) {
        TextView helpText = (TextView) rootView.findViewById(R.id.helpText);
        helpText.setText(Html.fromHtml("<b>" + activity.getString(R.string.app_name) + "</b> "
                + AppUtils.getVersionNameHtml(activity) + "<br><br>" + activity.getString(R.string.helpText)));
        helpText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
