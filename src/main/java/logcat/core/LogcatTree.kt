/*
 * A Timber debug tree that tags each line with its source file, line and method. It pretty-prints
 * messages shaped like JSON objects before handing them to DebugTree's log.
 */
package logcat.core

import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

open class LogcatTree : Timber.DebugTree() {
    override fun createStackElementTag(element: StackTraceElement): String? {
        val tag = super.createStackElementTag(element)?.replace(element.fileName.substringBefore("."), "")
        return String.format("(%s:%d) %s.%s()", element.fileName, element.lineNumber, tag, element.methodName)
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        var msg = message.trim()
        if (msg.startsWith("{") && msg.endsWith("}")) {
            try {
                // The untrimmed message is parsed with an indent of three spaces. If parsing
                // fails, the trimmed text is logged as it is.
                msg = JSONObject(message).toString(3)
            } catch (e: JSONException) {
                // ignored
            }
        }
        super.log(priority, tag, msg, t)
    }
}
