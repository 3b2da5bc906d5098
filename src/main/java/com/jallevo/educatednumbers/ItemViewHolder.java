/*
 * Caches the six TextViews of one recycled list row, so binding code can fill them without
 * searching the view tree again; the lookups run once, when the holder is built around its row
 * view.
 */
package com.jallevo.educatednumbers;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

class ItemViewHolder extends RecyclerView.ViewHolder{

    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    TextView fifthText;
    TextView sixthText;
    // The joker history rows (DialogFactory) name the same six views after their columns.
    TextView textJokerPrePrevious_t, textJokerPrevious_t, textDrawIdDate_t, textJoker_t, textNumberDelay_t, textJokerNext_t;

    public ItemViewHolder(View itemView){
        super(itemView);

        // If the row layout lacks one of these ids, findViewById returns null and the matching
        // field stays null.
        firstText = (TextView)itemView.findViewById(ViewIds.first_text);
        secondText = (TextView)itemView.findViewById(ViewIds.second_text);
        thirdText = (TextView)itemView.findViewById(ViewIds.third_text);
        fourthText = (TextView)itemView.findViewById(ViewIds.fourth_text);
        fifthText = (TextView)itemView.findViewById(ViewIds.fifth_text);
        sixthText = (TextView)itemView.findViewById(ViewIds.sixth_text);
        textJokerPrePrevious_t = firstText; textJokerPrevious_t = secondText; textDrawIdDate_t = thirdText;
        textJoker_t = fourthText; textNumberDelay_t = fifthText; textJokerNext_t = sixthText;
    }


}
