/*
 * Releases a MediaPlayer when it reports completion and ignores any exception; the companion
 * exposes one shared instance for reuse.
 */
package com.normelin.lucky.module.home

import android.media.MediaPlayer

internal class ReleaseOnCompletion : MediaPlayer.OnCompletionListener {
     override fun onCompletion(mediaPlayer: MediaPlayer?) {
        try {
            mediaPlayer!!.release()
        } catch (ignored: Exception) {
        }

    }

    companion object {

        val instance = ReleaseOnCompletion()
    }
}
