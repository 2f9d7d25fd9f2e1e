/*
 * Adds to the toolkit ILogger one check per LogLevel telling whether that level's messages would
 * be written.
 */
package com.draritra.core_automation_common.logging;

import com.draritra.automation_common.mid.toolkit.api.ILogger;

public interface Logger extends ILogger {
  boolean isTraceEnabled();
  boolean isDebugEnabled();
  boolean isInfoEnabled();
  boolean isWarnEnabled();
  boolean isErrorEnabled();
}
