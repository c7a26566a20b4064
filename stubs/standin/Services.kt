/*
 * dispatch resolves the svc name. The two sign-in services run without a session. Any other known
 * service first resolves the session from sid. core/batch passes each entry back through dispatch,
 * and an ApiError in one entry becomes that entry's error object instead of ending the whole
 * batch. Each handler receives a Call that bundles the store, the server, the session and the
 * params, with any non-object params turned into an empty object. State kept on the session links
 * calls in order: the message buffer filled by load_interval or load_last is read by get_messages,
 * and the report saved by exec_report is read by export_result.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

/**
 * The ajax services of the stand-in server, one handler per svc name. A handler returns a
 * JsonElement, or a ByteArray for binary answers (the exported report PDF).
 */

internal class Call(val st: Store, val srv: StandInServer, private val ses: Session?, val p: JsonObject) {
    val s: Session get() = ses ?: throw ApiError(1, "invalid session")
    val now = nowSec()
}

internal fun errJson(x: ApiError) = obj("error" to x.code, "reason" to (x.message ?: ""))
private fun JsonElement?.asObj(): JsonObject = if (this != null && isJsonObject) asJsonObject else JsonObject()
private val EMPTY get() = JsonObject()
private val OPEN = setOf("token/login", "core/use_auth_hash")

internal fun dispatch(st: Store, srv: StandInServer, svc0: String, params: JsonElement?, sid: String?): Any {
    val svc = svc0.trimStart('/')
    if (svc in OPEN) return SVCS.getValue(svc)(Call(st, srv, null, params.asObj()))
    if (svc != "core/batch" && svc !in SVCS) throw ApiError(2, "unknown service $svc")
    val ses = st.session(sid)
    if (svc == "core/batch") {
        val list = if (params != null && params.isJsonArray) params.asJsonArray else params.asObj().a("params") ?: throw ApiError(4, "batch needs an array")
        return JsonArray().also { out ->
            list.forEach { e ->
                val eo = e.asObj()
                out.add(try {
                    dispatch(st, srv, eo.str("svc") ?: "", eo.get("params"), sid) as? JsonElement ?: throw ApiError(4, "binary reply in a batch")
                } catch (x: ApiError) { errJson(x) })
            }
        }
    }
    return SVCS.getValue(svc)(Call(st, srv, ses, params.asObj()))
}

// ---------------------------------------------------------------- session and sign-in
private fun loginReply(c: Call, s: Session): JsonObject {
    val base = c.srv.baseUrl.trimEnd('/')
    return obj("eid" to s.sid, "tm" to c.now, "wsdk_version" to "1.0", "local_version" to "", "au" to c.st.user.name,
        "user" to c.st.render(c.st.user, -1), "features" to c.st.u.o("features"), "base_url" to base, "video_service_url" to base,
        "gis_sid" to s.gisSid, "gis_geocode" to "$base/gis_geocode", "gis_render" to "$base/gis_render", "classes" to TYPE_NAMES)
}

internal fun tokenValid(t: JsonObject, now: Long) = (t.lng("at") ?: 0) <= now && ((t.lng("dur") ?: 0) == 0L || (t.lng("ct") ?: 0) + t.lng("dur")!! > now)

internal fun newToken(st: Store, app: String, p: JsonObject): JsonObject = obj("h" to randomHex(72), "app" to app, "at" to (p.lng("at") ?: 0),
    "dur" to (p.lng("dur") ?: 0), "fl" to (p.int("fl") ?: -1), "p" to (p.str("p") ?: "{}"), "items" to (p.a("items") ?: JsonArray()),
    "ct" to nowSec(), "ll" to 0, "uid" to st.user.id).also { st.tokens.add(it) }

private fun tokenUpdate(c: Call): JsonElement {
    val mode = c.p.str("callMode")
    if (mode == "create") return newToken(c.st, c.p.str("app") ?: throw ApiError(4, "app is required"), c.p)
    val t = c.st.tokens.firstOrNull { it.str("h") == c.p.str("h") } ?: throw ApiError(7, "unknown token")
    when (mode) {
        "delete" -> { c.st.tokens.remove(t); return EMPTY }
        "update" -> listOf("app", "at", "dur", "fl", "p", "items").forEach { k -> c.p.get(k)?.let { t.add(k, it.deepCopy()) } }
        else -> throw ApiError(4, "unknown callMode")
    }
    return t
}

// ---------------------------------------------------------------- user and account
/** EU rule: summer time from the last Sunday of March to the last Sunday of October, 01:00 UTC. */
private fun dstTimes(c: Call): JsonObject {
    if (c.st.u.str("dst") == null) return EMPTY
    val from = c.p.lng("timeFrom") ?: c.now
    val to = c.p.lng("timeTo") ?: (from + 365 * 86400)
    fun year(t: Long) = Instant.ofEpochSecond(t).atZone(ZoneOffset.UTC).year
    fun lastSunday(y: Int, m: Int) = LocalDate.of(y, m, 1).with(TemporalAdjusters.lastInMonth(java.time.DayOfWeek.SUNDAY)).atTime(1, 0).toEpochSecond(ZoneOffset.UTC)
    val tr = (year(from)..year(to)).flatMap { y -> listOf(lastSunday(y, 3) to 1, lastSunday(y, 10) to 0) }
    fun state(t: Long) = tr.lastOrNull { it.first <= t }?.second ?: 0
    return JsonObject().also { o -> (listOf(from to state(from)) + tr.filter { it.first > from && it.first < to } + (to to state(to))).forEach { (k, v) -> o.addProperty(k.toString(), v) } }
}

