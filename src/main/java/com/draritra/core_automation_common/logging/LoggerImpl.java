/*
 * Writes through the platform Log class, gating each call on a level that LoggerFactory can change
 * at any time. A message is written when its level is at or above the current one in LogLevel
 * order; format variants call String.format only after that check passes.
 */
package com.draritra.core_automation_common.logging;

import com.glide.util.Log;

class LoggerImpl implements Logger {
  private LogLevel fLevel;

  LoggerImpl(LogLevel logLevel) {
    setLogLevel(logLevel);
  }

  /**
   * Synchronized with isLevelEnabled so a level set by a refresh on another thread is seen by
   * later checks.
   */
  synchronized void setLogLevel(LogLevel logLevel) {
    fLevel = logLevel;
  }

  @Override
  public boolean isTraceEnabled() {
    return isLevelEnabled(LogLevel.TRACE);
  }

  public void trace(String msg) {
    if (isTraceEnabled()) {
      // TRACE output is written at the platform's info level, marked by the prefix.
      Log.info("TRACE: " + msg);
    }
  }

  public void trace(String format, Object... arguments) {
    if (isTraceEnabled()) {
      // The prefix is joined to the format before formatting, so it becomes part of the format
      // string.
      Log.info(String.format("TRACE: " + format, arguments));
    }
  }

  @Override
  public boolean isDebugEnabled() {
    return isLevelEnabled(LogLevel.DEBUG);
  }

  @Override
  public void debug(String msg) {
    if (isDebugEnabled()) {
      Log.debug(msg);
    }
  }

  @Override
  public void debug(String format, Object... arguments) {
    if (isDebugEnabled()) {
      Log.debug(String.format(format, arguments));
    }
  }

  @Override
  public boolean isInfoEnabled() {
    return isLevelEnabled(LogLevel.INFO);
  }

  @Override
  public void info(String msg) {
    if (isInfoEnabled()) {
      Log.info(msg);
    }
  }

  public void info(String format, Object... arguments) {
    if (isInfoEnabled()) {
      Log.info(String.format(format, arguments));
    }
  }

  @Override
  public boolean isWarnEnabled() {
    return isLevelEnabled(LogLevel.WARN);
  }

  public void warn(String msg) {
    if (isWarnEnabled()) {
      Log.warn(msg);
    }
  }

  @Override
  public void warn(String format, Object... arguments) {
    if (isWarnEnabled()) {
      Log.warn(String.format(format, arguments));
    }
  }

  public void warn(String msg, Throwable t) {
    if (isWarnEnabled()) {
      Log.warn(msg, t);
    }
  }

  public void warn(Throwable t) {
    if (isWarnEnabled()) {
      Log.warn(t);
    }
  }

  @Override
  public boolean isErrorEnabled() {
    return isLevelEnabled(LogLevel.ERROR);
  }

  @Override
  public void error(String msg) {
    if (isErrorEnabled()) {
      Log.error(msg);
    }
  }

  public void error(String format, Object... arguments) {
    if (isErrorEnabled()) {
      Log.error(String.format(format, arguments));
    }
  }

  @Override
  public void error(String msg, Throwable t) {
    if (isErrorEnabled()) {
      Log.error(msg, t);
    }
  }

  public void error(Throwable t) {
    if (isErrorEnabled()) {
      Log.error(t);
    }
  }

  private synchronized boolean isLevelEnabled(LogLevel logLevel) {
    // With the level at WARN, ERROR.compareTo(WARN) is 1 and passes while INFO gives -1 and is
    // dropped; a null level makes every check throw NullPointerException.
    return logLevel.compareTo(fLevel) >= 0;
  }
}
