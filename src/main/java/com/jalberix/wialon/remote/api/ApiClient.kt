/*
 * Wraps two OkHttp clients to send synchronous GET, POST, DELETE and JSON-body requests, each
 * built from a URL, optional Params and an optional Authorization token. Params collects ordered
 * key-value pairs and renders them either as a query string or as a form body. POST and DELETE
 * move the svc pair out of the Params and into the URL query first. Every call blocks the calling
 * thread and returns the open Response, which the caller must close. A POST can opt into the
 * second client when it needs a longer timeout.
 */
package com.jalberix.wialon.remote.api

import com.google.gson.JsonObject
import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * client serves callGet, callDelete, callWithBody and the default callPost. clientWithLongTimeOut
 * is used only when callPost gets useLongTimeOutClient = true.
 */
class ApiClient constructor(private val client: OkHttpClient, private val clientWithLongTimeOut: OkHttpClient) {

    class Params {

        /**
         * Insertion order is kept and duplicate keys are allowed, so toString and the form body
         * emit pairs in the order put was called.
         */
        private val pairs: MutableList<Pair<String, String>> = mutableListOf()

        /**
         * With encodeValue false the value is stored as given, and toString then puts it into the
         * URL unescaped.
         */
        fun put(key: String, value: String, encodeValue: Boolean = false) {
            pairs.add(Pair(key, if (encodeValue) encode(value) else value))
        }

        /**
         * Moves the first pair whose key matches into a new Params and removes it from this one,
         * so the receiver is changed. A missing key yields an empty Params, whose toString is "".
         * Example: with svc=x and sid=y, cut("svc") returns a Params rendering "?svc=x" and leaves
         * only sid=y here.
         */
        fun cut(key: String): Params {
            val pair: Pair<String, String>? = pairs.firstOrNull { it.first == key }
            return if (pair != null) {
                val params = Params()
                params.put(pair.first, pair.second)
                pairs.remove(pair)
                params
            } else {
                Params()
            }
        }

        override fun toString(): String {
            var result = ""
            // Example: a=1 then b=2 renders "?a=1&b=2". No pairs render "", so the result can
            // always be appended to a bare URL.
            pairs.forEachIndexed { index, pair ->
                result += (if (index == 0) "?" else "&") + pair(pair)
            }
            return result
        }

        fun toRequestBody(): RequestBody {
            // FormBody.Builder.add form-encodes each name and value itself.
            val builder = FormBody.Builder()
            pairs.forEach {
                builder.add(it.first, it.second)
            }
            return builder.build()
        }

        private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

        private fun pair(p: Pair<String, String>) = p.first + "=" + p.second

    }

    /**
     * The query string is concatenated straight onto url, so url must not already carry a query.
     * The token is sent verbatim as the Authorization value, with no scheme prefix.
     */
    fun callGet(url: String, params: Params? = null, token: String? = null): Response {
        val urlWithParametersString = url + (params?.toString() ?: "")
        val requestBuilder = Request.Builder().url(urlWithParametersString)
        if (token != null) {
            requestBuilder.addHeader("Authorization", token)
        }
        val request = requestBuilder.build()
        return client.newCall(request).execute()
    }

    fun getRedirectUrl(url: String, params: Params? = null, token: String? = null): String {
        // A separate client with redirects turned off lets the 3xx response itself come back, so
        // its Location header can be read. The result is "" when the header is absent.
        val client = OkHttpClient().newBuilder().followRedirects(false).followSslRedirects(false).build()
        val urlWithParametersString = url + (params?.toString() ?: "")
        val requestBuilder = Request.Builder().url(urlWithParametersString)
        if (token != null) {
            requestBuilder.addHeader("Authorization", token)
        }
        val request = requestBuilder.build()
        return client.newCall(request).execute().header("Location") ?: ""
    }

    fun callDelete(url: String, params: Params? = null, token: String? = null): Response {
        val requestBuilder = Request.Builder()
        if (params != null) {
            // Concatenation calls toString on the cut Params, giving url?svc=value.
            requestBuilder.url(url + params.cut("svc"))
        } else {
            requestBuilder.url(url)
        }
        // delete(null) sends a DELETE with no body.
        requestBuilder.delete(null)
        if (token != null) {
            requestBuilder.addHeader("cache-control", "no-cache")
            requestBuilder.addHeader("Authorization", token)
        }
        val request = requestBuilder.build()
        return client.newCall(request).execute()
    }

    fun callWithBody(url: String, bodyObj: JsonObject? = null, token: String? = null): Response {
        // The JsonObject's text becomes the body, and no content type is set.
        val body = "$bodyObj".toRequestBody()
        val requestBuilder = Request.Builder().url(url).post(body)
        if (token != null) {
            requestBuilder.addHeader("cache-control", "no-cache")
            requestBuilder.addHeader("Authorization", token)
        }
        val request = requestBuilder.build()
        return client.newCall(request).execute()
    }

    fun callPost(
        url: String,
        params: Params? = null,
        token: String? = null,
        useLongTimeOutClient: Boolean = false
    ): Response {
        val requestBuilder = Request.Builder()
        // cut must run before toRequestBody below, so that svc travels only in the URL and the
        // remaining pairs, such as params and sid, form the body.
        if (params != null) {
            // remove svc field from request body
            requestBuilder.url(url + params.cut("svc"))
        } else {
            requestBuilder.url(url)
        }
        // OkHttp's post needs a body, so without params a zero-length body is sent.
        val requestBody = params?.toRequestBody() ?: ByteArray(0).toRequestBody(null, 0, 0)
        requestBuilder.post(requestBody)
        if (token != null) {
            requestBuilder.addHeader("cache-control", "no-cache")
            requestBuilder.addHeader("Authorization", token)
        }
        val request = requestBuilder.build()
        val clientToUse = if (useLongTimeOutClient) clientWithLongTimeOut else client
        return clientToUse.newCall(request).execute()
    }

}
