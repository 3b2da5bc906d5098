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
    ArchiveLoader.ArchiveRowsTask successStats;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ((MainActivityFragment)getActivity()).updateTitle(8,false);
        View vwMain = inflater.inflate(R.layout.success_info_2, container, false);
        ArchiveLoader.bindText(MainActivityFragment.v_filterSettings, vwMain, getString(R.string.successCat1), null,null);
        ScreenSetup.setupScreen(MainActivityFragment.v_filterSettings, MainActivityFragment.v_adManager,vwMain,8);

        if(MainActivityFragment.v_filterSettings.layout.initialLevel > 0)
        {
            TextView tvUpgrade = (TextView) vwMain.findViewById(R.id.popupWindowTvUpgrade);
            tvUpgrade.setText(MessageFormat.format(getActivity().getString(R.string.purchaseMsgToUpgradeVersion), MainActivityFragment.v_filterSettings.layout.initialLevel));
            Button btnUpgrade = (Button) vwMain.findViewById(R.id.popupWindowBtnUpgrade);
            btnUpgrade.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DialogFactory.showUnlockDialog(getActivity(), ((MainActivityFragment)getActivity()).getCallbacks(), MainActivityFragment.v_adsRemovedPurchased, MainActivityFragment.v_iabAvailable, null, AppUtils.getPreferences(getActivity()).getInt("savedUserLevel", 1), vwMain);
                }
            });
        }
        else
        {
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
        ArchiveLoader.startColumnTask(MainActivityFragment.v_filterSettings.layout.initialLevel,getActivity(),MainActivityFragment.v_filterSettings,"example.megasenanumbers.db",vwMain,successStats);
        return vwMain;
    }

    public void onStart()
    {
        super.onStart();
        MainActivityFragment.v_setAnalyticsScreen(getActivity(), getResources().getString(R.string.screenSuccessStats));
    }
}
