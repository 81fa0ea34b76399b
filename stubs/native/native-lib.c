/* Stand-in for the app's native library behind NativeConnector: it decodes nothing and holds no
 * address. Each method returns a setting, an environment variable (README, "Settings"), or "" when
 * it is not set. */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

#define SETTING(method, name) \
    JNIEXPORT jstring JNICALL Java_eu_pelnemex_conversations_litebig_others_connection_NativeConnector_##method( \
            JNIEnv *env, jclass type) { return setting(env, name); }

SETTING(baseUrlAPI, "LITEBIG_API_BASE")
SETTING(folderUrlAPI, "LITEBIG_API_FOLDER")
SETTING(baseUrlServlet, "LITEBIG_SERVLET_BASE")
SETTING(folderUrlServlet, "LITEBIG_SERVLET_FOLDER")
SETTING(chatServer, "LITEBIG_CHAT_SERVER")
SETTING(chatEncrypt, "LITEBIG_CHAT_ENCRYPT")
SETTING(dbEncrypt, "LITEBIG_DB_ENCRYPT")
