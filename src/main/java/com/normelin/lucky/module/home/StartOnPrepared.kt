package com.normelin.lucky.module.home

import android.media.MediaPlayer

/**
 * Starts a MediaPlayer once it reports being prepared and ignores any exception; the companion
 * holds one shared reusable instance.
 */
internal class StartOnPrepared : MediaPlayer.OnPreparedListener {
    override
    fun onPrepared(mediaPlayer: MediaPlayer) {
        try {
            mediaPlayer.start()
        } catch (ignored: Exception) {
        }

    }

    companion object {

        val instance = StartOnPrepared()
    }
}
