/*
 * Protobuf extension-registry hook. registerAllExtensions adds nothing, so any registry passed in
 * stays unchanged.
 */
package ixretra;

import com.google.protobuf.ExtensionRegistryLite;

public final class ProtoUtils {
    // No extensions to register.
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
