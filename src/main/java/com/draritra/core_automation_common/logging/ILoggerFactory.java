/*
 * Returns the Logger to use for a given name.
 */
package com.draritra.core_automation_common.logging;

public interface ILoggerFactory {
  Logger getLogger(String name);
}
