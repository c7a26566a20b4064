/*
 * Implements the item calls. Each direct method posts one service through ApiClient within withTry
 * and passes the reply to the parser for its result type. changeDataFlags and
 * updateUserCustomProperty only queue a request on a BatchBuilder. The session change feed is the
 * one GET, read from a fixed path under the endpoint with the sid as a query parameter. Several
 * methods share the search items service and differ only in params and parser, and the edit calls
 * keep only the reply's error state.
 */
package com.jalberix.wialon.remote.api.item

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.ApiClient
import com.jalberix.wialon.remote.api.BaseApi
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.RemoteResponse
import com.jalberix.wialon.remote.api.SVC_CORE_GET_HARDWARE_TYPE
import com.jalberix.wialon.remote.api.SVC_EVENTS_CHECK_UPDATES
import com.jalberix.wialon.remote.api.SVC_FILE_LIBRARY
import com.jalberix.wialon.remote.api.SVC_MESSAGES_LOAD_INTERVAL
import com.jalberix.wialon.remote.api.SVC_SEARCH_ITEMS
import com.jalberix.wialon.remote.api.SVC_TYPE_LIBRARY
import com.jalberix.wialon.remote.api.SVC_UNIT_UPDATE_ICON
import com.jalberix.wialon.remote.api.SVC_UNIT_UPDATE_VIDEO_SETTINGS
import com.jalberix.wialon.remote.api.SVC_UPDATE_CUSTOM_PROPERTY
import com.jalberix.wialon.remote.api.SVC_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.SVC_UPDATE_ITEM_NAME
import com.jalberix.wialon.remote.api.URL_LOAD_AVL_EVENTS
import com.jalberix.wialon.remote.api.URL_WIALON_AJAX
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.item.dataflags.getUpdateDataFlagsSpec
import com.jalberix.wialon.remote.api.notifications.parseNotificationTemplatesResponse
import com.jalberix.wialon.remote.item.File
import com.jalberix.wialon.remote.item.ItemEventsResponse
import com.jalberix.wialon.remote.item.ProfileType
import com.jalberix.wialon.remote.item.UnitsStateResponse
import com.jalberix.wialon.remote.item.parseAvlEventsResponse
import com.jalberix.wialon.remote.item.parseFileLibraryResponse
import com.jalberix.wialon.remote.item.parseHwResponse
import com.jalberix.wialon.remote.item.parseLoadItemsResponse
import com.jalberix.wialon.remote.item.parseMessages
import com.jalberix.wialon.remote.item.parseReportTemplatesResponse
import com.jalberix.wialon.remote.item.parseTypeLibraryResponse
import com.jalberix.wialon.remote.item.parseUnitStateResponse
import com.jalberix.wialon.remote.model.Item
import com.jalberix.wialon.remote.model.NotificationTemplate
import com.jalberix.wialon.remote.model.Position
import com.jalberix.wialon.remote.model.reports.ReportTemplateModel
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import okhttp3.Response

class ItemApiImpl(private val client: ApiClient) : BaseApi(), ItemApi {

