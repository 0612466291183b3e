package com.renlenix.utils;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own static logger (also called as Logger2 and Logger in com.renlenix.utils): each
 * message goes to logcat under the calling class' name and, once a log file is set and file
 * logging is on, to that file as one timestamped line.
 */
public class DebugLogger {

    private static boolean enabled = true;
    private static boolean fileLogging;
    private static String logFile;

    public static void init() {
        enabled = true;
    }

    public static boolean isFileLoggingEnabled() {
        return fileLogging;
    }

    /** Turns logging, and the file copy, on or off (the "enable log" command). */
    public static void setEnabled(boolean on) {
        enabled = on;
        fileLogging = on;
    }

    public static void enableFileLogging(String path) {
        logFile = path;
        fileLogging = true;
    }

    public static void setLogFile(String path) {
        logFile = path;
    }

    public static void d(String msg) { write(Log.DEBUG, msg, 1); }
    public static void debug(String msg) { write(Log.DEBUG, msg, 1); }
    public static void log(String msg) { write(Log.DEBUG, msg, 1); }
    public static void print(String msg) { write(Log.DEBUG, msg, 1); }
    public static void trace(String msg) { write(Log.VERBOSE, msg, 1); }
    public static void verbose(String msg) { write(Log.VERBOSE, msg, 1); }
    public static void info(String msg) { write(Log.INFO, msg, 1); }
    public static void logInfo(String msg) { write(Log.INFO, msg, 1); }
    public static void w(String msg) { write(Log.WARN, msg, 1); }
    public static void warn(String msg) { write(Log.WARN, msg, 1); }
    public static void warning(String msg) { write(Log.WARN, msg, 1); }
    public static void error(String msg) { write(Log.ERROR, msg, 1); }
    public static void logError(String msg) { write(Log.ERROR, msg, 1); }
    public static void critical(String msg) { write(Log.ASSERT, msg, 1); }

    /** depth: how many frames above the caller name the message's origin. */
    public static void logDebug(String msg, int depth) { write(Log.DEBUG, msg, depth); }
    public static void logInfo(String msg, int depth) { write(Log.INFO, msg, depth); }
    public static void logWarn(String msg, int depth) { write(Log.WARN, msg, depth); }
    public static void logError(String msg, int depth) { write(Log.ERROR, msg, depth); }
    public static void logVerbose(String msg, int depth) { write(Log.VERBOSE, msg, depth); }

    /** Writes what logcat holds to logcat.txt in dir. */
    public static void dumpLogcat(String dir) {
        new File(dir).mkdirs();
        try {
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-f", dir + File.separator + "logcat.txt"});
        } catch (IOException e) {
            error("logcat dump failed: " + e.getMessage());
        }
    }

    private static void write(int level, String msg, int depth) {
        if (!enabled) {
            return;
        }
        // frames: the VM stack frame, getStackTrace, write, the DebugLogger method, its caller
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        int i = Math.min(st.length - 1, 3 + depth);
        String cls = st[i].getClassName();
        String tag = cls.substring(cls.lastIndexOf('.') + 1);
        Log.println(level, tag, String.valueOf(msg));
        if (fileLogging && logFile != null) {
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            try (FileWriter out = new FileWriter(logFile, true)) {
                out.write(time + " " + tag + " " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
