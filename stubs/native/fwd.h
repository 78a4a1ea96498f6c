/* Shared by the native stand-ins: a native method's body forwards its arguments to a static
 * method of the same name and descriptor in a Java class of stubs/java/nativestub, e.g.
 *   JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileClose(JNIEnv *env, jobject self, jlong h)
 *   { FWD(Int, "nativestub/Dmjdbaut", "procFileClose", "(J)I", h); }
 * A pending Java exception passes on to the caller when the native returns. */
#include <jni.h>

#define FWD(T, cls, name, sig, ...) do { \
    jclass c_ = (*env)->FindClass(env, cls); \
    jmethodID m_ = c_ ? (*env)->GetStaticMethodID(env, c_, name, sig) : 0; \
    if (!m_) return 0; \
    return (*env)->CallStatic##T##Method(env, c_, m_, ##__VA_ARGS__); \
} while (0)

#define FWDV(cls, name, sig, ...) do { \
    jclass c_ = (*env)->FindClass(env, cls); \
    jmethodID m_ = c_ ? (*env)->GetStaticMethodID(env, c_, name, sig) : 0; \
    if (m_) (*env)->CallStaticVoidMethod(env, c_, m_, ##__VA_ARGS__); \
} while (0)
