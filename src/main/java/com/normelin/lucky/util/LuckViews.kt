/*
 * Kotlin extensions that apply the bundled asset font to text views and wrap click listeners.
 * setLuckTypeface lets a font-loading failure propagate. setLuckText falls back to the default
 * typeface and still sets the text.
 */
package com.normelin.lucky.util

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.normelin.lucky.base.event.EventPoster

/**
 * Loads the font from assets on every call; a missing asset makes createFromAsset throw.
 */
fun TextView.setLuckTypeface() {
    this.typeface = Typeface.createFromAsset(
        context.assets,
        "fonts/ssss.ttf"
    )
}

/**
 * Non-extension form for Java callers, exposed under its own JVM name.
 */
@JvmName("setLuckTypefaceOf")
fun setLuckTypeface(textView: TextView) = textView.setLuckTypeface()

fun TextView.setLuckText(text: CharSequence) {
    try {
        this.typeface = Typeface.createFromAsset(
            context.assets,
            "fonts/ssss.ttf"
        )
        this.text = text
    } catch (e: Exception) {
        this.typeface = null
        this.text = text
    }
}

/**
 * On each click, event 2 is posted through EventPoster before the callback runs. A null callback
 * leaves the view's current listener in place.
 */
fun View.setLuckOnClickListener(idRes: Int? = 0, customFunction: ((View) -> Unit)?) {
    customFunction?.let {
        setOnClickListener { view ->
            EventPoster.postEvent(2)
            customFunction.invoke(view)
        }
    }
}

/**
 * The callback's return value decides whether the long click is consumed.
 */
fun View.setLuckOnItemLongClicked(idRes: Int? = 0, customFunction: ((View) -> Boolean)?) {
    customFunction?.let {
        setOnLongClickListener {
            customFunction.invoke(it)
        }
    }
}
