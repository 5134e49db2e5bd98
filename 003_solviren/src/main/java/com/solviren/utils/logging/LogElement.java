/*
 * Each LogElement is one log entry and writes itself to log.txt through a single writer that all
 * instances share. The writer is opened once when the class loads.
 */
package com.solviren.utils.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class LogElement {

    String debug = null;
    String error = null;
    Exception exception = null;
    private static PrintWriter out;

    static {
        init();
    }
    private static void init ( ) {
        try {
            // Opens the file in append mode with autoflush on.
            out = new PrintWriter(new FileWriter("log.txt", true), true);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public LogElement (String debug) {
        this.debug = debug;
    }

    public LogElement (Exception exception) {
        this.exception = exception;
    }

    public LogElement (String error, Exception exception) {
        this.error = error;
        this.exception = exception;
    }

    public void log() {
        try {
            // An entry made from a single string (Log.debug and Log.error(String)) has debug set.
            // Every other entry has an exception.
            if (debug == null) {
                logException();
            } else {
                logDebug();
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logDebug() {
        out.write(debug + "\n");
    }

    private void logException() {
        if (error != null) {
            out.write(error + "\n");
        }
        // When error is null, only the stack trace is written.
        exception.printStackTrace(out);
    }
}
