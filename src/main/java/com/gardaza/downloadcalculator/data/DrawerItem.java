/*
 * Holds one layout resource id, fixed at construction and only read afterwards.
 */
package com.gardaza.downloadcalculator.data;

public class DrawerItem {
    private int layoutId;

    public DrawerItem(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }
}
