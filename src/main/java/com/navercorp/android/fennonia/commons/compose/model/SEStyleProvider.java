package com.navercorp.android.fennonia.commons.compose.model;

import Nullability.NonNull2;
import Nullability.Nullable2;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

public interface SEStyleProvider {
  @NonNull2
  Registry REGISTRY = Registry.INSTANCE;

  @Nullable2
  <T extends SEModel> T createModel(@NonNull2 KClass<T> modelClass, @NonNull2 Context context);

  @Nullable2
  <T extends SEModel> T createModelOrNull(@NonNull2 KClass<T> modelClass, @NonNull2 Context context);

  /**
   * Both defaults return null, so a provider that overrides neither method creates no models.
   */
  public static final class StyleProviderDefaults {
    @Nullable2
    public static <T extends SEModel> T createModel(@NonNull2 SEStyleProvider $this, @NonNull2 KClass<T> modelClass, @NonNull2 Context context) {
      return null;
    }

    @Nullable2
    public static <T extends SEModel> T createModelOrNull(@NonNull2 SEStyleProvider $this, @NonNull2 KClass<T> modelClass, @NonNull2 Context context) {
      return null;
    }
  }

  /**
   * Process-wide map from plugin name to provider, kept in insertion order. Registering a name
   * again replaces the earlier provider.
   */
  public static final class Registry {
    @NonNull2
    public static final Map<String, SEStyleProvider> providers;
    public static final Registry INSTANCE;

    @NonNull2
    public final SEStyleProvider getProvider(@NonNull2 String plugin) {
      // Unregistered names fall back to SEStyleProviderKt.getLookup() instead of failing.
      SEStyleProvider lookup = providers.get(plugin);
      if (lookup == null) {
        lookup = SEStyleProviderKt.getLookup();
      }

      return lookup;
    }

    public final void registerProvider(@NonNull2 String plugin, @NonNull2 SEStyleProvider provider) {
      providers.put(plugin, provider);
    }

    static {
      // INSTANCE is built before providers is assigned, so the constructor must not read
      // providers.
      INSTANCE = new Registry();
      providers = new LinkedHashMap<>();
    }
  }
}
