/*
 * Declares the remote item operations. Most calls take an endpoint, a JSON parameter string and a
 * session id, and return a RemoteResponse that wraps parsed models. Two methods instead take a
 * BatchBuilder and return one, so calls can be chained on the same builder. The interface fixes
 * only the signatures and the batch key constants, while implementations decide how each request
 * is sent.
 */
package com.jalberix.wialon.remote.api.item

import com.google.gson.Gson
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.item.File
import com.jalberix.wialon.remote.item.ItemEventsResponse
import com.jalberix.wialon.remote.item.ProfileType
import com.jalberix.wialon.remote.item.UnitsStateResponse
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel

import kotlin.Unit

import okhttp3.Response

interface ItemApi {

        /**
         * String keys, one each for unit, resource and user data flags; no member of this
         * interface reads them.
         */
        companion object {
                const val BATCH_KEY_UNITS_DATA_FLAGS = "batch_key_units_data_flags"
                const val BATCH_KEY_RESOURCES_DATA_FLAGS = "batch_key_resources_data_flags"
                const val BATCH_KEY_USERS_DATA_FLAGS = "batch_key_users_data_flags"
        }

        fun getResources(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>

        fun loadAllGroups(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>

        fun loadAllUnits(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>>

        fun loadTypeLibrary(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ProfileType>>

        fun loadFileLibrary(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<File>>
        /**
         * Unlike the other loaders, this returns the raw OkHttp Response, so reading, parsing and
         * closing its body fall to whoever receives it.
         */
        fun loadItems(endpoint: String, paramsJson: String, sid: String): Response
        /**
         * Takes no paramsJson, so the endpoint and session id are its only inputs.
         */
        fun loadAvlEvent(endpoint: String, sid: String): RemoteResponse<ItemEventsResponse>
        fun loadCheckUpdates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<UnitsStateResponse>
        /**
         * The result groups items by ItemType, so one response can carry several kinds of item at
         * once.
         */
        fun updateSessionItems(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Map<ItemType, List<Item>>>
        fun loadIntervalMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Position>>

        /**
         * These two also take the owning resourceId alongside paramsJson.
         */
        fun getReportTemplates(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateModel>>
        fun getNotificationTemplates(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationTemplate>>
        fun loadHardwareType(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String>

        /**
         * The parameters match getUpdateDataFlagsSpec, except that addUnits and removeUnits cannot
         * be null here while the group lists default to null. The url and gson are supplied by the
         * caller, and the method returns a BatchBuilder rather than a response.
         */
        fun changeDataFlags(
                builder: BatchBuilder,
                addUnits: List<Long>,
                removeUnits: List<Long>,
                addGroups: List<Long>? = null,
                removeGroups: List<Long>? = null,
                url: String,
                gson: Gson
        ): BatchBuilder

        /**
         * These four updates carry no payload beyond the RemoteResponse wrapper;
         * updateVideoSettings names its url parameter apiUrl.
         */
        fun updateIcon(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
        fun updateName(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
        fun updateVideoSettings(apiUrl: String, paramsJson: String, sid: String): RemoteResponse<Unit>
        fun updateCustomProperty(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit>
        /**
         * Batch form of a custom property update, keyed by user id and taking the name and value
         * directly instead of paramsJson.
         */
        fun updateUserCustomProperty(batchBuilder: BatchBuilder, userId: Long, propertyName: String, propertyValue: String, gson: Gson): BatchBuilder
}
