/*
 * Holds the display data for one archive list row: draw ID, date and title, the user's column, its
 * three hit counts as strings, and View visibility constants for the title, the row and the
 * optional counts. ArchiveLoader fills it through the setters, and the getters read the values
 * back unchanged.
 */
package com.jallevo.educatednumbers;

public class RowItem {
    private String userColumn;
    private String drawDate;
    private String drawId;
    private String drawTitle;
    /**
     * titleVisibility and titleFlag are set as opposites: the title VISIBLE and the flag GONE for
     * a non-blank title, the reverse otherwise.
     */
    private int titleVisibility;
    private int titleFlag;
    /**
     * GONE for rows listed under a selected combination, which carry no hit counts; VISIBLE for
     * rows of the full archive.
     */
    private int rowVisibility;
    /**
     * Counts are kept as the strings read from the cursor; successBonus and successExtra hold an
     * empty string when their setting is off.
     */
    private String successMain;
    private String successExtra;
    private String successBonus;
    private int bonusVisibility;
    private int extraVisibility;

    public String getUserColumn() {
        return userColumn;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public String getDrawId() {
        return drawId;
    }

    public String getDrawTitle() {
        return drawTitle;
    }

    public int getTitleVisibility() {
        return titleVisibility;
    }

    public int getTitleFlag() {
        return titleFlag;
    }

    public String getSuccessBonus() {
        return successBonus;
    }

    public int getBonusVisibility() {
        return bonusVisibility;
    }

    public int getExtraVisibility() {
        return extraVisibility;
    }

    public String getSuccessMain() {
        return successMain;
    }

    public int getRowVisibility() {
        return rowVisibility;
    }

    public void setUserColumn(String usrCol) {
        this.userColumn = usrCol;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public void setDrawId(String drawID) {
        this.drawId = drawID;
    }

    public void setDrawTitle(String drawTitle) {
        this.drawTitle = drawTitle;
    }

    public void setTitleVisibility(int titleVisibility) {
        this.titleVisibility = titleVisibility;
    }

    public void setTitleFlag(int titleFlag) {
        this.titleFlag = titleFlag;
    }

    public void setSuccessBonus(String successBonus) {
        this.successBonus = successBonus;
    }

    public void setBonusVisibility(int bonusVisibility) {
        this.bonusVisibility = bonusVisibility;
    }

    public void setSuccessExtra(String successExtra) {
        this.successExtra = successExtra;
    }

    public void setExtraVisibility(int extraVisibility) {
        this.extraVisibility = extraVisibility;
    }

    public void setSuccessMain(String successMain) {
        this.successMain = successMain;
    }


    public void setRowVisibility(int visibility) {
        this.rowVisibility = visibility;

    }
}
