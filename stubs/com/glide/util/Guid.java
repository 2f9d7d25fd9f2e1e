// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.util;

import java.util.UUID;

public class Guid {

    private Guid() {
    }

    /**
     * A new random id of 32 hex digits.
     */
    public static String generateRand() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
