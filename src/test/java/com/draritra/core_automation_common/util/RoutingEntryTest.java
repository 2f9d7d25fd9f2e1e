/*
 * Checks RoutingEntry's text form and its default-route test, and that IPAddressV4 refuses
 * malformed dotted quads.
 */
package com.draritra.core_automation_common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.draritra.commons.networks.IPAddressV4;
import com.draritra.commons.networks.IPNetworkV4;

import org.junit.jupiter.api.Test;

class RoutingEntryTest {

    private static RoutingEntry route(String network, String mask) {
        return new RoutingEntry(new IPAddressV4("10.0.0.1"), new IPNetworkV4(new IPAddressV4(network), new IPAddressV4(mask)));
    }

    @Test
    void describesRouterAndNetwork() {
        assertEquals("Router: 10.0.0.1 Network: 192.168.1.0/255.255.255.0", route("192.168.1.0", "255.255.255.0").toString());
    }

    @Test
    void recognisesTheDefaultRoute() {
        assertTrue(route("0.0.0.0", "0.0.0.0").isDefaultRoute());
        assertFalse(route("0.0.0.0", "255.0.0.0").isDefaultRoute());
    }

    @Test
    void rejectsMalformedAddresses() {
        for (String bad : new String[] { "10.0.0", "256.1.1.1", "a.b.c.d", "1.2.3.4.5", "" }) {
            // The bad text is passed as the assertion message, naming which case failed.
            assertThrows(IllegalArgumentException.class, () -> new IPAddressV4(bad), bad);
        }
    }
}
