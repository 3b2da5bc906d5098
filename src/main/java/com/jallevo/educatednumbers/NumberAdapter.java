/*
 * Feeds a RecyclerView with question items and picks, for each entry, a compact row, an expanded
 * row or a loading footer. The adapter owns the entry list; the constructor, updateItems,
 * appendItems, removeItem and setLoading change it and send the matching change notices, with a
 * null entry standing for the footer. getItemViewType maps each entry to an int type,
 * onCreateViewHolder inflates and wraps the matching layout, and onBindViewHolder hands the holder
 * to a bind method. Binding reads the shared settings object on every pass, so flags such as
 * stepCount, isLocked, showTutorial and useCache decide which rows show and how many cells are
 * filled. The static finder helpers gather numbered views into arrays whose index i is the
 * layout's row i+1.
 */
package com.jallevo.educatednumbers;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * View types are plain ints: 0 for a compact row, 1 for the footer and 2 for an expanded row.
 * getItemViewType and onCreateViewHolder must agree on these values.
 */
public class NumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Receives the clicked row view and the item at that row's adapter position at the moment of
     * the click. Only expanded rows report plain clicks; both row kinds report long clicks.
     */
    public interface ItemClickListener {
        void onItemClick(View v, QuestionState question);
    }
    public interface ItemLongClickListener {
        void onItemLongClick(View v, QuestionState question);
    }
    /**
     * The constructor copies the caller's entries into this new list, so later edits to the
     * caller's list do not appear until updateItems or appendItems. While loading is true, the
     * last entry is null.
     */
    private ArrayList<QuestionState> items = new ArrayList<>();
    /**
     * Read on every bind and never copied into the holders. A changed flag takes effect only when
     * a row is bound again, so rows already on screen need a notify call.
     */
    private AppSettings settings;
    private ItemClickListener clickListener;
    private ItemLongClickListener longClickListener;
    /**
     * True exactly while the trailing null footer is in items. setLoading checks it so the footer
     * is added or removed only once.
     */
    private boolean loading = false;
    /**
     * Null until setChoiceLabels is called. bindChoices reads it only when useCache is on, and
     * indexes it with a 1-based choice number.
     */
    private String[] choiceLabels;

    NumberAdapter(ArrayList<QuestionState> questions, AppSettings settings, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        this.items.addAll(questions);
        this.settings = settings;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int index) {
        // Returns 1 for the null footer entry, 2 for an enabled item and 0 for any other item. The
        // null check has to come first, because isEnabled cannot be called on the footer entry.
        int result = 0;
        if (items.get(index) == null)
            result = 1;
        else if (items.get(index).isEnabled())
            result = 2;

        return result;
    }

    void removeItem(QuestionState question) {
        // The index is taken before removal because the notice needs the entry's old position.
        // Only the first equal entry is removed.
        int index = items.indexOf(question);
        items.remove(question);
        notifyItemRemoved(index);
    }

    // A null item at the end of the list stands for the loading footer.
    void setLoading(boolean loading) {
        // Comparing with the current flag means a repeated call with the same value neither adds a
        // second footer nor removes a real item from the end.
        if (loading && !this.loading) {
            items.add(null);
            notifyItemInserted(items.size() - 1);
        }
        else if (this.loading && !loading) {
            // After removal the size equals the footer's old index. With five items plus the
            // footer, index 5 is removed, the size drops to 5, and position 5 is reported as
            // removed.
            items.remove(items.size() - 1);
            notifyItemRemoved(items.size());
        }
        this.loading = loading;
    }

    boolean isLoading() {
        return loading;
    }

    void updateItems(ArrayList<QuestionState> questions) {
        // DiffUtil.calculateDiff runs synchronously against the current list before it is cleared.
        // The callback holds a reference to items itself rather than a copy, so clearing first
        // would make the old list look empty. Entries match by name and count as unchanged when
        // their extra text is equal.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new ItemDiffCallback(
                items, questions));
        items.clear();
        items.addAll(questions);
        // Dispatching after the swap lets the RecyclerView apply the computed inserts, removals,
        // moves and changes to the new contents.
        result.dispatchUpdatesTo(this);
    }

    void appendItems(ArrayList<QuestionState> questions) {
        items.addAll(questions);
        // No positions are computed here, so every row is rebound, including rows whose items did
        // not change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() { return items.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class chooses the bind method and matches the type picked in
        // onCreateViewHolder. Any holder that is neither compact nor expanded is treated as the
        // footer.
        if (holder instanceof CompactViewHolder){
            bindCompactRow((CompactViewHolder) holder, position);
        }
        else if (holder instanceof ExpandedViewHolder) {
            bindExpandedRow((ExpandedViewHolder) holder, position);
        }
        else {
            bindFooter((FooterViewHolder) holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        View view;
        // Type 0 builds a compact row that handles only long clicks. Type 2 builds an expanded row
        // that handles clicks and long clicks. Any other value, in practice 1, builds the footer.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.rowCompact, parent, false);
            result = new CompactViewHolder(view, longClickListener);
        }
        else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.rowExpanded, parent, false);
            result = new ExpandedViewHolder(view, clickListener, longClickListener);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.rowFooter, parent, false);
            // The footer stretches across the list's cross axis. Under a horizontal
            // LinearLayoutManager it wraps its width and fills the height; otherwise it fills the
            // width and wraps its height. The cast requires the parent to be a RecyclerView whose
            // layout manager is a LinearLayoutManager or a subclass of it.
            view.findViewById(ViewIds.footerContainer).setLayoutParams(
                    ((LinearLayoutManager)((RecyclerView)parent).getLayoutManager())
                            .getOrientation() == LinearLayout.HORIZONTAL ?
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT) :
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
            result = new FooterViewHolder(view);
        }
        return result;
    }

    /**
     * Holds the compact field views plus a DetailViews for the choice rows and both detail rows.
     * Its altLabels stays null, and bindChoices uses that to choose the compact way of showing
     * labels.
     */
    private class CompactViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnLongClickListener{

        CompactViews compactViews;
        DetailViews detailViews;
        ItemLongClickListener longClickListener;

        CompactViewHolder(View view, ItemLongClickListener longClickListener) {
            super(view);
            compactViews = new CompactViews(view);
            detailViews = new DetailViews(view);
            this.longClickListener = longClickListener;
            view.setOnLongClickListener(this);
        }
        @Override
        public boolean onLongClick(View v) {
            // getAdapterPosition is read when the press happens, so the reported item matches the
            // row's current place after earlier inserts or removals.
            longClickListener.onItemLongClick(v, items.get(getAdapterPosition()));
            // Returning true consumes the long press, so no plain click follows it.
            return true;
        }
    }

    /**
     * Wraps the expanded row. Its title and summary each have a primary view and an alternate
     * view, and bindExpandedRow shows or hides them in pairs.
     */
    private class ExpandedViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnLongClickListener, View.OnClickListener{

        LinearLayout backgroundLayout;
        TextView titleText;
        TextView codeText;
        TextView descriptionText;
        TextView summaryText;
        TextView codeBreakText;
        TextView nameAltText;
        TextView summaryAltText;
        LinearLayout firstLayout, secondLayout, thirdLayout;
        DetailViews detailViews;
        ItemClickListener clickListener;
        ItemLongClickListener longClickListener;

        ExpandedViewHolder(View view, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(view);
            backgroundLayout = view.findViewById(ViewIds.itemBackground);
            firstLayout = view.findViewById(ViewIds.firstSection);
            secondLayout = view.findViewById(ViewIds.secondSection);
            thirdLayout = view.findViewById(ViewIds.thirdSection);
            titleText = view.findViewById(ViewIds.itemTitle);
            codeText = view.findViewById(ViewIds.itemCode);
            descriptionText = view.findViewById(ViewIds.itemDescription);
            summaryText = view.findViewById(ViewIds.itemSummary);
            codeBreakText = view.findViewById(ViewIds.itemCodeBreak);
            nameAltText = view.findViewById(ViewIds.itemTitleAlt);
            summaryAltText = view.findViewById(ViewIds.itemSummaryAlt);
            detailViews = new DetailViews(view);
            // Only expanded rows fill altLabels. With useCache on, choice labels therefore go into
            // these separate views here instead of into the key views.
            detailViews.altLabels = findPairTextViewsTwo(view);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The whole row view is the click target, so a tap anywhere on the row reports the
            // item.
            clickListener.onItemClick(view, items.get(getAdapterPosition()));
        }


        @Override
        public boolean onLongClick(View v) {
            longClickListener.onItemLongClick(v, items.get(getAdapterPosition()));
            return true;
        }
    }

    /**
     * Keeps the footer container so that bindFooter can make it visible.
     */
    private static class FooterViewHolder
            extends RecyclerView.ViewHolder {

        LinearLayout footerLayout;

        FooterViewHolder(View v) {
            super(v);
            footerLayout = v.findViewById(ViewIds.footerContainer);
        }
    }

    /**
     * Compares two entry lists for DiffUtil. Entries are the same item when their names are equal,
     * and unchanged when their extra text is equal. A changed extra on a same-named item therefore
     * produces a change notice and a rebind rather than a removal and an insert.
     */
    private static class ItemDiffCallback extends DiffUtil.Callback {

        private final ArrayList<QuestionState> oldList;
        private final ArrayList<QuestionState> newList;

        private ItemDiffCallback(ArrayList<QuestionState> oldItems, ArrayList<QuestionState> newItems) {
            this.oldList = oldItems;
            this.newList = newItems;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // DiffUtil calls this only for pairs that areItemsTheSame has already matched.
            return oldList.get(oldItemPosition).getExtra().equals(
                    newList.get(newItemPosition).getExtra());
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Name equality is the identity rule, so two items that share a name are treated as
            // one entry for move and change detection.
            return oldList.get(oldItemPosition).getName().equals(
                    newList.get(newItemPosition).getName());
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }
    }

    private void bindExpandedRow(ExpandedViewHolder holder, int position){
        // The value from getCount is passed straight in as a color int, so it carries the alpha
        // and RGB bits.
        holder.backgroundLayout.setBackgroundColor(items.get(position).getCount());
        // The name is parsed as HTML and set on both the primary and the alternate title view.
        holder.titleText.setText(Html.fromHtml(items.get(position).getName()));
        holder.nameAltText.setText(Html.fromHtml(items.get(position).getName()));
        // If the item has a summary, the summary views replace the title views. If it has none and
        // sound is disabled, the same swap happens and the name is stored as the item's summary,
        // so later binds of this item take the first branch.
        if (items.get(position).getSummary() != null) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.summaryAltText.setVisibility(View.VISIBLE);
            holder.nameAltText.setVisibility(View.GONE);
        }
        else if (!settings.settings.enableSound) {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.titleText.setVisibility(View.GONE);
            holder.summaryAltText.setVisibility(View.VISIBLE);
            holder.nameAltText.setVisibility(View.GONE);
            items.get(position).setSummary(items.get(position).getName());
        }
        // Set in every case. The summary is still null when the item has none and sound is
        // enabled.
        holder.summaryText.setText(items.get(position).getSummary());
        holder.summaryAltText.setText(items.get(position).getSummary());
        holder.codeText.setText(Html.fromHtml(items.get(position).getCode()));
        // An empty description is hidden just like a null one, so it takes no space in the row.
        if (items.get(position).getDescription() != null && items.get(position).getDescription().length() > 0) {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(items.get(position).getDescription());
        }
        else {
            holder.descriptionText.setVisibility(View.GONE);
        }

        // The spanned prompt decides visibility and supplies the text at this point. bindChoices,
        // called below, runs the same check on this view and replaces the text with the spanned
        // answer, so the answer is what ends up shown.
        if (items.get(position).getSpannedPrompt() == null) {
            holder.detailViews.spannedAnswerText.setVisibility(View.GONE);
        }
        else {
            holder.detailViews.spannedAnswerText.setVisibility(View.VISIBLE);
            holder.detailViews.spannedAnswerText.setText(items.get(position).getSpannedPrompt());
        }
        // Each hyphen in the code becomes an HTML line break. For example, "12-34" turns into
        // "12<br>34", which renders on two lines. The pattern is a regex, but a lone hyphen
        // matches itself literally.
        holder.codeBreakText.setText(Html.fromHtml(items.get(position).getCode()
                .replaceAll("-", "<br>")));

        // Choices are bound before the two detail rows, and each of these calls writes only its
        // own group of views.
        bindChoices(settings, holder.detailViews, items, position, choiceLabels);

        // With isLocked off the first detail row is hidden rather than filled. The showTutorial
        // check below does the same for the second row.
        if (settings.settings.isLocked)
            bindFirstDetailRow(settings, holder.detailViews, items, position);
        else
            holder.detailViews.optionLayout.setVisibility(View.GONE);

        if (settings.settings.showTutorial)
            bindSecondDetailRow(settings, holder.detailViews, items, position);
        else
            holder.detailViews.bottomLayout.setVisibility(View.GONE);
    }

    private void bindCompactRow(CompactViewHolder holder, int position){
        // Both helpers are static and receive the settings, views, list and position as arguments,
        // so this adapter state reaches them only through those arguments.
        bindCompactFields(settings, holder.compactViews, holder.detailViews,
                items, position);
        bindChoices(settings, holder.detailViews, items, position, choiceLabels);
    }

    /**
     * Fills the compact text fields for one item. The extra text is parsed as HTML and the other
     * fields are set as given. Mode, feedback, hint, subtitle and tag are written only under
     * isLocked; format, label, explanation, footer and note only under showTutorial. When a flag
     * is off, the matching detail layout is hidden, but those compact text views keep whatever
     * text an earlier bind set.
     */
    static void bindCompactFields(
            AppSettings settings, CompactViews compactViews, DetailViews detailViews,
            ArrayList<QuestionState> items, int position) {

        compactViews.extraText.setText(Html.fromHtml(items.get(position).getExtra()));
        compactViews.unitLabel.setText(
                items.get(position).getUnitLabel());
        compactViews.solutionText.setText(
                items.get(position).getSolution());
        compactViews.promptText.setText(
                items.get(position).getPrompt());
        compactViews.titleText.setText(
                items.get(position).getTitle());
        compactViews.categoryText.setText(
                items.get(position).getCategory());
        // The first detail row is filled before the five fields that belong to the locked mode.
        if (settings.settings.isLocked) {
            bindFirstDetailRow(settings, detailViews, items, position);

            compactViews.modeText.setText(
                    items.get(position).getMode());
            compactViews.feedbackText.setText(
                    items.get(position).getFeedback());
            compactViews.hintText.setText(
                    items.get(position).getHint());
            compactViews.subtitleText.setText(
                    items.get(position).getSubtitle());
            compactViews.tagText.setText(
                    items.get(position).getTag());
        }
        else {
            detailViews.optionLayout.setVisibility(View.GONE);
        }

        // showTutorial controls the second detail row and five more compact fields together.
        if (settings.settings.showTutorial) {
            bindSecondDetailRow(settings, detailViews, items, position);
            compactViews.formatText.setText(
                    items.get(position).getFormat());
            compactViews.labelText.setText(
                    items.get(position).getLabel());
            compactViews.explanationText.setText(
                    items.get(position).getExplanation());
            compactViews.footerText.setText(
                    items.get(position).getFooter());
            compactViews.noteText.setText(
                    items.get(position).getNote());
        }
        else {
            detailViews.bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the choice table and the optional lower and pair rows of one item. Cell counts come
     * from settings: stepCount for the main rows, tier for the lower rows and lengthLimit for the
     * pair rows. The views come from a DetailViews, which is why compact and expanded holders can
     * share this method.
     */
    static void bindChoices(AppSettings settings, DetailViews holder,
                                    ArrayList<QuestionState> items, int position, String[] labels) {
        // The first stepCount rows are shown and the rest hidden. stepCount must not exceed the 22
        // row layouts or the lengths of the item's options and offsets arrays. With stepCount 4,
        // rows 1 to 4 show and rows 5 to 22 are gone.
        for (int i = 0; i < settings.settings.stepCount; i++) {
            holder.rowLayouts[i].setVisibility(View.VISIBLE);
        }
        for (int i = settings.settings.stepCount; i < holder.rowLayouts.length; i++) {
            holder.rowLayouts[i].setVisibility(View.GONE);
        }

        AnswerSet.Cell[] optionsA = items.get(position).getOptionsA();
        int[] offsets = items.get(position).getOffsets();
        for (int j = 0; j < settings.settings.stepCount; j++) {
            holder.firstColumn[j].setText(String.valueOf(optionsA[j]
                    .number));
            // offsets holds one color int per step, and that color is applied to the first
            // column's text of the same row.
            holder.firstColumn[j].setTextColor(offsets[j]);
            holder.secondColumn[j].setText(String.valueOf(optionsA[j]
                    .total));
            holder.thirdColumn[j].setText(String.valueOf(optionsA[j]
                    .delay));
        }
        holder.keyText.setText(items.get(position).getKey());
        holder.taglineText.setText(items.get(position).getTagline());
        holder.subjectText.setText(items.get(position).getSubject());
        // The pair rows appear only when isExpanded or isSorted is set. With neither flag, every
        // lower and pair layout is hidden in the final branch.
        if (settings.settings.isExpanded || settings.settings.isSorted) {
            AnswerSet.Cell[] optionsB = items.get(position).getOptionsB();
            // Sorted mode with hints splits optionsB in two. The first tier entries feed the lower
            // rows, and the entries after them feed the pair rows.
            if (settings.settings.isSorted && settings.settings.showHints) {
                // The pair cells start after the first "tier" entries.
                int k = 0;
                for (int i = 0; i < settings.settings.tier; i++) {
                    // A number of -1 marks an absent entry, and indexes past the end of the array
                    // are hidden as well. tier must not exceed the three lower layouts.
                    if (i < optionsB.length && optionsB[i].number > -1) {
                        holder.lowerLayouts[i].setVisibility(View.VISIBLE);
                        holder.rowValues[i].setText(
                                String.valueOf(optionsB[i].number));
                        // Only the value cell gets text. Its two neighbours are cleared so a
                        // recycled row shows nothing stale in them.
                        holder.tripleCells[i].setText(null);
                        holder.tripleKeys[i].setText(null);
                    }
                    else {
                        holder.lowerLayouts[i].setVisibility(View.GONE);
                    }
                    // k counts every index from 0 to tier-1, whether shown or not, so it ends
                    // equal to tier. With tier 2, pair row 0 reads optionsB[2] and pair row 1
                    // reads optionsB[3].
                    k++;
                }
                // Lower layouts beyond tier are hidden. This matters for recycled holders that
                // were last bound with a larger tier.
                for (int i = settings.settings.tier; i < holder.lowerLayouts.length; i++) {
                    holder.lowerLayouts[i].setVisibility(View.GONE);
                }
                // lengthLimit pair rows are filled, at most the two pair layouts. optionsB needs
                // at least tier plus lengthLimit entries. A total of -1 makes the value view
                // invisible, which keeps its space in the row.
                for (int i = 0; i < settings.settings.lengthLimit; i++) {
                    holder.pairLayouts[i].setVisibility(View.VISIBLE);
                    holder.keyViews[i].setText(String.valueOf(
                            optionsB[i + k].number));
                    holder.pairValues[i].setText(String.valueOf(
                            optionsB[i + k].total));
                    holder.pairValues[i].setVisibility(optionsB[i + k].total > -1 ? View.VISIBLE : View.INVISIBLE);
                    holder.pairNotes[i].setText(String.valueOf(
                            optionsB[i + k].delay));
                }
                for (int i = settings.settings.lengthLimit; i < holder.pairLayouts.length; i++) {
                    holder.pairLayouts[i].setVisibility(View.GONE);
                }
            }
            else {
                // Without hints, optionsB is read from index 0 and none of the lower rows is used.
                for (int i = 0; i < holder.lowerLayouts.length; i++) {
                    holder.lowerLayouts[i].setVisibility(View.GONE);
                }
                for (int i = 0; i < settings.settings.lengthLimit; i++) {
                    holder.pairLayouts[i].setVisibility(View.VISIBLE);
                    // With useCache on, the choice number selects a label on a 1-based scale, so
                    // number 1 gives labels[0]. Expanded rows put the label in altLabels and keep
                    // the number in the key view, made invisible but still taking space. Compact
                    // rows have no altLabels, so they put the label in the key view itself and
                    // widen it to three ems.
                    if (settings.settings.useCache && holder.altLabels != null) {
                        holder.altLabels[i].setText(labels[optionsB[i].number - 1]);
                        holder.altLabels[i].setVisibility(View.VISIBLE);
                        holder.keyViews[i].setText(String.valueOf(optionsB[i].number));
                        holder.keyViews[i].setVisibility(View.INVISIBLE);
                    }
                    else if (settings.settings.useCache) {
                        holder.keyViews[i].setText(labels[optionsB[i].number - 1]);
                        holder.keyViews[i].setEms(3);
                    }
                    else {
                        // Without useCache the raw number is shown and the labels array is never
                        // read.
                        holder.keyViews[i].setText(String.valueOf(optionsB[i].number));
                    }
                    holder.pairValues[i].setText(String.valueOf(
                            optionsB[i].total));
                    // An invisible value keeps its width, so a -1 total leaves a gap rather than
                    // shifting the notes column.
                    holder.pairValues[i].setVisibility(optionsB[i].total > -1 ? View.VISIBLE : View.INVISIBLE);
                    holder.pairNotes[i].setText(
                            String.valueOf(optionsB[i].delay));
                }
                for (int i = settings.settings.lengthLimit; i < holder.pairLayouts.length; i++) {
                    holder.pairLayouts[i].setVisibility(View.GONE);
                }
            }
        }
        else {
            for (int i = 0; i < holder.lowerLayouts.length; i++) {
                holder.lowerLayouts[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < holder.pairLayouts.length; i++) {
                holder.pairLayouts[i].setVisibility(View.GONE);
            }
        }
        // Visibility depends on the spanned prompt, but the text set is the spanned answer.
        if (items.get(position).getSpannedPrompt() == null) {
            holder.spannedAnswerText.setVisibility(View.GONE);
        }
        else {
            holder.spannedAnswerText.setVisibility(View.VISIBLE);
            holder.spannedAnswerText.setText(items.get(position).getSpannedAnswer());
        }
    }

    /**
     * Fills the first detail row from getFirstDetailOptions, using the same offsets colors as the
     * choice rows. stepCount must not exceed the six option rows. The single layout and the single
     * rows below it are driven by hasPremium and isTrial, with their data taken from getOptionsC.
     */
    private static void bindFirstDetailRow(
            AppSettings settings, DetailViews holder,
            ArrayList<QuestionState> items, int position) {

        holder.optionLayout.setVisibility(View.VISIBLE);

        int[] offsets = items.get(position).getOffsets();
        AnswerSet.Cell[] optionsA = items.get(position).getFirstDetailOptions();

        for (int i = 0; i < settings.settings.stepCount; i++) {
            holder.sixLayouts[i].setVisibility(View.VISIBLE);
            holder.altValues[i].setText(String.valueOf(optionsA[i]
                    .number));
            holder.altValues[i].setTextColor(offsets[i]);
            holder.sixValues[i].setText(String.valueOf(optionsA[i]
                    .total));
            holder.sixCells[i].setText(String.valueOf(optionsA[i]
                    .delay));
        }
        // Option rows beyond stepCount are hidden, so a recycled row shows only the current step
        // count.
        for (int i = settings.settings.stepCount; i < holder.sixLayouts.length; i++) {
            holder.sixLayouts[i].setVisibility(View.GONE);
        }

        holder.qualifierText.setText(items.get(position).getQualifier());
        holder.captionText.setText(items.get(position).getCaption());
        holder.topicText.setText(items.get(position).getTopic());

        // The single groups are read only when one of the two flags is set; otherwise both are
        // hidden in the final branch.
        if (settings.settings.isTrial || settings.settings.hasPremium) {
            AnswerSet.Cell[] optionsC = items.get(position).getOptionsC();
            int j = 0;
            // With hasPremium, only the first single layout is used. It shows optionsC[0].number
            // with its label and label view cleared, and j moves to 1.
            if (settings.settings.hasPremium) {
                holder.singleLayouts[0].setVisibility(View.VISIBLE);
                holder.singleValues[0].setText(String.valueOf(optionsC[0].number));
                holder.singleLabels[0].setText(null);
                holder.labelViews[0].setText(null);
                j++;
                for (int i = j; i < holder.singleLayouts.length; i++) {
                    holder.singleLayouts[i].setVisibility(View.GONE);
                }
            }
            else {
                // Here j is still 0, so every single layout is hidden.
                for (int i = j; i < holder.singleLayouts.length; i++) {
                    holder.singleLayouts[i].setVisibility(View.GONE);
                }
            }
            if (settings.settings.isTrial) {
                int k = j;
                for (int i = j; i < optionsC.length; i++) {
                    holder.singleRows[k - i].setVisibility(View.VISIBLE);
                    holder.singleKeys[k - i].setText(String.valueOf(optionsC[k].number));
                    holder.singleAlts[k - i].setText(String.valueOf(optionsC[k].total));
                    holder.singleNotes[k - i].setText(String.valueOf(optionsC[k].delay));
                }
                for (int i = k + 1 - j; i < holder.singleRows.length; i++) {
                    holder.singleRows[k + 1].setVisibility(View.GONE);
                }
            }
            else {
                // Without isTrial, every single row is hidden.
                for (int i = 0; i < holder.singleRows.length; i++) {
                    holder.singleRows[i].setVisibility(View.GONE);
                }
            }
        }
        else {
            // With neither flag, both single groups are hidden completely.
            for (int i = 0; i < holder.singleLayouts.length; i++) {
                holder.singleLayouts[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < holder.singleRows.length; i++) {
                holder.singleRows[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Mirrors bindFirstDetailRow for the bottom row. getSecondDetailOptions fills up to stepCount
     * of the six alt rows, colored by offsets. isDirty and isReady play the roles of hasPremium
     * and isTrial, working over optionsD and the grid views.
     */
    private static void bindSecondDetailRow(AppSettings settings,
                                     DetailViews holder,
                                     ArrayList<QuestionState> items, int position) {

        holder.bottomLayout.setVisibility(View.VISIBLE);

        int[] offsets = items.get(position).getOffsets();
        AnswerSet.Cell[] optionsB = items.get(position).getSecondDetailOptions();
        for (int i = 0; i < settings.settings.stepCount; i++) {
            holder.altLayouts[i].setVisibility(View.VISIBLE);
            holder.altColumn[i].setText(String.valueOf(optionsB[i]
                    .number));
            holder.altColumn[i].setTextColor(offsets[i]);
            holder.altTexts[i].setText(String.valueOf(optionsB[i]
                    .total));
            holder.altNotes[i].setText(String.valueOf(optionsB[i]
                    .delay));
        }
        // Alt rows beyond stepCount are hidden, which keeps a recycled row consistent with the
        // current count.
        for (int i = settings.settings.stepCount; i < holder.altLayouts.length; i++) {
            holder.altLayouts[i].setVisibility(View.GONE);
        }
        holder.modifierText.setText(items.get(position).getModifier());
        holder.headingText.setText(items.get(position).getHeading());
        holder.sectionText.setText(items.get(position).getSection());

        // optionsD is fetched only when at least one of the two flags needs it.
        if (settings.settings.isReady || settings.settings.isDirty) {
            AnswerSet.Cell[] optionsD = items.get(position).getOptionsD();
            int j = 0;
            // isDirty shows only the first grid row with optionsD[0].number and clears its other
            // two cells, then moves j to 1.
            if (settings.settings.isDirty) {
                holder.gridRows[0].setVisibility(View.VISIBLE);
                holder.gridA[0].setText(String.valueOf(optionsD[0].number));
                holder.gridB[0].setText(null);
                holder.gridC[0].setText(null);
                j ++;
                for (int i = j; i < holder.gridRows.length; i++) {
                    holder.gridRows[i].setVisibility(View.GONE);
                }
            }
            else {
                // Here j is still 0, so every grid row is hidden.
                for (int i = j; i < holder.gridRows.length; i++) {
                    holder.gridRows[i].setVisibility(View.GONE);
                }
            }
            if (settings.settings.isReady) {
                int k = j;
                for (int i = j; i < optionsD.length; i++) {
                    holder.gridRowsTwo[k - i].setVisibility(View.VISIBLE);
                    holder.gridD[k - i].setText(String.valueOf(optionsD[k].number));
                    holder.gridE[k - i].setText(String.valueOf(optionsD[k].total));
                    holder.gridF[k - i].setText(String.valueOf(optionsD[k].delay));
                }
                for (int i = k + 1 - j; i < holder.gridRowsTwo.length; i++) {
                    holder.gridRowsTwo[k + 1].setVisibility(View.GONE);
                }
            }
            else {
                // Without isReady, every row in the second grid group is hidden.
                for (int i = 0; i < holder.gridRowsTwo.length; i++) {
                    holder.gridRowsTwo[i].setVisibility(View.GONE);
                }
            }

        }
        else {
                // With neither flag, every grid row in both groups is hidden.
                for (int i = 0; i < holder.gridRows.length; i++) {
                    holder.gridRows[i].setVisibility(View.GONE);
                }
                for (int i = 0; i < holder.gridRowsTwo.length; i++) {
                    holder.gridRowsTwo[i].setVisibility(View.GONE);
                }
        }
    }

    /**
     * Must be called before rows are bound while useCache is on. The array needs at least as many
     * labels as the highest choice number it is looked up with.
     */
    void setChoiceLabels(String[] labels) {
        this.choiceLabels = labels;
    }

    /**
     * Collects the 22 first-column text views in row order, so index i lines up with layout i from
     * findLayoutRowGroup. findViewById returns null for any id that is not in the inflated layout.
     */
    private static TextView[] findTextGroupMain(View v) {
        int[] ids = {
                ViewIds.firstColumn1, ViewIds.firstColumn2, ViewIds.firstColumn3,
                ViewIds.firstColumn4,
                ViewIds.firstColumn5, ViewIds.firstColumn6,
                ViewIds.firstColumn7, ViewIds.firstColumn8,
                ViewIds.firstColumn9, ViewIds.firstColumn10,
                ViewIds.firstColumn11, ViewIds.firstColumn12,
                ViewIds.firstColumn13,
                ViewIds.firstColumn14, ViewIds.firstColumn15,
                ViewIds.firstColumn16,
                ViewIds.firstColumn17, ViewIds.firstColumn18,
                ViewIds.firstColumn19,
                ViewIds.firstColumn20, ViewIds.firstColumn21,
                ViewIds.firstColumn22
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The 22 second-column views in the same row order. bindChoices fills them from each option's
     * total.
     */
    private static TextView[] findTextRowGroup(View v) {
        int[] ids = {
                ViewIds.secondColumn1, ViewIds.secondColumn2,
                ViewIds.secondColumn3, ViewIds.secondColumn4,
                ViewIds.secondColumn5, ViewIds.secondColumn6,
                ViewIds.secondColumn7, ViewIds.secondColumn8,
                ViewIds.secondColumn9, ViewIds.secondColumn10,
                ViewIds.secondColumn11, ViewIds.secondColumn12,
                ViewIds.secondColumn13, ViewIds.secondColumn14,
                ViewIds.secondColumn15, ViewIds.secondColumn16,
                ViewIds.secondColumn17, ViewIds.secondColumn18,
                ViewIds.secondColumn19, ViewIds.secondColumn20,
                ViewIds.secondColumn21, ViewIds.secondColumn22
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The 22 third-column views in row order. bindChoices fills them from each option's delay.
     */
    private static TextView[] findTextGroupWide(View v) {
        int[] ids = {
                ViewIds.thirdColumn1, ViewIds.thirdColumn2,
                ViewIds.thirdColumn3, ViewIds.thirdColumn4,
                ViewIds.thirdColumn5, ViewIds.thirdColumn6,
                ViewIds.thirdColumn7, ViewIds.thirdColumn8,
                ViewIds.thirdColumn9, ViewIds.thirdColumn10,
                ViewIds.thirdColumn11, ViewIds.thirdColumn12,
                ViewIds.thirdColumn13,
                ViewIds.thirdColumn14, ViewIds.thirdColumn15, ViewIds.thirdColumn16,
                ViewIds.thirdColumn17, ViewIds.thirdColumn18, ViewIds.thirdColumn19,
                ViewIds.thirdColumn20, ViewIds.thirdColumn21, ViewIds.thirdColumn22
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;

    }

    /**
     * The 22 row layouts whose visibility bindChoices sets from stepCount. Their count is the
     * upper limit for that setting.
     */
    private static LinearLayout[] findLayoutRowGroup(View v) {
        int[] ids = {
                ViewIds.row1, ViewIds.row2, ViewIds.row3,
                ViewIds.row4, ViewIds.row5, ViewIds.row6, ViewIds.row7,
                ViewIds.row8, ViewIds.row9, ViewIds.row10,
                ViewIds.row11, ViewIds.row12, ViewIds.row13,
                ViewIds.row14, ViewIds.row15, ViewIds.row16,
                ViewIds.row17, ViewIds.row18, ViewIds.row19,
                ViewIds.row20, ViewIds.row21, ViewIds.row22
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The three lower-row value views. Their count sets the upper limit for tier in bindChoices.
     */
    private static TextView[] findTripleCellViews(View v) {
        int[] ids = {
                ViewIds.rowValue1, ViewIds.rowValue2, ViewIds.rowValue3
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The three lower-row neighbour cells that bindChoices clears.
     */
    private static TextView[] findTripleTextViews(View v) {
        int[] ids = {
                ViewIds.tripleCell1, ViewIds.tripleCell2, ViewIds.tripleCell3
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The second set of three lower-row cells that bindChoices clears.
     */
    private static TextView[] findTripleValueViews(View v) {
        int[] ids = {
                ViewIds.tripleKey1, ViewIds.tripleKey2, ViewIds.tripleKey3
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The three lower-row layouts, indexed the same way as the value views above.
     */
    private static LinearLayout[] findTripleRowLayouts(View v) {
        int[] ids = {
                ViewIds.lowerRow1, ViewIds.lowerRow2, ViewIds.lowerRow3
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The two pair value views. bindChoices writes totals here and hides a value when its total is
     * -1.
     */
    private static TextView[] findPairTextViews(View v) {
        int[] ids = {
                ViewIds.pairValue1, ViewIds.pairValue2
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The two pair key views. They receive either the choice number or, for compact rows under
     * useCache, its label.
     */
    private static TextView[] findPairViews(View v) {
        int[] ids = {
                ViewIds.pairKey1, ViewIds.pairKey2
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The two pair row layouts. Their count sets the upper limit for lengthLimit.
     */
    private static LinearLayout[] findPairLayouts(View v) {
        int[] ids = {
                ViewIds.pairRow1, ViewIds.pairRow2
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The two alternate label views. Only ExpandedViewHolder fetches them, and it stores them in
     * altLabels.
     */
    private static TextView[] findPairTextViewsTwo(View v) {
        int[] ids = {
                ViewIds.altLabel1, ViewIds.altLabel2
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }
    /**
     * The two pair note views, which bindChoices fills with each pair's delay.
     */
    private static TextView[] findPairTextViewsThree(View v) {
        int[] ids = {
                ViewIds.pairNote1, ViewIds.pairNote2
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * Six option delay cells for the first detail row, matching the six option rows.
     */
    private static TextView[] findTextColumnSix(View v) {
        int[] ids = {
                ViewIds.optionCell1, ViewIds.optionCell2, ViewIds.optionCell3,
                ViewIds.optionCell4, ViewIds.optionCell5, ViewIds.optionCell6
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;

    }

    /**
     * Six delay cells for the second detail row.
     */
    private static TextView[] findTextColumnTwo(View v) {
        int[] ids = {
                ViewIds.altNote1, ViewIds.altNote2, ViewIds.altNote3,
                ViewIds.altNote4, ViewIds.altNote5, ViewIds.altNote6
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;

    }

    /**
     * Six option total cells for the first detail row.
     */
    private static TextView[] findTextRowGroupSix(View v) {
        int[] ids = {
                ViewIds.optionValue1, ViewIds.optionValue2, ViewIds.optionValue3,
                ViewIds.optionValue4, ViewIds.optionValue5, ViewIds.optionValue6
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;

    }

    /**
     * Six total cells for the second detail row.
     */
    private static TextView[] findTextRowGroupTwo(View v) {
        int[] ids = {
                ViewIds.altText1, ViewIds.altText2, ViewIds.altText3,
                ViewIds.altText4, ViewIds.altText5, ViewIds.altText6
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i< ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * Six option number cells for the first detail row. bindFirstDetailRow colors them with
     * offsets.
     */
    private static TextView[] findTextColumnAlt(View v) {
        int[] ids = {
                ViewIds.optionNumber1, ViewIds.optionNumber2, ViewIds.optionNumber3,
                ViewIds.optionNumber4, ViewIds.optionNumber5, ViewIds.optionNumber6
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;

    }

    /**
     * Six number cells for the second detail row, colored the same way by bindSecondDetailRow.
     */
    private static TextView[] findTextColumnAltTwo(View v) {
        int[] ids = {
                ViewIds.altColumn1, ViewIds.altColumn2, ViewIds.altColumn3,
                ViewIds.altColumn4, ViewIds.altColumn5, ViewIds.altColumn6
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;

    }

    /**
     * Six option row layouts. Their count sets the upper limit for stepCount whenever isLocked is
     * on.
     */
    private static LinearLayout[] findLayoutRowGroupSix(View v) {
        int[] ids = {
                ViewIds.optionRow1, ViewIds.optionRow2, ViewIds.optionRow3,
                ViewIds.optionRow4, ViewIds.optionRow5, ViewIds.optionRow6
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * Six alt row layouts. Their count sets the upper limit for stepCount whenever showTutorial is
     * on.
     */
    private static LinearLayout[] findLayoutRowGroupTwo(View v) {
        int[] ids = {
                ViewIds.altRow1, ViewIds.altRow2, ViewIds.altRow3,
                ViewIds.altRow4, ViewIds.altRow5, ViewIds.altRow6
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * Wraps a single view in an array, so the indexed loops in the bind methods see a group of
     * length one.
     */
    private static LinearLayout[] findSingleLayout(View v) {
        int[] ids = {
                ViewIds.singleRow
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for the single layout that hasPremium shows at index 0.
     */
    private static LinearLayout[] findSingleRowLayout(View v) {
        int[] ids = {
                ViewIds.singleLayout
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group whose only cell is cleared under hasPremium.
     */
    private static TextView[] findSingleTextView(View v) {
        int[] ids = {
                ViewIds.singleLabel
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group used for trial totals.
     */
    private static TextView[] findSingleTextViewTwo(View v) {
        int[] ids = {
                ViewIds.singleAlt
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group holding the grid view that isDirty clears.
     */
    private static TextView[] findLabelView(View v) {
        int[] ids = {
                ViewIds.gridB
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group whose only cell is cleared under hasPremium.
     */
    private static TextView[] findShortValueView(View v) {
        int[] ids = {
                ViewIds.labelView
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for the second grid row layout, shown under isReady.
     */
    private static LinearLayout[] findSingleLayoutTwo(View v) {
        int[] ids = {
                ViewIds.gridRowTwo
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for grid numbers under isReady.
     */
    private static TextView[] findNoteViews(View v) {
        int[] ids = {
                ViewIds.gridD
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for grid delays under isReady.
     */
    private static TextView[] findHeaderViews(View v) {
        int[] ids = {
                ViewIds.gridF
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for trial numbers.
     */
    private static TextView[] findCaptionViews(View v) {
        int[] ids = {
                ViewIds.singleKey
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group that shows optionsC[0].number under hasPremium.
     */
    private static TextView[] findGridViews(View v) {
        int[] ids = {
                ViewIds.singleValue
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group that shows optionsD[0].number under isDirty.
     */
    private static TextView[] findSmallGridViews(View v) {
        int[] ids = {
                ViewIds.gridA
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * The position is unused; the footer only needs to be made visible.
     */
    private void bindFooter(FooterViewHolder holder, int position) {
        holder.footerLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the choice rows and both detail rows of one row view, once, when its holder is
     * created, so binding needs no further findViewById calls. Both holder kinds build one of
     * these. altLabels is left null here and is set only by ExpandedViewHolder.
     */
    static class DetailViews {

        LinearLayout optionLayout;
        TextView qualifierText;
        TextView captionText;
        TextView topicText;
        LinearLayout bottomLayout;
        TextView modifierText;
        TextView headingText;
        TextView sectionText;
        TextView spannedAnswerText;
        // The draw details popup's names for the two detail rows (optionLayout, bottomLayout).
        LinearLayout primaryRow;
        LinearLayout secondaryRow;
        LinearLayout[] singleLayouts;
        LinearLayout[] altLayouts;
        LinearLayout[] sixLayouts;
        LinearLayout[] rowLayouts;
        LinearLayout[] gridRows;
        LinearLayout[] singleRows;
        LinearLayout[] pairLayouts;
        LinearLayout[] lowerLayouts;
        LinearLayout[] gridRowsTwo;
        TextView keyText;
        TextView taglineText;
        TextView subjectText;
        TextView[] tripleCells;
        TextView[] tripleKeys;
        TextView[] keyViews;
        TextView[] pairNotes;
        TextView[] pairValues;
        TextView[] gridD;
        TextView[] gridE;
        TextView[] gridF;
        TextView[] firstColumn;
        TextView[] secondColumn;
        TextView[] thirdColumn;
        TextView[] altColumn;
        TextView[] altTexts;
        TextView[] altNotes;
        TextView[] rowValues;
        TextView[] labelViews;
        TextView[] gridA;
        TextView[] gridB;
        TextView[] gridC;
        TextView[] singleValues;
        TextView[] singleLabels;
        TextView[] singleKeys;
        TextView[] singleAlts;
        TextView[] singleNotes;
        TextView[] altValues;
        TextView[] sixValues;
        TextView[] sixCells;
        TextView[] altLabels;

        DetailViews(View v){
            spannedAnswerText = v.findViewById(ViewIds.detailSpannedAnswer);
            keyText = v.findViewById(ViewIds.detailKey);
            taglineText = v.findViewById(ViewIds.detailTagline);
            subjectText = v.findViewById(ViewIds.detailSubject);
            firstColumn = findTextGroupMain(v);
            secondColumn = findTextRowGroup(v);
            thirdColumn = findTextGroupWide(v);
            rowLayouts = findLayoutRowGroup(v);
            rowValues = findTripleCellViews(v);
            tripleCells = findTripleTextViews(v);
            tripleKeys = findTripleValueViews(v);
            lowerLayouts = findTripleRowLayouts(v);
            keyViews = findPairViews(v);
            pairValues = findPairTextViews(v);
            pairNotes = findPairTextViewsThree(v);
            pairLayouts = findPairLayouts(v);
            optionLayout = v.findViewById(ViewIds.optionContainer);
            altValues = findTextColumnAlt(v);
            sixValues = findTextRowGroupSix(v);
            sixCells = findTextColumnSix(v);
            sixLayouts = findLayoutRowGroupSix(v);
            singleValues = findGridViews(v);
            singleLabels = findSingleTextView(v);
            labelViews = findShortValueView(v);
            singleLayouts = findSingleRowLayout(v);
            singleKeys = findCaptionViews(v);
            singleAlts = findSingleTextViewTwo(v);
            singleNotes = findSingleTextViewFour(v);
            singleRows = findSingleLayout(v);
            qualifierText = v.findViewById(ViewIds.optionQualifier);
            captionText = v.findViewById(ViewIds.optionCaption);
            topicText = v.findViewById(ViewIds.optionTopic);
            bottomLayout = v.findViewById(ViewIds.bottomContainer);
            // These aliases refer to the same layout objects as optionLayout and bottomLayout, so
            // visibility set through either name applies to both.
            primaryRow = optionLayout;
            secondaryRow = bottomLayout;
            altColumn = findTextColumnAltTwo(v);
            altTexts = findTextRowGroupTwo(v);
            altNotes = findTextColumnTwo(v);
            altLayouts = findLayoutRowGroupTwo(v);
            gridA = findSmallGridViews(v);
            gridB = findLabelView(v);
            gridC = findTagView(v);
            gridRows = findOptionLayout(v);
            gridD = findNoteViews(v);
            gridE = findSingleTextViewThree(v);
            gridF = findHeaderViews(v);
            gridRowsTwo = findSingleLayoutTwo(v);
            modifierText = v.findViewById(ViewIds.bottomModifier);
            headingText = v.findViewById(ViewIds.bottomHeading);
            sectionText = v.findViewById(ViewIds.bottomSection);
        }
    }

    /**
     * Looks up the compact row's sixteen text fields once per holder. bindCompactFields fills
     * them.
     */
    static class CompactViews {

        TextView extraText;
        TextView unitLabel;
        TextView solutionText;
        TextView promptText;
        TextView titleText;
        TextView categoryText;
        TextView modeText;
        TextView feedbackText;
        TextView hintText;
        TextView subtitleText;
        TextView tagText;
        TextView footerText;
        TextView labelText;
        TextView formatText;
        TextView noteText;
        TextView explanationText;

        CompactViews(View v) {
            extraText = v.findViewById(ViewIds.compactExtra);
            unitLabel = v.findViewById(ViewIds.compactUnit);
            solutionText = v.findViewById(ViewIds.compactSolution);
            promptText = v.findViewById(ViewIds.compactPrompt);
            titleText = v.findViewById(ViewIds.compactTitle);
            categoryText = v.findViewById(ViewIds.compactCategory);
            modeText = v.findViewById(ViewIds.compactMode);
            feedbackText = v.findViewById(ViewIds.compactFeedback);
            hintText = v.findViewById(ViewIds.compactHint);
            subtitleText = v.findViewById(ViewIds.compactSubtitle);
            tagText = v.findViewById(ViewIds.compactTag);
            formatText = v.findViewById(ViewIds.compactFormat);
            labelText = v.findViewById(ViewIds.compactLabel);
            explanationText = v.findViewById(ViewIds.compactExplanation);
            footerText = v.findViewById(ViewIds.compactFooter);
            noteText = v.findViewById(ViewIds.compactNote);
        }
    }

    /**
     * One-element group for the grid view that isDirty clears.
     */
    static private TextView[] findTagView(View v) {
        int[] ids = {
                ViewIds.gridC
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group used for trial delays.
     */
    static private TextView[] findSingleTextViewFour(View v) {
        int[] ids = {
                ViewIds.singleNote
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for grid totals under isReady.
     */
    static private TextView[] findSingleTextViewThree(View v) {
        int[] ids = {
                ViewIds.gridE
        };
        TextView[] result = new TextView[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

    /**
     * One-element group for the first grid row layout, which isDirty shows.
     */
    static private LinearLayout[] findOptionLayout(View v) {
        int[] ids = {
                ViewIds.gridRow
        };
        LinearLayout[] result = new LinearLayout[ids.length];
        for (int i = 0; i < ids.length; i++) {
            result[i] = v.findViewById(ids[i]);
        }
        return result;
    }

}