/** The sub-item id a callMode refers to: a new one for "create", an existing one otherwise. */
private fun subId(c: Call, o: JsonObject, what: String): Long = when (c.p.str("callMode")) {
    "create" -> (o.keySet().mapNotNull { it.toLongOrNull() }.maxOrNull() ?: 0) + 1
    "update", "delete", "enable" -> c.p.need("id").also { if (!o.has(it.toString())) throw ApiError(4, "unknown $what") }
    else -> throw ApiError(4, "unknown callMode")
}

private fun mobileApp(c: Call): JsonElement {
    if (c.p.lng("itemId") != c.st.user.id) throw ApiError(7, "not the session user")
    val apps = c.st.user.d.o("mapps")!!
    val id = subId(c, apps, "app")
    val rec = if (c.p.str("callMode") == "delete") null else obj("id" to id, "n" to c.p.str("n"), "uid" to c.p.str("uid"), "as" to c.p.o("as"), "cp" to c.p.o("cp"))
    if (rec == null) apps.remove(id.toString()) else apps.add(id.toString(), rec)
    c.st.update(c.st.user.id, "mappsu" to listOf(id, rec))
    return js(listOf(id, rec))
}

// ---------------------------------------------------------------- items
private fun search(c: Call): JsonObject {
    val spec = c.p.o("spec") ?: throw ApiError(4, "spec is required")
    val (all, flags) = c.st.search(spec) to (c.p.int("flags") ?: 1)
    val from = (c.p.int("from") ?: 0).coerceAtLeast(0)
    val to = (c.p.int("to") ?: 0).let { if (it <= 0 || it >= all.size) all.size - 1 else it }
    val page = if (from > to) emptyList() else all.subList(from, to + 1)
    return obj("searchSpec" to spec, "dataFlags" to flags, "totalItemsCount" to all.size, "indexFrom" to from, "indexTo" to to,
        "items" to page.map { c.st.render(it, flags, c.now) })
}

private fun customProperty(c: Call): JsonObject {
    val it = c.st.item(c.p.lng("itemId"))
    val name = c.p.str("name")?.takeIf { it.isNotBlank() } ?: throw ApiError(4, "name is required")
    val v = c.p.get("value")?.takeIf { it.isJsonPrimitive } ?: JsonPrimitive("")
    if (!it.d.has("prp")) it.d.add("prp", JsonObject())
    it.d.o("prp")!!.add(name, v)
    c.st.update(it.id, "prpu" to obj(name to v))
    return obj("n" to name, "v" to v)
}

private fun sendCommand(c: Call): JsonObject {
    val un = c.st.item(c.p.lng("itemId"), CLS_UNIT)
    val name = c.p.str("commandName") ?: throw ApiError(4, "commandName is required")
    val cmd = un.d.a("cmds")?.map { it.asJsonObject }?.firstOrNull { it.str("n") == name || it.str("c") == name }
        ?: throw ApiError(4, "the unit has no command '$name'")
    val v = obj("n" to cmd.str("n"), "c" to cmd.str("c"), "param" to (c.p.str("param") ?: ""), "link" to (c.p.str("linkType") ?: ""))
    if (!un.d.has("xprms")) un.d.add("xprms", JsonObject())
    un.d.o("xprms")!!.add("cmd_last", obj("v" to v, "at" to c.now))
    c.st.update(un.id, "prms" to obj("cmd_last" to obj("v" to v, "at" to c.now)))
    return EMPTY
}

private fun sensorsOf(un: Item, type: String) = un.d.a("sens")?.map { it.asJsonObject }?.filter { it.str("t") == type } ?: emptyList()

private fun unitEvents(c: Call): JsonObject {
    val un = c.st.item(c.p.lng("itemId"), CLS_UNIT)
    val m = un.track?.lastMessage(c.now)
    val out = JsonObject()
    un.d.a("sens")?.map { it.asJsonObject }?.forEach { s ->
        val v = m?.params()?.dbl(s.str("p") ?: "")
        val group = when (s.str("t")) { "engine operation" -> "ignition"; "fuel level" -> "lls"; else -> "sensors" }
        val text = when { v == null -> null; group == "ignition" -> if (v != 0.0) "On" else "Off"; else -> "${v.r1()} ${s.str("m") ?: ""}".trim() }
        if (!out.has(group)) out.add(group, JsonObject())
        out.o(group)!!.add(s.str("id")!!, obj("value" to (v ?: -348201.3876), "format" to mapOf("value" to (text ?: "Unknown"), "custom_value" to "")))
    }
    return out
}

