/**
 * The call feature's tests draw under the native graphics mode, as the call screens' checks need. All of them share
 * one Robolectric sandbox: the call engine stand-in's JNI library loads into the first sandbox of a JVM only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.nhn.android.kin.call;

import org.robolectric.annotation.GraphicsMode;
