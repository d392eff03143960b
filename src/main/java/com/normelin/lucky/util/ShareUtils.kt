/*
 * Sends text out of the app, either through the system clipboard or through a chooser of apps that
 * accept a send intent.
 */
package com.normelin.lucky.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Html

object ShareUtils {

    @JvmStatic
    fun copyToClipboard(context: Context, label: CharSequence, text: CharSequence): Boolean {
        // Any failure, including a clipboard service that is not a ClipboardManager, returns false
        // instead of throwing.
        return try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(label, text)
            clipboard.setPrimaryClip(clip)
            true
        } catch (e: Exception) {
            false
        }
    }


    @JvmStatic
    fun sendEmail(ctx: Context, emailSubject: String, emailText: String?, emailTo: String?) {
        val emailIntent = Intent(Intent.ACTION_SEND)
        // The intent uses the HTML MIME type only when there is a body; with null or empty text it
        // is typed as generic binary.
        emailIntent.type = if (!emailText.isNullOrEmpty()) "text/html" else "application/octet-stream"
        if (!emailTo.isNullOrEmpty()) {
            // The recipient goes in as a one-element array, as EXTRA_EMAIL expects; a null or
            // empty recipient leaves the field out.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailTo))
        }
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        // The body is parsed as HTML, so tags become styled text; null becomes an empty body.
        emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(emailText ?: ""))
        val emailChooser = Intent.createChooser(emailIntent, "Please choose you client to send!")
        // NEW_TASK lets a non-activity context start the chooser.
        emailChooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(emailChooser)
    }
}
