// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.util;

/**
 * Settings read from the Java system properties.
 */
public class GlideProperties {

    private GlideProperties() {
    }

    public static boolean getBoolean(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public static int getInt(String name, int defaultValue) {
        return StringUtil.parseInt(System.getProperty(name), defaultValue);
    }
}