internal fun unitState(un: Item, now: Long): JsonArray {
    val out = JsonArray()
    val tr = un.track ?: return out
    tr.trips(now - 3 * 86400, now + 1).lastOrNull { it.s <= now }?.let { out.add(obj("trips" to tr.tripJson(it, now, un.d.o("counters")?.lng("cnm") ?: 0))) }
    val m = tr.lastMessage(now)
    sensorsOf(un, "engine operation").firstOrNull()?.let { s -> out.add(obj("ignition" to obj(s.str("id")!! to obj("value" to (m?.ign ?: -348201.3876))))) }
    sensorsOf(un, "fuel level").takeIf { it.isNotEmpty() }?.let { l ->
        out.add(obj("lls" to JsonObject().also { o -> l.forEach { s -> o.add(s.str("id")!!, obj("value" to (m?.fuel ?: -348201.3876), "raw_value" to (m?.fuel ?: -348201.3876))) } }))
    }
    return out
}

private fun watched(c: Call): List<Item> = c.s.evtUnits.ifEmpty { c.s.flags.keys }.mapNotNull { c.st.items[it] }.filter { it.cls == CLS_UNIT }

private fun updateUnits(c: Call): JsonObject {
    val ids = (c.p.a("units") ?: c.p.a("itemIds") ?: c.p.a("ids"))?.mapNotNull { e ->
        if (e.isJsonObject) e.asJsonObject.lng("id") else runCatching { e.asLong }.getOrNull()
    } ?: emptyList()
    ids.forEach { c.st.item(it, CLS_UNIT) }
    when (c.p.str("mode")) {
        "remove", "delete" -> c.s.evtUnits.removeAll(ids.toSet())
        "set" -> { c.s.evtUnits.clear(); c.s.evtUnits.addAll(ids) }
        else -> c.s.evtUnits.addAll(ids)
    }
    ids.forEach { c.s.stateSeen.remove(it) }
    return obj("units" to c.s.evtUnits.toList())
}

internal fun avlEvents(st: Store, s: Session, now: Long): JsonObject {
    st.tick(now)
    val evs = st.log.filter { it.first > s.lastSeq && (it.second == s.userId || s.flags.containsKey(it.second)) }.map { it.third }
    s.lastSeq = st.seq
    val uu = JsonObject()
    s.evtUnits.forEach { id ->
        val state = st.items[id]?.let { unitState(it, now) } ?: return@forEach
        val key = GSON.toJson(state)
        if (s.stateSeen[id] != key) { uu.add(id.toString(), state); s.stateSeen[id] = key }
    }
    return obj("tm" to now, "events" to evs).also { if (uu.size() > 0) it.add("units_update", uu) }
}

// ---------------------------------------------------------------- history and messages
private fun eventsLoad(c: Call): JsonObject {
    val un = c.st.item(c.p.lng("itemId"), CLS_UNIT)
    val tr = un.track ?: return obj("selector" to EMPTY)
    val sel = c.p.o("selector") ?: EMPTY
    val (a, b) = (sel.lng("timeFrom") ?: c.p.lng("timeFrom") ?: 0) to (sel.lng("timeTo") ?: c.p.lng("timeTo") ?: c.now)
    val dets = c.p.a("detectors")?.mapNotNull { it.asObj().str("type") }?.toSet()?.ifEmpty { null } ?: setOf("trips")
    val key = un.id.toString()
    val odo = un.d.o("counters")?.lng("cnm") ?: 0
    fun trips(f: Long, t: Long) = tr.trips(f, t).filter { it.s < c.now }
    fun section(type: String, f: Long, t: Long): JsonElement? = when (type) {
        "trips" -> obj(key to trips(f, t).map { tr.tripJson(it, c.now, odo) })
        "ignition" -> obj((sensorsOf(un, "engine operation").firstOrNull()?.str("id") ?: "1") to trips(f, t).map { x ->
            obj("from" to tr.msgAt(x.s).pt(), "to" to tr.msgAt(minOf(x.e, c.now)).pt(), "duration" to minOf(x.e, c.now) - x.s) })
        "lls" -> obj(key to tr.fillJsons(f, t))
        "speedings" -> obj(key to tr.speedings(f, t, c.now, un.d.o("report")?.int("speed_limit") ?: 90))
        else -> null
    }
    val expr = sel.str("expr")
    if (expr != null && expr.startsWith("trips{s>")) {
        val limit = expr.removePrefix("trips{s>").removeSuffix("}").toDoubleOrNull() ?: throw ApiError(4, "bad expr")
        return obj("selector" to obj("trips" to obj(key to trips(a, b).map { tr.tripJson(it, c.now, odo) }.filter { (it.dbl("max_speed") ?: 0.0) > limit })))
    }
    if (sel.has("expr")) {
        val nums = Regex("\\d{9,}").findAll(expr ?: "").map { it.value.toLong() }.toList()
        val ivals = if (nums.size >= 2) nums.chunked(2).filter { it.size == 2 }.map { it[0] to it[1] }
        else generateSequence(Math.floorDiv(a, 86400L) * 86400) { it + 86400 }.takeWhile { it < b }.map { maxOf(it, a) to minOf(it + 86399, b) }.toList()
        return obj("selector" to ivals.map { (f, t) ->
            val d = JsonObject()
            dets.forEach { k -> if (k == "lls") d.add("summary", obj("lls" to obj(key to tr.summary(f, t)))) else section(k, f, t)?.let { d.add(k, it) } }
            obj("tf" to f, "tt" to t, "d" to d)
        })
    }
    val types = if ((sel.str("type") ?: "*") == "*") dets else setOf(sel.str("type")!!)
    return obj("selector" to JsonObject().also { o -> types.forEach { t -> section(t, a, b)?.let { o.add(t, it) } } })
}

