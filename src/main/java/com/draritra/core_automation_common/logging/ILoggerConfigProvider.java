/*
 * Gives the log level for each logger name and takes a callback for level changes.
 */
package com.draritra.core_automation_common.logging;

public interface ILoggerConfigProvider {
  @FunctionalInterface
  interface IChangeHandler {
    void onChange();
  }

  LogLevel getLogLevel(String name);
  void setChangeHandler(IChangeHandler handler);
}
