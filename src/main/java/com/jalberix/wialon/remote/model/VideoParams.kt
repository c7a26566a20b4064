/*
 * Gson-mapped video params holding the status_flags integer, null when absent.
 */
package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

data class VideoParams(
        @SerializedName("status_flags")
        var statusFlags: Int? = null
)
