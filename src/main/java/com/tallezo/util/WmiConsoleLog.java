/*
 * Writes log lines to standard output or standard error, but only while logging is enabled and the
 * message's severity is at or above a minimum. The object and INFO overloads both reduce to the
 * Class-based method, which checks the gate and formats the line. State is static and global: the
 * enable flag starts off and the minimum starts at INFO.
 */
package com.tallezo.util;

import java.io.PrintStream;

public class WmiConsoleLog {
	
	public static enum WmiMessageSeverity {
		INFO,
		WARNING,
		ERROR,
		FATAL
	}
		
	private static final String INFO_MSG = "INFO";
	private static final String WARNING_MSG = "WARNING";
	private static final String ERROR_MSG = "ERROR";
	private static final String FATAL_MSG = "FATAL";
	private static final String UNSPECIFIED_CLASS = "Unspecified Class";
	
	private static boolean _loggingEnabled = false;
	/**
	 * Compared by enum declaration order, so WARNING admits WARNING, ERROR and FATAL.
	 */
	private static WmiMessageSeverity _minimumSeverity = WmiMessageSeverity.INFO;
	private static boolean _printThreadNames = false;
	
	static {
		// Boolean.getBoolean is true only when the system property equals "true" (any case); it is
		// read once, at class load.
		_printThreadNames = Boolean.getBoolean("WmiConsoleLog.printThreadNames");
	}
			
	public static void setLoggingEnabled(boolean enable) {
		_loggingEnabled = enable;
	}
	
	public static WmiMessageSeverity getMinimumSeverity() {
		return _minimumSeverity;
	}
	
	public static void setMinimumSeverity(WmiMessageSeverity minimumSeverity) {
		// A null argument is ignored and the previous minimum stays.
		if (minimumSeverity != null) {
			_minimumSeverity = minimumSeverity;
		}
	}
	
	public static void logMessage(Object object, String message) {
		logMessage(WmiMessageSeverity.INFO, object, message);
	}
	
	public static void logMessage(WmiMessageSeverity severity, Object object, String message) {
		logMessage(severity, (object !=null) ? object.getClass() : null, message);
	}
	
	/**
	 * ERROR and FATAL go to System.err. A line looks like "WARNING: [main]: [Foo] text" with
	 * thread names on.
	 */
	public static void logMessage(WmiMessageSeverity severity, Class<? extends Object> objClass, String message) {
		if (_loggingEnabled && shouldLogWithSeverity(severity)) {
			PrintStream ps = System.out;
			String severityString = INFO_MSG;
			switch(severity) {
				case INFO:
					severityString = INFO_MSG;
					break;
				case WARNING:
					severityString = WARNING_MSG;
					break;
				case ERROR:
					severityString = ERROR_MSG;
					ps = System.err;
					break;
				case FATAL:
					severityString = FATAL_MSG;
					ps = System.err;
					break;					
			}
			String classString = (objClass != null) ? objClass.getSimpleName() : UNSPECIFIED_CLASS;
			ps.println(severityString + 
					   (_printThreadNames ? (": [" + Thread.currentThread().getName() + "]") : "") + 
					   ": [" + classString + "] " + 
					   message);
			ps.flush();
		}
	}
	
	private static boolean shouldLogWithSeverity(WmiMessageSeverity severity) {
		// A null severity is never logged, so the switch above never sees null.
		boolean retVal = (severity != null);
		if (retVal) { 
			retVal = (_minimumSeverity.compareTo(severity) <= 0);
		}
		return retVal;
	}
	
	// Prevent instantiation
	private WmiConsoleLog() {
	}
}
