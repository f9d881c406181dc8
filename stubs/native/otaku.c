/*
 * Stand-in for the game's native C++ engine (libotaku.so): the natives of
 * com.ucweb.db.xengine.XEngineActivityJNI that the Java side calls, with empty bodies.
 * It prints nothing: output on stdout would corrupt the test runner's channel.
 */
#include <jni.h>

#define XENGINE(name) JNIEXPORT void JNICALL Java_com_ucweb_db_xengine_XEngineActivityJNI_##name

XENGINE(setEditTextDialogResult)(JNIEnv *env, jclass cls, jstring result) {}
XENGINE(renderOneFrame)(JNIEnv *env, jclass cls) {}
XENGINE(touchesBegin)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) {}
XENGINE(touchesEnd)(JNIEnv *env, jclass cls, jint id, jfloat x, jfloat y) {}
XENGINE(touchesMove)(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys) {}
XENGINE(touchesCancel)(JNIEnv *env, jclass cls, jintArray ids, jfloatArray xs, jfloatArray ys) {}
XENGINE(resume)(JNIEnv *env, jclass cls) {}
XENGINE(pause)(JNIEnv *env, jclass cls) {}
XENGINE(create)(JNIEnv *env, jclass cls, jobject assetManager) {}
XENGINE(destroy)(JNIEnv *env, jclass cls) {}
XENGINE(initWindow)(JNIEnv *env, jclass cls, jobject surface) {}
XENGINE(termWindow)(JNIEnv *env, jclass cls) {}
XENGINE(sendMessage)(JNIEnv *env, jclass cls, jstring type, jstring data, jstring param) {}

JNIEXPORT jboolean JNICALL Java_com_ucweb_db_xengine_XEngineActivityJNI_keyDown(JNIEnv *env, jclass cls, jint keyCode)
{
	return JNI_FALSE;
}
