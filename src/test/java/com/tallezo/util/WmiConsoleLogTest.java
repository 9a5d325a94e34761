/*
 * Redirects System.out and System.err to buffers, logs one message for each severity case, and
 * checks what each stream received. The logging settings are static, so they are set at the start
 * and restored at the end.
 */
package com.tallezo.util;

import static org.junit.Assert.assertEquals;

import com.tallezo.util.WmiConsoleLog.WmiMessageSeverity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * Tests of WmiConsoleLog's filtering and output.
 */
public class WmiConsoleLogTest {
    /** Messages below the minimum or without a severity are dropped; errors go to System.err. */
    @Test
    public void logsBySeverity() {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        try {
            // Autoflush is on, so each message reaches its buffer at once.
            System.setOut(new PrintStream(out, true));
            System.setErr(new PrintStream(err, true));
            WmiConsoleLog.setLoggingEnabled(true);
            WmiConsoleLog.setMinimumSeverity(WmiMessageSeverity.WARNING);
            // The output below shows "info" still dropped after this null call.
            WmiConsoleLog.setMinimumSeverity(null);
            WmiConsoleLog.logMessage(this, "info");
            WmiConsoleLog.logMessage(WmiMessageSeverity.WARNING, this, "careful");
            WmiConsoleLog.logMessage(WmiMessageSeverity.ERROR, this, "broken");
            // A null severity prints nothing on either stream.
            WmiConsoleLog.logMessage(null, this, "none");
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
            WmiConsoleLog.setMinimumSeverity(WmiMessageSeverity.INFO);
            WmiConsoleLog.setLoggingEnabled(false);
        }
        // The expected text uses the platform line separator, which is what each logged line ends
        // with.
        String nl = System.getProperty("line.separator");
        // Warnings go to System.out and errors to System.err, each written as the severity, the
        // source's simple class name in brackets, and the message.
        assertEquals("WARNING: [WmiConsoleLogTest] careful" + nl, out.toString());
        assertEquals("ERROR: [WmiConsoleLogTest] broken" + nl, err.toString());
    }
}