private fun registeredEvents(c: Call, un: Item, from: Long, to: Long): List<JsonObject> = c.st.resources().flatMap { res ->
    res.d.o("unf")!!.entrySet().map { it.value.asJsonObject }
        .filter { n -> n.a("un").longs().contains(un.id) && n.a("act")?.any { it.asObj().str("t") == "event" } == true }
        .flatMap { n -> notificationHits(c.st, res, n, from, to, c.now) }.filter { it.o("p")!!.lng("u") == un.id }
}.map { h ->
    val p = h.o("p")!!
    obj("t" to h.lng("t"), "f" to 0x600, "tp" to "evt", "et" to p.str("txt"), "x" to p.dbl("x"), "y" to p.dbl("y"), "rt" to 0,
        "p" to mapOf("avl_trigger_type" to p.str("tt")))
}.sortedBy { it.lng("t") }

private fun resourceMessages(c: Call, res: Item, nid: Int, from: Long, to: Long): List<JsonObject> =
    res.d.o("unf")!!.entrySet().map { it.value.asJsonObject }.filter { nid == 0 || it.int("id") == nid }
        .flatMap { n -> notificationHits(c.st, res, n, from, to, c.now) }.sortedBy { it.lng("t") }

private fun loadInterval(c: Call): JsonObject {
    val it = c.st.item(c.p.lng("itemId"))
    val (from, to) = (c.p.lng("timeFrom") ?: 0) to (c.p.lng("timeTo") ?: c.now)
    val (mask, flags) = (c.p.lng("flagsMask") ?: 0) to (c.p.lng("flags") ?: 0)
    val msgs = when {
        it.cls == CLS_RESOURCE -> resourceMessages(c, it, (flags and 0x3FFFF).toInt(), from, to)
        it.cls != CLS_UNIT -> throw ApiError(4, "item has no messages")
        mask != 0L && flags and mask == 0x600L -> registeredEvents(c, it, from, to)
        // A start after the end loads backwards from the start.
        else -> it.track?.messages(minOf(from, to), maxOf(from, to), c.now)?.let { l -> if (from > to) l.asReversed() else l }?.map { m -> m.json() } ?: emptyList()
    }.let { l -> (c.p.lng("loadCount") ?: Long.MAX_VALUE).let { n -> if (n < l.size) l.take(n.toInt()) else l } }
    c.s.buffer = msgs
    return obj("count" to msgs.size, "messages" to msgs)
}

private fun loadLast(c: Call): JsonObject {
    val it = c.st.item(c.p.lng("itemId"))
    val to = c.p.lng("lastTime") ?: c.now
    val n = (c.p.int("lastCount") ?: c.p.int("loadCount") ?: 100).coerceAtLeast(0)
    val nid = ((c.p.lng("flags") ?: 0) and 0x3FFFF).toInt()
    val msgs = when (it.cls) {
        CLS_RESOURCE -> resourceMessages(c, it, nid, 0, to)
        CLS_UNIT -> it.track?.messages(to - 3 * 86400, to, c.now)?.map { m -> m.json() } ?: emptyList()
        else -> throw ApiError(4, "item has no messages")
    }.takeLast(n)
    // Notification messages of other notifications stay loaded: get_messages picks them by id.
    c.s.buffer = if (it.cls == CLS_RESOURCE && nid != 0) c.s.buffer.filter { m -> m.o("p")?.int("nid").let { x -> x != null && x != nid } } + msgs else msgs
    return obj("count" to msgs.size, "messages" to msgs)
}

private fun getMessages(c: Call): JsonArray {
    val nid = ((c.p.lng("flags") ?: 0) and 0x3FFFF).toInt()
    val l = c.s.buffer.filter { nid == 0 || it.o("p")?.int("nid") == null || it.o("p")?.int("nid") == nid }
    val from = (c.p.int("indexFrom") ?: 0).coerceAtLeast(0)
    val to = minOf(c.p.int("indexTo") ?: (l.size - 1), l.size - 1)
    return js(if (from > to) emptyList() else l.subList(from, to + 1)) as JsonArray
}

