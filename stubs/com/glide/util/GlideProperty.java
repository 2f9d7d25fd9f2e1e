// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.util;

/**
 * A setting read from the Java system property of its name, else its default.
 */
public class GlideProperty {
    private final String fName;
    private final String fDefault;

    public GlideProperty(String name, String defaultValue) {
        fName = name;
        fDefault = defaultValue;
    }

    public GlideProperty(String name, int defaultValue) {
        this(name, String.valueOf(defaultValue));
    }

    public String getValue() {
        return System.getProperty(fName, fDefault);
    }

    public int getInt() {
        return StringUtil.parseInt(getValue(), StringUtil.parseInt(fDefault, 0));
    }
}
