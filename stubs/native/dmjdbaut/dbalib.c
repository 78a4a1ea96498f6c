/* Stand-in for the native library dmjdbaut (functions of zenvedex.dbalib): the dmconfig.ini
 * access, identifier check, install folder, time/interval conversions and zip/unzip. Each function
 * forwards to the static method of the same name and parameters in nativestub.Dmjdbaut, where the
 * work is done. Other functions of the library live in the other .c files of this folder. */
#include "fwd.h"

#define K "nativestub/Dmjdbaut"

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileOpen(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4)
{ FWD(Int, K, "procFileOpen", "([J[B[B[B[B)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileClose(JNIEnv *env, jobject self, jlongArray a0)
{ FWD(Int, K, "procFileClose", "([J)I", a0); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFilePath(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1)
{ FWD(Int, K, "procFilePath", "([B[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procFileScan(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jintArray a2)
{ FWD(Int, K, "procFileScan", "([B[B[I)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procCreate(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1)
{ FWD(Int, K, "procCreate", "([B[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procDelete(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jint a2)
{ FWD(Int, K, "procDelete", "([J[BI)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procGetPara(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jint a3, jint a4)
{ FWD(Int, K, "procGetPara", "([J[B[BII)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procGetParaInt(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jintArray a2, jint a3)
{ FWD(Int, K, "procGetParaInt", "([J[B[II)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procGetParaLong(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jlongArray a2, jint a3)
{ FWD(Int, K, "procGetParaLong", "([J[B[JI)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procGetParaFile(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jintArray a4)
{ FWD(Int, K, "procGetParaFile", "([J[B[B[B[I)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procGetParaAdrArray(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jintArray a3)
{ FWD(Int, K, "procGetParaAdrArray", "([J[B[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procInsert(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jint a3, jint a4)
{ FWD(Int, K, "procInsert", "([J[B[BII)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procInsertInt(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jint a2, jint a3)
{ FWD(Int, K, "procInsertInt", "([J[BII)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_procInsertFile(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jint a4)
{ FWD(Int, K, "procInsertFile", "([J[B[B[BI)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_utSplitStr2StrArray(JNIEnv *env, jobject self, jbyteArray a0, jintArray a1, jbyteArray a2, jintArray a3)
{ FWD(Int, K, "utSplitStr2StrArray", "([B[I[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_utchkid(JNIEnv *env, jobject self, jbyteArray a0, jint a1)
{ FWD(Int, K, "utchkid", "([BI)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_utInstDir(JNIEnv *env, jobject self, jbyteArray a0)
{ FWD(Int, K, "utInstDir", "([B)I", a0); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_TimeStrToInt(JNIEnv *env, jobject self, jintArray a0, jbyteArray a1)
{ FWD(Int, K, "TimeStrToInt", "([I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_IntToTimeStr(JNIEnv *env, jobject self, jint a0, jbyteArray a1)
{ FWD(Int, K, "IntToTimeStr", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_TimeStrToInterval(JNIEnv *env, jobject self, jintArray a0, jbyteArray a1)
{ FWD(Int, K, "TimeStrToInterval", "([I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_IntervalToTimeStr(JNIEnv *env, jobject self, jint a0, jbyteArray a1)
{ FWD(Int, K, "IntervalToTimeStr", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_utTimeToStr(JNIEnv *env, jobject self, jint a0, jbyteArray a1)
{ FWD(Int, K, "utTimeToStr", "(I[B)I", a0, a1); }

JNIEXPORT void JNICALL Java_zenvedex_dbalib_ByteArrayToInt(JNIEnv *env, jobject self, jintArray a0, jbyteArray a1)
{ FWDV(K, "ByteArrayToInt", "([I[B)V", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_zip(JNIEnv *env, jclass cls, jbyteArray a0, jbyteArray a1)
{ FWD(Int, K, "zip", "([B[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_unzip(JNIEnv *env, jclass cls, jbyteArray a0, jbyteArray a1)
{ FWD(Int, K, "unzip", "([B[B)I", a0, a1); }
