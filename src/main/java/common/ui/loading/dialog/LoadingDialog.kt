package common.ui.loading.dialog

import android.content.Context
import com.normelin.lucky.dialog.MessageDialog

/**
 * Loading dialogs by tag, one per tag: showing a tag that is already up does nothing, and
 * dismissing a tag closes only that tag's dialog. The untagged calls share one default tag.
 */
object LoadingDialog {
    private const val DEFAULT_TAG = "default"
    private val dialogs = HashMap<String, MessageDialog>()

    fun show(context: Context, tag: String = DEFAULT_TAG) {
        if (dialogs[tag]?.isShowing == true) return
        val dialog = MessageDialog(context)
        dialog.setCancelable(false)
        dialogs[tag] = dialog
        try {
            dialog.show()
        } catch (e: Exception) {
            // The window is gone (the screen is finishing): nothing to show.
            dialogs.remove(tag)
        }
    }

    fun dismiss(tag: String = DEFAULT_TAG) {
        val dialog = dialogs.remove(tag) ?: return
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (ignored: Exception) {
        }
    }
}
