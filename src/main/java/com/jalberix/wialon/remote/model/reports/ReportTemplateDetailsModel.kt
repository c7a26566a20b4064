/*
 * Gson-mapped report template details with non-null id, name, type and params, with params kept as
 * a raw String.
 */
package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

class ReportTemplateDetailsModel(
        @SerializedName("id")
        val id: Long,
        @SerializedName("n")
        val name: String,
        @SerializedName("ct")
        val templateType: String,
        @SerializedName("p")
        val params: String)
