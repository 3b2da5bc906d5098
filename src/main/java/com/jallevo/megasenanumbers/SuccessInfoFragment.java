/*
 * Builds the success statistics screen. onCreateView sets the title and ad slot with index 8,
 * binds the category text, and either fills in an upgrade message with a button that opens the
 * unlock dialog or hides that part, depending on settings.layout.baseHeight. It then sets the two
 * section titles from HTML strings and starts ArchiveLoader's column task on the draws database to
 * fill the statistics. onStart reports the screen to analytics.
 */
package com.jallevo.megasenanumbers;

import android.app.Fragment;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.ArchiveLoader;
import com.jallevo.educatednumbers.DialogFactory;

import java.text.MessageFormat;

public class SuccessInfoFragment extends Fragment
{
    /**
     * Handed to ArchiveLoader.startColumnTask when the view is built.
     */
    ArchiveLoader.ArchiveRowsTask successStats;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivityFragment)getActivity()).updateTitle(8,false);
        View vwMain = inflater.inflate(R.layout.success_info_2, container, false);
        ArchiveLoader.bindText(MainActivityFragment.settings, vwMain, getString(R.string.successCat1), null,null);
        AdHelper.setupAds(MainActivityFragment.settings, MainActivityFragment.adManager,vwMain,8);

        // A positive baseHeight is both shown in the upgrade message and passed to
        // startColumnTask; zero or less hides the upgrade part.
        if(MainActivityFragment.settings.layout.baseHeight > 0)
        {
            TextView tvUpgrade = (TextView) vwMain.findViewById(R.id.popupWindowTvUpgrade);
            tvUpgrade.setText(MessageFormat.format(getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.settings.layout.baseHeight));
            Button btnUpgrade = (Button) vwMain.findViewById(R.id.popupWindowBtnUpgrade);
            btnUpgrade.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The unlock dialog gets the activity callbacks, the purchase and billing
                    // flags and the saved user level, which falls back to 1 when none is stored.
                    DialogFactory.showUnlockDialog(getActivity(), ((MainActivityFragment)getActivity()).getCallbacks(), MainActivityFragment.adsRemovedPurchased, MainActivityFragment.iabAvailable, null, AppUtils.getPreferences(getActivity()).getInt("savedUserLevel", 1), vwMain);
                }
            });
        }
        else
        {
            // Both the separator and the message container are hidden so no empty upgrade area is
            // left on screen.
            ImageView ivUpgradeButtonSeperator = (ImageView) vwMain.findViewById(R.id.upgradeButtonSeperator);
            ivUpgradeButtonSeperator.setVisibility(View.GONE);
            LinearLayout llUpgradeMsgContainer = (LinearLayout) vwMain.findViewById(R.id.upgradeMsgContainer);
            llUpgradeMsgContainer.setVisibility(View.GONE);
        }
        TextView tvTitle = (TextView) vwMain.findViewById(R.id.tvSuccessInfoBySuccessCatTitle);
        //noinspection deprecation
        tvTitle.setText(Html.fromHtml(getString(R.string.successInfoBySuccessCatTitle)));
        tvTitle = (TextView) vwMain.findViewById(R.id.tvSuccessInfoByDateTitle);
        //noinspection deprecation
        tvTitle.setText(Html.fromHtml(getString(R.string.successInfoByDateTitle)));
        // Runs after the titles are set and uses the same database name as the import screen, so
        // its statistics come from the imported draws.
        ArchiveLoader.startColumnTask(MainActivityFragment.settings.layout.baseHeight,getActivity(),MainActivityFragment.settings,"jallevo.megasenanumbers.db",vwMain,successStats);
        return vwMain;
    }

    public void onStart()
    {
        super.onStart();
        MainActivityFragment.setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenSuccessStats));
    }
}
