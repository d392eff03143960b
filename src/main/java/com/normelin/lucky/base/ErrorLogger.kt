/*
 * Logging helpers that label each message with the calling stack frame. warn, info and error
 * return early unless AppContext.isDebugEnabled() is true. Otherwise they find the first frame
 * outside ErrorLogger and build a tag from its simple class name unless a tag is given. The
 * message, prefixed with class, method, file and line, then goes to android.util.Log.
 */
package com.normelin.lucky.base

import android.util.Log

/**
 * console log
 * logs only while debug logging is enabled
 *
 */
object ErrorLogger {
    @JvmStatic
    private fun getSimpleClassName(clazzName: String): String {
        // With no dot, lastIndexOf gives -1, so start is 0 and the whole name is kept; a nested
        // class keeps its $ part.
        val start = clazzName.lastIndexOf(".") + 1
        return clazzName.substring(start)
    }

    @JvmStatic
    fun tagOf(element: StackTraceElement): String = buildTag(
        getSimpleClassName(element.className)
    )

    @JvmStatic
    fun buildTag(string: String): String {
        // Names longer than 17 characters are cut to their first 16, so "ActivityLifecycleTracker"
        // becomes "LUCKY_ActivityLifecycl"; a name of exactly 17 stays whole.
        return "LUCKY_${if (string.length > 17) string.substring(0, 16) else string}"
    }

    @JvmStatic
    private fun formatMessage(caller: StackTraceElement, message: String): String {
        return getSimpleClassName(caller.className) + "." + caller.methodName + "  " + "(" + caller.fileName + ":" + caller.lineNumber + ")" + " | " + message
    }

    @JvmStatic
    private fun findCallerIndex(stackArrays: Array<StackTraceElement>): Int {
        // Scanning skips the first two frames. It returns one less than the index of the first
        // frame whose class is not ErrorLogger, or -1 if every frame from index 2 on belongs to
        // ErrorLogger.
        var ignore = 2
        while (ignore < stackArrays.size) {
            if (stackArrays[ignore].className != ErrorLogger::class.java.name) {
                return ignore - 1
            }
            ignore++
        }
        return -1
    }

    @JvmStatic
    private fun getCallerElement(): StackTraceElement {
        val callStack = Thread.currentThread().stackTrace
        // Adding 1 cancels the offset. Example: if frames 2 and 3 are ErrorLogger's and frame 4 is
        // the caller, findCallerIndex returns 3 and this picks 4. A -1 result picks frame 0.
        var positionIndex = findCallerIndex(callStack) + 1
        if (positionIndex > callStack.size) positionIndex = callStack.size - 1
        return callStack[positionIndex]
    }

    @JvmStatic
    fun warn(message: String, tag: String? = null) {
        if (!AppContext.isDebugEnabled()) return
        getCallerElement().apply {
            // A caller-supplied tag replaces the one derived from the calling frame.
            Log.w(
                tag ?: tagOf(this), formatMessage(this@apply, message)
            )
        }
    }

    @JvmStatic
    fun info(message: String, tag: String? = null) {
        if (!AppContext.isDebugEnabled()) return
        getCallerElement().apply {
            Log.i(
                tag ?: tagOf(this), formatMessage(this@apply, message)
            )
        }
    }

    @JvmStatic
    fun error(message: String, throwable: Throwable, tag: String? = null) {
        if (!AppContext.isDebugEnabled()) return
        getCallerElement().apply {
            Log.e(
                tag ?: tagOf(this), formatMessage(this@apply, message), throwable
            )
        }
    }

}
