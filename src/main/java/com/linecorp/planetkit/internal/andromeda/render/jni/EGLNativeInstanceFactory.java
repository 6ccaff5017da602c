/*
 * Creates and frees the native objects behind the EGL render classes by dispatching on the Java
 * class and calling EGLJNIImpl. Classes are matched by identity (==), so a subclass of a listed
 * class gets no native object and no deletion.
 */
package com.linecorp.planetkit.internal.andromeda.render.jni;

import com.linecorp.planetkit.EGLCore;
import com.linecorp.planetkit.GLTextureProducer;
import com.linecorp.planetkit.NativeInstanceFactory;
import com.linecorp.planetkit.NativeInstanceProvider;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLJavaFilter;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLNativeFilter;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLRenderThread;
import com.linecorp.planetkit.internal.andromeda.render.egl.GLTextureConsumer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EGLNativeInstanceFactory extends NativeInstanceFactory {
    public static final EGLNativeInstanceFactory INSTANCE = new EGLNativeInstanceFactory();

    /**
     * Producers, consumers and both filter types are all freed with rendererDestroyInstance; a
     * class not listed is ignored.
     */
    @Override
    public final void deleteNativeInstance(long handle, @NonNull Class classType) {
        if (classType == EGLCore.class) {
            EGLJNIImpl.INSTANCE.coreDestroyInstance(handle);

        } else if (classType == GLRenderThread.class) {
            EGLJNIImpl.INSTANCE.threadDestroyNativeInstance(handle);

        } else if (classType == GLTextureProducer.class ||
                classType == GLTextureConsumer.class ||
                classType == GLJavaFilter.class ||
                classType == GLNativeFilter.class) {
            EGLJNIImpl.INSTANCE.rendererDestroyInstance(handle);
        }
    }

    /**
     * args are positional per class: none for EGLCore, the EGLCore for GLRenderThread, source and
     * destination Integer formats for GLTextureProducer, a destination Integer format for
     * GLTextureConsumer, a proxy for GLJavaFilter and a Long address for GLNativeFilter. A wrong
     * type throws ClassCastException; a null Integer or Long throws NullPointerException on
     * unboxing.
     */
    @Override
    public final long nativeCreate(@NonNull Class<? extends NativeInstanceProvider> classType, @Nullable Object... args) {
        if (classType == EGLCore.class) {
            return EGLJNIImpl.INSTANCE.coreCreateInstance();

        } else if (classType == GLRenderThread.class) {
            EGLCore eglCore = (EGLCore) args[0];
            return EGLJNIImpl.INSTANCE.threadCreateNativeInstance(eglCore.nativeInstance.address);

        } else if (classType == GLTextureProducer.class) {
            Integer srcInternalFormat = (Integer) args[0];
            Integer dstInternalFormat = (Integer) args[1];
            return EGLJNIImpl.INSTANCE.producerCreateInstance(srcInternalFormat, dstInternalFormat);

        } else if (classType == GLTextureConsumer.class) {
            Integer dstInternalFormat = (Integer) args[0];
            return EGLJNIImpl.INSTANCE.consumerCreateInstance(dstInternalFormat);

        } else if (classType == GLJavaFilter.class) {
            Object proxy = args[0];
            return EGLJNIImpl.INSTANCE.filterCreateJavaFilter(proxy);

        } else if (classType == GLNativeFilter.class) {
            Long nativeFilterHandle = (Long) args[0];
            return EGLJNIImpl.INSTANCE.filterCreateNativeFilter(nativeFilterHandle);
        }

        // An unlisted class gets 0, meaning no native object was created.
        return 0;
    }
}
