/*
 * Measures like a normal image view, then replaces the height with the measured width. A view
 * measured 300 pixels wide is therefore 300 high, whatever height its parent offered.
 */
package com.normelin.lucky.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view whose height follows its measured width.
 */
class SquareImageViewByWidth(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
