/*
 * Builds an ErrorModelNew from a Retrofit error response, reading the JSON body with Gson.
 */
package ru.velrefen.modern.domain.data.network.utils

import com.google.gson.Gson
import com.google.gson.JsonParseException
import retrofit2.Response
import ru.velrefen.data.ErrorModelNew

/**
 * Turns a non-2xx answer into an ErrorModelNew. The body is JSON with any of errorCode, title,
 * message and techMessage; without an errorCode, or with no readable body, the HTTP code stands in.
 */
object ErrorParser {

    private class ErrorBody(val errorCode: String?, val title: String?, val message: String?, val techMessage: String?)

    fun parseError(response: Response<*>): ErrorModelNew {
        val body = try {
            response.errorBody()?.charStream()?.use { Gson().fromJson(it, ErrorBody::class.java) }
        } catch (e: JsonParseException) {
            null
        }
        return ErrorModelNew().apply {
            // For example, a 502 with an unreadable body gives errorCode "502", and title, message
            // and techMessage stay null.
            errorCode = body?.errorCode ?: response.code().toString()
            title = body?.title
            message = body?.message
            techMessage = body?.techMessage
        }
    }
}
