/*
 * Builds and shows a full-screen popup with a title, message and button, dimming the host activity
 * while it is open. createSorryPopup must run first: it inflates the layout, applies the font and
 * sets a dismiss listener that restores window alpha. showSorryPopup then fills in the texts,
 * wires the button, dims the window to 0.1 and centers the popup on parent. Both assume the
 * context is an Activity, because every alpha change casts it.
 */
package com.normelin.lucky.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import com.normelin.lucky.base.ErrorLogger
import com.make.lucky.money.R

object SorryPopup {

    @JvmStatic
    fun createSorryPopup(context: Context?, rootView: ViewGroup): PopupWindow {
        // With attachToRoot false, rootView only supplies layout params; the popup attaches the
        // view itself.
        val view = LayoutInflater.from(context).inflate(2131427461, rootView, false)
        // Fills the screen and is focusable, so it takes input while shown; the transparent
        // background leaves the layout to define what is visible.
        val popupWindow = PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val titleTxt = view.findViewById<TextView>(2131231256)
        titleTxt.setLuckTypeface()

        val message = view.findViewById<TextView>(2131231255)
        message.setLuckTypeface()

        val ok = view.findViewById<TextView>(2131230806)
        ok.setLuckTypeface()

        // Restores the full opacity that showSorryPopup dimmed; the cast fails at dismiss time if
        // the context is not an Activity.
        popupWindow.setOnDismissListener {
            DisplayUtils.animateWindowAlpha(context as Activity, 1f)
        }
        // A click anywhere on the root view that no child handles closes the popup.
        view.setLuckOnClickListener { popupWindow.dismiss() }

        return popupWindow
    }

    @JvmStatic
    fun showSorryPopup(
        context: Context?,
        popupWindow: PopupWindow?,
        parent: ViewGroup?,
        message: String,
        title: String?,
        buttonString: String?,
        clickListener: View.OnClickListener?,
        dismissListener: PopupWindow.OnDismissListener?
    ) {
        // Each step has its own try, so a missing view or failed font load does not stop the rest;
        // a null popupWindow does nothing.
        popupWindow?.let { pop ->
            try {
                // An empty or null title keeps the layout's own title text and only applies the
                // font.
                if (TextUtils.isEmpty(title)) {
                    val titleTxt = pop.contentView.findViewById<TextView>(2131231256)
                    titleTxt.setLuckTypeface()
                } else {
                    val titleTxt = pop.contentView.findViewById<TextView>(2131231256)
                    titleTxt.setLuckText(title!!)
                }
            } catch (e: Exception) {

            }

            try {
                val messageTxt = pop.contentView.findViewById<TextView>(2131231255)
                messageTxt.setLuckText(message)
            } catch (e: Exception) {

            }

            try {
                val ok = pop.contentView.findViewById<Button>(2131230806)
                // An empty or null label falls back to the ok string resource; with a null context
                // the text becomes null.
                if (TextUtils.isEmpty(buttonString)) {
                    ok.text = context?.getString(R.string.ok)
                } else if (buttonString != null) {
                    ok.text = buttonString
                }

                // Replaces any earlier button listener; the caller's listener runs before the
                // popup closes.
                ok.setLuckOnClickListener {
                    clickListener?.onClick(it)
                    pop.dismiss()
                }
            } catch (e: Exception) {

            }

            try {
                // A supplied listener replaces the one set in createSorryPopup, so it restores the
                // alpha too.
                if (dismissListener != null) {
                    pop.setOnDismissListener {
                        DisplayUtils.animateWindowAlpha(context as Activity, 1f)
                        dismissListener.onDismiss()
                    }
                }

                // Dims the window before showing. If the context is null or not an Activity, the
                // cast throws, the error is logged and the popup is not shown.
                DisplayUtils.animateWindowAlpha(context as Activity, 0.1f)
                pop.showAtLocation(parent, Gravity.CENTER, 0, 0)
            } catch (e: Exception) {
                ErrorLogger.error("pop show wrong", e)
            }
        }
    }
}
