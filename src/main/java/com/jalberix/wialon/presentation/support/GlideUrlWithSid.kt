/*
 * Example: url "icons/a.png" with sid "abc" loads "icons/a.png?sid=abc" but is cached as
 * "icons/a.png". A null or empty sid loads the bare url.
 */
package com.jalberix.wialon.presentation.support

import com.bumptech.glide.load.model.GlideUrl

/**
 * An icon URL loaded with the session id appended as "?sid=", cached under the URL without it so
 * that a new session reuses the cached icon.
 */
class GlideUrlWithSid(private val url: String, sid: String?) :
    GlideUrl(if (sid.isNullOrEmpty()) url else "$url?sid=$sid") {

    override fun getCacheKey(): String = url
}
