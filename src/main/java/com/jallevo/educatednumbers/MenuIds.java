/*
 * Twelve constants, each copying one menu resource id under a camel-case name, so code can name a
 * menu through this class; a menu resource that is renamed or removed must be changed here too, or
 * this class no longer compiles.
 */
package com.jallevo.educatednumbers;

/** Menus (R.menu, file names in snake case). */
public final class MenuIds {
    public static final int archiveOptions = R.menu.archive_options;
    public static final int combinationOptions = R.menu.combination_options;
    public static final int deviceMenu = R.menu.device_menu;
    public static final int drawFilter = R.menu.draw_filter;
    public static final int drawItemMenu = R.menu.draw_item_menu;
    public static final int drawListMenu = R.menu.draw_list_menu;
    public static final int drawOptionsPopup = R.menu.draw_options_popup;
    public static final int mainMenu = R.menu.main_menu;
    public static final int menuPopup = R.menu.menu_popup;
    public static final int numberOptions = R.menu.number_options;
    public static final int statsMain = R.menu.stats_main;
    public static final int statsMenu = R.menu.stats_menu;
}
