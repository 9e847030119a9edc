/*
 * Exposes the version check as a Flow of raw Retrofit responses, error statuses included.
 */
package ru.velrefen.modern.domain.data.repository.version_app

import kotlinx.coroutines.flow.Flow
import retrofit2.Response
import ru.velrefen.domain.models.CheckVersionResultNew

interface AppVersionRepository {
    fun getCheckVersion(): Flow<Response<CheckVersionResultNew>>
}
