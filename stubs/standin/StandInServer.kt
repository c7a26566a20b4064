/*
 * Stand-in for the monitoring server that the app talks to, written for local runs and tests.
 * It is not the real server: a small HTTP server on the loopback address that answers every call
 * the app's remote code makes, from one in-memory model seeded from stubs/standin/seed.json (a
 * user, units with positions, sensors, counters and drivers, unit groups, a resource with
 * geofences, geofence groups, notifications and report templates, video files). Message history
 * is computed from each unit's seed track relative to the current time. What the app creates,
 * changes or deletes is kept in memory until the server stops, and later answers show it.
 *
 * Paths: any path ending in "/ajax.html" with svc, params (JSON) and sid from the query or the
 * form body (a leading "/" of svc is dropped, duplicate slashes in paths are collapsed);
 * GET/POST /avl_evts?sid= (changes since the session's last call); POST /oauth/token (form login,
 * password -> {"access_token"} or {"error":8}); /v1/streams, /v1/files (video service, header
 * "Authorization: <token or sid>"); /avl_item_image/<id>/<ugi>/<file>, /avl_library_image/<file>
 * (PNG icons); /gis_render/... (map tiles and geofence images: a blank PNG tile, for a session's
 * sid); /gis_geocode (addresses, Geocoder.kt). Errors: HTTP 200 {"error":N,"reason":"..."}.
 *
 * Error codes (as BaseService.checkError names them): 1 invalid or expired session; 2 unknown
 * service or path; 4 invalid input (bad params, unknown geofence, notification, template,
 * command, stream or file); 5 export without a report result; 6 unexpected failure; 7 access
 * denied (unknown item id, unknown token in token/update or on the video service, another user,
 * token/login with a token of limited access flags);
 * 8 wrong user name, password, token or auth hash.
 *
 * Wire keys chosen where the app's code is silent (missing Gson models or parsers):
 * - "cls": user 1, avl_unit 2, avl_resource 3, avl_unit_group 4 (also "classes" in the login
 *   reply); itemsType: "user", "avl_unit", "avl_resource", "avl_unit_group".
 * - Data flags. Unit: 0x1 id/nm/cls/mu/uacl/bact, 0x2 prp, 0x8 flds, 0x10 uri/ugi, 0x80 aflds,
 *   0x100 uid/hw/ph/ph2, 0x200 cmds, 0x400 pos/lmsg/netconn, 0x1000 sens, 0x2000 cnm/cneh/cnkb,
 *   0x100000 prms, 0x200000 vp, 0x800000 pflds. Group: 0x1 + u, 0x10 uri/ugi. Resource: 0x100
 *   drvrs/trlrs, 0x400 unf, 0x1000 zl, 0x2000 rep, 0x100000 zg. User: 1 = base, more adds prp,
 *   fl, mapps, usnf. update_data_flags modes 0 set, 1 add, 2 remove; reply [{"i","d"|null,"f"}].
 * - Position ("pos", "posinfo.v", message "pos"): {"t","y" lat,"x" lon,"z" alt,"s" speed,
 *   "c" course,"sc" satellites,"f"}. Point (ends of trips and events): {"t","x","y"}.
 * - Message (lmsg, load_interval, avl_evts "m"): {"t","f","tp":"ud","pos","p","lc"}; params
 *   "ign", "fuel", "pwr_ext", and "cmd_last" after unit/send_cmd or exec_cmd.
 * - Sensor (sens): {"id","n","t" type,"d","m" metrics,"p" parameter,"f","c" config JSON text};
 *   types "engine operation" and "fuel level" feed the ignition and lls answers. Command (cmds):
 *   {"n","c" type,"p" params,"a" access level,"l" link type}. Profile field: {"id","n","v"}.
 *   Mobile app (mapps): {"id","n","uid","as","cp"}. user/get_locale: {"fd" format,"wd" week day}.
 * - avl_evts event: {"i" item id,"t" "u" changed fields | "m" new message | "d" deleted,"d"}; "u"
 *   carries nm, uri/ugi, pos/lmsg/netconn, prms, prpu, or resource zlu/zgu/unfu, user mappsu/usnfu.
 * - Trip: {"from","to","max_speed","curr_speed","avg_speed","distance" km,"odometer","course",
 *   "altitude","track" encoded polyline,"state" 1 moving,"format":{"avg_speed","distance",
 *   "max_speed"}}; ignition {"from","to","duration"} keyed by sensor id; lls fill {"from","to",
 *   "filled","time_diff","lat_diff","lon_diff","format":{"filled","theft"}}; speeding {"from","to",
 *   "track","max_speed","limit","format"}; fuel summary {"initial_value","final_value",
 *   "consumption","sum_fillings"}; trip, lls and speeding maps are keyed by unit id.
 * - unit/get_report_settings: {"speeding_mode","speed_limit","speeding_min_duration"}.
 * - Notification message "p": {"u" unit,"txt","n" notification name,"t","y","x","nid","tt"
 *   trigger}. get_notification_data returns stored templates under the keys the app writes (n,
 *   txt, ta, td, tz, la, ma, sch, ctrl_sch, un, trg, act, fl, mast, mpst, cdt, mmtd, cp, e); a
 *   notification turned off has e 0 and fl bit 0x2. Triggers run on the history: "speed"
 *   (p.max_speed), "geozone" (p.geozone_ids "<resourceId>_<id>" or "gr<resourceId>_<groupId>",
 *   comma-separated; p.type 0 enter, 1 leave), "fuel_filling"; templates with an "event" action
 *   also give registered events.
 * - Geofence: {"id","rid","n","d","t" 1 line/2 polygon/3 circle,"w","f","c","min","max",
 *   "p":[{"x","y","r"}],"ar" m²,"pr" m,"b" bounds}; group {"id","n","d","zns"}. update_zone and
 *   update_zones_group return the stored object or [id,null] on delete; update_notification and
 *   update_mobile_app return [id, object|null].
 * - file/library {"0":[{"id","name","type"}]}; core/get_hw_types [{"id","name"}].
 * - events/update_units: ids from "units" (numbers or {"id"}), "itemIds" or "ids"; "mode"
 *   "remove"/"delete"/"set", else add. Those units get "units_update" in avl_evts and
 *   events/check_updates. render/create_zones_layer: optional "layerName", "zones"
 *   {"<resource id>":[zone ids]}, kept with the layer; reply {"name","bounds" of those zones};
 *   render/remove_layer: "layerName", or all layers.
 * - token/list answers [{}] when no token matches, so the app goes on to create one.
 * - Video files: a file's event tags (notification types) come first, then the tag describing the
 *   file itself (type "file"); the app reads tags[0] as the file's event.
 */
