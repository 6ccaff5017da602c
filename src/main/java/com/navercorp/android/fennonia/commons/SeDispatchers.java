package com.navercorp.android.fennonia.commons;

import Nullability.NonNull2;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

@StabilityInferred(parameters = 0)
public final class SeDispatchers {
  public static final int $stable;
  @NonNull2
  public static final SeDispatchers INSTANCE;
  @NonNull2
  public static CoroutineDispatcher mainDispatcher;
  @NonNull2
  public static CoroutineDispatcher ioDispatcher;

  @NonNull2
  public final CoroutineDispatcher getMainDispatcher() {
    return mainDispatcher;
  }

  @NonNull2
  public final CoroutineDispatcher getIoDispatcher() {
    return ioDispatcher;
  }

  /**
   * Always returns Dispatchers.getMain() and is not affected by setMainDispatcher.
   */
  @NonNull2
  public final MainCoroutineDispatcher getMainImmediateDispatcher() {
    return Dispatchers.getMain();
  }

  @EditorTarget
  public final void setMainDispatcher(@NonNull2 CoroutineDispatcher dispatcher) {
    mainDispatcher = dispatcher;
  }

  @EditorTarget
  public final void setIoDispatcher(@NonNull2 CoroutineDispatcher dispatcher) {
    ioDispatcher = dispatcher;
  }

  static {
    // The defaults are assigned once at class load and stay until a setter overwrites them.
    INSTANCE = new SeDispatchers();
    mainDispatcher = Dispatchers.a();
    ioDispatcher = Dispatchers.c();
    $stable = 8;
  }
}
