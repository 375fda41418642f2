/*
 * Adds vertical spacing around each RecyclerView item by giving it equal top and bottom insets of
 * half the configured height.
 */
package com.evvirio.coolsis.ui.UIHelpers;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class UIHelperVerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;

    public UIHelperVerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,RecyclerView.State state) {
        // Two neighbouring items together leave about the full height between them; integer
        // division drops an odd remainder, e.g. 9 gives 4 above and 4 below.
        outRect.bottom = mVerticalSpaceHeight/2;
        outRect.top = mVerticalSpaceHeight/2;
    }

}