// ---------------------------------------------------------------- geofences
private fun updateZone(c: Call): JsonElement {
    val res = c.st.item(c.p.lng("itemId"), CLS_RESOURCE)
    val zl = res.d.o("zl")!!
    val id = subId(c, zl, "geofence")
    if (c.p.str("callMode") == "delete") {
        zl.remove(id.toString())
        c.st.update(res.id, "zlu" to listOf(id, null))
        res.d.o("zg")!!.entrySet().forEach { (_, g) ->
            val zns = g.asJsonObject.a("zns").longs()
            if (id in zns) { g.asJsonObject.add("zns", js(zns - id)); c.st.update(res.id, "zgu" to listOf(g.asJsonObject.lng("id"), g)) }
        }
        return js(listOf(id, null))
    }
    val old = c.p.lng("oldItemId")?.let { c.st.item(it, CLS_RESOURCE).d.o("zl")!!.o((c.p.lng("oldZoneId") ?: 0).toString()) }
    val z = (zl.o(id.toString()) ?: old)?.deepCopy() ?: JsonObject()
    listOf("n", "d", "t", "w", "f", "c", "p", "min", "max").forEach { k -> c.p.get(k)?.let { z.add(k, it.deepCopy()) } }
    z.addProperty("id", id)
    if (z.str("n").isNullOrBlank() || z.int("t") !in 1..3 || (z.a("p")?.size() ?: 0) == 0) throw ApiError(4, "geofence needs n, t (1..3) and p")
    listOf("min" to 0, "max" to 19, "d" to "").forEach { (k, v) -> if (!z.has(k)) z.add(k, js(v)) }
    Geo.complete(z, res.id)
    zl.add(id.toString(), z)
    c.st.update(res.id, "zlu" to listOf(id, z))
    return z
}

private fun updateZonesGroup(c: Call): JsonElement {
    val res = c.st.item(c.p.lng("itemId"), CLS_RESOURCE)
    val zg = res.d.o("zg")!!
    val id = subId(c, zg, "geofence group")
    if (c.p.str("callMode") == "delete") { zg.remove(id.toString()); c.st.update(res.id, "zgu" to listOf(id, null)); return js(listOf(id, null)) }
    val g = zg.o(id.toString())?.deepCopy() ?: obj("d" to "", "zns" to emptyList<Long>())
    listOf("n", "d", "zns").forEach { k -> c.p.get(k)?.let { g.add(k, it.deepCopy()) } }
    if (g.str("n").isNullOrBlank()) throw ApiError(4, "group needs a name")
    g.addProperty("id", id)
    g.add("zns", js(g.a("zns").longs().filter { res.d.o("zl")!!.has(it.toString()) }))
    zg.add(id.toString(), g)
    c.st.update(res.id, "zgu" to listOf(id, g))
    return g
}

private fun zonesByPoint(c: Call): JsonObject {
    val sp = c.p.o("spec") ?: c.p
    val (lat, lon) = (sp.dbl("lat") ?: throw ApiError(4, "lat is required")) to (sp.dbl("lon") ?: throw ApiError(4, "lon is required"))
    val want = sp.o("zoneId")?.takeIf { it.size() > 0 }?.entrySet()?.associate { (k, v) -> k.toLong() to v.asJsonArray.longs() }
        ?: c.st.resources().associate { it.id to emptyList() }
    return JsonObject().also { o ->
        want.forEach { (rid, ids) ->
            val zl = c.st.item(rid, CLS_RESOURCE).d.o("zl")!!
            o.add(rid.toString(), js(zl.entrySet().map { it.value.asJsonObject }.filter { z -> (ids.isEmpty() || z.lng("id") in ids) && Geo.contains(z, lat, lon) }.map { it.lng("id") }))
        }
    }
}

// ---------------------------------------------------------------- notifications
private fun updateNotification(c: Call): JsonElement {
    val res = c.st.item(c.p.lng("itemId"), CLS_RESOURCE)
    val unf = res.d.o("unf")!!
    val id = subId(c, unf, "notification")
    val n: JsonObject? = when (c.p.str("callMode")) {
        "delete" -> { unf.remove(id.toString()); null }
        // A notification is off when "e" is 0, and then its flags "fl" hold 0x2; both are kept together.
        "enable" -> unf.o(id.toString())!!.also { it.addProperty("e", if ((c.p.int("e") ?: 1) != 0) 1 else 0)
            it.addProperty("fl", (it.int("fl") ?: 0) and 0x2.inv() or (if (it.int("e") == 0) 0x2 else 0)) }
        "create", "update" -> (unf.o(id.toString())?.deepCopy() ?: obj("e" to 1, "ct" to c.now)).also { n ->
            c.p.entrySet().filter { it.key !in setOf("itemId", "id", "callMode") }.forEach { (k, v) -> n.add(k, v.deepCopy()) }
            n.addProperty("e", if ((n.int("fl") ?: 0) and 0x2 != 0) 0 else 1)
            if (n.str("n").isNullOrBlank() || n.o("trg") == null) throw ApiError(4, "notification needs n and trg")
            n.addProperty("id", id); n.addProperty("mt", c.now)
            unf.add(id.toString(), n)
        }
        else -> throw ApiError(4, "unknown callMode")
    }
    c.st.update(res.id, "unfu" to listOf(id, n))
    return js(listOf(id, n))
}

private fun colOf(c: Call, o: JsonObject, what: String): List<JsonObject> {
    val col = c.p.a("col").longs()
    if (col.isEmpty()) return o.entrySet().map { it.value.asJsonObject }
    return col.mapNotNull { o.o(it.toString()) }.ifEmpty { throw ApiError(4, "unknown $what") }
}

