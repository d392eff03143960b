/*
 * Gives RecyclerView grid items their offsets: items in the first row get topSpacing above them,
 * every item gets spacing below it, and the horizontal spacing is split between each item's left
 * and right sides according to its column.
 */
package com.normelin.lucky.view

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(
        private val topSpacing: Int,
        private val spacing: Int,
        private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // item position
        if (position < spanCount) {  // top edge
            outRect.top = topSpacing
        }

        val column = position % spanCount // item column

        outRect.bottom = spacing // item bottom

        // Each item gives up spacing*(spanCount-1)/spanCount horizontally, shifted by its column.
        // For example, with spacing 30 and spanCount 3, left/right are 0/20, 10/10 and 20/0, so
        // each gap between columns adds up to 30.
        outRect.left = column * (spacing - spacing * (spanCount - 1) / spanCount)
        outRect.right = spacing * (spanCount - 1) / spanCount - column * (spacing - spacing * (spanCount - 1) / spanCount)
    }
}
