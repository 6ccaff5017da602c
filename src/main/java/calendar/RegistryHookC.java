package calendar;

import com.google.protobuf.ExtensionRegistryLite;

public final class RegistryHookC {
    /**
   * Registers all of the extensions defined in this file into the given
   * {@link ExtensionRegistryLite}.
   */
  public static void registerExtensions(
      ExtensionRegistryLite registry) {
  }

}
