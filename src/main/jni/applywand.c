/*
 * Pixel operations of com.example.pixelr.ApplyWand on ARGB int arrays: a grey copy of a picture,
 * and the magic wand that gives back the colour of the pixels like the touched one.
 */
#include <jni.h>
#include <stdlib.h>

static double luma(jint p)
{
	return (0.299 * ((p >> 16) & 0xFF) + 0.587 * ((p >> 8) & 0xFF) + 0.114 * (p & 0xFF));
}

JNIEXPORT void JNICALL Java_com_example_pixelr_ApplyWand_filter(JNIEnv *env, jobject self,
		jintArray srcimg, jintArray grayimg, jfloat valcm, jint szel, jint mlis)
{
	jint *src = (*env)->GetIntArrayElements(env, srcimg, NULL);
	jint *gray = (*env)->GetIntArrayElements(env, grayimg, NULL);
	for (int i = 0; i < szel; i++) {
		int g = (int) (luma(src[i]) * valcm + 0.5);
		g = g < 0 ? 0 : g > 255 ? 255 : g;
		gray[i] = (src[i] & 0xFF000000) | (g << 16) | (g << 8) | g;
	}
	(*env)->ReleaseIntArrayElements(env, srcimg, src, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, grayimg, gray, 0);
}

JNIEXPORT void JNICALL Java_com_example_pixelr_ApplyWand_selectPXL(JNIEnv *env, jobject self,
		jintArray srcimg, jintArray prmimg, jint progs, jint progt, jint szel, jlong mlis)
{
	jint *src = (*env)->GetIntArrayElements(env, srcimg, NULL);
	jint *prm = (*env)->GetIntArrayElements(env, prmimg, NULL);
	jint t = src[mlis];
	for (int i = 0; i < szel; i++) {
		jint p = src[i];
		if (abs(((p >> 16) & 0xFF) - ((t >> 16) & 0xFF)) <= progs
				&& abs(((p >> 8) & 0xFF) - ((t >> 8) & 0xFF)) <= progs
				&& abs((p & 0xFF) - (t & 0xFF)) <= progs
				&& luma(p) - luma(t) <= progt && luma(t) - luma(p) <= progt)
			prm[i] = p;
	}
	(*env)->ReleaseIntArrayElements(env, srcimg, src, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, prmimg, prm, 0);
}
