/*
 * Stand-in for the game's native engine and renderer, the library "calnelia" behind
 * calnelia.core.natives, which is not rebuilt here. It starts at the device's size, loads the
 * game's resource through natives' callbacks, draws a plain frame with a square marker under a
 * held touch, holds its input while paused and keeps the purchase state.
 */
#include <stdlib.h>
#include <string.h>

#include "calnelia_core_natives.h"

#define BACKGROUND 0xFF0000FF /* blue */
#define MARKER 0xFFFFFF00     /* yellow */
#define MARKER_HALF 8
#define GAME_ZIP "resource.mp3"

static int width, height, paused, touching, touchX, touchY, lastKey;
static int purchaseStateValue;
static jbyte *resource;
static jint resourceSize;

static void sysError(JNIEnv *env, jclass natives, const char *msg)
{
	jmethodID onSysError = (*env)->GetStaticMethodID(env, natives, "OnSysError", "(Ljava/lang/String;)V");
	(*env)->CallStaticVoidMethod(env, natives, onSysError, (*env)->NewStringUTF(env, msg));
}

static jint callWithName(JNIEnv *env, jclass natives, const char *method, jstring name)
{
	jmethodID id = (*env)->GetStaticMethodID(env, natives, method, "(Ljava/lang/String;)I");
	return (*env)->CallStaticIntMethod(env, natives, id, name);
}

JNIEXPORT jint JNICALL Java_calnelia_core_natives_startGame(JNIEnv *env, jobject self, jstring resPath, jint wx, jint wy)
{
	jclass natives = (*env)->GetObjectClass(env, self);
	jstring name = (*env)->NewStringUTF(env, GAME_ZIP);

	width = wx;
	height = wy;
	(*env)->CallStaticVoidMethod(env, natives,
		(*env)->GetStaticMethodID(env, natives, "OnInitGraphics", "(IIII)V"), wx, wy, wx, wy);
	if (callWithName(env, natives, "knlGetResourceID", name) < 0) {
		sysError(env, natives, GAME_ZIP " is missing");
		return -1;
	}
	if (callWithName(env, natives, "knlGetResource", name) != 0) {
		sysError(env, natives, GAME_ZIP " could not be read");
		return -1;
	}
	return 0;
}

JNIEXPORT jint JNICALL Java_calnelia_core_natives_keyPress(JNIEnv *env, jobject self, jint keyCode)
{
	if (!paused)
		lastKey = keyCode;
	return lastKey;
}

JNIEXPORT void JNICALL Java_calnelia_core_natives_finishGame(JNIEnv *env, jclass natives)
{
	free(resource);
	resource = NULL;
	resourceSize = 0;
	touching = 0;
}

JNIEXPORT void JNICALL Java_calnelia_core_natives_pauseGame(JNIEnv *env, jclass natives)
{
	paused = 1;
}

JNIEXPORT void JNICALL Java_calnelia_core_natives_resumeGame(JNIEnv *env, jclass natives)
{
	paused = 0;
}

/* flags: 0 down, 1 up, 2 move */
JNIEXPORT void JNICALL Java_calnelia_core_natives_touchEvent(JNIEnv *env, jclass natives, jint flags, jint x, jint y, jint pressure)
{
	if (paused)
		return;
	if (flags == 1) {
		touching = 0;
	} else if (flags == 0 || flags == 2) {
		touching = 1;
		touchX = x;
		touchY = y;
	}
}

JNIEXPORT jintArray JNICALL Java_calnelia_core_natives_getBuffer(JNIEnv *env, jclass natives)
{
	jint n = width * height;
	jintArray frame = (*env)->NewIntArray(env, n);
	jint *pixels = (*env)->GetIntArrayElements(env, frame, NULL);
	int x, y;

	for (x = 0; x < n; x++)
		pixels[x] = BACKGROUND;
	if (touching)
		for (y = touchY - MARKER_HALF; y <= touchY + MARKER_HALF; y++)
			for (x = touchX - MARKER_HALF; x <= touchX + MARKER_HALF; x++)
				if (x >= 0 && x < width && y >= 0 && y < height)
					pixels[y * width + x] = MARKER;
	(*env)->ReleaseIntArrayElements(env, frame, pixels, 0);
	return frame;
}

JNIEXPORT jint JNICALL Java_calnelia_core_natives_getRes(JNIEnv *env, jclass natives, jbyteArray resData, jint dataSize)
{
	free(resource);
	resource = malloc(dataSize > 0 ? dataSize : 1);
	resourceSize = dataSize;
	(*env)->GetByteArrayRegion(env, resData, 0, dataSize, resource);
	return resourceSize;
}

JNIEXPORT void JNICALL Java_calnelia_core_natives_purchaseStart(JNIEnv *env, jclass natives, jint state)
{
}

/* state: 1 paid, 2 failed */
JNIEXPORT jboolean JNICALL Java_calnelia_core_natives_purchaseResult(JNIEnv *env, jclass natives, jint state)
{
	purchaseStateValue = state;
	return state == 1;
}

JNIEXPORT void JNICALL Java_calnelia_core_natives_purchaseComplete(JNIEnv *env, jclass natives, jint state)
{
}

JNIEXPORT jint JNICALL Java_calnelia_core_natives_purchaseState(JNIEnv *env, jclass natives)
{
	return purchaseStateValue;
}
