/*
 * Declares the operations of a Koin context: loading and unloading modules, singly or in lists,
 * registering or starting a Koin application, stopping it, and reading the current Koin instance.
 */
package app.di;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.koin.core.module.Module;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

public
interface KoinContext {

    void loadModules(@NonNull List<Module> modules);

    void loadModule(@NonNull Module module);

    void unloadModules(@NonNull List<Module> modules);

    void unloadModule(@NonNull Module module);

    @NonNull
    KoinApplication registerKoinApplication(@NonNull KoinApplication koinApplication);

    @NonNull
    Koin get();

    /**
     * Nullable counterpart of get, for callers that must cope with no Koin instance being
     * available.
     */
    @Nullable
    Koin getKoinOrNull();

    @NonNull
    KoinApplication startKoin(@NonNull Function1<? super KoinApplication, Unit> appDeclaration);

    void stopKoin();

}
