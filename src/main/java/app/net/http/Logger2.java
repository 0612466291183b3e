/*
 * Level-filtered logger that sends each message to a process-wide LogSink when one is set, or else
 * to an SLF4J logger for the requesting class, and can also append timestamped lines to a file.
 * The level threshold, on/off switch, sink and file path are static, so changing any of them
 * affects every Logger2 instance at once.
 */
package app.net.http;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger2 {
	
	public static final int LEVEL_VERBOSE = 0;
	public static final int LEVEL_DEBUG = 1;
	public static final int LEVEL_INFO = 2;
	public static final int LEVEL_WARN = 3;
	public static final int LEVEL_ERROR = 4;

	private org.slf4j.Logger logger;
	private static int minLevel = LEVEL_DEBUG;
	private static boolean enabled = true;

	private static boolean fileLogging = false;
	private static String logFilePath;
	private Logger2(Class<?> clazz) {
		// An instance built while a sink is set gets no SLF4J logger, so it depends on that sink
		// staying non-null.
		if (externalSink == null) {
			logger = org.slf4j.LoggerFactory.getLogger(clazz);
		}
	}

	public static void disableLogging() {
		enabled = false;
	}

	public static void disableFileLogging() {
		fileLogging = false;
	}

	public static void enableLogging() {
		enabled = true;
	}

	public static void enableFileLogging(String filePath) {
		logFilePath = filePath;
		fileLogging = true;
	}

	private static String currentTimestamp() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		return dateFormat.format(new Date());
	}

	public static Logger2 getLogger(Class<?> clazz) {
		return new Logger2(clazz);
	}

	public static boolean isLoggingEnabled() {
		return enabled;
	}

	public static boolean isFileLoggingEnabled() {
		return fileLogging;
	}

	private void log(int level, String message) {
		// Messages below minLevel are dropped; with the default LEVEL_DEBUG, verbose calls produce
		// nothing until setLogLevel(LEVEL_VERBOSE).
		if (minLevel > level || !enabled) {
			return;
		}
		switch (level) {
		case LEVEL_DEBUG:
			if (externalSink != null) {
				externalSink.debug(message);
			} else {
				logger.debug(message);
			}
			break;

		case LEVEL_ERROR:
			if (externalSink != null) {
				externalSink.error(message);
			} else {
				logger.error(message);
			}
			break;

		case LEVEL_INFO:
			if (externalSink != null) {
				externalSink.info(message);
			} else {
				logger.info(message);
			}
			break;
		case LEVEL_VERBOSE:
			if (externalSink != null) {
				externalSink.verbose(message);
			} else {
				// SLF4J has no verbose level, so verbose maps to trace.
				logger.trace(message);
			}
			break;
		case LEVEL_WARN:
			if (externalSink != null) {
				externalSink.warn(message);
			} else {
				logger.warn(message);
			}
			break;
		}
		// The file copy is written whichever sink handled the message, but only after the level
		// and enabled checks pass; a null logFilePath skips it.
		if (fileLogging && logFilePath != null) {
			FileUtils.appendToFile(logFilePath, currentTimestamp() + " "
					+ message);
		}

	}

	public static void setLogLevel(int level) {
		minLevel = level;
	}

	private static LogSink externalSink;

	public static void setExternalSink(LogSink staticLogger) {
		externalSink = staticLogger;
	}

	public void debug(String message) {
		log(LEVEL_DEBUG, message);
	}

	public void logCurrentStack() {
		logStackTrace(Thread.currentThread().getStackTrace());
	}

	public void logStackTrace(StackTraceElement[] stackTrace) {
		for (StackTraceElement elem : stackTrace) {
			// Each frame is a separate debug message, so nothing appears when the level is above
			// DEBUG.
			debug(elem.toString());
		}
	}

	public void error(String message) {
		log(LEVEL_ERROR, message);
	}

	public void info(String message) {
		log(LEVEL_INFO, message);
	}

	public void verbose(String message) {
		log(LEVEL_VERBOSE, message);
	}

	public void warn(String message) {
		log(LEVEL_WARN, message);
	}

	public static interface LogSink {
		void error(String message);

		void debug(String message);

		void info(String message);

		void warn(String message);

		void verbose(String message);
	}

}
