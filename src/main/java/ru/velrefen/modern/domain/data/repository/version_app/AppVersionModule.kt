/*
 * Tells Hilt to supply AppVersionRepositoryImpl wherever AppVersionRepository is injected in the
 * singleton component.
 */
package ru.velrefen.modern.domain.data.repository.version_app

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AppVersionModule {
    @Binds
    abstract fun bindAppVersionRepository(repository: AppVersionRepositoryImpl): AppVersionRepository
}
