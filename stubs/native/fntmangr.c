/*
 * Stand-in for the native font manager library "fntmangr", which no registry serves.
 * It gives NativeLoader.initMobile a native body that takes the font buffer and returns.
 */
#include <jni.h>

JNIEXPORT void JNICALL
Java_org_renvaren_app_lib_common_nativelib_NativeLoader_initMobile(JNIEnv *env, jclass cls,
                                                                    jbyteArray fontBuffer, jint size) {
    (void) env;
    (void) cls;
    (void) fontBuffer;
    (void) size;
}
