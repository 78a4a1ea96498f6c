/* Stand-in for the native library dmjsvrut (zenvedex.svrmgrlib): rename, restore engine,
 * file-object map and tape calls. Each function forwards to the static method of the same name and
 * parameters in nativestub.Dmjsvrut, where the work is done. */
#include "fwd.h"

#define K "nativestub/Dmjsvrut"

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_cirollover(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jint a2, jbyteArray a3, jint a4, jintArray a5, jbyteArray a6)
{ FWD(Int, K, "cirollover", "([J[BI[BI[I[B)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_cishut(JNIEnv *env, jobject self, jlongArray a0, jint a1, jbyteArray a2)
{ FWD(Int, K, "cishut", "([JI[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_cistart(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jintArray a3, jint a4, jintArray a5, jbyteArray a6)
{ FWD(Int, K, "cistart", "([J[B[B[II[I[B)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetBackupType(JNIEnv *env, jobject self, jlongArray a0, jintArray a1)
{ FWD(Int, K, "utGetBackupType", "([J[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetDBName(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1)
{ FWD(Int, K, "utGetDBName", "([J[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetTimeStamp(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1)
{ FWD(Int, K, "utGetTimeStamp", "([J[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utReadFromTape(JNIEnv *env, jobject self, jlongArray a0, jlongArray a1)
{ FWD(Int, K, "utReadFromTape", "([J[J)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utWriteToTape(JNIEnv *env, jobject self, jlongArray a0, jlongArray a1)
{ FWD(Int, K, "utWriteToTape", "([J[J)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utLoadBackupTape(JNIEnv *env, jobject self, jbyteArray a0, jlongArray a1)
{ FWD(Int, K, "utLoadBackupTape", "([B[J)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utEjectTape(JNIEnv *env, jobject self, jbyteArray a0, jlongArray a1)
{ FWD(Int, K, "utEjectTape", "([B[J)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetFileCount(JNIEnv *env, jobject self, jlongArray a0, jintArray a1)
{ FWD(Int, K, "utGetFileCount", "([J[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetNextFile(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jintArray a3)
{ FWD(Int, K, "utGetNextFile", "([J[B[B[I)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utPrepareTapeFile(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2)
{ FWD(Int, K, "utPrepareTapeFile", "([J[B[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utSetTapeFile(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2)
{ FWD(Int, K, "utSetTapeFile", "([J[B[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetTapeError(JNIEnv *env, jobject self, jint a0, jbyteArray a1)
{ FWD(Int, K, "utGetTapeError", "(I[B)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utBeginBackupTape(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jint a3)
{ FWD(Int, K, "utBeginBackupTape", "([J[B[BI)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utEndBackupTape(JNIEnv *env, jobject self, jlongArray a0)
{ FWD(Int, K, "utEndBackupTape", "([J)I", a0); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utBeginRestoreTape(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jint a2)
{ FWD(Int, K, "utBeginRestoreTape", "([J[BI)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utEndRestoreTape(JNIEnv *env, jobject self, jlongArray a0)
{ FWD(Int, K, "utEndRestoreTape", "([J)I", a0); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utOpenFoMap(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1)
{ FWD(Int, K, "utOpenFoMap", "([J[B)I", a0, a1); }

JNIEXPORT void JNICALL Java_zenvedex_svrmgrlib_utCloseFoMap(JNIEnv *env, jobject self, jlongArray a0)
{ FWDV(K, "utCloseFoMap", "([J)V", a0); }

JNIEXPORT void JNICALL Java_zenvedex_svrmgrlib_utGetFoBkInfo(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jintArray a4)
{ FWDV(K, "utGetFoBkInfo", "([J[B[B[B[I)V", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utGetNextFo(JNIEnv *env, jobject self, jlongArray a0, jintArray a1, jbyteArray a2, jbyteArray a3)
{ FWD(Int, K, "utGetNextFo", "([J[I[B[B)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_svrmgrlib_utDbRename(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1)
{ FWD(Int, K, "utDbRename", "([B[B)I", a0, a1); }
