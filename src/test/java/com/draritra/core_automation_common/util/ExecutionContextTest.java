/*
 * Checks that ExecutionContext's static shorthands act on the context of the current
 * MIDWorkerThread, and that off such a thread they do nothing or return null. On the worker, the
 * id, sys domain and debug info are set and read back. afterExecute then drops the debug info but
 * keeps the id.
 */
package com.draritra.core_automation_common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class ExecutionContextTest {

    @Test
    void workerThreadCarriesItsContext() throws Exception {
        // Values are collected here and asserted after join, because a failed assertion inside the
        // worker thread would not fail the test.
        List<Object> seen = new ArrayList<Object>();
        MIDWorkerThread worker = new MIDWorkerThread(() -> {
            ExecutionContext.getCurrent().setId("exec1");
            ExecutionContext.setCurrentSysDomain("domain1");
            ExecutionContext.appendCurrentDebugInfo("probe", new JSONObject());
            // A null target is filed as "No target", as the expected text shows.
            ExecutionContext.appendCurrentDebugInfo(null, new JSONObject());
            seen.add(ExecutionContext.getCurrentId());
            seen.add(ExecutionContext.getCurrentSysDomain());
            seen.add(ExecutionContext.getCurrentDebugInfo().toString());
            ExecutionContext.clearCurrentSysDomain();
            seen.add(ExecutionContext.getCurrentSysDomain());
        });
        worker.start();
        worker.join();

        assertEquals(List.of("exec1", "domain1", "{\"debug_info\":[{\"probe\":{}},{\"No target\":{}}]}"), seen.subList(0, 3));
        assertNull(seen.get(3));
        // Called from the test thread on the finished worker; it clears the debug info but not the
        // id.
        worker.afterExecute();
        assertNull(worker.getExecutionContext().getDebugInfo());
        assertEquals("exec1", worker.getExecutionContext().getId());
    }

    @Test
    void offAWorkerThreadShorthandsDoNothing() {
        // Off a worker thread, getCurrent throws, while the setters below pass silently and the
        // getters return null.
        assertThrows(UnsupportedOperationException.class, ExecutionContext::getCurrent);
        ExecutionContext.setCurrentSysDomain("domain1");
        ExecutionContext.appendCurrentDebugInfo("probe", new JSONObject());
        assertNull(ExecutionContext.getCurrentId());
        assertNull(ExecutionContext.getCurrentSysDomain());
        assertNull(ExecutionContext.getCurrentDebugInfo());
    }
}
