/*
 * Wraps a blocking Retrofit version check in a cold flow.
 */
package ru.velrefen.modern.domain.data.repository.version_app

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import ru.velrefen.BuildConfig
import ru.velrefen.app.retrofit.RetrofitManager
import ru.velrefen.domain.models.CheckVersionResultNew

/**
 * Asks the server once whether this app version may still be used. The call blocks, so the flow
 * must be collected off the main thread; a failure to reach the server is thrown to the collector.
 */
class AppVersionRepositoryImpl @Inject constructor() : AppVersionRepository {
    override fun getCheckVersion(): Flow<Response<CheckVersionResultNew>> = flow {
        // The call runs again on every collection. A non-2xx answer is still emitted as a
        // Response, and the collector has to check it.
        emit(RetrofitManager.getAPIService()!!.checkVersion(BuildConfig.VERSION_NAME).execute())
    }
}
