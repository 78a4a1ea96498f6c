/* Stand-in for the native library dmdttut, function of dorviria.importXML.XmlDTD: getSchema
 * forwards to nativestub.Dmdttut.getSchema with its object first, which reads the document's DTD
 * and calls back initDTD, startElement, addAttribute and endElement on that object. */
#include "fwd.h"

JNIEXPORT jint JNICALL Java_dorviria_importXML_XmlDTD_getSchema(JNIEnv *env, jobject self, jbyteArray a0)
{ FWD(Int, "nativestub/Dmdttut", "getSchema", "(Ldorviria/importXML/XmlDTD;[B)I", self, a0); }
