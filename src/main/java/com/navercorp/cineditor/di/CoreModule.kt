/*
 * Registers one Koin singleton each for scheduling, resource paths, service authentication and
 * task counting; FilePathProvider and TaskCountStore take their constructor argument from the
 * container through get().
 */
package com.navercorp.cineditor.di

import app.scheduling.SchedulerProviderImpl
import com.navercorp.cineditor.FilePathProvider
import com.navercorp.cineditor.ServiceAuthProvider
import com.navercorp.cineditor.common.config.Configuration
import com.navercorp.cineditor.domain.ResourceAuthProvider
import com.navercorp.cineditor.domain.ResourcePathProvider
import com.navercorp.cineditor.domain.base.SchedulerProvider
import org.koin.dsl.module
import util.event.TaskCountStore

val coreModule = module {
    single<SchedulerProvider> { SchedulerProviderImpl() }
    single<ResourcePathProvider> { FilePathProvider(get()) }
    // The service id is read from Configuration when this singleton is first resolved.
    single<ResourceAuthProvider> { ServiceAuthProvider(Configuration.getServiceId()) }
    single { TaskCountStore(get()) }
}
