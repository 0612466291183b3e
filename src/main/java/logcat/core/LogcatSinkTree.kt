package logcat.core

/**
 * The LogcatTree planted as the app's log sink; findLogTree() finds it among Timber's trees.
 */
class LogcatSinkTree : LogcatTree()
