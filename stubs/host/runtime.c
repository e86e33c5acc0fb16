/* Stand-in for the Xamarin.Android runtime's native side: Runtime.bind gives the n_X native of a
 * callable wrapper one numbered trampoline, which hands the call to Runtime.dispatch with its slot
 * number, since a JNI function is not told which method it was bound to. */
#include <jni.h>
#include <string.h>

#define SLOTS 64

static jclass runtime;
static jmethodID dispatch, valueOf;
static jclass integer;

static void go (JNIEnv *env, int slot, jobject self, jobject arg)
{
	(*env)->CallStaticVoidMethod (env, runtime, dispatch, slot, self, arg);
}

#define T(a, b) \
	static void v##a##b (JNIEnv *e, jobject s) { go (e, a * 8 + b, s, NULL); } \
	static void o##a##b (JNIEnv *e, jobject s, jobject x) { go (e, a * 8 + b, s, x); } \
	static void n##a##b (JNIEnv *e, jobject s, jint x) \
	{ go (e, a * 8 + b, s, (*e)->CallStaticObjectMethod (e, integer, valueOf, x)); }
#define T8(a) T(a, 0) T(a, 1) T(a, 2) T(a, 3) T(a, 4) T(a, 5) T(a, 6) T(a, 7)
T8(0) T8(1) T8(2) T8(3) T8(4) T8(5) T8(6) T8(7)

#define P(x, i) x##i##0, x##i##1, x##i##2, x##i##3, x##i##4, x##i##5, x##i##6, x##i##7
#define ALL(x) { P(x, 0), P(x, 1), P(x, 2), P(x, 3), P(x, 4), P(x, 5), P(x, 6), P(x, 7) }
static void *none[SLOTS] = ALL(v), *object[SLOTS] = ALL(o), *number[SLOTS] = ALL(n);

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind (JNIEnv *env, jclass cls, jclass type,
	jstring method, jstring signature, jint slot)
{
	if (!runtime) {
		runtime = (*env)->NewGlobalRef (env, cls);
		dispatch = (*env)->GetStaticMethodID (env, cls, "dispatch", "(ILjava/lang/Object;Ljava/lang/Object;)V");
		integer = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Integer"));
		valueOf = (*env)->GetStaticMethodID (env, integer, "valueOf", "(I)Ljava/lang/Integer;");
	}
	if (slot >= SLOTS) {
		(*env)->ThrowNew (env, (*env)->FindClass (env, "java/lang/IllegalStateException"), "no free slot");
		return;
	}
	const char *name = (*env)->GetStringUTFChars (env, method, NULL);
	const char *sig = (*env)->GetStringUTFChars (env, signature, NULL);
	JNINativeMethod m = { (char *) name, (char *) sig,
		strcmp (sig, "()V") == 0 ? none[slot] : strcmp (sig, "(I)V") == 0 ? number[slot] : object[slot] };
	(*env)->RegisterNatives (env, type, &m, 1);
	(*env)->ReleaseStringUTFChars (env, method, name);
	(*env)->ReleaseStringUTFChars (env, signature, sig);
}
