/*
 * Stand-in for the app's native library "native-lib" (not to be had): MainApi.getEncryptedKey
 * returns the key given by the environment variable BRAVILIX_API_KEY (empty when unset), which
 * the stand-in backend of stubs/backend checks. Built by build/android.sh.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL Java_com_bravilix_android_Apis_MainApi_getEncryptedKey(JNIEnv *env, jobject self) {
    const char *key = getenv("BRAVILIX_API_KEY");
    return (*env)->NewStringUTF(env, key != NULL ? key : "");
}
