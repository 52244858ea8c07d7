/*
 * Read-only title, subtitle and icon id; with no constructor or setter declared, they stay null
 * and 0.
 */
package com.gardaza.downloadcalculator.data;

public class DrawerHeader {
    private String subTitle;
    private String title;
    private int iconId;

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

}
