/*
 * Holds the display values for one list row, which ItemListAdapter2 reads in getView. It has no
 * logic; each field is set by its setter and returned unchanged by its getter. Defaults are Java's
 * except rank, which starts null, and visibility, which starts as View.GONE.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;
import android.view.View;

/*
	Model (or container) for the data passed to the row. data about the row.
 */
public class ItemData2
{

  private Drawable icon;
  private String title;
  private String description;
  private String subtitle;

  private String leftText;
  private String middleText;
  private String rightText;
  private String extraText;

  private String hintDetail;

  private String badgeText;
  /**
   * A Boolean object, so it may be null when setFlagged is never called; it is passed to
   * DrawPanels.showBadge as is.
   */
  private Boolean flagged;
  private int titleTextSize;
  private int subtitleTextSize;
  private int detailTextSize;
  private int textColor;
  /**
   * Kept as a string, but the adapter parses it to a Typeface style int, so it must be null or
   * numeric.
   */
  private String styleCode;
  private Drawable background;

  /**
   * Null means no rank was set; no code here reads it except getRank.
   */
  private Integer rank = null;
  /**
   * Starting as GONE keeps a row's marker image hidden unless setVisibility is called.
   */
  private int visibility = View.GONE;
  /**
   * Left at 0, this is a fully transparent color when the adapter applies it as the row
   * background.
   */
  private int rowColor;


  int getRowColor()
  {
	  return this.rowColor;
  }

  void setRowColor(int rowColor)
  {
	  this.rowColor = rowColor;
  }

  String getStyleCode()
  {
	  return styleCode; // 0 (default) will set normal style
  }

  void setStyleCode(String co)
  {
	  this.styleCode = co;
  }

  void setIcon(Drawable i)
  {
	  this.icon = i;
  }

  void setTextColor(int c)
  {
	  this.textColor = c;
  }

  void setDescription(String d)
  {
	  this.description = d;
  }

  void setSubtitle(String s)
  {
	  this.subtitle = s;
  }

  /**
   * Despite its name, this stores titleTextSize, which the adapter applies in sp to the title
   * view.
   */
  void setRankTextSize(int n)
  {
	  this.titleTextSize = n;
  }

  void setSubtitleTextSize(int n)
  {
	  this.subtitleTextSize = n;
  }

  void setDetailTextSize(int n)
  {
	  this.detailTextSize = n;
  }

  void setBackground(Drawable b)
  {
	  this.background = b;
  }

  public void setLeftText(String lt)
  {
	  this.leftText = lt;
  }
  void setMiddleText(String mt)
  {
	  this.middleText = mt;
  }


    void setRightText(String rt)
  {
	  this.rightText = rt;
  }

  void setExtraText(String dt)
  {
	  this.extraText = dt;
  }

  void setHintDetail(String hd)
  {
	  this.hintDetail = hd;
  }

  void setFlagged(Boolean f)
  {
	  this.flagged = f;
  }

  void setBadgeText(String bt)
  {
	  this.badgeText = bt;
  }

  /* setters that are public */
  public void setVisibility(int vis)
  {
	  this.visibility = vis;
  }

  public void setRank(Integer r)
  {
	  this.rank = r;
  }

  public void setTitle(String t)
  {
	  this.title = t;
  }

  /**
   * The values are View.VISIBLE, View.INVISIBLE and View.GONE; the adapter applies the result to
   * the marker image.
   */
  public int getVisibility()
  {
	  return this.visibility;
	  // 0, 4, 8
  }

  public Integer getRank()
  {
	  return this.rank;
  }

  public String getTitle()
  {
	  return this.title;
  }

  public String getLeftText()
  {
	  return this.leftText;
  }

  /* getters that are not public */
  Drawable getIcon()
  {
	  return this.icon;
  }

  int getTextColor()
  {
	  return this.textColor;
  }

  String getDescription()
  {
	  return this.description;
  }

  String getSubtitle()
  {
	  return this.subtitle;
  }

  int getTitleTextSize()
  {
	  return this.titleTextSize;
  }

  int getSubtitleTextSize()
  {
	  return this.subtitleTextSize;
  }

  int getDetailTextSize()
  {
	  return this.detailTextSize;
  }

  Drawable getBackground()
  {
	  return this.background;
  }

  String getMiddleText()
  {
	  return this.middleText;
  }

  String getRightText()
  {
	  return this.rightText;
  }

  public String getExtraText()
  {
	  return this.extraText;
  }

    /**
     * Returns hintDetail, which the adapter shows as the row's footer text.
     */
    String getHint()
  {
	  return this.hintDetail;
  }

  Boolean getFlagged()
  {
	  return this.flagged;
  }

  String getBadgeText()
  {
	  return this.badgeText;
  }
}
