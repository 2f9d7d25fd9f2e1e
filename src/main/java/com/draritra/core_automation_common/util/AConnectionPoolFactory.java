package com.draritra.core_automation_common.util;

import org.apache.commons.pool2.BaseKeyedPooledObjectFactory;
import org.apache.commons.pool2.PooledObject;

/**
 * Base class each connection pool factory should extend.
 *
 */
public abstract class AConnectionPoolFactory<K, V extends ConnectionWrapper<?>> extends BaseKeyedPooledObjectFactory<K, V> {
    // Abstract methods that connector implements
    protected abstract V createConnection(K key) throws Exception;
    // Returns a connection object in bad state containing the exception data
    protected abstract V createBadConnection(Exception e);

    /**
     * Creation never throws: a failure is stored in a "bad" connection so the pool can hold it and
     * report the error when the object is activated.
     */
    @Override
    final public V create(K key) throws Exception {
        try {
            return createConnection(key);
        } catch (final Exception e) {
            return createBadConnection(e);
        }
    }

    /**
     * Runs on every borrow, so a bad connection built by create fails here and the borrow sees the
     * original exception as the cause.
     */
    @Override
    public void activateObject(K key, PooledObject<V> ps) throws Exception {
        super.activateObject(key, ps);

        final V session = ps.getObject();
        // Will throw exception if validation fails
        session.validate();
    }
}
