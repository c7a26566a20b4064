/*
 * Gives API classes shared error handling. It supplies a wrapper that logs any exception and
 * rethrows Gson parse failures as InvalidDataStructureException, an ajax POST helper on ApiClient,
 * and a mapping from failed HTTP responses to typed exceptions. The helper sends svc, params and
 * sid through callPost, which moves svc into the query string. Any non-2xx status is turned into
 * an exception before a caller reads the body.
 */
package com.jalberix.wialon.remote.api

import android.util.Log
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import java.net.HttpURLConnection
import okhttp3.Response

open class BaseApi {

    /**
     * Every exception is logged and then rethrown. Only parse errors are swapped, and the
     * replacement carries no cause.
     */
    protected fun <T> withTry(block: () -> T): T {
        try {
            return block()
        } catch (exc: Exception) {
            Log.e("WITH_TRY", "Unexpected exception was catch in withTry block", exc)
            throw catchParsingException(exc)
        }

    }

    /**
     * Returns the exception rather than throwing it, so the caller decides where to throw.
     */
    protected fun catchParsingException(e: Exception): Exception {
        return when (e) {
            is JsonParseException, is JsonSyntaxException -> InvalidDataStructureException()
            else -> e
        }
    }

    /**
     * Posts one ajax call; a non-2xx status is thrown before the body is parsed.
     */
    protected fun ApiClient.post(endpoint: String, svc: String, paramsJson: String, sid: String): Response {
        // callPost cuts svc out of these, so the form body holds params then sid.
        val params = ApiClient.Params().apply {
            put("svc", svc)
            put("params", paramsJson)
            put("sid", sid)
        }
        val response = callPost(endpoint + URL_WIALON_AJAX, params)
        // isSuccessful means a 2xx status.
        if (!response.isSuccessful) {
            throwNetworkException(response)
        }
        return response
    }

    /**
     * This extension compiles to the same JVM signature as the member
     * throwNetworkException(Response), so it needs its own JVM name.
     */
    @JvmName("throwResponseNetworkException")
    protected fun Response.throwNetworkException(): Nothing = throwNetworkException(this)

    /**
     * Reads code and message before closing the response, because the body is never read here and
     * the connection has to be released. Eight statuses map to named exceptions. Any other 4xx
     * becomes ClientException, any other 5xx becomes ServerException, and everything else becomes
     * a plain NetworkException. Example: 429 gives ClientException(429, message), and 503 gives
     * ServiceUnavailableException.
     */
    fun throwNetworkException(response: Response): Nothing {
        val code = response.code
        val message = response.message
        response.close()
        throw when (code) {
            HttpURLConnection.HTTP_BAD_REQUEST -> BadRequestException()
            HttpURLConnection.HTTP_UNAUTHORIZED -> UnauthorizedException()
            HttpURLConnection.HTTP_FORBIDDEN -> ForbiddenException()
            HttpURLConnection.HTTP_NOT_FOUND -> NotFoundException()
            HttpURLConnection.HTTP_INTERNAL_ERROR -> InternalServerErrorException()
            HttpURLConnection.HTTP_BAD_GATEWAY -> BadGatewayException()
            HttpURLConnection.HTTP_UNAVAILABLE -> ServiceUnavailableException()
            HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> GatewayTimeoutException()
            else -> {
                when (code) {
                    in 400..499 -> ClientException(code, message)
                    in 500..599 -> ServerException(code, message)
                    else -> NetworkException(code, message)
                }
            }
        }
    }

}
