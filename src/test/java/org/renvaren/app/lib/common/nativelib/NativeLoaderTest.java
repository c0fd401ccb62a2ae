package org.renvaren.app.lib.common.nativelib;

import org.junit.Test;

/**
 * The native font library (the stand-in built from stubs/native) is found on java.library.path,
 * loaded, and takes the font buffer.
 */
public class NativeLoaderTest {
    @Test
    public void initNativeLoadsLibraryAndHandsItTheFontBuffer() {
        byte[] font = {1, 2, 3, 4};
        // No assertions: the test fails only if loading the library or this call throws.
        NativeLoader.initNative(font, font.length);
    }
}
