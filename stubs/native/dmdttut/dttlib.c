/* Stand-in for the native library dmdttut (functions of datatransfer.dttlib and
 * dorviria.importText.TextColumnSchema): each function forwards to the static method of the same
 * name in nativestub.Dmdttut, where the transfer is done; the TextColumnSchema functions pass
 * their object first, since the work fills it. */
#include "fwd.h"

#define K "nativestub/Dmdttut"

JNIEXPORT jint JNICALL Java_datatransfer_dttlib_exportText(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jobject a6)
{ FWD(Int, K, "exportText", "([B[B[B[B[B[BLdatatransfer/TextFormat;)I", a0, a1, a2, a3, a4, a5, a6); }

JNIEXPORT jint JNICALL Java_datatransfer_dttlib_utDmXmlExport(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jbyteArray a6, jbyteArray a7, jbyteArray a8, jobject a9)
{ FWD(Int, K, "utDmXmlExport", "([B[B[B[B[B[B[B[B[BLdatatransfer/XmlFormat;)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9); }

JNIEXPORT jint JNICALL Java_datatransfer_dttlib_importText(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jshort a5, jshortArray a6, jbyteArray a7, jobject a8)
{ FWD(Int, K, "importText", "([B[B[B[B[BS[S[BLdatatransfer/TextFormat;)I", a0, a1, a2, a3, a4, a5, a6, a7, a8); }

JNIEXPORT jint JNICALL Java_datatransfer_dttlib_importXML(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jshort a6, jobjectArray a7, jbyteArray a8, jlong a9)
{ FWD(Int, K, "importXML", "([B[B[B[B[B[BS[Ljava/lang/String;[BJ)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9); }

JNIEXPORT jint JNICALL Java_datatransfer_dttlib_importODBC(JNIEnv *env, jobject self, jbyteArray a0, jbyteArray a1, jbyteArray a2, jbyteArray a3, jbyteArray a4, jbyteArray a5, jbyteArray a6, jbyteArray a7, jbyteArray a8, jlong a9)
{ FWD(Int, K, "importODBC", "([B[B[B[B[B[B[B[B[BJ)I", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9); }

JNIEXPORT jint JNICALL Java_dorviria_importText_TextColumnSchema_getSchema(JNIEnv *env, jobject self, jbyteArray a0, jobject a1)
{ FWD(Int, K, "getSchema", "(Ldorviria/importText/TextColumnSchema;[BLdatatransfer/TextFormat;)I", self, a0, a1); }

JNIEXPORT jint JNICALL Java_dorviria_importText_TextColumnSchema_initText(JNIEnv *env, jobject self, jbyteArray a0, jobject a1, jbyteArray a2)
{ FWD(Int, K, "initText", "(Ldorviria/importText/TextColumnSchema;[BLdatatransfer/TextFormat;[B)I", self, a0, a1, a2); }
