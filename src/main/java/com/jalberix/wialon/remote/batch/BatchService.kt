/*
 * Builds and sends batched remote API requests for post-login setup, changes to the monitored
 * units and groups, user property updates and loading a single unit's info. Each public operation
 * creates a fresh BatchBuilder and has private helpers or the injected ItemApi, EventsApi and
 * GeoFenceApi append sub-requests, each with its own parser. It then sends them all in one
 * batchApi.batch call to urlHelper.getApiUrl() with the caller's sid. Parsed results are read back
 * by service name, or by an explicit key where one service appears twice, passed through
 * checkError, cast to the expected types and reshaped into app models. The class keeps no mutable
 * state between calls.
 */
package com.jalberix.wialon.remote.batch

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.jalberix.wialon.data.EnterpriseException
import com.jalberix.wialon.data.UrlHelper
import com.jalberix.wialon.data.model.DataToUpdatePostLogin
import com.jalberix.wialon.data.model.DriverData
import com.jalberix.wialon.data.model.MonitoringMode
import com.jalberix.wialon.data.model.RealTimeUser
import com.jalberix.wialon.data.model.ResourceData
import com.jalberix.wialon.data.model.TrailerData
import com.jalberix.wialon.data.model.UserItemData
import com.jalberix.wialon.data.repository.batch.BatchRemote
import com.jalberix.wialon.data.repository.reports.ReportTemplateData
import com.jalberix.wialon.data.repository.reports.ReportTemplateDetailsData
import com.jalberix.wialon.data.wialon.ItemType
import com.jalberix.wialon.remote.api.BaseService
import com.jalberix.wialon.remote.api.ErrorParser
import com.jalberix.wialon.remote.api.batch.BatchApi
import com.jalberix.wialon.remote.api.batch.BatchBuilder
import com.jalberix.wialon.remote.api.events.EventsApi
import com.jalberix.wialon.remote.api.geofence.GeoFenceApi
import com.jalberix.wialon.remote.api.item.ItemApi
import com.jalberix.wialon.remote.api.item.dataflags.RESOURCE_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.item.dataflags.USER_UPDATE_DATA_FLAGS
import com.jalberix.wialon.remote.api.item.dataflags.getUpdateInfoDataFlagsSpec
import com.jalberix.wialon.remote.api.reports.ReportDetailsParser
import com.jalberix.wialon.remote.drivers.DriversResolveParser
import com.jalberix.wialon.remote.drivers.TrailersResolveParser
import com.jalberix.wialon.remote.item.UserDstResponse
import com.jalberix.wialon.remote.item.UserLocaleResponse
import com.jalberix.wialon.remote.item.toAppUnitDataList
import com.jalberix.wialon.remote.item.toGroupDataList
import com.jalberix.wialon.remote.parser.KeysParser
import com.jalberix.wialon.remote.parser.ResourceParser
import com.jalberix.wialon.remote.parser.UpdateSessionItemsParser
import com.jalberix.wialon.remote.parser.UserDstParser
import com.jalberix.wialon.remote.parser.UserLocaleParser
import com.jalberix.wialon.remote.parser.UserMessagesParser
import java.util.Calendar
import java.util.Locale
import java.util.SortedMap

/**
 * Implements BatchRemote by grouping several remote calls into single batch round trips; its only
 * fields are the injected collaborators, so every call builds its request from its arguments
 * alone.
 */