// ---------------------------------------------------------------- reports
private fun execReport(c: Call): JsonObject {
    val res = c.st.item(c.p.lng("reportResourceId"), CLS_RESOURCE)
    val tpl = res.d.o("rep")!!.o(c.p.need("reportTemplateId").toString()) ?: throw ApiError(4, "unknown report template")
    val target = c.st.item(c.p.lng("reportObjectId"))
    val iv = c.p.o("interval") ?: throw ApiError(4, "interval is required")
    val (from, to, tz) = Triple(iv.need("from"), iv.need("to"), c.p.lng("tzOffset") ?: 0)
    fun fmt(t: Long) = Instant.ofEpochSecond(t + tz).toString().replace("T", " ").removeSuffix("Z")
    fun dur(s: Long) = "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60)
    val rows = ArrayList<List<String>>()
    val header: List<String>
    var objName = target.name
    if (target.cls == CLS_RESOURCE) {
        header = listOf("#", "Unit", "Geofence", "Time in", "Time out", "Duration")
        val sec = c.p.lng("reportObjectSecId") ?: 0
        val zl = target.d.o("zl")!!
        // A geofence-group template's object is a group: its geofences, named by the group.
        val group = if (sec > 0 && tpl.str("ct") == "avl_geozones_group") target.d.o("zg")!!.o(sec.toString()) ?: throw ApiError(4, "unknown geofence group") else null
        val zones = if (group != null) group.a("zns").longs().mapNotNull { zl.o(it.toString()) }
            else if (sec > 0) listOf(zl.o(sec.toString()) ?: throw ApiError(4, "unknown geofence")) else zl.entrySet().map { it.value.asJsonObject }
        if (sec > 0) objName += " / " + (group ?: zones[0]).str("n")
        c.st.units().forEach { un ->
            val ms = un.track?.messages(from, to, c.now) ?: return@forEach
            zones.forEach { z ->
                var inAt: Long? = null
                ms.forEach { m ->
                    val inside = Geo.contains(z, m.lat, m.lon)
                    if (inside && inAt == null) inAt = m.t
                    if (!inside && inAt != null) { rows.add(listOf("", un.name, z.str("n") ?: "", fmt(inAt), fmt(m.t), dur(m.t - inAt))); inAt = null }
                }
                inAt?.let { t -> rows.add(listOf("", un.name, z.str("n") ?: "", fmt(t), "-", dur(ms.last().t - t))) }
            }
        }
        rows.sortBy { it[3] }
    } else {
        // The table the template's first table type ("tbl": [{"n"}]) names; trips when it names none.
        val kind = tpl.a("tbl")?.firstOrNull()?.asObj()?.str("n")
        header = when (kind) {
            "unit_fillings" -> listOf("#", "Unit", "Time", "Filled")
            "unit_speedings" -> listOf("#", "Unit", "Beginning", "End", "Max speed", "Speed limit")
            else -> listOf("#", "Unit", "Beginning", "End", "Duration", "Mileage, km", "Avg speed", "Max speed")
        }
        val units = if (target.cls == CLS_GROUP) target.d.a("u").longs().mapNotNull { c.st.items[it] } else listOf(target)
        units.forEach { un ->
            val tr = un.track ?: return@forEach
            if (kind == "unit_fillings") tr.fills(from, to).forEach { (t, l) -> rows.add(listOf("", un.name, fmt(t), "$l l")) }
            else if (kind == "unit_speedings") tr.speedings(from, to, c.now, un.d.o("report")?.int("speed_limit") ?: 90).forEach { sp ->
                rows.add(listOf("", un.name, fmt(sp.o("from")!!.lng("t")!!), fmt(sp.o("to")!!.lng("t")!!), "${sp.int("max_speed")} km/h", "${sp.int("limit")} km/h"))
            }
            else tr.trips(from, to).filter { it.s < c.now }.forEach { t ->
                val j = tr.tripJson(t, c.now, 0)
                rows.add(listOf("", un.name, fmt(t.s), fmt(minOf(t.e, c.now)), dur(minOf(t.e, c.now) - t.s), "${j.dbl("distance")}", "${j.int("avg_speed")} km/h", "${j.int("max_speed")} km/h"))
            }
        }
    }
    val numbered = rows.mapIndexed { i, r -> listOf("${i + 1}") + r.drop(1) }
    val stats = listOf(listOf("Report", tpl.str("n") ?: ""), listOf("Object", objName), listOf("Interval beginning", fmt(from)),
        listOf("Interval end", fmt(to)), listOf("Rows", "${rows.size}"))
    c.s.report = Report(tpl.str("n") ?: "Report", stats, header, numbered)
    val table = obj("name" to "table_${tpl.lng("id")}", "label" to tpl.str("n"), "grouping" to EMPTY, "flags" to 0, "rows" to numbered.size,
        "level" to 0, "columns" to header.size, "header" to header, "header_type" to header.map { "" }, "total" to emptyList<String>())
    return obj("reportResult" to mapOf<String, Any>("msgsRendered" to 0, "stats" to stats, "tables" to if (numbered.isEmpty()) emptyList() else listOf(table),
        "attachments" to emptyList<Any>()))
}

private fun exportReport(c: Call): ByteArray {
    val r = c.s.report ?: throw ApiError(5, "no report result; run report/exec_report first")
    val lines = listOf(r.title, "") + r.stats.map { "${it[0]}: ${it[1]}" } + listOf("", r.header.joinToString("  |  ")) + r.rows.map { it.joinToString("  |  ") }
    return Media.pdf(lines, c.p.str("pageOrientation") == "landscape")
}