    /**
     * getResources, loadAllGroups and loadAllUnits post the same search and parse it the same way,
     * so which items come back is set only by paramsJson. The endpoint is handed to the parser
     * along with the reply.
     */
    override fun getResources(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> {
        return withTry {
            parseLoadItemsResponse(client.post(endpoint, SVC_SEARCH_ITEMS, paramsJson, sid), endpoint)
        }
    }

    override fun loadAllGroups(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> {
        return withTry {
            parseLoadItemsResponse(client.post(endpoint, SVC_SEARCH_ITEMS, paramsJson, sid), endpoint)
        }
    }

    override fun loadAllUnits(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Item>> {
        return withTry {
            parseLoadItemsResponse(client.post(endpoint, SVC_SEARCH_ITEMS, paramsJson, sid), endpoint)
        }
    }

    override fun loadTypeLibrary(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ProfileType>> {
        return withTry {
            parseTypeLibraryResponse(client.post(endpoint, SVC_TYPE_LIBRARY, paramsJson, sid))
        }
    }

    override fun loadFileLibrary(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<File>> {
        return withTry {
            parseFileLibraryResponse(client.post(endpoint, SVC_FILE_LIBRARY, paramsJson, sid))
        }
    }

    /**
     * Returns the raw okhttp Response unparsed; the caller owns it and has to read or close its
     * body, as okhttp requires.
     */
    override fun loadItems(endpoint: String, paramsJson: String, sid: String): Response {
        return withTry {
            client.post(endpoint, SVC_SEARCH_ITEMS, paramsJson, sid)
        }
    }

    /**
     * Reads the changes the server queued for this session since the previous call.
     */
    override fun loadAvlEvent(endpoint: String, sid: String): RemoteResponse<ItemEventsResponse> {
        return withTry {
            // The sid travels as a query parameter of the GET; no JSON params are sent.
            val params = ApiClient.Params().apply {
                put("sid", sid)
            }
            val response = client.callGet(endpoint + URL_LOAD_AVL_EVENTS, params)
            // A status outside 200 to 299 is turned into an exception by throwNetworkException, so
            // the parser only sees successful bodies.
            if (!response.isSuccessful) {
                throwNetworkException(response)
            }
            parseAvlEventsResponse(response)
        }
    }

    override fun loadCheckUpdates(endpoint: String, paramsJson: String, sid: String): RemoteResponse<UnitsStateResponse> {
        return withTry {
            parseUnitStateResponse(client.post(endpoint, SVC_EVENTS_CHECK_UPDATES, paramsJson, sid))
        }
    }

    override fun updateSessionItems(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Map<ItemType, List<Item>>> {
        return withTry {
            // Items come back grouped by ItemType. The endpoint goes to the parser with the reply,
            // the same parser and argument changeDataFlags uses for its batch reply.
            UpdateSessionItemsParser(Gson(), endpoint).parse(client.post(endpoint, SVC_UPDATE_DATA_FLAGS, paramsJson, sid))
        }
    }

    override fun loadIntervalMessages(endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<Position>> {
        return withTry {
            parseMessages(client.post(endpoint, SVC_MESSAGES_LOAD_INTERVAL, paramsJson, sid))
        }
    }

    override fun getReportTemplates(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<ReportTemplateModel>> {
        return withTry {
            // Report templates come from the search items service and are read by
            // parseReportTemplatesResponse.
            parseReportTemplatesResponse(client.post(endpoint, SVC_SEARCH_ITEMS, paramsJson, sid))
        }
    }

    override fun getNotificationTemplates(resourceId: Long, endpoint: String, paramsJson: String, sid: String): RemoteResponse<List<NotificationTemplate>> {
        return withTry {
            // Unlike the report templates call, this one passes resourceId to the parser together
            // with the reply.
            parseNotificationTemplatesResponse(resourceId, client.post(endpoint, SVC_SEARCH_ITEMS, paramsJson, sid))
        }
    }

    override fun loadHardwareType(endpoint: String, paramsJson: String, sid: String): RemoteResponse<String> {
        return withTry {
            parseHwResponse(client.post(endpoint, SVC_CORE_GET_HARDWARE_TYPE, paramsJson, sid))
        }
    }

    /**
     * Queues an update of the session's data flags, with the units and groups to add and remove
     * combined into one spec. The group lists may be null. Nothing is sent until the builder is.
     * The reply is read with the same UpdateSessionItemsParser as updateSessionItems, so the batch
     * result has the same map of items by type.
     */
    override fun changeDataFlags(
        builder: BatchBuilder,
        addUnits: List<Long>,
        removeUnits: List<Long>,
        addGroups: List<Long>?,
        removeGroups: List<Long>?,
        url: String,
        gson: Gson
    ): BatchBuilder {
        val params = JsonObject()
        // getUpdateDataFlagsSpec builds the spec from the four lists; the request params are only
        // {"spec": ...}.
        params.add("spec", getUpdateDataFlagsSpec(addUnits, removeUnits, addGroups, removeGroups))
        return builder.add(SVC_UPDATE_DATA_FLAGS, params, UpdateSessionItemsParser(gson, url))
    }

    /**
     * The icon, name, video settings and custom property updates each post one service and keep
     * only the reply's error state. What changes is set entirely by paramsJson.
     */
    override fun updateIcon(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            ErrorParser(Gson()).parse(client.post(endpoint, SVC_UNIT_UPDATE_ICON, paramsJson, sid))
        }
    }

    override fun updateName(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            ErrorParser(Gson()).parse(client.post(endpoint, SVC_UPDATE_ITEM_NAME, paramsJson, sid))
        }
    }

    override fun updateVideoSettings(apiUrl: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            ErrorParser(Gson()).parse(client.post(apiUrl, SVC_UNIT_UPDATE_VIDEO_SETTINGS, paramsJson, sid))
        }
    }

    override fun updateCustomProperty(endpoint: String, paramsJson: String, sid: String): RemoteResponse<Unit> {
        return withTry {
            ErrorParser(Gson()).parse(client.post(endpoint, SVC_UPDATE_CUSTOM_PROPERTY, paramsJson, sid))
        }
    }

    /**
     * Queued form of a custom property update on the same service as updateCustomProperty. For
     * example, userId 42, name "x" and value "y" give {"itemId":42,"name":"x","value":"y"}.
     */
    override fun updateUserCustomProperty(
        batchBuilder: BatchBuilder,
        userId: Long,
        propertyName: String,
        propertyValue: String,
        gson: Gson
    ): BatchBuilder {
        val params = JsonObject().apply {
            addProperty("itemId", userId)
            addProperty("name", propertyName)
            addProperty("value", propertyValue)
        }
        return batchBuilder.add(SVC_UPDATE_CUSTOM_PROPERTY, params, ErrorParser(gson))
    }

}
