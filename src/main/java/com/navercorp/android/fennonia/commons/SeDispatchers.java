/*
 * Process-wide holder for coroutine dispatchers for main-thread and IO work. The static fields
 * start as Dispatchers.getMain() and Dispatchers.getIO(), and the setters replace them for every
 * later caller of the getters through INSTANCE.
 */
package com.navercorp.android.fennonia.commons;

import androidx.annotation.NonNull;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

@StabilityInferred(parameters = 0)
public final class SeDispatchers {
  public static final int $stable;
  @NonNull
  public static final SeDispatchers INSTANCE;
  @NonNull
  public static CoroutineDispatcher mainDispatcher;
  @NonNull
  public static CoroutineDispatcher ioDispatcher;

  @NonNull
  public final CoroutineDispatcher getMainDispatcher() {
    return mainDispatcher;
  }

  @NonNull
  public final CoroutineDispatcher getIoDispatcher() {
    return ioDispatcher;
  }

  /**
   * Always returns Dispatchers.getMain().getImmediate() and is not affected by setMainDispatcher.
   */
  @NonNull
  public final MainCoroutineDispatcher getMainImmediateDispatcher() {
    return Dispatchers.getMain().getImmediate();
  }

  @EditorTarget
  public final void setMainDispatcher(@NonNull CoroutineDispatcher dispatcher) {
    mainDispatcher = dispatcher;
  }

  @EditorTarget
  public final void setIoDispatcher(@NonNull CoroutineDispatcher dispatcher) {
    ioDispatcher = dispatcher;
  }

  static {
    INSTANCE = new SeDispatchers();
    mainDispatcher = Dispatchers.getMain();
    ioDispatcher = Dispatchers.getIO();
    $stable = 8;
  }
}
