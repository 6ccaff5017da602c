/*
 * Process-wide module node named "planet-kit" with a StateHolder, shared through the static
 * instance.
 */
package com.linecorp.planetkit;

import org.jetbrains.annotations.NotNull;

public final class PlanetKitService extends ModuleNode<StateHolder> {
    @NotNull
    public static final PlanetKitService instance = new PlanetKitService();

    public PlanetKitService() {
        super("planet-kit", new StateHolder());
    }
}
