/*
 * Stand-in for the messaging backend's log (the app's backend is not available): one line per
 * event on standard error, silenced with -Dstandin.quiet=true.
 */
package stubs.backend;

final class Log {
    private static final boolean QUIET = Boolean.getBoolean("standin.quiet");

    private Log() {
    }

    static void log(String s) {
        if (!QUIET) System.err.println("[backend-standin] " + s);
    }
}
