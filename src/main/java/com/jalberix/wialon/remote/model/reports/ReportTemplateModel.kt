/*
 * Gson-mapped report template whose c key fills params as a Long; createEmpty builds a blank
 * template for a given id.
 */
package com.jalberix.wialon.remote.model.reports

import com.google.gson.annotations.SerializedName

class ReportTemplateModel(
        @SerializedName("id")
        val id: Long,
        @SerializedName("n")
        val name: String,
        @SerializedName("ct")
        val templateType: String,
        @SerializedName("c")
        val params: Long) {

    var resourceId: Long? = 0

    var isEmpty : Boolean = false


    companion object {
        /**
         * Uses empty strings and params 0, and leaves isEmpty at false.
         */
        fun createEmpty(id: Long): ReportTemplateModel {
            return ReportTemplateModel(id = id, name = "", templateType = "", params = 0)
        }
    }
}
