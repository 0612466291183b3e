package logcat.core

/**
 * Gives the first LogcatSinkTree found, or null when there is none.
 */
fun findLogTree(): LogcatSinkTree? {
    return n.a.b.b().filterIsInstance<LogcatSinkTree>().firstOrNull()
}
