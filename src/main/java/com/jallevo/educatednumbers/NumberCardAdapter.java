/*
 * Binds a list of ItemData records to a large card layout in an AdapterView. getView inflates the
 * card once per recycled view, looks up its child views into an ItemHolder kept in the view's tag,
 * and on every call rewrites each child's text, color, background and visibility from the item at
 * that position. The shared AppSettings sets how many option views a card gets when it is
 * inflated. It also decides on each bind whether the option row shows and which of its two view
 * sets is used. Most visibility values come straight from item getters, so those getters must
 * return View visibility constants.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NumberCardAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount, getItem and getView all read the same live list.
     */
    private ArrayList<ItemData> items;
    private LayoutInflater inflater;
    /**
     * Read on every getView call; the option count in it is applied only when a card is inflated,
     * while isExpanded and useCache take effect on each bind.
     */
    private AppSettings store;
    /**
     * The inflater is taken from the context once here and reused for every new card.
     */
    NumberCardAdapter(Context context, ArrayList<ItemData> items,AppSettings appSettings) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        store = appSettings;
    }
    /**
     * Per-card cache of child views, stored as the inflated view's tag so a recycled card skips
     * all the findViewById lookups.
     */
    class ItemHolder {
        TextView[] choiceViews;
        LinearLayout headerRow, colorRow, badgeRow, bannerRow, extraRowOne, extraRowTwo, extraRowThree, frameRowOne, frameRowTwo;
        TextView titleText;
        TextView mainText;
        ImageView iconImage;

        TextView subtitleText;
        TextView detailText;
        TextView captionText;
        TextView labelText;
        TextView[] optionViews;
        TextView[] optionAltViews;
        TextView heroText;
        TextView heroSubText;
        TextView heroExtra;
        TextView shadowText;
        TextView shadowExtra;
        TextView topText;
        TextView topSubText;
        TextView topExtra;
        TextView lowerText;
        TextView lowerExtra;
        TextView footerText;
        TextView footerSub;
        TextView footerExtra;
        TextView captionTwo;
        TextView captionThree;
        TextView extraTextOne, extraTextTwo, extraTextThree, extraTextFour, extraTextFive;
        TextView noteText, noteTwo, noteThree, noteFour;
        ImageView extraIconOne, extraIconTwo, mainIcon;
        FrameLayout frameOne, frameTwo;
        /**
         * getView replaces all three arrays on a new card and the whole holder on a recycled one,
         * so the sizes given here do not reach the views that are bound.
         */
        public ItemHolder(int size, int optionCount) {
            choiceViews = new TextView[((size))];
            optionViews = new TextView[optionCount];
            optionAltViews = new TextView[optionCount];
        }
    }
    // Every fifth size uses six views instead of five.
    private TextView[] findFirstRowViews(View itemView, int rowIndex) {
        if (rowIndex % 5 == 0) {
            return new TextView[]{
                    itemView.findViewById(ViewIds2.cardAltOption1),
                    itemView.findViewById(ViewIds2.cardAltOption2),
                    itemView.findViewById(ViewIds2.cardAltOption3),
                    itemView.findViewById(ViewIds2.cardAltOption4),
                    itemView.findViewById(ViewIds2.cardAltOption5),
                    itemView.findViewById(ViewIds2.cardAltOption6)
            };
        } else {
            return new TextView[]{
                    itemView.findViewById(ViewIds2.cardAltOption1),
                    itemView.findViewById(ViewIds2.cardAltOption2),
                    itemView.findViewById(ViewIds2.cardAltOption3),
                    itemView.findViewById(ViewIds2.cardAltOption4),
                    itemView.findViewById(ViewIds2.cardAltOption5)
            };
        }
    }
    /**
     * Mirrors findFirstRowViews for the main option views; getView calls both with the same size,
     * so the two arrays have equal length, which the option loops need because they index both
     * with one counter.
     */
    private TextView[] findSecondRowViews(View itemView, int rowIndex) {
        if (rowIndex % 5 == 0) {
            return new TextView[]{
                    itemView.findViewById(ViewIds2.cardOption1),
                    itemView.findViewById(ViewIds2.cardOption2),
                    itemView.findViewById(ViewIds2.cardOption3),
                    itemView.findViewById(ViewIds2.cardOption4),
                    itemView.findViewById(ViewIds2.cardOption5),
                    itemView.findViewById(ViewIds2.cardOption6)
            };
        } else {
            return new TextView[]{
                    itemView.findViewById(ViewIds2.cardOption1),
                    itemView.findViewById(ViewIds2.cardOption2),
                    itemView.findViewById(ViewIds2.cardOption3),
                    itemView.findViewById(ViewIds2.cardOption4),
                    itemView.findViewById(ViewIds2.cardOption5)
            };
        }
    }
    /**
     * Returns the fifty choice views in id order, so index i is matched to choice i of the item in
     * getView.
     */
    private TextView[] findGridViews(View itemView, int rowIndex) {
        return new TextView[]{
                itemView.findViewById(ViewIds2.cardChoice1),
                itemView.findViewById(ViewIds2.cardChoice2),
                itemView.findViewById(ViewIds2.cardChoice3),
                itemView.findViewById(ViewIds2.cardChoice4),
                itemView.findViewById(ViewIds2.cardChoice5),
                itemView.findViewById(ViewIds2.cardChoice6),
                itemView.findViewById(ViewIds2.cardChoice7),
                itemView.findViewById(ViewIds2.cardChoice8),
                itemView.findViewById(ViewIds2.cardChoice9),
                itemView.findViewById(ViewIds2.cardChoice10),
                itemView.findViewById(ViewIds2.cardChoice11),
                itemView.findViewById(ViewIds2.cardChoice12),
                itemView.findViewById(ViewIds2.cardChoice13),
                itemView.findViewById(ViewIds2.cardChoice14),
                itemView.findViewById(ViewIds2.cardChoice15),
                itemView.findViewById(ViewIds2.cardChoice16),
                itemView.findViewById(ViewIds2.cardChoice17),
                itemView.findViewById(ViewIds2.cardChoice18),
                itemView.findViewById(ViewIds2.cardChoice19),
                itemView.findViewById(ViewIds2.cardChoice20),
                itemView.findViewById(ViewIds2.cardChoice21),
                itemView.findViewById(ViewIds2.cardChoice22),
                itemView.findViewById(ViewIds2.cardChoice23),
                itemView.findViewById(ViewIds2.cardChoice24),
                itemView.findViewById(ViewIds2.cardChoice25),
                itemView.findViewById(ViewIds2.cardChoice26),
                itemView.findViewById(ViewIds2.cardChoice27),
                itemView.findViewById(ViewIds2.cardChoice28),
                itemView.findViewById(ViewIds2.cardChoice29),
                itemView.findViewById(ViewIds2.cardChoice30),
                itemView.findViewById(ViewIds2.cardChoice31),
                itemView.findViewById(ViewIds2.cardChoice32),
                itemView.findViewById(ViewIds2.cardChoice33),
                itemView.findViewById(ViewIds2.cardChoice34),
                itemView.findViewById(ViewIds2.cardChoice35),
                itemView.findViewById(ViewIds2.cardChoice36),
                itemView.findViewById(ViewIds2.cardChoice37),
                itemView.findViewById(ViewIds2.cardChoice38),
                itemView.findViewById(ViewIds2.cardChoice39),
                itemView.findViewById(ViewIds2.cardChoice40),
                itemView.findViewById(ViewIds2.cardChoice41),
                itemView.findViewById(ViewIds2.cardChoice42),
                itemView.findViewById(ViewIds2.cardChoice43),
                itemView.findViewById(ViewIds2.cardChoice44),
                itemView.findViewById(ViewIds2.cardChoice45),
                itemView.findViewById(ViewIds2.cardChoice46),
                itemView.findViewById(ViewIds2.cardChoice47),
                itemView.findViewById(ViewIds2.cardChoice48),
                itemView.findViewById(ViewIds2.cardChoice49),
                itemView.findViewById(ViewIds2.cardChoice50)
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call; it is kept only when a new card is inflated and is
        // otherwise replaced by the one stored in the tag.
        ItemHolder holder = new ItemHolder(store.settings.initialLevel, store.settings.levelCount);
        if (convertView == null) {
            // With no parent passed, the layout_ attributes on the layout's root are not applied.
            convertView = inflater.inflate(LayoutIds.numberCardItem, null);

            holder.headerRow = convertView.findViewById(ViewIds2.cardHeaderRow);
            holder.colorRow = convertView.findViewById(ViewIds2.cardColorRow);
            holder.badgeRow = convertView.findViewById(ViewIds2.cardBadgeRow);
            holder.bannerRow = convertView.findViewById(ViewIds2.cardBannerRow);
            holder.titleText = convertView.findViewById(ViewIds2.cardTitleText);
            holder.mainText = convertView.findViewById(ViewIds2.cardMainText);
            holder.subtitleText = convertView.findViewById(ViewIds2.cardSubtitleText);
            holder.iconImage = convertView.findViewById(ViewIds2.cardIconImage);
            holder.detailText = convertView.findViewById(ViewIds2.cardDetailText);
            holder.captionText = convertView.findViewById(ViewIds2.cardCaptionText);
            holder.labelText = convertView.findViewById(ViewIds2.cardLabelText);
            // The view arrays are fixed here from the settings at inflation time; a recycled card
            // keeps these lengths even if baseSize changes later.
            holder.choiceViews = findGridViews(convertView, store.layout.startIndex);
            holder.optionViews = findSecondRowViews(convertView, store.settings.baseSize);
            holder.optionAltViews = findFirstRowViews(convertView, store.settings.baseSize);
            holder.heroText = convertView.findViewById(ViewIds2.cardHeroText);
            holder.heroSubText = convertView.findViewById(ViewIds2.cardHeroSubText);
            holder.heroExtra = convertView.findViewById(ViewIds2.cardHeroExtra);
            holder.shadowText = convertView.findViewById(ViewIds2.cardShadowText);
            holder.shadowExtra = convertView.findViewById(ViewIds2.cardShadowExtra);
            holder.extraRowOne = convertView.findViewById(ViewIds2.cardExtraRowOne);
            holder.extraTextOne = convertView.findViewById(ViewIds2.cardExtraTextOne);
            holder.extraRowTwo = convertView.findViewById(ViewIds2.cardExtraRowTwo);
            holder.extraTextTwo = convertView.findViewById(ViewIds2.cardExtraTextTwo);
            holder.extraTextThree = convertView.findViewById(ViewIds2.cardExtraTextThree);
            holder.extraIconOne = convertView.findViewById(ViewIds2.cardExtraIconOne);
            holder.extraRowThree = convertView.findViewById(ViewIds2.cardExtraRowThree);
            holder.extraTextFour = convertView.findViewById(ViewIds2.cardExtraTextFour);
            holder.extraTextFive = convertView.findViewById(ViewIds2.cardExtraTextFive);
            holder.extraIconTwo = convertView.findViewById(ViewIds2.cardExtraIconTwo);
            holder.frameOne = convertView.findViewById(ViewIds2.cardFrameOne);
            holder.frameRowOne = convertView.findViewById(ViewIds2.cardFrameRowOne);
            holder.noteText = convertView.findViewById(ViewIds2.cardNoteText);
            holder.noteTwo = convertView.findViewById(ViewIds2.cardNoteTwo);
            holder.frameTwo = convertView.findViewById(ViewIds2.cardFrameTwo);
            holder.frameRowTwo = convertView.findViewById(ViewIds2.cardFrameRowTwo);
            holder.noteThree = convertView.findViewById(ViewIds2.cardNoteThree);
            holder.noteFour = convertView.findViewById(ViewIds2.cardNoteFour);
            holder.topText = convertView.findViewById(ViewIds2.cardTopText);
            holder.topSubText = convertView.findViewById(ViewIds2.cardTopSubText);
            holder.topExtra = convertView.findViewById(ViewIds2.cardTopExtra);
            holder.lowerText = convertView.findViewById(ViewIds2.cardLowerText);
            holder.lowerExtra = convertView.findViewById(ViewIds2.cardLowerExtra);
            holder.footerText = convertView.findViewById(ViewIds2.cardFooterText);
            holder.footerSub = convertView.findViewById(ViewIds2.cardFooterSub);
            holder.footerExtra = convertView.findViewById(ViewIds2.cardFooterExtra);
            holder.captionTwo = convertView.findViewById(ViewIds2.cardCaptionTwo);
            holder.captionThree = convertView.findViewById(ViewIds2.cardCaptionThree);
            holder.mainIcon = convertView.findViewById(ViewIds2.cardMainIcon);
            // Tagging lets the else branch recover this same holder when the list hands the view
            // back for reuse.
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // Everything below runs on every call, new or recycled, so each view property has to be
        // set on every path; any property left unset keeps the value from the item the view last
        // showed.
        holder.headerRow.setVisibility(items.get(position).getMark());
        // getScore serves as the text color for the title, main, subtitle, detail and caption
        // texts.
        holder.titleText.setTextColor(items.get(position).getScore());
        holder.mainText.setText(Html.fromHtml(items.get(position).getName()));
        holder.mainText.setTextColor(items.get(position).getScore());
        holder.iconImage.setImageDrawable(items.get(position).getBackground());
        // A non-blank description swaps the main text for the subtitle. A description of " 3/4 "
        // hides mainText and shows subtitleText with the mark visibility, while a null or
        // all-space one shows mainText with that visibility and hides the subtitle.
        if (items.get(position).getDescription() != null && items.get(position).getDescription().trim().length() > 0) {
            holder.mainText.setVisibility(View.GONE);
            holder.mainText.setText(Html.fromHtml(items.get(position).getName()));
            holder.mainText.setTextColor(items.get(position).getScore());
            holder.subtitleText.setText(Html.fromHtml(items.get(position).getDescription()));
            holder.subtitleText.setVisibility(items.get(position).getMark());
            holder.subtitleText.setTextColor(items.get(position).getScore());
        } else {
            holder.mainText.setText(Html.fromHtml(items.get(position).getName()));
            holder.mainText.setVisibility(items.get(position).getMark());
            holder.subtitleText.setVisibility(View.GONE);
            holder.mainText.setTextColor(items.get(position).getScore());

        }
        holder.detailText.setText(Html.fromHtml(items.get(position).getRawText()));
        holder.detailText.setTextColor(items.get(position).getScore());
        holder.captionText.setText(items.get(position).getLabel());
        holder.captionText.setTextColor(items.get(position).getScore());
        holder.labelText.setText(items.get(position).getCategory());

        // Choice views whose index has no text are hidden, so an item with choices only at indexes
        // 0 to 11 shows those twelve views and hides the other 38.
        for (int i = 0; i < holder.choiceViews.length; i++) {
            if (items.get(position).getChoiceAt(i) != null) {
                holder.choiceViews[i].setText(items.get(position).getChoiceAt(i));
                holder.choiceViews[i].setTextColor(items.get(position).getChoiceValueAt(i));
                holder.choiceViews[i].setBackground(items.get(position).getChoiceIconAt(i));
                holder.choiceViews[i].setVisibility(View.VISIBLE);
            } else {
                holder.choiceViews[i].setVisibility(View.GONE);

            }
        }
        // When collapsed, the whole options row and both view sets are hidden, so options left
        // over from a recycled card cannot show.
        if (!store.settings.isExpanded) {
            ((LinearLayout) convertView.findViewById(ViewIds2.cardOptionsRow)).setVisibility(View.GONE);
            for (int i = 0; i < holder.optionViews.length; i++) {

                holder.optionViews[i].setVisibility(View.GONE);
                holder.optionAltViews[i].setVisibility(View.GONE);
            }
        } else {
            ((LinearLayout) convertView.findViewById(ViewIds2.cardOptionsRow)).setVisibility(View.VISIBLE);
            // For each option, missing answer text hides both views. Otherwise useCache picks the
            // set: off shows the answer text in the main view, on shows the hint text in the
            // alternate view. Both sets take color and background from the same hint getters.
            for (int i = 0; i < holder.optionViews.length; i++) {
                if (items.get(position).getAnswerTextAt(i) != null) {
                    holder.optionViews[i].setText(items.get(position).getAnswerTextAt(i));
                    holder.optionViews[i].setTextColor(items.get(position).getHintIdAt(i));
                    holder.optionViews[i].setBackground(items.get(position).getHintIconAt(i));
                    if (!store.settings.useCache) {

                        holder.optionViews[i].setVisibility(View.VISIBLE);
                        holder.optionAltViews[i].setVisibility(View.GONE);
                    } else {
                        holder.optionViews[i].setVisibility(View.GONE);
                        holder.optionAltViews[i].setVisibility(View.VISIBLE);
                        holder.optionAltViews[i].setText(items.get(position).getHintAt(i));
                        holder.optionAltViews[i].setTextColor(items.get(position).getHintIdAt(i));
                        holder.optionAltViews[i].setBackground(items.get(position).getHintIconAt(i));
                    }
                } else {
                    holder.optionViews[i].setVisibility(View.GONE);
                    holder.optionAltViews[i].setVisibility(View.GONE);
                }

            }
        }

        // The hero, shadow, top, lower, footer and caption texts share one pattern. A null string
        // clears the text instead of being parsed as HTML, and the shadow radius is three times
        // one value that is also the x and y offset. For example, scaleX 2 gives radius 6 shifted
        // 2 right and 2 down, and 0 removes the shadow.
        holder.heroText.setText(items.get(position).getTag() != null ? Html.fromHtml(items.get(position).getTag()) : null);
        holder.heroText.setShadowLayer(3 * items.get(position).getScaleX(), items.get(position).getScaleX(), items.get(position).getScaleX(), Color.BLUE);
        holder.heroText.setTextColor(items.get(position).getCount());
        holder.heroSubText.setText(items.get(position).getHintText() != null ? Html.fromHtml(items.get(position).getHintText()) : null);
        holder.heroSubText.setShadowLayer(3 * items.get(position).getScaleY(), items.get(position).getScaleY(), items.get(position).getScaleY(), Color.BLUE);
        holder.heroSubText.setTextColor(items.get(position).getPos());
        // heroSubText and heroExtra share one visibility value, like the shadow, top, lower,
        // footer and caption pairs below, so each pair appears and disappears together.
        holder.heroSubText.setVisibility(items.get(position).getOrdinal());
        holder.heroExtra.setVisibility(items.get(position).getOrdinal());
        holder.shadowText.setText(items.get(position).getDetail() != null ? Html.fromHtml(items.get(position).getDetail()) : null);
        holder.shadowText.setShadowLayer(3 * items.get(position).getRotation(), items.get(position).getRotation(), items.get(position).getRotation(), Color.BLUE);
        holder.shadowText.setTextColor(items.get(position).getPhase());
        holder.shadowText.setVisibility(items.get(position).getGroup());
        holder.shadowExtra.setVisibility(items.get(position).getGroup());

        String note2 = items.get(position).getNote();

        holder.topText.setText(note2 != null ? Html.fromHtml(note2) : null);
        holder.topText.setShadowLayer(3 * items.get(position).getTranslationX(), items.get(position).getTranslationX(), items.get(position).getTranslationX(), Color.BLUE);
        holder.topText.setTextColor(items.get(position).getTotal());
        String note3 = items.get(position).getLink();
        holder.topSubText.setText(note3 != null ? Html.fromHtml(note3) : null);
        holder.topSubText.setShadowLayer(3 * items.get(position).getTranslationY(), items.get(position).getTranslationY(), items.get(position).getTranslationY(), Color.BLUE);
        holder.topSubText.setTextColor(items.get(position).getMode());
        holder.topSubText.setVisibility(items.get(position).getBonus());
        holder.topExtra.setVisibility(items.get(position).getBonus());
        String code = items.get(position).getCode();
        holder.lowerText.setText(code != null ? Html.fromHtml(code) : null);
        holder.lowerText.setShadowLayer(3 * items.get(position).getPivotX(), items.get(position).getPivotX(), items.get(position).getPivotX(), Color.BLUE);
        holder.lowerText.setTextColor(items.get(position).getStage());
        holder.lowerText.setVisibility(items.get(position).getSequence());
        holder.lowerExtra.setVisibility(items.get(position).getSequence());

        String footer1 = items.get(position).getFooter();
        holder.footerText.setText(footer1 != null ? Html.fromHtml(footer1) : null);
        holder.footerText.setShadowLayer(3 * items.get(position).getPivotY(), items.get(position).getPivotY(), items.get(position).getPivotY(), Color.BLUE);
        holder.footerText.setTextColor(items.get(position).getIndex());
        String footer2 = items.get(position).getHeading();
        holder.footerSub.setText(footer2 != null ? Html.fromHtml(footer2) : null);
        holder.footerSub.setShadowLayer(3 * items.get(position).getElevation(), items.get(position).getElevation(), items.get(position).getElevation(), Color.BLUE);
        holder.footerSub.setTextColor(items.get(position).getRank());
        holder.footerSub.setVisibility(items.get(position).getPenalty());
        holder.footerExtra.setVisibility(items.get(position).getPenalty());

        String top = items.get(position).getCaption();
        holder.captionTwo.setText(top != null ? Html.fromHtml(top) : null);
        holder.captionTwo.setShadowLayer(3 * items.get(position).getAlpha(), items.get(position).getAlpha(), items.get(position).getAlpha(), Color.BLUE);
        holder.captionTwo.setTextColor(items.get(position).getStep());
        holder.captionTwo.setVisibility(items.get(position).getStartPage());
        holder.captionThree.setVisibility(items.get(position).getStartPage());

        // The banner row's visibility is taken straight from getHue, so that getter must also
        // return a visibility constant.
        holder.bannerRow.setVisibility(items.get(position).getHue());

        // frameOne and its row share getShade, and frameTwo and its row share getTint, so each
        // frame and its row toggle as a unit.
        holder.frameOne.setVisibility(items.get(position).getShade());
        holder.frameRowOne.setVisibility(items.get(position).getShade());
        holder.noteText.setText(Html.fromHtml(items.get(position).getQuestion()));
        holder.noteText.setVisibility(items.get(position).getCluster());
        holder.noteTwo.setText(Html.fromHtml(items.get(position).getAnswer()));
        holder.noteTwo.setVisibility(items.get(position).getSpin());

        holder.frameTwo.setVisibility(items.get(position).getTint());
        holder.frameRowTwo.setVisibility(items.get(position).getTint());
        holder.noteThree.setText(Html.fromHtml(items.get(position).getExplanation()));
        holder.noteThree.setVisibility(items.get(position).getNoteThreeVisibility());
        // noteFour shows the same hint text as heroSubText, under its own visibility from
        // getRadius.
        holder.noteFour.setText(Html.fromHtml(items.get(position).getHintText()));
        holder.noteFour.setVisibility(items.get(position).getRadius());


        // colorRow's background is a color int from getLevel; badgeRow takes both its visibility
        // and its drawable from the item.
        holder.colorRow.setBackgroundColor(items.get(position).getLevel());
        holder.badgeRow.setVisibility(items.get(position).getOffset());
        holder.badgeRow.setBackground(items.get(position).getIcon());
        holder.mainIcon.setVisibility(items.get(position).getDepth());
        // getDelay must be a drawable resource id here; getTimeout gives equal left and right
        // padding in pixels, with top and bottom padding zero.
        holder.mainIcon.setImageResource(items.get(position).getDelay());
        holder.mainIcon.setPadding(items.get(position).getTimeout(), 0, items.get(position).getTimeout(), 0);
        // The three extra rows each take their own visibility, while the third and fifth texts and
        // both extra icons share getSubVisibility and toggle as a group.
        holder.extraRowOne.setVisibility(items.get(position).getVisibility());
        holder.extraRowTwo.setVisibility(items.get(position).getIconVisibility());
        holder.extraRowThree.setVisibility(items.get(position).getTextVisibility());
        holder.extraTextOne.setText(Html.fromHtml(items.get(position).getTitle()));
        holder.extraTextTwo.setText(Html.fromHtml(items.get(position).getOption1()));
        // The options are not placed in order: option3 goes to extraTextFour and option2 to
        // extraTextThree.
        holder.extraTextFour.setText(Html.fromHtml(items.get(position).getOption3()));
        holder.extraTextThree.setText(Html.fromHtml(items.get(position).getOption2()));
        holder.extraTextFive.setText(Html.fromHtml(items.get(position).getOption4()));
        holder.extraTextThree.setVisibility(items.get(position).getSubVisibility());
        holder.extraIconOne.setVisibility(items.get(position).getSubVisibility());
        holder.extraTextFive.setVisibility(items.get(position).getSubVisibility());
        holder.extraIconTwo.setVisibility(items.get(position).getSubVisibility());
        return convertView;
    }

    /**
     * Returns the live list, so changes made through it show on screen only after the adapter is
     * notified, e.g. with notifyDataSetChanged.
     */
    ArrayList<ItemData> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }
}
