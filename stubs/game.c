/* Stand-in for the game's native library "game" (the cocos2d-x game itself is not rebuilt):
   it takes the Java side's calls to CNativeInterface.CallC and prints each one. */
#include <stdio.h>
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_alvelio_kxllx_CNativeInterface_CallC(JNIEnv *env, jclass cls, jstring method, jstring param)
{
	const char *m = (*env)->GetStringUTFChars(env, method, NULL);
	const char *p = (*env)->GetStringUTFChars(env, param, NULL);
	char line[1024];
	snprintf(line, sizeof line, "CallC %s %s", m, p);
	(*env)->ReleaseStringUTFChars(env, method, m);
	(*env)->ReleaseStringUTFChars(env, param, p);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
		(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	return NULL;
}
