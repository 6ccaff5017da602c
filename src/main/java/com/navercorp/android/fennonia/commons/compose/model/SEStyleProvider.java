/*
 * Style providers create SEModel instances from a model class and a Context, and Registry keys
 * providers by a plugin string. getProvider returns the registered provider, or the one from
 * SEStyleProviderKt.getLookup() when none is registered. StyleProviderDefaults supplies default
 * bodies that return null.
 */
package com.navercorp.android.fennonia.commons.compose.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

public interface SEStyleProvider {
  @NonNull
  Registry REGISTRY = Registry.INSTANCE;

  @Nullable
  <T extends SEModel> T createModel(@NonNull KClass<T> modelClass, @NonNull Context context);

  @Nullable
  <T extends SEModel> T createModelOrNull(@NonNull KClass<T> modelClass, @NonNull Context context);

  public static final class StyleProviderDefaults {
    @Nullable
    public static <T extends SEModel> T createModel(@NonNull SEStyleProvider provider, @NonNull KClass<T> modelClass, @NonNull Context context) {
      return null;
    }

    @Nullable
    public static <T extends SEModel> T createModelOrNull(@NonNull SEStyleProvider provider, @NonNull KClass<T> modelClass, @NonNull Context context) {
      return null;
    }
  }

  public static final class Registry {
    /**
     * LinkedHashMap keeps registration order; registering the same plugin name again replaces the
     * earlier provider.
     */
    @NonNull
    public static final Map<String, SEStyleProvider> providers;
    public static final Registry INSTANCE;

    @NonNull
    public final SEStyleProvider getProvider(@NonNull String plugin) {
      // For a plugin name never passed to registerProvider, the result is whatever
      // SEStyleProviderKt.getLookup() returns, not null.
      SEStyleProvider lookup = providers.get(plugin);
      if (lookup == null) {
        lookup = SEStyleProviderKt.getLookup();
      }

      return lookup;
    }

    public final void registerProvider(@NonNull String plugin, @NonNull SEStyleProvider provider) {
      providers.put(plugin, provider);
    }

    static {
      INSTANCE = new Registry();
      providers = new LinkedHashMap<>();
    }
  }
}