package standin

import com.google.gson.JsonElement
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal fun defaultSeed(): String =
    StandInServer::class.java.getResourceAsStream("/standin/seed.json")?.use { String(it.readBytes(), Charsets.UTF_8) }
        ?: java.io.File("stubs/standin/seed.json").takeIf { it.isFile }?.readText()
        ?: throw IllegalStateException("seed /standin/seed.json is not on the classpath")

class StandInServer(seed: String = defaultSeed()) {
    private val store = Store(seed)
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null

    private var relay: Relay? = null
    private val tile by lazy { Media.png(256, 256) { _, _ -> 0 } }

    val port: Int get() = relay?.port ?: throw IllegalStateException("the stand-in server is not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"
    val userName: String get() = store.user.name
    val userPassword: String get() = store.password

    /** Listens on 127.0.0.1:[port] (0 = a free port); see Relay for why a front is needed. */
    fun start(port: Int = 0): StandInServer {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val p = Executors.newFixedThreadPool(8) { r -> Thread(r, "standin-http").also { it.isDaemon = true } }
        s.executor = p
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        pool = p
        relay = try { Relay(port, s.address.port).start() } catch (e: Exception) { stop(); throw e }
        return this
    }

    fun stop() {
        relay?.close()
        server?.stop(0)
        pool?.shutdownNow()
        relay = null
        server = null
        pool = null
    }

    /** Ends every open session, as the server does when it drops them (time-out, restart, an administrator). */
    fun endSessions() = synchronized(store) { store.sessions.clear() }

    /** The user's password is changed elsewhere: the tokens given before no longer open a session. */
    fun changePassword(password: String) = synchronized(store) {
        store.password = password
        store.tokens.clear()
    }

    private fun handle(ex: HttpExchange) {
        val resp = try {
            val path = ex.requestURI.rawPath.replace(Regex("/+"), "/")
            val req = Req(ex.requestMethod.uppercase(), path, parseQuery(ex.requestURI.rawQuery), ex.requestBody.readBytes()) { ex.requestHeaders.getFirst(it) }
            synchronized(store) { route(req) }
        } catch (x: ApiError) {
            jsonResp(errJson(x))
        } catch (x: Exception) {
            jsonResp(obj("error" to 6, "reason" to x.toString()))
        }
        ex.responseHeaders.add("Content-Type", resp.type)
        resp.location?.let { ex.responseHeaders.add("Location", it) }
        ex.sendResponseHeaders(resp.status, if (resp.body.isEmpty()) -1 else resp.body.size.toLong())
        ex.responseBody.use { it.write(resp.body) }
    }

    private fun route(r: Req): Resp {
        val p = r.path
        return when {
            p.endsWith("/ajax.html") -> {
                val svc = r.param("svc") ?: throw ApiError(2, "svc is required")
                val out = dispatch(store, this, svc, parseJson(r.param("params") ?: "{}"), r.param("sid"))
                if (out is ByteArray) Resp(200, "application/pdf", out) else jsonResp(out as JsonElement)
            }
            p == "/avl_evts" -> jsonResp(avlEvents(store, store.session(r.param("sid")), nowSec()))
            p == "/oauth/token" && r.method == "POST" -> {
                if (r.param("login") != store.user.name || r.param("password") != store.password) throw ApiError(8, "invalid user name or password")
                val t = newToken(store, "mobile", obj("fl" to -1))
                jsonResp(obj("access_token" to t.str("h"), "user_name" to store.user.name, "user_id" to store.user.id))
            }
            p.startsWith("/avl_item_image/") -> {
                store.items[p.split("/").getOrNull(2)?.toLongOrNull() ?: -1] ?: return Resp(404, "text/plain", ByteArray(0))
                Resp(200, "image/png", Media.icon(p.substringAfterLast('/')))
            }
            p.startsWith("/avl_library_image/") -> Resp(200, "image/png", Media.icon(p.substringAfterLast('/')))
            p.startsWith("/v1/") -> Media.video(store, baseUrl.trimEnd('/'), r, p.removePrefix("/v1/").split("/").filter { it.isNotEmpty() })
            p.startsWith("/gis_render") -> { store.session(r.param("sid")); Resp(200, "image/png", tile) }
            p == "/gis_geocode" -> jsonResp(geocode(store, r))
            else -> Resp(404, "application/json", GSON.toJson(obj("error" to 2, "reason" to "unknown path $p")).toByteArray())
        }
    }
}

/** Runs the stand-in alone: args[0] = port (default 8080). */
fun main(args: Array<String>) {
    val srv = StandInServer().start(args.getOrNull(0)?.toIntOrNull() ?: 8080)
    println("Stand-in monitoring server at ${srv.baseUrl}")
    println("User name: ${srv.userName}  password: ${srv.userPassword}")
    Thread.currentThread().join()
}
