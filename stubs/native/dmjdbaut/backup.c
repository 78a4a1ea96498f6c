/* Stand-in for the native library dmjdbaut (zenvedex.dbalib), the backup part: backup history,
 * backup name format, licence language code, mail test. Each function forwards to the static
 * method of the same name and parameters in nativestub.DmjdbautBackup, where the work is done. */
#include "fwd.h"

#define KB "nativestub/DmjdbautBackup"

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_OpenBackupHistory(JNIEnv *env, jobject self, jlongArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3)
{ FWD(Int, KB, "OpenBackupHistory", "([J[B[B[B)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_CloseBackupHistory(JNIEnv *env, jobject self, jlongArray a0)
{ FWD(Int, KB, "CloseBackupHistory", "([J)I", a0); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_getFormatBackupName(JNIEnv *env, jobject self, jbyteArray a0, jint a1, jint a2, jbyteArray a3, jbyteArray a4, jint a5)
{ FWD(Int, KB, "getFormatBackupName", "([BII[B[BI)I", a0, a1, a2, a3, a4, a5); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_GetFullBackupListInfo(JNIEnv *env, jobject self, jlongArray a0, jint a1, jbyteArray a2)
{ FWD(Int, KB, "GetFullBackupListInfo", "([JI[B)I", a0, a1, a2); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_GetFullBackupList(JNIEnv *env, jobject self, jlongArray a0, jintArray a1)
{ FWD(Int, KB, "GetFullBackupList", "([J[I)I", a0, a1); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_GetFullBackupData(JNIEnv *env, jobject self, jlongArray a0, jint a1, jbyteArray a2, jbyteArray a3, jbyteArray a4)
{ FWD(Int, KB, "GetFullBackupData", "([JI[B[B[B)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_GetIncBackupData(JNIEnv *env, jobject self, jlongArray a0, jint a1, jbyteArray a2, jbyteArray a3, jbyteArray a4)
{ FWD(Int, KB, "GetIncBackupData", "([JI[B[B[B)I", a0, a1, a2, a3, a4); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_SetBackupData(JNIEnv *env, jobject self, jlongArray a0, jint a1, jint a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jint a6)
{ FWD(Int, KB, "SetBackupData", "([JII[B[B[BI)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_getLicLCode(JNIEnv *env, jobject self)
{ FWD(Int, KB, "getLicLCode", "()I"); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_BackupHistoryFilePath(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3)
{ FWD(Int, KB, "BackupHistoryFilePath", "([B[B[B[B)I", a0, a1, a2, a3); }

JNIEXPORT jint JNICALL Java_zenvedex_dbalib_utMailTest(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3)
{ FWD(Int, KB, "utMailTest", "([B[B[B[B)I", a0, a1, a2, a3); }
