/*
 * Stand-in for the call SDK's native libraries ("planet-kit", the call engine, and
 * "planetkit-renderengine", its GL renderer), which are not served and cannot run here. The
 * functions of build/jni-bridge.py include this: each native method boxes its arguments and hands
 * the call to the Java stand-in engine, kincall.engine.CallEngine.invoke(owner, name, descriptor,
 * receiver, arguments), and unboxes what it returns. The engine's behaviour is all in that class.
 */
#ifndef KINCALL_ENGINE_BRIDGE_H
#define KINCALL_ENGINE_BRIDGE_H

#include <jni.h>

/* The Java class that answers; another stand-in library names its own (-DBRIDGE_ENGINE=...). */
#ifndef BRIDGE_ENGINE
#define BRIDGE_ENGINE "kincall/engine/CallEngine"
#endif

static jobjectArray bridge_args(JNIEnv *env, jsize count) {
    return (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/Object"), NULL);
}

static void bridge_set(JNIEnv *env, jobjectArray args, jsize index, jobject value) {
    (*env)->SetObjectArrayElement(env, args, index, value);
}

static jobject bridge_box(JNIEnv *env, const char *box, const char *signature, jvalue value) {
    jclass type = (*env)->FindClass(env, box);
    jmethodID valueOf = (*env)->GetStaticMethodID(env, type, "valueOf", signature);
    return (*env)->CallStaticObjectMethodA(env, type, valueOf, &value);
}

static jobject bridge_box_Z(JNIEnv *env, jboolean v) { jvalue j; j.z = v; return bridge_box(env, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", j); }
static jobject bridge_box_B(JNIEnv *env, jbyte v) { jvalue j; j.b = v; return bridge_box(env, "java/lang/Byte", "(B)Ljava/lang/Byte;", j); }
static jobject bridge_box_C(JNIEnv *env, jchar v) { jvalue j; j.c = v; return bridge_box(env, "java/lang/Character", "(C)Ljava/lang/Character;", j); }
static jobject bridge_box_S(JNIEnv *env, jshort v) { jvalue j; j.s = v; return bridge_box(env, "java/lang/Short", "(S)Ljava/lang/Short;", j); }
static jobject bridge_box_I(JNIEnv *env, jint v) { jvalue j; j.i = v; return bridge_box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", j); }
static jobject bridge_box_J(JNIEnv *env, jlong v) { jvalue j; j.j = v; return bridge_box(env, "java/lang/Long", "(J)Ljava/lang/Long;", j); }
static jobject bridge_box_F(JNIEnv *env, jfloat v) { jvalue j; j.f = v; return bridge_box(env, "java/lang/Float", "(F)Ljava/lang/Float;", j); }
static jobject bridge_box_D(JNIEnv *env, jdouble v) { jvalue j; j.d = v; return bridge_box(env, "java/lang/Double", "(D)Ljava/lang/Double;", j); }

/* The engine's answer; a pending exception (thrown by the engine) is left for the caller. */
static jobject bridge_call(JNIEnv *env, const char *owner, const char *name, const char *descriptor,
                           jobject self, jobjectArray args) {
    jclass engine = (*env)->FindClass(env, BRIDGE_ENGINE);
    if (engine == NULL) return NULL;
    jmethodID invoke = (*env)->GetStaticMethodID(env, engine, "invoke",
        "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
    if (invoke == NULL) return NULL;
    return (*env)->CallStaticObjectMethod(env, engine, invoke, (*env)->NewStringUTF(env, owner),
        (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, descriptor), self, args);
}

static void bridge_release(JNIEnv *env, jobject result) {
    if (result != NULL) (*env)->DeleteLocalRef(env, result);
}

/* A null answer (or a pending exception) gives the type's zero. */
static jvalue bridge_unbox(JNIEnv *env, jobject result, const char *type, const char *name, const char *signature) {
    jvalue value;
    value.j = 0;
    if (result == NULL || (*env)->ExceptionCheck(env)) return value;
    jmethodID method = (*env)->GetMethodID(env, (*env)->FindClass(env, type), name, signature);
    switch (signature[2]) {
        case 'Z': value.z = (*env)->CallBooleanMethod(env, result, method); break;
        case 'B': value.b = (*env)->CallByteMethod(env, result, method); break;
        case 'C': value.c = (*env)->CallCharMethod(env, result, method); break;
        case 'S': value.s = (*env)->CallShortMethod(env, result, method); break;
        case 'I': value.i = (*env)->CallIntMethod(env, result, method); break;
        case 'J': value.j = (*env)->CallLongMethod(env, result, method); break;
        case 'F': value.f = (*env)->CallFloatMethod(env, result, method); break;
        case 'D': value.d = (*env)->CallDoubleMethod(env, result, method); break;
    }
    return value;
}

static jboolean bridge_unbox_Z(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Boolean", "booleanValue", "()Z").z; }
static jbyte bridge_unbox_B(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Number", "byteValue", "()B").b; }
static jchar bridge_unbox_C(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Character", "charValue", "()C").c; }
static jshort bridge_unbox_S(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Number", "shortValue", "()S").s; }
static jint bridge_unbox_I(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Number", "intValue", "()I").i; }
static jlong bridge_unbox_J(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Number", "longValue", "()J").j; }
static jfloat bridge_unbox_F(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Number", "floatValue", "()F").f; }
static jdouble bridge_unbox_D(JNIEnv *env, jobject r) { return bridge_unbox(env, r, "java/lang/Number", "doubleValue", "()D").d; }

#endif