// ---------------------------------------------------------------- the table of services
private fun svc(f: (Call) -> Any): (Call) -> Any = f

internal val SVCS: Map<String, (Call) -> Any> = mapOf(
    "token/login" to svc { c ->
        val t = c.st.tokens.firstOrNull { it.str("h") == c.p.str("token") && tokenValid(it, c.now) } ?: throw ApiError(8, "invalid or expired token")
        // Only a token with full access (fl -1) opens a session; a locator or video token does not.
        if (t.int("fl") != -1) throw ApiError(7, "the token gives no access to a session")
        t.addProperty("ll", c.now)
        loginReply(c, c.st.newSession())
    },
    "core/use_auth_hash" to svc { c ->
        if (c.st.u.a("authHashes")?.any { it.asString == c.p.str("authHash") } != true) throw ApiError(8, "invalid auth hash")
        loginReply(c, c.st.newSession())
    },
    "core/logout" to svc { c -> c.st.sessions.remove(c.s.sid); EMPTY },
    "token/list" to svc { c ->
        val l = c.st.tokens.filter { it.lng("uid") == c.s.userId && (c.p.str("app") == null || it.str("app") == c.p.str("app")) }
        js(l.ifEmpty { listOf(EMPTY) })
    },
    "token/update" to ::tokenUpdate,
    "core/get_account_data" to svc { c ->
        val acc = c.st.u.o("account") ?: EMPTY
        val days = Math.floorDiv(c.st.start + (c.st.seed.lng("accountExpiresInDays") ?: 365) * 86400 - c.now + 86399, 86400L)
        obj("type" to (c.p.int("type") ?: 2), "settings" to mapOf("combined" to acc, "personal" to acc), "daysCounter" to days)
    },
    "user/update_password" to svc { c ->
        if (c.p.lng("userId") != c.s.userId) throw ApiError(7, "not the session user")
        if ((c.st.user.d.int("fl") ?: 0) and 0x2 != 0) throw ApiError(7, "the user may not change the password")
        if (c.p.str("oldPassword") != c.st.password) throw ApiError(8, "wrong old password")
        c.st.password = c.p.str("newPassword")?.takeIf { it.isNotBlank() } ?: throw ApiError(4, "empty new password")
        EMPTY
    },
    "user/update_mobile_app" to ::mobileApp,
    "user/update_user_notification" to svc { c ->
        val id = c.p.need("id")
        c.st.user.d.o("usnf")!!.remove(id.toString()) ?: throw ApiError(4, "unknown user notification")
        c.st.update(c.st.user.id, "usnfu" to listOf(c.st.user.id, null))
        js(listOf(id, null))
    },
    "user/get_locale" to svc { c -> c.st.item(c.p.lng("userId") ?: c.s.userId, CLS_USER); (c.st.u.o("locale") ?: obj("fd" to "%Y-%m-%E %H:%M:%S", "wd" to 1)).deepCopy() },
    "user/get_dst_time" to ::dstTimes,
    "user/get_keys" to svc { c -> (c.st.u.o("keys") ?: EMPTY).deepCopy() },
    "render/set_locale" to svc { c -> c.s.locale = c.p.deepCopy(); EMPTY },
    "core/set_session_property" to svc { c -> c.s.props.add(c.p.str("prop_name") ?: throw ApiError(4, "prop_name is required"), c.p.get("prop_value")); EMPTY },
    "render/create_zones_layer" to svc { c ->
        val name = c.p.str("layerName") ?: "zones_${c.s.layers.size + 1}"
        val zones = c.p.o("zones") ?: EMPTY
        val zs = c.st.resources().flatMap { r -> zones.a(r.id.toString()).longs().mapNotNull { r.d.o("zl")!!.o(it.toString())?.o("b") } }
        val layer = obj("name" to name, "bounds" to if (zs.isEmpty()) emptyList() else listOf(zs.minOf { it.dbl("min_y")!! }, zs.minOf { it.dbl("min_x")!! }, zs.maxOf { it.dbl("max_y")!! }, zs.maxOf { it.dbl("max_x")!! }))
        c.s.layers[name] = layer.deepCopy().apply { add("zones", zones) }
        layer
    },
    "render/remove_layer" to svc { c -> val n = c.p.str("layerName"); if (n != null) c.s.layers.remove(n) else c.s.layers.clear(); EMPTY },
    "core/search_items" to ::search,
    "core/update_data_flags" to svc { c -> c.st.updateDataFlags(c.s, c.p.a("spec") ?: throw ApiError(4, "spec is required")) },
    "core/get_hw_types" to svc { c ->
        val ids = c.p.a("filterValue").longs()
        js(c.st.hwTypes.filter { ids.isEmpty() || c.p.str("filterType") != "id" || it.lng("id") in ids }.map { obj("id" to it.lng("id"), "name" to it.str("name")) })
    },
    "file/type_library" to svc { c -> obj("items" to listOf(c.st.seed.o("typeLibrary") ?: throw ApiError(2, "no type library"))) },
    "file/library" to svc { c -> obj("0" to c.st.iconLibrary.mapIndexed { i, n -> mapOf("id" to i + 1, "name" to n, "type" to (c.p.str("type") ?: "unit")) }) },
    "unit/update_image" to svc { c ->
        val it = c.st.item(c.p.lng("itemId"))
        val path = c.p.str("path")?.takeIf { p -> p.isNotBlank() && (c.st.iconLibrary.isEmpty() || p in c.st.iconLibrary) } ?: throw ApiError(4, "unknown image")
        it.d.addProperty("icon", path); it.d.addProperty("ugi", (it.d.int("ugi") ?: 0) + 1)
        c.st.update(it.id, "uri" to c.st.iconUri(it), "ugi" to it.d.int("ugi"))
        obj("uri" to c.st.iconUri(it), "ugi" to it.d.int("ugi"))
    },
    "item/update_name" to svc { c ->
        val it = c.st.item(c.p.lng("itemId"))
        val n = c.p.str("name")?.trim()?.takeIf { n -> n.length in 1..50 } ?: throw ApiError(4, "invalid name")
        it.d.addProperty("nm", n)
        c.st.update(it.id, "nm" to n)
        obj("nm" to n)
    },
    "item/update_custom_property" to ::customProperty,
    "unit/update_video_settings" to svc { c ->
        val un = c.st.item(c.p.lng("itemId"), CLS_UNIT)
        un.d.add("vset", js(c.p.a("settings")?.map { e -> e.asObj() } ?: throw ApiError(4, "settings is required")))
        EMPTY
    },
    "unit/get_video_settings" to svc { c -> obj("settings" to (c.st.item(c.p.lng("itemId"), CLS_UNIT).d.a("vset") ?: JsonArray())) },
    "resource/get_unit_drivers" to svc { c ->
        val uid = c.st.item(c.p.lng("unitId"), CLS_UNIT).id
        JsonObject().also { o -> c.st.resources().forEach { r -> o.add(r.id.toString(), js(r.d.o("drvrs")!!.entrySet().map { it.value.asJsonObject }.filter { it.lng("bu") == uid }.map { mapOf("id" to it.lng("id"), "nm" to it.str("n"), "ph" to it.str("ph")) })) } }
    },
    "resource/get_unit_trailers" to svc { c ->
        val uid = c.st.item(c.p.lng("unitId"), CLS_UNIT).id
        JsonObject().also { o -> c.st.resources().forEach { r -> o.add(r.id.toString(), js(r.d.o("trlrs")!!.entrySet().map { it.value.asJsonObject }.filter { it.lng("bu") == uid }.map { mapOf("id" to it.lng("id"), "nm" to it.str("n")) })) } }
    },
    "core/get_hw_cmds" to svc { c ->
        val hw = c.p.lng("deviceTypeId")?.takeIf { it != 0L } ?: c.st.item(c.p.lng("unitId") ?: c.p.lng("itemId"), CLS_UNIT).d.lng("hw")
        (c.st.hwTypes.firstOrNull { it.lng("id") == hw }?.o("cmds") ?: EMPTY).deepCopy()
    },
    "unit/send_cmd" to ::sendCommand,
    "unit/exec_cmd" to ::sendCommand,
    "events/update_units" to ::updateUnits,
    "events/check_updates" to svc { c -> JsonObject().also { o -> watched(c).forEach { un -> o.add(un.id.toString(), unitState(un, c.now)) } } },
    "events/load" to ::eventsLoad,
    "unit/get_events" to ::unitEvents,
    "messages/get_packed_messages" to svc { c ->
        val un = c.st.item(c.p.lng("itemId"), CLS_UNIT)
        obj("messages" to Geo.polyline(un.track?.messages(c.p.lng("timeFrom") ?: 0, c.p.lng("timeTo") ?: c.now, c.now) ?: emptyList()))
    },
    "messages/load_interval" to ::loadInterval,
    "messages/load_last" to ::loadLast,
    "messages/get_messages" to ::getMessages,
    "messages/unload" to svc { c -> c.s.buffer = emptyList(); EMPTY },
    "resource/update_zone" to ::updateZone,
    "resource/update_zones_group" to ::updateZonesGroup,
    "resource/get_zone_data" to svc { c -> js(colOf(c, c.st.item(c.p.lng("itemId"), CLS_RESOURCE).d.o("zl")!!, "geofence")) },
    "resource/get_zones_by_point" to ::zonesByPoint,
    "resource/update_notification" to ::updateNotification,
    "resource/get_notification_data" to svc { c -> js(colOf(c, c.st.item(c.p.lng("itemId"), CLS_RESOURCE).d.o("unf")!!, "notification")) },
    "report/get_report_data" to svc { c -> js(colOf(c, c.st.item(c.p.lng("itemId"), CLS_RESOURCE).d.o("rep")!!, "report template")) },
    "report/cleanup_result" to svc { c -> c.s.report = null; EMPTY },
    "report/exec_report" to ::execReport,
    "report/export_result" to ::exportReport,
    "unit/get_report_settings" to svc { c -> (c.st.item(c.p.lng("itemId"), CLS_UNIT).d.o("report") ?: EMPTY).deepCopy() },
)
