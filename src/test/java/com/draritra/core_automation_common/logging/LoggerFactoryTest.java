/*
 * Checks that loggers from LoggerFactory take their level from an ILoggerConfigProvider and write
 * to System.err. It also checks that level changes reach loggers already handed out, either
 * through the change handler given to the provider or by setting a new provider on the shared
 * factory.
 */
package com.draritra.core_automation_common.logging;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LoggerFactoryTest {

    /** A provider whose level the test changes. */
    static class LevelProvider implements ILoggerConfigProvider {
        /**
         * Package-visible so the test can change the level and fire the stored handler itself.
         */
        LogLevel fLevel;
        IChangeHandler fHandler;

        LevelProvider(LogLevel level) {
            fLevel = level;
        }

        @Override
        public LogLevel getLogLevel(String name) {
            return fLevel;
        }

        @Override
        public void setChangeHandler(IChangeHandler handler) {
            fHandler = handler;
        }
    }

    @Test
    void levelFiltersMessagesAndChangesReachLoggersHandedOut() {
        LevelProvider provider = new LevelProvider(LogLevel.WARN);
        Logger logger = new LoggerFactory(provider).getLogger("job");

        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Captures stderr; the original stream is restored in finally so later output is not lost.
        System.setErr(new PrintStream(out, true));
        try {
            // INFO is below WARN, so this message is filtered out.
            logger.info("hidden");
            // Arguments are formatted in: "%d" with 1 gives "shown 1".
            logger.warn("shown %d", 1);
            logger.error("failed", new IllegalStateException("boom"));
        } finally {
            System.setErr(err);
        }
        String logged = out.toString();
        assertFalse(logged.contains("hidden"));
        assertTrue(logged.contains("WARN shown 1"));
        // Error output includes the exception's class name and message.
        assertTrue(logged.contains("ERROR failed") && logged.contains("IllegalStateException: boom"));

        provider.fLevel = LogLevel.DEBUG;
        // Simulates the provider announcing a change; the existing logger picks up DEBUG, which
        // enables debug but not trace.
        provider.fHandler.onChange();
        assertTrue(logger.isDebugEnabled());
        assertFalse(logger.isTraceEnabled());
    }

    @Test
    void newProviderRelevelsTheSharedLoggers() {
        Logger logger = LoggerFactory.getLoggerForName("shared.job");
        // The default provider gives this name INFO.
        assertTrue(logger.isInfoEnabled());
        LoggerFactory.setLoggerConfigProvider(new LevelProvider(LogLevel.ERROR));
        try {
            assertFalse(logger.isWarnEnabled());
            assertTrue(logger.isErrorEnabled());
        } finally {
            // Puts the default provider back so the static factory state does not leak into other
            // tests.
            LoggerFactory.setLoggerConfigProvider(new DefaultLoggerConfigProvider());
        }
        assertTrue(logger.isInfoEnabled());
    }
}
