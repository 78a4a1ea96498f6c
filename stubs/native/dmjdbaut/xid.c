/* Stand-in for the native library dmjdbaut (zenvedex.dbalib), the XA part: getXID builds the
 * global transaction id buffer handed to the driver's setOption(1413 / 1414). It forwards to the
 * static method of the same name and parameters in nativestub.DmjdbautXid, where the work is done. */
#include "fwd.h"

JNIEXPORT void JNICALL Java_zenvedex_dbalib_getXID(JNIEnv *env, jobject self, jbyteArray a0, jint a1, jint a2, jint a3, jbyteArray a4)
{ FWDV("nativestub/DmjdbautXid", "getXID", "([BIII[B)V", a0, a1, a2, a3, a4); }
