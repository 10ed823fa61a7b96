/*
 * Stand-in for the game's native engine library (libfusion.so), which is not rebuilt here.
 * It implements only the native method that the Java side calls, Fusion.addOBBEntriesToFusion,
 * reading each entry's fields by JNI lookups as the engine does and logging one line per entry
 * through android.util.Log.d with tag "Fusion".
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_synotra_LEGOgame_Fusion_addOBBEntriesToFusion(
		JNIEnv *env, jclass clazz, jstring obbFilePath, jobjectArray zipEntries)
{
	jclass logClass = (*env)->FindClass(env, "android/util/Log");
	jmethodID logD = (*env)->GetStaticMethodID(env, logClass, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "Fusion");
	const char *path = (*env)->GetStringUTFChars(env, obbFilePath, NULL);
	jsize count = (*env)->GetArrayLength(env, zipEntries);
	for (jsize i = 0; i < count; i++)
	{
		jobject entry = (*env)->GetObjectArrayElement(env, zipEntries, i);
		jclass entryClass = (*env)->GetObjectClass(env, entry);
		jstring fileName = (jstring)(*env)->GetObjectField(env, entry,
				(*env)->GetFieldID(env, entryClass, "fileName", "Ljava/lang/String;"));
		jlong offset = (*env)->GetLongField(env, entry, (*env)->GetFieldID(env, entryClass, "offset", "J"));
		jlong length = (*env)->GetLongField(env, entry, (*env)->GetFieldID(env, entryClass, "length", "J"));
		const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
		char line[4096];
		snprintf(line, sizeof line, "%s %s offset=%lld length=%lld", path, name, (long long)offset, (long long)length);
		(*env)->ReleaseStringUTFChars(env, fileName, name);
		jstring message = (*env)->NewStringUTF(env, line);
		(*env)->CallStaticIntMethod(env, logClass, logD, tag, message);
		(*env)->DeleteLocalRef(env, message);
		(*env)->DeleteLocalRef(env, fileName);
		(*env)->DeleteLocalRef(env, entryClass);
		(*env)->DeleteLocalRef(env, entry);
	}
	(*env)->ReleaseStringUTFChars(env, obbFilePath, path);
}
