/*
 * Reports INFO for every logger name and ignores the change handler, so its levels never change.
 */
package com.draritra.core_automation_common.logging;

public class DefaultLoggerConfigProvider implements ILoggerConfigProvider {
  @Override
  public LogLevel getLogLevel(String name) {
    return LogLevel.INFO;
  }

  @Override
  public void setChangeHandler(IChangeHandler handler) {}
}
