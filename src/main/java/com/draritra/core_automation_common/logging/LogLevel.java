/*
 * Levels in rising severity; LoggerImpl compares them by this declaration order.
 */
package com.draritra.core_automation_common.logging;

public enum LogLevel {
  TRACE, DEBUG, INFO, WARN, ERROR
}
