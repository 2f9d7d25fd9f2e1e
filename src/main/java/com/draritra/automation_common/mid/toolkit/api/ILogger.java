/*
 * Formatted variants exist only for debug and warn; info takes a plain message, and error
 * optionally takes a throwable.
 */
package com.draritra.automation_common.mid.toolkit.api;

/**
 * Logging calls available to toolkit code.
 */
public interface ILogger {

    void debug(String msg);

    void debug(String format, Object... arguments);

    void info(String msg);

    void warn(String format, Object... arguments);

    void error(String msg);

    void error(String msg, Throwable t);
}