class BatchService(
        private val batchApi: BatchApi,
        private val urlHelper: UrlHelper,
        private val itemApi: ItemApi,
        private val eventsApi: EventsApi,
        private val geoFenceApi: GeoFenceApi
) : BaseService(), BatchRemote {

    /**
     * Keys attached to core/update_data_flags sub-requests, so that two requests to the same
     * service in one batch can be told apart when their responses are read.
     */
    companion object {
        const val BATCH_KEY_USERS_DATA_FLAGS="batch_key_users_data_flags"
        const val BATCH_KEY_RESOURCES_DATA_FLAGS="batch_key_resources_data_flags"
        const val BATCH_KEY_UNITS_DATA_FLAGS="batch_key_units_data_flags"
    }
    /**
     * Queues locale, DST, render locale, a session property, user and resource data flags, the
     * geofence layer and, when isLocalVersionLowerThan2304 is false, user keys, all in one batch.
     * It then assembles DataToUpdatePostLogin from the parsed results. A second batch follows,
     * made by getReportTemplatesWithBindings, so this method makes two network round trips.
     */
    override fun doPostLoginInitialization(
            userId:Long,
            resourceId:Long,
            mapZones: HashMap<Long, List<Long>>,
            zonesFlags: Int,
            timeZoneOffset:Int,
            deviceDensity:Int,
            isLocalVersionLowerThan2304:Boolean,
            userMeasure:Int,
            sid:String
    ): DataToUpdatePostLogin {
        val gson=Gson()
        val batchBuilder=BatchBuilder()
        getLocale(batchBuilder, userId, gson)
        getDst(batchBuilder, userId, timeZoneOffset, gson)
        // Density is passed reduced by one, and setRenderLocale omits density when the value is
        // zero. For example, deviceDensity 3 sends density 2, while deviceDensity 1 sends no
        // density field.
        setRenderLocale(batchBuilder, timeZoneOffset, deviceDensity - 1, userMeasure, gson)
        setSkipNonActiveItemsProperty(batchBuilder, gson)
        // The user and resource requests both target core/update_data_flags, so their responses
        // are fetched with getResponseByKey and the BATCH_KEY constants rather than by service
        // name.
        updateUserDataFlags(batchBuilder, userId)
        geoFenceApi.createGeoFencesLayer(batchBuilder, mapZones, zonesFlags, gson)
        updateResourceDataFlags(batchBuilder, resourceId)
        if (!isLocalVersionLowerThan2304)
            getKeys(batchBuilder, gson)

        // Sub-requests run in the order they were added, so the session property and render locale
        // are queued before the data-flag requests that follow them.
        val batchData=this.checkError(batchApi.batch(urlHelper.getApiUrl(),batchBuilder, sid))
        // A locale response is required: a missing one fails on !!, and a failed one goes through
        // checkError before the cast.
        val userLocaleData =checkError(batchData.getResponseBySVC("user/get_locale")!!)!! as UserLocaleResponse

        // DST is optional: only an EnterpriseException is turned into an empty list. A missing
        // response still fails on !! with a NullPointerException, which is not caught here.
        val userDst=try{
            checkError(batchData.getResponseBySVC("user/get_dst_time")!!)!! as List<UserDstResponse>
        }catch (e:EnterpriseException){
            emptyList<UserDstResponse>()
        }
        val usersDataFlags=checkError(batchData.getResponseByKey(BATCH_KEY_USERS_DATA_FLAGS)!!)!! as List<UserItemData>
        val resourceDataList =checkError(batchData.getResponseByKey(BATCH_KEY_RESOURCES_DATA_FLAGS)!!)!! as List<ResourceData>
        // Keys were only requested when isLocalVersionLowerThan2304 is false. A missing response,
        // a result of another type (through the as? cast) or any exception all give an empty list.
        val userKeys = if (!isLocalVersionLowerThan2304) try {
            batchData.getResponseBySVC("user/get_keys")?.let { checkError(it) } as? List<RealTimeUser>?: emptyList()
        }catch (e:Exception) {
            emptyList<RealTimeUser>()
        } else emptyList<RealTimeUser>()

        // Collects the report templates of every resource into one flat list; resources whose
        // reportTemplates is null add nothing.
        val reportTemplates = ArrayList<ReportTemplateData>().apply {
            resourceDataList.forEach { it.reportTemplates?.let { addAll(it) } }
        }
        val reportTemplatesWithBindings = getReportTemplatesWithBindings(
                templates = reportTemplates,
                sid = sid
        )
        // Drivers are flattened across resources in the same way; no deduplication is done across
        // resources.
        val drivers = ArrayList<DriverData>().apply {
            resourceDataList.forEach { it.drivers?.let { addAll(it) } }
        }
        // The userKeys list is returned as trailers.
        return  DataToUpdatePostLogin(
                userLocale =Pair(userLocaleData.dateTimeFormate, userLocaleData.firstWeekDay),
                userDst =userDst.map { Pair(it.dstFrom, it.dstTo) },
                userItemsData =usersDataFlags,
                resourceDataList=resourceDataList,
                reportTemplates = reportTemplatesWithBindings,
                drivers = drivers,
                trailers=userKeys
        )
    }

    /**
     * Fills the bindings of each template in place and returns the same list instance. It groups
     * template ids by resource, fetches their details in one batch, and matches each template to
     * the detail with the same id within its resource. A template with no matching detail gets
     * null bindings.
     */
    override fun getReportTemplatesWithBindings(
            templates: List<ReportTemplateData>,
            sid: String
    ) : List<ReportTemplateData> {

        // A SortedMap fixes the order of resources, and getReportTemplatesDetails returns one
        // result list per resource in that same order, which the index pairing below relies on.
        val resourceIds = sortedMapOf<Long, List<Long>>()
        // For templates on resources 7, 3 and 7 with ids 10, 11 and 12, this builds {3=[11],
        // 7=[10, 12]}.
        templates.distinctBy { it.resourceId }
                .map { it.resourceId }
                .sorted()
                .forEach { resourceId ->
                    resourceIds[resourceId] = templates.filter {
                        it.resourceId == resourceId
                    }.map { it.id }
                }
        val reportTemplateDetails = getReportTemplatesDetails(resourceIds, sid)
        val detailsByResourceId = hashMapOf<Long, List<ReportTemplateDetailsData>>()
        // Pairs results by position. Continuing the example, index 0 holds the details for
        // resource 3 and index 1 those for resource 7, so a length mismatch would throw
        // IndexOutOfBoundsException.
        resourceIds.keys.forEachIndexed { index, id ->
            detailsByResourceId[id] = reportTemplateDetails[index]
        }
        templates.forEach {
            val details = detailsByResourceId[it.resourceId]?.firstOrNull { item ->
                item.id == it.id
            }
            it.bindings = details?.bindings
        }
        return templates
    }

    /**
     * Queues one report/get_report_data request per resource, with itemId set to the resource id,
     * col set to its template ids and flags set to 1. It then sends them as one batch and returns
     * each response's result cast to a list of details, in request order.
     */
    private fun getReportTemplatesDetails(
            idsByResources: SortedMap<Long, List<Long>>,
            sid: String
    ) : List<List<ReportTemplateDetailsData>> {
        val builder = BatchBuilder()
        idsByResources.forEach { (resourceId, ids) ->
            val idsArray = JsonArray()
            ids.forEach {
                idsArray.add(it)
            }
            val pRequestBody = JsonObject()
            pRequestBody.addProperty(
                    "itemId",
                    resourceId
            )
            pRequestBody.add("col", idsArray)
            pRequestBody.addProperty("flags", 1)
            builder.add(
                    "report/get_report_data",
                    pRequestBody,
                    ReportDetailsParser(Gson())
            )
        }
        val response = checkError(batchApi.batch(urlHelper.getApiUrl(), builder, sid))
        // The cast is unchecked, so a wrong element type surfaces only later, where the details
        // are used.
        return response.allResponse?.map { it.result } as List<List<ReportTemplateDetailsData>>
    }

    /**
     * Asks core/update_data_flags for a spec selecting the single user by id in a col list with
     * USER_UPDATE_DATA_FLAGS. The request is tagged with BATCH_KEY_USERS_DATA_FLAGS and parsed by
     * UserMessagesParser into List<UserItemData>.
     */
    private fun updateUserDataFlags(
            builder: BatchBuilder,
            userId:Long
    ): BatchBuilder {

        val specObj = JsonObject()
        specObj.addProperty("type", "col")
        specObj.addProperty("max_items", -1)

        val dataArray = JsonArray()
        dataArray.add(userId)
        specObj.add("data", dataArray)
        specObj.addProperty("mode", 1)
        specObj.addProperty("flags", USER_UPDATE_DATA_FLAGS)
        val pRequest = JsonObject()
        val specArray = JsonArray()
        specArray.add(specObj)
        pRequest.add("spec", specArray)

        builder.add(
                "core/update_data_flags",
                BATCH_KEY_USERS_DATA_FLAGS,
                pRequest,
                UserMessagesParser(Gson())
        )
        return builder
    }

    /**
     * Unlike the user spec, this selects items by type using the avl_resource string instead of an
     * id list. resourceId is handed only to ResourceParser, not sent in the request. The result is
     * tagged with BATCH_KEY_RESOURCES_DATA_FLAGS.
     */
    private fun updateResourceDataFlags(
            builder: BatchBuilder,
            resourceId:Long
    ): BatchBuilder {
        val mSpecObj = JsonObject()
        mSpecObj.addProperty("type", "type")
        mSpecObj.addProperty("max_items", -1)
        mSpecObj.addProperty("data", "avl_resource")
        mSpecObj.addProperty("mode", 1)
        mSpecObj.addProperty("flags", RESOURCE_UPDATE_DATA_FLAGS)
        val mPRequest = JsonObject()
        val mSpecArray = JsonArray()
        mSpecArray.add(mSpecObj)
        mPRequest.add("spec", mSpecArray)
        builder.add(
                "core/update_data_flags",
                BATCH_KEY_RESOURCES_DATA_FLAGS,
                mPRequest,
                ResourceParser(
                        Gson(),
                        resourceId
                )
        )
        return builder
    }

    /**
     * Always sends tzOffset and the device default language code. flags and density are added only
     * when non-zero. The response is only checked for errors by ErrorParser.
     */
    private fun setRenderLocale(builder: BatchBuilder,timeZoneOffset:Int,deviceDensity:Int,
                                userMeasure:Int,gson:Gson):BatchBuilder{
        val locale= Locale.getDefault().getLanguage()
        val pRequestBody = HashMap<String, JsonPrimitive>()
        pRequestBody["tzOffset"] = JsonPrimitive(timeZoneOffset)
        if (userMeasure != 0)
            pRequestBody["flags"] = JsonPrimitive(userMeasure)
        pRequestBody["language"] = JsonPrimitive(locale)
        if (deviceDensity != 0)
            pRequestBody["density"] = JsonPrimitive(deviceDensity)

        builder.add(
                "render/set_locale",
                pRequestBody,
                ErrorParser(gson)
        )
        return builder
    }

    /**
     * Requests the locale of the given user; UserLocaleParser yields the UserLocaleResponse read
     * back by service name.
     */
    private fun getLocale(builder: BatchBuilder,userId:Long,gson:Gson):BatchBuilder{
        val pRequestBody = HashMap<String, JsonPrimitive>()
        pRequestBody["userId"] = JsonPrimitive(userId)
        builder.add(
                "user/get_locale",
                pRequestBody,
                UserLocaleParser(gson)
        )
        return builder
    }

    /**
     * Sends an empty parameter map; KeysParser produces the RealTimeUser list used as trailers
     * after login.
     */
    private fun getKeys(builder: BatchBuilder,gson:Gson):BatchBuilder{
        builder.add(
                "user/get_keys",
                HashMap(),
                KeysParser(gson)
        )
        return builder
    }

    /**
     * Sets the session property skip_nonactive_items to the string "1", not a number; only errors
     * are parsed from the reply.
     */
    private fun setSkipNonActiveItemsProperty(
            batchBuilder: BatchBuilder,
            gson:Gson
    ): BatchBuilder {
        val pRequestBody = HashMap<String, JsonPrimitive>()
        pRequestBody["prop_name"] = JsonPrimitive("skip_nonactive_items")
        pRequestBody["prop_value"] = JsonPrimitive("1")
        batchBuilder.add(
                "core/set_session_property",
                pRequestBody,
                ErrorParser(gson)
        )
        return batchBuilder
    }

    /**
     * Requests DST periods between day 1 and day 365 of the current year in the device's default
     * calendar, keeping the current time of day. Epoch milliseconds are divided by 1000 to get
     * seconds, so 1_700_000_000_123 ms becomes 1_700_000_000.
     */
    private fun getDst(builder: BatchBuilder,userId:Long,timeZoneOffset:Int,gson:Gson):BatchBuilder{
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_YEAR, 1)
        val pDstFrom: Long = calendar.getTime().getTime() / 1000
        calendar.set(Calendar.DAY_OF_YEAR, 365)
        val pDstTo: Long = calendar.getTime().getTime() / 1000
        builder.add(
                "user/get_dst_time",
                hashMapOf(
                        Pair("userId", JsonPrimitive(userId)),
                        Pair("timeFrom", JsonPrimitive(pDstFrom)),
                        Pair("timeTo", JsonPrimitive(pDstTo))
                ),
                UserDstParser(gson)
        )

        return builder
    }

    /**
     * Queues data-flag changes for the units and groups, event unsubscriptions and subscriptions,
     * and the monitoring mode property, plus the groups property unless the mode is WEB. It then
     * sends them as one batch and converts the core/update_data_flags result per item type.
     */
    override fun updateMonitoringGroups(
            itemId:Long,
            addUnits:List<Long>,
            removeUnits:List<Long>,
            addGroups:List<Long>,
            removeGroups:List<Long>,
            monitoringGroups:Map<Long,List<Long>>,
            monitoringMode:MonitoringMode,
            sid:String,
            isLocalLower2304: Boolean
    ):Map<ItemType,List<Any>>{
        val gson=Gson()
        val batchBuilder=BatchBuilder()
        itemApi.changeDataFlags(
                batchBuilder,
                addUnits,
                removeUnits,
                addGroups,
                removeGroups,
                urlHelper.getApiUrl(),
                gson
        )
        // Event changes are queued only for non-empty lists. Here unsubscriptions come before
        // subscriptions; updateMonitoringUnits queues them the other way round.
        if (removeUnits.isNotEmpty())
            eventsApi.unsubscribeToUnitsEvents(batchBuilder, removeUnits.toSet())

        if (addUnits.isNotEmpty())
            // isHosting is the inverse of isLocalLower2304.
            eventsApi.subscribeToUnitsEvents(batchBuilder, addUnits.toSet(),isHosting = !isLocalLower2304)

        updateUserMonitoringModeProperty(batchBuilder, itemId, monitoringMode, gson)
        if (monitoringMode != MonitoringMode.WEB) {
            // false is passed as isHosting, so the groups are written under m_mongr.
            updateUserMonitoringGroupsProperty(batchBuilder, itemId, monitoringGroups, false,gson)
        }

        val response = checkError(batchApi.batch(urlHelper.getApiUrl(),batchBuilder, sid))
        val updateDataFlagsResponse = checkError(response.getResponseBySVC("core/update_data_flags")!!)!!
        val updateDataFlagsData: Map<ItemType, List<Any>> = updateDataFlagsResponse as Map<ItemType, List<Any>>
        // TODO: Find a solution to avoid repeated each iterations, create mapping and move it in another class?
        val mapIdToUpdateDataFlagsItem = mutableMapOf<ItemType, List<Any>>()
        // Converts each item type's raw list to app models. Only AVL_UNIT and AVL_UNIT_GROUP are
        // accepted; any other key aborts the whole call with IllegalArgumentException.
        updateDataFlagsData.forEach {
            val updateDataFlagsItem = when (it.key) {
                ItemType.AVL_UNIT -> it.value.toAppUnitDataList()
                ItemType.AVL_UNIT_GROUP -> it.value.toGroupDataList()
                else -> throw IllegalArgumentException("Invalid ItemType = ${it.key}")
            }
            mapIdToUpdateDataFlagsItem[it.key] = updateDataFlagsItem
        }

        return mapIdToUpdateDataFlagsItem
    }

    /**
     * Queues one user custom property update per map entry and sends them together; only errors
     * are checked. An empty map still sends an empty batch.
     */
    override fun updateUserProperties(itemId:Long,properties:Map<String,String>,sid:String){
        val gson=Gson()
        val batchBuilder=BatchBuilder()
        properties.forEach {
            itemApi.updateUserCustomProperty(batchBuilder, itemId, it.key, it.value, gson)
        }
        this.checkError(batchApi.batch(urlHelper.getApiUrl(),batchBuilder, sid))
    }

    /**
     * Same flow as updateMonitoringGroups, but for units only. The units property is written only
     * in MANUAL or ALL mode, while the mode property is always written.
     */
    override fun updateMonitoringUnits(
            itemId:Long,
            addUnits:List<Long>,
            removeUnits:List<Long>,
            monitoringUnits:List<Long>,
            monitoringMode:MonitoringMode,
            sid:String,
            isLocalLower2304: Boolean
    ):Map<ItemType,List<Any>>{
        val gson=Gson()
        val batchBuilder=BatchBuilder()
        // group lists are left at their defaults
        itemApi.changeDataFlags(
                batchBuilder,
                addUnits,
                removeUnits,
                url = urlHelper.getApiUrl(),
                gson = gson
        )

        if (addUnits.isNotEmpty())
            eventsApi.subscribeToUnitsEvents(batchBuilder, addUnits.toSet(),isHosting = !isLocalLower2304)

        if (removeUnits.isNotEmpty())
            eventsApi.unsubscribeToUnitsEvents(batchBuilder, removeUnits.toSet())

        updateUserMonitoringModeProperty(batchBuilder, itemId, monitoringMode, gson)
        if (monitoringMode == MonitoringMode.MANUAL || monitoringMode == MonitoringMode.ALL) {
                updateUserMonitoringUnitsProperty(batchBuilder, itemId, monitoringUnits,gson)
        }

        val response = checkError(batchApi.batch(urlHelper.getApiUrl(),batchBuilder, sid))
        val updateDataFlagsResponse = checkError(response.getResponseBySVC("core/update_data_flags")!!)!!

        val updateDataFlagsData: Map<ItemType, List<Any>> = updateDataFlagsResponse as Map<ItemType, List<Any>>
        val mapIdToUpdateDataFlagsItem = mutableMapOf<ItemType, List<Any>>()
        // Group results can still come back from the server, so both types are converted; any
        // other type throws IllegalArgumentException.
        updateDataFlagsData.forEach {
            val updateDataFlagsItem = when (it.key) {
                ItemType.AVL_UNIT -> it.value.toAppUnitDataList()
                ItemType.AVL_UNIT_GROUP -> it.value.toGroupDataList()
                else -> throw IllegalArgumentException("Invalid ItemType = ${it.key}")
            }
            mapIdToUpdateDataFlagsItem[it.key] = updateDataFlagsItem
        }

        return mapIdToUpdateDataFlagsItem
    }

    /**
     * Serializes the map with Gson, which writes Long keys as strings, so {5=[1, 2]} becomes
     * {"5":[1,2]}. isHosting chooses between the mongr and m_mongr property names.
     */
    private fun updateUserMonitoringGroupsProperty(
            builder: BatchBuilder,
            userId: Long,
            groupsToMonitoring: Map<Long,List<Long>>,
            isHosting: Boolean,
            gson:Gson
    ): BatchBuilder {
        val monitorGroupsPropertyName = if (isHosting) "mongr" else "m_mongr"
        val propertyValue = gson.toJson(groupsToMonitoring)
        return itemApi.updateUserCustomProperty(
                batchBuilder = builder,
                userId = userId,
                propertyName = monitorGroupsPropertyName,
                propertyValue = propertyValue,
                gson=gson
        )
    }

    private fun removeMobileMonitoringUpdateProperty(
            builder: BatchBuilder,
            userId: Long,
            gson:Gson
    ): BatchBuilder {
        return itemApi.updateUserCustomProperty(
                batchBuilder = builder,
                userId = userId,
                propertyName = "mon_units_update_m",
                propertyValue = "",
                gson=gson
        )
    }

    private fun updateMobileMonitoringUpdateProperty(
            builder: BatchBuilder,
            userId: Long,
            newIds:Set<Long>,
            gson:Gson
    ): BatchBuilder {
        val monitorUnitsPropertyValue =
                if (newIds.isNotEmpty()) {
                    val newValue=JsonObject()
                    val units=JsonArray()
                    newIds.forEach {
                        units.add(it)
                    }
                    newValue.add("add",units)
                    newValue.toString()
                } else ""

        return itemApi.updateUserCustomProperty(
                batchBuilder = builder,
                userId = userId,
                propertyName = "mon_units_update_m",
                propertyValue = monitorUnitsPropertyValue,
                gson=gson
        )
    }

    /**
     * Stores the unit list as a JSON array string under m_monu; for example, [1, 2] becomes
     * "[1,2]".
     */
    private fun updateUserMonitoringUnitsProperty(
            builder: BatchBuilder,
            userId: Long,
            unitsToMonitoring: List<Long>,
            gson:Gson
    ): BatchBuilder {
        val monitorUnitsPropertyValue =gson.toJson(unitsToMonitoring)
        return itemApi.updateUserCustomProperty(
                batchBuilder = builder,
                userId = userId,
                propertyName = "m_monu",
                propertyValue = monitorUnitsPropertyValue,
                gson=gson
        )
    }

    /**
     * Stores the string form of the mode's mode value under m_mm2.
     */
    private fun updateUserMonitoringModeProperty(
            builder: BatchBuilder,
            userId: Long,
            monitoringMode: MonitoringMode,
            gson:Gson
    ): BatchBuilder {
        return itemApi.updateUserCustomProperty(
                batchBuilder = builder,
                userId = userId,
                propertyName = "m_mm2",
                propertyValue = monitoringMode.mode.toString(),
                gson=gson
        )
    }

    /**
     * Loads full data for one unit in a single batch. It sends a data-flags spec built from
     * addUnit and the optional removeUnit, along with driver and trailer lookups for addUnit, and
     * then builds unit models with the drivers and trailers attached.
     */
    override fun unitInfoInitialization(
            addUnit:Long,
            removeUnit:Long?,
            sid: String
    ): Map<ItemType, List<Any>> {
        val gson= Gson()
        val updateInfoDataFlagsSpec = getUpdateInfoDataFlagsSpec(addUnit, removeUnit)
        val pRequestUpdateDataFlags = hashMapOf(Pair("spec", updateInfoDataFlagsSpec))
        val batchBuilder=BatchBuilder()
        batchBuilder.add(
                "core/update_data_flags",
                pRequestUpdateDataFlags,
                UpdateSessionItemsParser(gson,urlHelper.getApiUrl(), addUnit)
        )
        getDrivers(batchBuilder,addUnit)
        getTrailers(batchBuilder,addUnit)
        val response = checkError(batchApi.batch(urlHelper.getApiUrl(),batchBuilder, sid))
        // The data-flags result is required, but driver and trailer lookups below fall back to
        // empty lists on any exception, including a missing response.
        val updateDataFlagsResponse = checkError(response.getResponseBySVC("core/update_data_flags")!!)!!
        val drivers = try {
            checkError(response.getResponseBySVC("resource/get_unit_drivers")!!)!! as List<DriverData>
        } catch (e: Exception) {
            listOf<DriverData>()
        }
        val trailers = try {
            checkError(response.getResponseBySVC("resource/get_unit_trailers")!!)!! as List<TrailerData>
        } catch (e: Exception) {
            listOf<TrailerData>()
        }
        val updateDataFlagsData: Map<ItemType, List<Any>> = updateDataFlagsResponse as Map<ItemType, List<Any>>
        // TODO: Find a solution to avoid repeated each iterations, create mapping and move it in another class?
        val mapIdToUpdateDataFlagsItem = mutableMapOf<ItemType, List<Any>>()
        // Only AVL_UNIT is accepted here, so a group entry in the response throws
        // IllegalArgumentException.
        updateDataFlagsData.forEach {
            val updateDataFlagsItem = when (it.key) {
                ItemType.AVL_UNIT -> it.value.toAppUnitDataList(drivers,trailers)
                else -> throw IllegalArgumentException("Invalid ItemType = ${it.key}")
            }
            mapIdToUpdateDataFlagsItem[it.key] = updateDataFlagsItem
        }

        return mapIdToUpdateDataFlagsItem
    }

    /**
     * Queues resource/get_unit_drivers for the unit given by unitId; DriversResolveParser produces
     * the List<DriverData> read back by service name.
     */
    private fun getDrivers(builder: BatchBuilder,itemId:Long):BatchBuilder{
        val pRequestBody = HashMap<String, JsonPrimitive>()
        pRequestBody["unitId"] = JsonPrimitive(itemId)
        builder.add(
                "resource/get_unit_drivers",
                pRequestBody,
                DriversResolveParser(Gson())
        )
        return builder
    }

    /**
     * Queues resource/get_unit_trailers for the unit given by unitId; TrailersResolveParser
     * produces the List<TrailerData>.
     */
    private fun getTrailers(builder: BatchBuilder,itemId:Long):BatchBuilder{
        val pRequestBody = HashMap<String, JsonPrimitive>()
        pRequestBody["unitId"] = JsonPrimitive(itemId)
        builder.add(
                "resource/get_unit_trailers",
                pRequestBody,
                TrailersResolveParser(Gson())
        )
        return builder
    }
}
