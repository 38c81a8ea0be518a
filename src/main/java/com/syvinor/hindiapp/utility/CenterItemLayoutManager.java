/*
 * A LinearLayoutManager that centres a set of fixed-width items too narrow to fill the parent by
 * reporting equal left and right padding.
 */
package com.syvinor.hindiapp.utility;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CenterItemLayoutManager extends LinearLayoutManager {
    private final int parentWidth, itemWidth, numItems;

    public CenterItemLayoutManager(Context context, int orientation, int parentWidth, int itemWidth, int numItems) {
        super(context, orientation, false);
        this.parentWidth = parentWidth;
        this.itemWidth = itemWidth;
        this.numItems = numItems;
    }

    @Override
    public int getPaddingLeft() {
        int totalWidth = itemWidth * numItems;
        if (totalWidth >= parentWidth) {
            return super.getPaddingLeft();
        } else {
            // For a parent of 1000, items of 200 and 3 items: total 600, so round(500 − 300) = 200
            // on each side. A row that fills or overflows the parent keeps the real padding.
            return Math.round((parentWidth / 2f) - (totalWidth / 2f));
        }
    }

    @Override
    public int getPaddingRight() {
        return getPaddingLeft();
    }
}
