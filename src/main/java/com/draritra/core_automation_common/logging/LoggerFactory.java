/*
 * Keeps one process-wide factory that caches a logger per name, created at the level the current
 * provider reports. Replacing the provider, or the provider firing its change handler, re-reads
 * every cached logger's level, so loggers already handed out change in place. Cache and provider
 * are only touched under the cache's monitor.
 */
package com.draritra.core_automation_common.logging;

import java.util.HashMap;
import java.util.Map;

public class LoggerFactory implements ILoggerFactory {
  /**
   * Until setLoggerConfigProvider is called, every logger is at INFO.
   */
  private static LoggerFactory SINGLETON = new LoggerFactory(new DefaultLoggerConfigProvider());
  private final Map<String, LoggerImpl> fLoggerCache = new HashMap<>();
  private ILoggerConfigProvider fConfigProvider;

  public static void setLoggerConfigProvider(ILoggerConfigProvider configProvider) {
    SINGLETON.setConfigProvider(configProvider, true);
  }

  public static Logger getLogger(Class<?> clazz) {
    return SINGLETON.getLogger(clazz.getName());
  }

  public static Logger getLoggerForName(String className) {
    return SINGLETON.getLogger(className);
  }

  public LoggerFactory(ILoggerConfigProvider configProvider) {
    setConfigProvider(configProvider, false);
  }

  private void setConfigProvider(ILoggerConfigProvider configProvider, boolean cacheRefresh) {
    synchronized (fLoggerCache) {
      fConfigProvider = configProvider;
      fConfigProvider.setChangeHandler(() -> refreshCache());

      // The constructor skips the refresh because the cache starts empty.
      if (cacheRefresh) {
        refreshCache();
      }
    }
  }

  @Override
  public Logger getLogger(String name) {
    synchronized (fLoggerCache) {
      LoggerImpl logger = fLoggerCache.get(name);
      if (logger == null) {
        logger = new LoggerImpl(fConfigProvider.getLogLevel(name));
        fLoggerCache.put(name, logger);
      }
      return logger;
    }
  }

  private void refreshCache() {
    // Runs outside the loop's lock but may be reached while setConfigProvider holds it; the
    // monitor is reentrant, so getLogger's nested lock does not block.
    getLogger(LoggerFactory.class).info("Refreshing LoggerFactory cache");

    synchronized (fLoggerCache) {
      for (Map.Entry<String,LoggerImpl> entry : fLoggerCache.entrySet()) {
        String name = entry.getKey();
        LoggerImpl logger = entry.getValue();
        logger.setLogLevel(fConfigProvider.getLogLevel(name));
      }
    }
  }
}
