package com.draritra.core_automation_common.util;

import com.draritra.automation_common.integration.exceptions.AutomationAuthenticationException;
import com.draritra.automation_common.integration.exceptions.AutomationIOException;
import com.draritra.automation_common.integration.exceptions.CommandException;
import com.draritra.automation_common.integration.exceptions.UnknownException;
import com.draritra.core_automation_common.logging.Logger;
import com.draritra.core_automation_common.logging.LoggerFactory;

import java.time.Duration;
import java.util.NoSuchElementException;

import org.apache.commons.pool2.KeyedPooledObjectFactory;
import org.apache.commons.pool2.impl.GenericKeyedObjectPool;

/**
 * Keyed pool whose borrows wait in 30 s slices, retrying until a connection is free or a real
 * error arrives.
 */
public abstract class AKeyedConnectionPool<K extends AConnectionPoolKey, T> extends GenericKeyedObjectPool<K, T> {

    private static final Logger fLogger = LoggerFactory.getLogger(AKeyedConnectionPool.class);
    private static final Duration fBorrowWait = Duration.ofSeconds(30);

    public AKeyedConnectionPool(final KeyedPooledObjectFactory<K, T> factory) {
        super(factory);
    }

    /**
     * Wraps borrowObject with try/catch/translate exceptions thrown by super.borrowObject
     * and handles exhausted pool issue
     * @param key
     * @return
     * @throws AutomationIOException
     * @throws AutomationAuthenticationException
     * @throws CommandException
     * @throws UnknownException
     */
    public T borrowConnection(K key) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        int retryCount = 0;
        // There is no retry limit: an exhausted pool makes the caller wait for as long as it stays
        // exhausted.
        for (;;) {
            try {
                final T connection = borrowObject(key, fBorrowWait.toMillis());
                fLogger.debug("AKeyedConnectionPool borrowed %s@%s", connection.getClass().getSimpleName(), key);
                return connection;

            } catch (NoSuchElementException ex) {
                // A NoSuchElementException with a cause carries a create or activation failure, so
                // it is translated and thrown instead of retried; one without a cause is a plain
                // timeout.
                if (ex.getCause() != null)
                    translateException(ex.getCause());

                // Timeout expired while borrowing an object; retry
                fLogger.debug("AKeyedConnectionPool %s borrowObject for key %s timed out, current count %d/%d, retry #%d", this.getClass().getSimpleName(), key, getNumActive(key), getNumActive(), ++retryCount);
            } catch (Exception ex) {
                translateException(ex);
            }
        }
    }

    /**
     * Wraps returnObject and logs messages when returning connection
     * and printing exceptions
     * @param key
     * @param connection
     */
    public void returnConnection(final K key, final T connection) {
        // Failures are logged and never thrown, so returning a connection cannot break the
        // caller's cleanup path.
        try {
            fLogger.debug("AKeyedConnectionPool returning %s", key);
            returnObject(key, connection);
            fLogger.debug("AKeyedConnectionPool returned %s", key);
        } catch (final Throwable ex) {
            fLogger.error(String.format("AKeyedConnectionPool: Cannot return connection for key %s", key), ex);
        }
    }

    /**
     * Translates exceptions types returned by super.borrowObject to user friendly exception that
     * framework knows how to process
     * @param ex
     * @throws AutomationIOException
     * @throws AutomationAuthenticationException
     * @throws CommandException
     * @throws UnknownException
     */
    private void translateException(final Throwable ex) throws AutomationIOException, AutomationAuthenticationException, CommandException, UnknownException {
        if (ex instanceof AutomationIOException) throw (AutomationIOException) ex;
        if (ex instanceof AutomationAuthenticationException) throw (AutomationAuthenticationException) ex;
        if (ex instanceof CommandException) throw (CommandException)ex;

        // A failed activateObject() (connection wrapper validation) is reported as
        // NoSuchElementException; unwrap it to get the original cause
        if (ex instanceof NoSuchElementException && ex.getMessage().contains("Unable to activate object")) {
            translateException(ex.getCause());
            return;
        }
        if (ex instanceof UnknownException) throw (UnknownException)ex;

        throw new UnknownException(ex);
    }
}
