// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.util;

/**
 * Writes each message as one line on standard error, with its level, and the stack trace of a
 * Throwable.
 */
public class Log {

    private Log() {
    }

    public static void debug(String msg) {
        log("DEBUG", msg, null);
    }

    public static void info(String msg) {
        log("INFO", msg, null);
    }

    public static void warn(String msg) {
        log("WARN", msg, null);
    }

    public static void warn(String msg, Throwable t) {
        log("WARN", msg, t);
    }

    public static void warn(Throwable t) {
        log("WARN", String.valueOf(t), t);
    }

    public static void error(String msg) {
        log("ERROR", msg, null);
    }

    public static void error(String msg, Throwable t) {
        log("ERROR", msg, t);
    }

    public static void error(Throwable t) {
        log("ERROR", String.valueOf(t), t);
    }

    private static void log(String level, String msg, Throwable t) {
        System.err.println(level + " " + msg);
        if (t != null) {
            t.printStackTrace();
        }
    }
}
