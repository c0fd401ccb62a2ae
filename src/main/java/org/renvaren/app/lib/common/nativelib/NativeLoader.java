/*
 * Loads the native library once and then hands it a font buffer through initMobile.
 */
package org.renvaren.app.lib.common.nativelib;

import util.StringUtils;

public abstract class NativeLoader {
    static private String libraryPath;
    /**
     * Being static, the flag keeps the library from loading more than once while the class stays
     * loaded, even across repeated initNative calls.
     */
    static private boolean initialized;

    public static native void initMobile(byte[] fontBuffer, int size);

    /**
     * The library must load first, or the native initMobile call has no implementation to bind to.
     */
    public static void initNative(byte[] fontBuffer, int size) {
        loadLibrary();
        initMobile(fontBuffer, size);
    }

    /**
     * A non-empty libraryPath loads that file by absolute path; otherwise the library is found by
     * name on the system library path.
     */
    private static void loadLibrary() {
        if (!initialized) {
            if (StringUtils.isNotEmpty(libraryPath)) {
                System.load(libraryPath);
            } else {
                System.loadLibrary("fntmangr");
            }
            initialized = true;
        }
    }
}
