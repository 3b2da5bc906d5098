package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;

public class DrawDialogs {
    private static final String[] STATE_KEYS = {"drawDate", "drawID", "selectedCouple", "restNumbers", "delay"};
    public static class PopupHolder {
        public View contentView;
        public PopupWindow popup;
    }
    public static void showResult(final Context context, final AppSettings appSettings, final String drawDate, final PopupHolder holder, final View.OnClickListener onItemClickListener, final String drawID, final DrawPanels.PanelItem item, final boolean isDoubleClick) {
        holder.popup.showAtLocation(holder.contentView, Gravity.CENTER, 0, 0);
        String buttonText;
        String queryString;
        String panelTitle;
        switch (item.kind) {
            case 0:
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildFirstFieldQuery(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFirstField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                break;
            case 1:
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildSecondFieldQuery(item.value);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelSecondField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                break;
            case 2:
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildThirdFieldQuery(item.value);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelThirdField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                break;
            case 3:
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildFourthFieldQuery(item.value, null);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFourthField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                panelTitle = context.getString(R.string.titleFieldResults);
                break;
            case 4: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_grid, true, false);
                MainGame.setupGridRows(holder.contentView, (int) Math.ceil(appSettings.settings.maxLength / 10.0F));
                TextView[] otherViews = MainGame.getGridOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleGrid).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherGrid).setVisibility(View.GONE);
                TextView[] chosenViews = MainGame.getGridChosenViews(holder.contentView);
                String[] items = item.value.split("-");
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleGrid), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenGrid));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                panelTitle = context.getString(R.string.titlePicksResults);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildGridPicksQuery(item.value);
            }
            break;
            case 5: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.premier, true, false);
                String[] items = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl1)).setText(items[0]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl2)).setText(items[1]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl3)).setText(items[2]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl4)).setText(items[3]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl5)).setText(items[4]);
                holder.contentView.findViewById(R.id.TVChosenAs5).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs4).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs3).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs2).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs1).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloPl).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloAs).setVisibility(View.GONE);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVPremierTitle), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPremier));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildPremierQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 6: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.loto5, true, false);
                String[] items = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl1F)).setText(items[0]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl2F)).setText(items[1]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl3F)).setText(items[2]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl4F)).setText(items[3]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl5F)).setText(items[4]);
                holder.contentView.findViewById(R.id.TVChosenAs5F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs4F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs3F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs2F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs1F).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloPlF).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVTituloAsF).setVisibility(View.GONE);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVPremierTitleF), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPremierF));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildLoto5Query(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 7: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_plain, true, false);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getPlainChosenViews(holder.contentView);
                for (int i = 0; i < chosenViews.length; i++)
                    chosenViews[i].setText(items[i]);
                TextView[] otherViews = MainGame.getPlainOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitlePlain).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherPlain).setVisibility(View.GONE);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitlePlain), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPlain));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildPlainPicksQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 8: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_extended, true, false);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getExtendedChosenViews(holder.contentView);
                for (int i = 0; i < chosenViews.length; i++)
                    chosenViews[i].setText(items[i]);
                TextView[] otherViews = MainGame.getExtendedOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleExt).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherExt).setVisibility(View.GONE);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleExt), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenExt));
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildExtendedPicksQuery(item.value);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 9: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.grid5, true, false);
                MainGame.setupCellGrid(holder.contentView, appSettings.settings.baseSize);
                String[] items = item.value.split("-");
                ArrayList<String> tags = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.dcells)));
                ArrayList<String> values = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.dcellValues)));
                TextView[] cellViews = MainGame.getCellViews(holder.contentView);
                // Each chosen value is shown by the tag at the same position in the tag list
                for (int i = 0; i < items.length; i++)
                    cellViews[i].setText(tags.get(values.indexOf(items[i])));
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVTitlePlQuadC), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPrincWC));
                TextView[] tvExtras = new MainGame().getAltNamesCells(holder.contentView);
                for (int i = 0; i < items.length; i++)
                    tvExtras[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVNamesQuadrantsTitleC).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVNamesQuadrantsC).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildCellsQuery(item.value, context.getResources().getStringArray(R.array.dcellValues));
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 10: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.chps, true, false);
                String[] items = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl1K)).setText(items[0]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl2K)).setText(items[1]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl3K)).setText(items[2]);
                ((TextView) holder.contentView.findViewById(R.id.TVChosenPl4K)).setText(items[3]);
                holder.contentView.findViewById(R.id.TVChosenAs5K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs4K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs3K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenAs2K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVChosenA1K).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.LAs3KData).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.LAs4KData).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.LPl5KData).setVisibility(View.GONE);
                ((FrameLayout) holder.contentView.findViewById(R.id.FLPremierK)).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildChpsQuery(item.value, appSettings.settings.baseSize);
                panelTitle = context.getString(R.string.titleChpsResults);
            }
            break;
            case 11: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildFieldQuery(0, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFirstField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 12: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildFieldQuery(1, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelSecondField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 13: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildFieldQuery(2, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelThirdField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 14: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildFieldQuery(3, item.value, null);
                panelTitle = context.getString(R.string.titleFieldIndexResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelFourthField) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 15: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_base, true, false);
                MainGame.setupBaseGrid(holder.contentView, appSettings.settings.baseSize);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getBaseChosenViews(holder.contentView);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleBase), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenBase));
                TextView[] otherViews = MainGame.getBaseOtherViews(holder.contentView);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleBase).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherBase).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildBasePicksQuery(item.value, null);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 16: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_ranged, true, false);
                MainGame.setupRangedGrid(holder.contentView, NumberUtils.getColumnCount(appSettings.settings.maxLength), appSettings.settings.startIndex, appSettings.settings.maxLength);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getRangedChosenViews(holder.contentView, NumberUtils.getColumnCount(appSettings.settings.maxLength));
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleRanged), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenRanged));
                TextView[] otherViews = MainGame.getRangedOtherViews(holder.contentView, NumberUtils.getColumnCount(appSettings.settings.maxLength));
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleRanged).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherRanged).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildRangedPicksQuery(item.value, NumberUtils.getColumnCount(appSettings.settings.maxLength));
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 17: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_primary, true, false);
                MainGame.setupPrimaryGroups(holder.contentView, context, appSettings.settings.primaryGroups.length);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getPrimaryChosenViews(holder.contentView, appSettings.settings.primaryGroups.length);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitlePrimary), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenPrimary));
                TextView[] otherViews = MainGame.getPrimaryOtherViews(holder.contentView, appSettings.settings.primaryGroups.length);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitlePrimary).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherPrimary).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildGroupsQuery(item.value, appSettings.settings.primaryGroups);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 18: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_secondary, true, false);
                MainGame.setupSecondaryGroups(holder.contentView, context, appSettings.settings.secondaryGroups.length);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getSecondaryChosenViews(holder.contentView, appSettings.settings.secondaryGroups.length);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleSecondary), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenSecondary));
                TextView[] otherViews = MainGame.getSecondaryOtherViews(holder.contentView, appSettings.settings.secondaryGroups.length);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleSecondary).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherSecondary).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildGroupsQuery(item.value, appSettings.settings.secondaryGroups);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 21: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildExtraValueQuery(item.value);
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelExtraValue) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 22:
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildSpecialValueQuery(item.value);
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelSpecialValue) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
                break;
            case 24: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildCountValueQuery(item.value);
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelCountValue) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 25: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.picks_tertiary, true, false);
                MainGame.setupTertiaryGroups(holder.contentView, context, appSettings.settings.tertiaryGroups.length);
                String[] items = item.value.split("-");
                TextView[] chosenViews = MainGame.getTertiaryChosenViews(holder.contentView, appSettings.settings.tertiaryGroups.length);
                for (int i = 0; i < items.length; i++)
                    chosenViews[i].setText(items[i]);
                styleTextView(16, Color.BLUE, true, (TextView) holder.contentView.findViewById(R.id.TVChosenTitleTertiary), (LinearLayout) holder.contentView.findViewById(R.id.LLChosenTertiary));
                TextView[] otherViews = MainGame.getTertiaryOtherViews(holder.contentView, appSettings.settings.tertiaryGroups.length);
                for (int i = 0; i < otherViews.length; i++)
                    otherViews[i].setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTitleTertiary).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.TVOtherTertiary).setVisibility(View.GONE);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildGroupsQuery(item.value, appSettings.settings.tertiaryGroups);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 26: {
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildGroupsQuery(item.value, new int[][]{AppSettings.Settings.COMB_PRIMOS});
                panelTitle = context.getString(R.string.titleValueResults);
                holder.contentView.findViewById(R.id.LLExtra).setVisibility(View.VISIBLE);
                ((TextView) holder.contentView.findViewById(R.id.TVExtraTitle)).setText(context.getString(R.string.labelPrimes) + ":");
                ((TextView) holder.contentView.findViewById(R.id.TVExtra)).setText(item.value);
            }
            break;
            case 111: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.pares, true, false);
                String[] items5 = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.LLChosenLeftPairs)).setText(items5[0]);
                ((TextView) holder.contentView.findViewById(R.id.LLChosenRightPairs)).setText(items5[1]);
                holder.contentView.findViewById(R.id.idBorderPlPairs).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.lLLeftExtraPairs).setVisibility(View.GONE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTypeface(null, Typeface.BOLD);
                holder.contentView.findViewById(R.id.idBorderPlQuad).setBackground(null);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildPairsQuery(
                        (appSettings.settings.maxLength - appSettings.settings.startIndex) / 2, items5[1], "");
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 112: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.pares, true, false);
                String[] items5 = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.LLUpperChosenPairs)).setText(items5[0]);
                ((TextView) holder.contentView.findViewById(R.id.LLDownChosenPairs)).setText(items5[1]);
                holder.contentView.findViewById(R.id.idBorderPlQuad).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.lLUpperExtraPairs).setVisibility(View.GONE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTypeface(null, Typeface.BOLD);
                holder.contentView.findViewById(R.id.idBorderPlPairs).setBackground(null);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildPairsQuery(
                        (appSettings.settings.maxLength - appSettings.settings.startIndex) / 2, "", items5[1]);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            case 113: {
                LayoutHelper.addLayout(context, (LinearLayout) holder.contentView.findViewById(R.id.LLPrincipal), R.layout.pares, true, false);
                String[] items5 = item.value.split("-");
                ((TextView) holder.contentView.findViewById(R.id.LLChosenLeftPairs)).setText(items5[0]);
                ((TextView) holder.contentView.findViewById(R.id.LLChosenRightPairs)).setText(items5[1]);
                ((TextView) holder.contentView.findViewById(R.id.LLUpperChosenPairs)).setText(items5[2]);
                ((TextView) holder.contentView.findViewById(R.id.LLDownChosenPairs)).setText(items5[3]);
                holder.contentView.findViewById(R.id.lLLeftExtraPairs).setVisibility(View.GONE);
                holder.contentView.findViewById(R.id.lLUpperExtraPairs).setVisibility(View.GONE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairLeftTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairRightTitle)).setTypeface(null, Typeface.BOLD);

                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTextColor(Color.BLUE);
                ((TextView) holder.contentView.findViewById(R.id.TVPairUpperTitle)).setTypeface(null, Typeface.BOLD);
                ((TextView) holder.contentView.findViewById(R.id.TVPairDownTitle)).setTypeface(null, Typeface.BOLD);

                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.leftMargin = 0;
                llParams.rightMargin = 21;
                holder.contentView.findViewById(R.id.idBorderPlQuad).setLayoutParams(llParams);
                holder.contentView.findViewById(R.id.idBorderPlQuad).setBackground(null);
                holder.contentView.findViewById(R.id.idBorderPlPairs).setBackground(null);
                queryString = new DrawStatsQueryBuilder(drawID, appSettings).buildPairsQuery(
                        (appSettings.settings.maxLength - appSettings.settings.startIndex) / 2, items5[1], items5[3]);
                panelTitle = context.getString(R.string.titlePicksResults);
            }
            break;
            default:
                queryString = null;
                panelTitle = null;
                break;
        }

        holder.contentView.findViewById(R.id.LLSelectWeigths).setVisibility(View.GONE);

        if (item.kind < 100) {
            Button btButton = (Button) holder.contentView.findViewById(R.id.BNewResult);
            buttonText = context.getString(R.string.buttonNewResult);
            btButton.setText(buttonText.replace(" ", "\n"));
            btButton.setVisibility(View.VISIBLE);
            final String finalResultTitle = panelTitle;
            btButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.popup.dismiss();
                            DrawDialogs.showNumbersPanel(context, appSettings, drawDate, holder, onItemClickListener, drawID, item, isDoubleClick, finalResultTitle);
                        }
                    }
            );
        }

        showSelectionRow(context, appSettings, onItemClickListener, false, item.title, item.hint, holder, panelTitle);
        ((ListView) holder.contentView.findViewById(R.id.LVHistory)).setVisibility(View.GONE);
        RecyclerView recyclerView = holder.contentView.findViewById(R.id.rv);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ArrayList<ResultEntry> data = loadDrawHistory(context, drawDate, appSettings, item.title, queryString, appSettings.layout.lengthLimit);
        if (data != null && data.size() > 0)
            recyclerView.setAdapter(new ResultAdapter(data));
    }
}
