// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.util;

public class ClassUtil {

    private ClassUtil() {
    }

    /**
     * Tries the name as given, then the name in each package in order; returns the first class
     * that loads and is assignable to type, else null.
     */
    public static Class<?> getClass(ClassLoader loader, String name, Class<?> type, String[] packages) {
        Class<?> found = load(loader, name, type);
        for (int i = 0; found == null && packages != null && i < packages.length; i++) {
            found = load(loader, packages[i] + "." + name, type);
        }
        return found;
    }

    private static Class<?> load(ClassLoader loader, String name, Class<?> type) {
        try {
            Class<?> c = Class.forName(name, false, loader);
            return type.isAssignableFrom(c) ? c : null;
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
