/*
 * Holds the path and service-name strings used with the Wialon Remote API. URL_ constants are HTTP
 * paths joined onto a server endpoint, as BatchApiImpl does with URL_WIALON_AJAX. SVC_ constants
 * are service names of the kind sent in the svc field of a request or of each entry in a
 * core/batch array. The values are plain compile-time constants with no state or call order of
 * their own.
 */
package com.jalberix.wialon.remote.api

/**
 * BatchApiImpl concatenates this directly after the endpoint string, so the leading slash is the
 * only separator between the two.
 */
const val URL_WIALON_AJAX = "/wialon/ajax.html"
const val URL_CHECK_SESSION = "/avl_evts"
const val URL_LOAD_AVL_EVENTS = "/avl_evts"

/**
 * Unlike the other service names, this value already carries an empty params segment, so it reads
 * as a ready query fragment rather than a bare service name.
 */
const val SVC_LOGOUT = "core/logout&params={}"
const val SVC_LOGIN_TOKEN = "token/login"
const val SVC_LOGIN_AUTH_HASH = "core/use_auth_hash"
const val SVC_CORE_GET_HARDWARE_TYPE = "core/get_hw_types"
const val SVC_CORE_BATCH = "core/batch"
const val SVC_UPDATE_DATA_FLAGS = "core/update_data_flags"

const val SVC_FILE_LIBRARY = "file/library"
const val SVC_TYPE_LIBRARY = "file/type_library"
const val SVC_GET_ACCOUNT_DATA = "core/get_account_data"
const val SVC_UPDATE_PASSWORD = "user/update_password"
const val SVC_SET_SESSION_PROPERTY = "core/set_session_property"
const val SVC_GET_HARDWARE_COMMANDS = "core/get_hw_cmds"
const val SVC_SEND_COMMANDS = "unit/send_cmd"
const val SVC_EXECUTE_COMMANDS = "unit/exec_cmd"
const val SVC_UPDATE_ITEM_NAME = "item/update_name"
const val SVC_GET_LOCALE = "user/get_locale"
const val SVC_RENDER_SET_LOCALE = "render/set_locale"

const val SVC_GET_DST_TIME = "user/get_dst_time"

const val SVC_GET_ZONE_DATA = "resource/get_zone_data"

const val SVC_GET_NOTIFICATION_DATA = "resource/get_notification_data"
const val SVC_GET_UNIT_DRIVERS = "resource/get_unit_drivers"
const val SVC_GET_UNIT_TAILERS = "resource/get_unit_trailers"

const val SVC_UPDATE_ZONE = "resource/update_zone"
const val SVC_UPDATE_NOTIFICATION = "resource/update_notification"
const val SVC_UPDATE_USER_NOTIFICATION = "user/update_user_notification"
const val SVC_UPDATE_ZONES_GROUP = "resource/update_zones_group"
const val SVC_UPDATE_GEOFENCES_GROUP = "resource/update_zones_group"
const val SVC_RENDER_CREATE_ZONES_LAYER = "render/create_zones_layer"
const val SVC_RENDER_REMOVE_ZONES_LAYER = "render/remove_layer"
const val SVC_GET_ZONE_BY_POINT = "resource/get_zones_by_point"

const val SVC_UNIT_UPDATE_ICON = "unit/update_image"

/**
 * These events names begin with a slash, as do the video-settings ones near the end, unlike the
 * bare module/action form of most entries.
 */
const val SVC_EVENTS_UPDATE_UNITS = "/events/update_units"
const val SVC_EVENTS_CHECK_UPDATES = "/events/check_updates"
const val SVC_EVENTS_LOAD = "/events/load"
const val SVC_EVENTS_GET = "/unit/get_events"

const val SVC_SEARCH_ITEMS = "core/search_items"

const val SVC_GET_KEYS = "user/get_keys"

const val SVC_GET_REPORT_SETTINGS = "unit/get_report_settings"
const val SVC_GET_REPORT_DATA = "report/get_report_data"
const val SVC_CLEAR_REPORTS = "report/cleanup_result"
const val SVC_EXEC_REPORT = "report/exec_report"
const val SVC_EXPORT_REPORT = "report/export_result"

const val SVC_MESSAGES_LOAD_INTERVAL = "messages/load_interval"
const val SVC_MESSAGES_UNLOAD = "messages/unload"
const val SVC_MESSAGES_GET = "messages/get_messages"
const val SVC_MESSAGES_LOAD_LAST = "messages/load_last"
const val SVC_MESSAGES_GET_MESSAGES = "messages/get_packed_messages"

const val SVC_TOKEN_LIST = "token/list"
const val SVC_TOKEN_UPDATE = "token/update"
const val SVC_UPDATE_CUSTOM_PROPERTY = "item/update_custom_property"
const val SVC_UPDATE_MOBILE_APP = "user/update_mobile_app"
const val SVC_UNIT_GET_VIDEO_SETTINGS = "/unit/get_video_settings"
const val SVC_UNIT_UPDATE_VIDEO_SETTINGS = "/unit/update_video_settings"
