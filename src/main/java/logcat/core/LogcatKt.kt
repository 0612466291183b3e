/*
 * Returns the first planted Timber tree that is a LogcatSinkTree, or null when there is none.
 */
package logcat.core

import timber.log.Timber

fun findLogTree(): LogcatSinkTree? {
    return Timber.forest().filterIsInstance<LogcatSinkTree>().firstOrNull()
}
