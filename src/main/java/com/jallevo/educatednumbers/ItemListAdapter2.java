/*
 * Binds each ItemData2 in a list to a row view for a ListView, reusing recycled rows through a
 * ViewHolder kept in the view's tag. getView copies the item's text, sizes, icon, marker
 * visibility, badge and row color into the holder's views and attaches click listeners. The title
 * forwards clicks straight to the ListView. The left label and right value views go through
 * AnimatedClickListener and AnimatedSecondaryClickListener, which play the adapter's shared
 * animation and call performItemClick when it ends. The list is kept by reference, not copied, so
 * the caller's later changes to it show up the next time rows are bound.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListAdapter2 extends BaseAdapter
{
    private LayoutInflater inflater;
    private ArrayList<ItemData2> items;
    /**
     * Package-private so the click listeners can read it. One instance serves every row, so each
     * click sets its listener just before starting it.
     */
    Animation animation;

/*
* Constructor
 */
public ItemListAdapter2(Context context, ArrayList<ItemData2> items)
{
    this.items = items;
    inflater = LayoutInflater.from(context);
    // Loaded once per adapter.
    animation = AnimationUtils.loadAnimation(context, R.anim.pulse);
}

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent)
  {
      ViewHolder holder;

      /*
      * If the View is not recycled, this convertView will be null
       */
      if (convertView == null)
      {
          // With a null root the row is not attached here, and the XML root's layout_* attributes
          // are not resolved against the list.
          convertView = inflater.inflate(LayoutIds.itemListRow, null);

          holder = new ViewHolder();

          holder.titleView = (TextView) convertView.findViewById(ViewIds2.titleText);
          holder.subtitleView = (TextView) convertView.findViewById(ViewIds2.subtitleText);
          holder.detailView = (TextView) convertView.findViewById(ViewIds2.detailText);

          holder.leftLabelView = (TextView) convertView.findViewById(ViewIds2.leftLabelText);        // left-hand text label
          holder.leftValueView = (TextView) convertView.findViewById(ViewIds2.leftValueText);        // left-hand text value

          holder.rightLabelView = (TextView) convertView.findViewById(ViewIds2.rightLabelText);       // Right-hand text label
          holder.rightValueView = (TextView) convertView.findViewById(ViewIds2.rightValueText);       // Right-hand text value

          holder.footerView = (TextView) convertView.findViewById(ViewIds2.footerText);           // Footer text
          holder.badgeView = (TextView) convertView.findViewById(ViewIds2.badgeText);            // Badge text

          holder.iconView = (ImageView) convertView.findViewById(ViewIds2.iconImage);
          holder.markerView = (ImageView) convertView.findViewById(ViewIds2.markerImage);
          holder.rowLayout = (LinearLayout) convertView.findViewById(ViewIds2.rowLayout);

          // Storing the holder lets a recycled row skip every findViewById call on later binds.
          convertView.setTag(holder);
      }
      else
      {
          // Get holder back...much faster than inflate
          holder = (ViewHolder) convertView.getTag();
      }

      holder.titleView.setText(items.get(position).getSubtitle());
      holder.titleView.setTextColor(items.get(position).getTextColor());
      // A null style code gives style 0, the normal style. Otherwise the string is parsed as a
      // Typeface style int; for example "1" gives bold. A non-numeric string throws
      // NumberFormatException during binding.
      holder.titleView.setTypeface(Typeface.DEFAULT, (items.get(position).getStyleCode() != null ? Integer.valueOf(items.get(position).getStyleCode()) : 0));

      holder.subtitleView.setText(items.get(position).getTitle());
      holder.iconView.setImageDrawable(items.get(position).getIcon());
      // All text sizes in this method are in sp, so they scale with the user's font setting.
      holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getTitleTextSize());
	    holder.titleView.setBackground(items.get(position).getBackground());
      // Expects one of the View visibility constants; ItemData2 defaults to GONE, so the marker
      // stays hidden unless set.
      holder.markerView.setVisibility(items.get(position).getVisibility());

      // Click on the title forwards an item click with id 0, a long click with id 1
      holder.titleView.setOnClickListener(new View.OnClickListener()
      {
          // New listeners are made on every bind so that they capture the current final position;
          // a recycled row would otherwise report its old position. The parent must be a ListView,
          // or the cast throws ClassCastException on click.
          @Override
          public void onClick(View view)
          {
              ((ListView) parent).performItemClick(view, position, 0);
          }
      });
      holder.titleView.setOnLongClickListener(new View.OnLongClickListener()
      {
          @Override
          public boolean onLongClick(View view)
          {
              ((ListView) parent).performItemClick(view, position, 1);
              // Returning true consumes the long press, so the plain click listener does not also
              // fire.
              return true;
          }
      });

      holder.detailView.setText(items.get(position).getDescription());
      holder.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getDetailTextSize());

      // left-hand text
      holder.leftLabelView.setText(items.get(position).getLeftText());
      holder.leftLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getSubtitleTextSize());
      // The click reaches the list only after the animation ends, with id 0.
      holder.leftLabelView.setOnClickListener(new AnimatedClickListener(this, parent, position));

      holder.leftValueView.setText(items.get(position).getMiddleText());
      holder.leftValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getDetailTextSize());

      // right-hand text
      holder.rightLabelView.setText(items.get(position).getRightText());
      holder.rightLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getDetailTextSize());

      holder.rightValueView.setText(items.get(position).getExtraText());
      holder.rightValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getSubtitleTextSize());
      // This uses the secondary listener pair, which also reports id 0 after the animation; the
      // two paths differ only in the view passed.
      holder.rightValueView.setOnClickListener(new AnimatedSecondaryClickListener(this, parent, position));

      // Footer
      holder.footerView.setText(items.get(position).getHint());
      holder.footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, items.get(position).getDetailTextSize());

      // Badge
      DrawPanels.showBadge(holder.badgeView, items.get(position).getBadgeText(), items.get(position).getFlagged());

      // Applied on every bind, so a recycled row never keeps the previous item's color.
      holder.rowLayout.setBackgroundColor(items.get(position).getRowColor());

      return convertView;
  }

  /**
   * Static, so it holds no reference to the adapter. One instance lives in each row's tag for that
   * row's lifetime.
   */
  static class ViewHolder
  {
      TextView titleView;
      TextView subtitleView;
      TextView detailView;
      ImageView iconView;
      LinearLayout rowLayout;

      TextView leftLabelView;         // label for the left-side panel item
      TextView leftValueView;         // value for the left-side panel item

      TextView rightLabelView;        // label for the right-side panel item
      TextView rightValueView;        // value for the right-side panel item

      TextView footerView;
      TextView badgeView;

      ImageView markerView;
  }

  @Override
  public int getCount()
  {
      // The size is read live from the shared list; it throws NullPointerException if the list
      // given to the constructor was null.
      return items.size();
  }

  @Override
  public Object getItem(int position)
  {
      return items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
      // Ids are just positions. performItemClick in this code passes fixed ids 0 or 1, not this
      // value.
      return position;
  }
}
