package app.di;

import Nullability.NonNull2;
import Nullability.Nullable2;

import modules.KoinModule;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

/**
 * Lifecycle of a Koin container: start and stop it, register an application, and load or unload
 * modules after start.
 */
public
interface KoinContext {

    void loadModules(@NonNull2 List<KoinModule> modules);

    void loadModule(@NonNull2 KoinModule module);

    void unloadModules(@NonNull2 List<KoinModule> modules);

    void unloadModule(@NonNull2 KoinModule module);

    @NonNull2
    KoinApplication registerKoinApplication(@NonNull2 KoinApplication koinApplication);

    @NonNull2
    Koin get();

    /**
     * Nullable counterpart of get() for callers that must cope with no container being present.
     */
    @Nullable2
    Koin getKoinOrNull();

    @NonNull2
    KoinApplication startKoin(@NonNull2 Function1<? super KoinApplication, Unit> appDeclaration);

    void stopKoin();

}
