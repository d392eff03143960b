/*
 * Full-screen dialog that shows an optional message text. The window is sized to fill the screen
 * when the dialog is built. The content view is set only in onCreate, so messageView stays null
 * until the dialog is first created, and updateMessage does nothing before then.
 */
package com.normelin.lucky.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.TextView
import com.make.lucky.money.R

class MessageDialog @JvmOverloads constructor(
    mContext: Context,
    private var message: String? = null,
    theme: Int = R.style.Theme_Dialog_FullScreen,
    private val layoutRes: Int = R.layout.dialog_message
) : Dialog(mContext, theme) {
    private var messageView: TextView? = null

    init {
        //对话框宽高铺满屏幕
        val w = window
        if (null != w) {
            val layoutParams = w.attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            w.attributes = layoutParams
        }
    }

    private fun updateMessage() {
        if (null != messageView) {
            // A null or empty message hides the view with GONE instead of leaving blank space.
            if (!TextUtils.isEmpty(message)) {
                messageView!!.visibility = android.view.View.VISIBLE
                messageView!!.text = message
            } else {
                messageView!!.visibility = android.view.View.GONE
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes)
        // Throws if layoutRes has no view with id message, or if that view is not a TextView.
        messageView = findViewById<android.view.View>(R.id.message) as TextView
        updateMessage()
    }
}
