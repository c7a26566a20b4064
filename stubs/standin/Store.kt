/*
 * Builds an in-memory server model from seed JSON at construction: a user item, tokens, units with
 * tracks and video files, groups and resources, with seed times that are null or negative taken
 * relative to the start time. Session lookup first drops sessions idle longer than the timeout.
 * emit numbers each change from seq upward and trims the oldest 1000 entries once the log passes
 * 5000; tick turns new track messages into "m" events and a "u" update. render picks fields by
 * class and flag bits, which updateDataFlags sets per session (mode 1 adds, 2 clears, otherwise
 * replaces).
 */
package standin

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.security.SecureRandom

/**
 * The stand-in server's in-memory model: items seeded from seed.json, sessions, tokens, the
 * change log that avl_evts reads, and the rendering of items by data flags.
 */

internal class ApiError(val code: Int, reason: String = "") : Exception(reason)

internal val GSON: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().also { o -> v.forEach { (k, x) -> o.add(k.toString(), js(x)) } }
    is Iterable<*> -> JsonArray().also { a -> v.forEach { a.add(js(it)) } }
    else -> JsonPrimitive(v.toString())
}

internal fun obj(vararg p: Pair<String, Any?>): JsonObject = JsonObject().also { o -> p.forEach { (k, v) -> o.add(k, js(v)) } }
internal fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.dbl(k: String): Double? = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asString.toDouble() }.getOrNull() }
internal fun JsonObject.lng(k: String): Long? = get(k)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asString.toLong() }.getOrNull() ?: runCatching { it.asString.toDouble().toLong() }.getOrNull() }
internal fun JsonObject.int(k: String): Int? = lng(k)?.toInt()
internal fun JsonObject.o(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.a(k: String): JsonArray? = get(k)?.takeIf { it.isJsonArray }?.asJsonArray
internal fun JsonObject.need(k: String): Long = lng(k) ?: throw ApiError(4, "missing '$k'")
internal fun JsonArray?.longs(): List<Long> = this?.mapNotNull { e -> runCatching { e.asString.toDouble().toLong() }.getOrNull() } ?: emptyList()
internal fun parseJson(s: String?): JsonElement = runCatching { JsonParser.parseString(s ?: "") }.getOrNull() ?: JsonNull.INSTANCE

/** Turns a seed array of objects with "id" into the server's `{"<id>": {...}}` form. */
internal fun keyed(a: JsonArray?): JsonObject = JsonObject().also { o -> a?.forEach { e -> o.add(e.asJsonObject.str("id")!!, e.deepCopy()) } }

internal fun nowSec(): Long = System.currentTimeMillis() / 1000
private val RND = SecureRandom()
internal fun randomHex(n: Int): String = (1..n).map { "0123456789abcdef"[RND.nextInt(16)] }.joinToString("")

internal const val CLS_USER = 1
internal const val CLS_UNIT = 2
internal const val CLS_RESOURCE = 3
internal const val CLS_GROUP = 4
internal val TYPE_NAMES = mapOf("user" to CLS_USER, "avl_unit" to CLS_UNIT, "avl_resource" to CLS_RESOURCE, "avl_unit_group" to CLS_GROUP)

/** One server item; [d] holds the stored wire fields, plus a few stand-in fields (icon, sens list, ...). */
internal class Item(val id: Long, val cls: Int, val d: JsonObject) {
    var track: Track? = null
    val name: String get() = d.str("nm") ?: ""
}

internal class Report(val title: String, val stats: List<List<String>>, val header: List<String>, val rows: List<List<String>>)

internal class Session(val sid: String, val userId: Long, var lastSeq: Long) {
    /** The geocoder's session id, given in the sign-in reply as "gis_sid". */
    val gisSid = randomHex(16)
    var lastAccess = nowSec()
    val flags = HashMap<Long, Int>()
    val evtUnits = LinkedHashSet<Long>()
    val props = JsonObject()
    var locale = JsonObject()
    val layers = LinkedHashMap<String, JsonObject>()
    var report: Report? = null
    var buffer: List<JsonObject> = emptyList()
    val stateSeen = HashMap<Long, String>()
}

internal class VFile(val unitId: Long, val ch: Int, val start: Long, val duration: Long, val tags: JsonArray) {
    val name = "${unitId}_${ch}_$start.ts"
    var starred = 0
}

internal class Store(seedText: String) {
    val seed: JsonObject = JsonParser.parseString(seedText).asJsonObject
    val start = nowSec()
    val histStart = (start / 86400 - (seed.lng("historyDays") ?: 7)) * 86400
    val timeout = seed.lng("sessionTimeoutSec") ?: 1800
    val items = LinkedHashMap<Long, Item>()
    val u: JsonObject = seed.o("user")!!
    val user: Item
    var password: String = u.str("password") ?: ""
    val tokens = ArrayList<JsonObject>()
    val sessions = HashMap<String, Session>()
    /** The change log read by avl_evts: (sequence number, item id, event). */
    val log = ArrayList<Triple<Long, Long, JsonObject>>()
    var seq = 0L
    val liveT = HashMap<Long, Long>()
    val videoFiles = ArrayList<VFile>()
    val streams = HashMap<String, JsonObject>()
    val hwTypes: List<JsonObject> = seed.a("hwTypes")?.map { it.asJsonObject } ?: emptyList()
    val iconLibrary: List<String> = seed.a("iconLibrary")?.map { it.asString } ?: emptyList()

    private fun rel(t: Long?): Long = if (t == null) start else if (t < 0) start + t else t

    init {
        val ud = obj("nm" to u.str("nm"), "fl" to (u.int("fl") ?: 0), "mu" to (u.int("mu") ?: 0), "uacl" to (u.lng("uacl") ?: -1L),
            "bact" to u.lng("bact"), "prp" to (u.o("prp") ?: JsonObject()).deepCopy(), "mapps" to keyed(u.a("mapps")), "usnf" to keyed(u.a("usnf")))
        ud.o("usnf")!!.entrySet().forEach { (_, v) -> v.asJsonObject.addProperty("t", rel(v.asJsonObject.lng("t"))) }
        user = Item(u.need("id"), CLS_USER, ud).also { items[it.id] = it }
        u.a("tokens")?.forEach { t -> tokens.add(t.asJsonObject.deepCopy().also { it.addProperty("ct", rel(it.lng("ct"))); it.addProperty("uid", user.id) }) }
        seed.a("units")?.forEach { e ->
            val s = e.asJsonObject
            val d = s.deepCopy().also { d -> listOf("id", "track", "video").forEach { d.remove(it) }; d.addProperty("ugi", 1) }
            listOf("flds", "aflds", "pflds").forEach { k -> d.add(k, keyed(s.a(k))) }
            val it = Item(s.need("id"), CLS_UNIT, d)
            s.o("track")?.let { t -> it.track = Track(t, histStart, t.lng("silentAfter")?.let { x -> rel(x) }) }
            s.o("video")?.let { v ->
                d.add("vset", v.a("channels") ?: JsonArray()); d.addProperty("redirect", v.get("redirect")?.asBoolean ?: false)
                d.add("vch", js(d.a("vset")!!.mapNotNull { ch -> ch.asJsonObject.int("channel") }))
                v.a("files")?.forEach { f ->
                    val fo = f.asJsonObject
                    val st = ((start / 86400 - (fo.lng("daysAgo") ?: 0)) * 86400 + (fo.lng("at") ?: 0) * 60).let { x -> if (x > start) x - 86400 else x }
                    videoFiles.add(VFile(it.id, fo.int("ch") ?: 0, st, fo.lng("duration") ?: 60, fo.a("tags") ?: JsonArray()))
                }
            }
            items[it.id] = it
            liveT[it.id] = start
        }
        seed.a("groups")?.forEach { e -> e.asJsonObject.let { s -> items[s.need("id")] = Item(s.need("id"), CLS_GROUP, s.deepCopy().also { it.remove("id"); it.addProperty("ugi", 1) }) } }
        seed.a("resources")?.forEach { e ->
            val s = e.asJsonObject
            val (id, d) = s.need("id") to s.deepCopy().also { it.remove("id") }
            listOf("zl", "zg", "unf", "rep", "drvrs", "trlrs").forEach { k -> d.add(k, keyed(s.a(k))) }
            d.o("zl")!!.entrySet().forEach { (_, z) -> Geo.complete(z.asJsonObject, id) }
            items[id] = Item(id, CLS_RESOURCE, d)
        }
    }

    fun item(id: Long?, cls: Int? = null): Item {
        val it = items[id ?: -1] ?: throw ApiError(7, "unknown item $id")
        if (cls != null && it.cls != cls) throw ApiError(7, "item $id is not of the expected class")
        return it
    }

    fun units(): List<Item> = items.values.filter { it.cls == CLS_UNIT }
    fun resources(): List<Item> = items.values.filter { it.cls == CLS_RESOURCE }

    // ---- sessions ----
    fun newSession(): Session = Session(randomHex(32), user.id, seq).also { sessions[it.sid] = it }

    fun session(sid: String?): Session {
        val now = nowSec()
        sessions.values.removeIf { now - it.lastAccess > timeout }
        return (sessions[sid ?: ""] ?: throw ApiError(1, "invalid session")).also { it.lastAccess = now }
    }

    // ---- change log read by avl_evts ----
    fun emit(itemId: Long, type: String, data: JsonElement?) {
        log.add(Triple(++seq, itemId, obj("i" to itemId, "t" to type, "d" to data?.deepCopy())))
        if (log.size > 5000) log.subList(0, 1000).clear()
    }

    fun update(itemId: Long, vararg p: Pair<String, Any?>) = emit(itemId, "u", obj(*p))

    /** New messages of the units since the last call become "m" events (at most 5 per unit). */
    fun tick(now: Long) {
        units().forEach { un ->
            val tr = un.track ?: return@forEach
            val from = liveT[un.id] ?: start
            if (now <= from) return@forEach
            val msgs = tr.messages(from + 1, now, now)
            msgs.takeLast(5).forEach { m -> emit(un.id, "m", m.json()) }
            msgs.lastOrNull()?.let { m -> update(un.id, "pos" to m.pos(), "lmsg" to m.json(), "netconn" to 1) }
            liveT[un.id] = now
        }
    }

    // ---- rendering by data flags ----
    fun iconUri(it: Item) = "/avl_item_image/${it.id}/${it.d.int("ugi") ?: 1}/${it.d.str("icon") ?: "item.png"}"

    fun render(it: Item, fl: Int, now: Long = nowSec()): JsonObject {
        val d = it.d
        val o = obj("id" to it.id, "cls" to it.cls)
        fun has(bit: Int) = fl and bit != 0
        fun copy(vararg ks: String) = ks.forEach { k -> d.get(k)?.let { v -> o.add(k, v.deepCopy()) } }
        if (has(0x1)) copy("nm", "mu", "uacl", "bact")
        when (it.cls) {
            CLS_USER -> if (fl != 1) copy("prp", "fl", "mapps", "usnf")
            CLS_GROUP -> {
                if (has(0x1)) copy("u")
                if (has(0x10)) { o.addProperty("uri", iconUri(it)); copy("ugi") }
            }
            CLS_RESOURCE -> {
                if (has(0x100)) copy("drvrs", "trlrs")
                if (has(0x400)) copy("unf")
                if (has(0x1000)) copy("zl")
                if (has(0x2000)) o.add("rep", JsonObject().also { r -> d.o("rep")!!.entrySet().forEach { (k, v) -> r.add(k, v.deepCopy().asJsonObject.also { x -> x.remove("p") }) } })
                if (has(0x100000)) copy("zg")
            }
            CLS_UNIT -> {
                val last = it.track?.lastMessage(now)
                if (has(0x2)) o.add("prp", unitProps(it, now))
                if (has(0x8)) copy("flds")
                if (has(0x10)) { o.addProperty("uri", iconUri(it)); copy("ugi") }
                if (has(0x80)) copy("aflds")
                if (has(0x100)) copy("uid", "hw", "ph", "ph2")
                if (has(0x200)) copy("cmds")
                if (has(0x400)) {
                    o.add("pos", last?.pos()); o.add("lmsg", last?.json())
                    o.addProperty("netconn", if (last != null && now - last.t < 900) 1 else 0)
                }
                if (has(0x1000)) o.add("sens", keyed(d.a("sens")))
                if (has(0x2000)) {
                    val c = d.o("counters") ?: JsonObject()
                    val tr = it.track
                    o.addProperty("cnm", (c.lng("cnm") ?: 0) + (tr?.km(histStart, now)?.toLong() ?: 0))
                    o.addProperty("cneh", (c.lng("cneh") ?: 0) + (tr?.engineSeconds(histStart, now)?.div(3600) ?: 0))
                    o.addProperty("cnkb", c.lng("cnkb") ?: 0)
                }
                if (has(0x100000)) o.add("prms", JsonObject().also { p ->
                    last?.params()?.entrySet()?.forEach { (k, v) -> p.add(k, obj("v" to v, "at" to last.t)) }
                    last?.let { m -> p.add("posinfo", obj("v" to m.pos(), "at" to m.t)) }
                    d.o("xprms")?.entrySet()?.forEach { (k, v) -> p.add(k, v.deepCopy()) }
                })
                if (has(0x200000)) o.add("vp", obj("status_flags" to if (d.has("vch")) 1 else 0))
                if (has(0x800000)) copy("pflds")
            }
        }
        return o
    }

    /** Unit properties plus the video timeline computed from the unit's video files. */
    fun unitProps(it: Item, now: Long): JsonObject {
        val p = (it.d.o("prp") ?: JsonObject()).deepCopy()
        val files = videoFiles.filter { f -> f.unitId == it.id }
        if (files.isNotEmpty()) {
            val chs = files.map { f -> f.ch }.distinct().sorted()
            val tl = chs.associate { c -> c.toString() to files.filter { f -> f.ch == c }.sortedBy { f -> f.start }.map { f -> mapOf("start_time" to f.start, "end_time" to f.start + f.duration) } }
            p.addProperty("video_timeline", GSON.toJson(obj("update_time" to now, "start_time" to files.minOf { f -> f.start },
                "end_time" to files.maxOf { f -> f.start + f.duration }, "cha_ns" to chs, "timelines" to tl)))
        }
        return p
    }

    // ---- search (core/search_items) ----
    fun search(spec: JsonObject): List<Item> {
        val cls = TYPE_NAMES[spec.str("itemsType") ?: ""] ?: return emptyList()
        val prop = spec.str("propName") ?: "sys_name"
        val masks = (spec.str("propValueMask") ?: "*").split(",").map { it.trim() }
        fun match(v: String?) = masks.any { m -> if (m == "!null") !v.isNullOrEmpty() else v != null && wildcard(m).matches(v) }
        var list = items.values.filter { it.cls == cls }.filter { it ->
            when {
                spec.str("propType") == "propitemname" -> {
                    val key = mapOf("reporttemplates" to "rep", "notifications" to "unf", "zones" to "zl", "drivers" to "drvrs")[prop] ?: prop
                    it.d.o(key)?.entrySet()?.any { (_, v) -> match(v.asJsonObject.str("n")) } ?: false
                }
                prop == "sys_name" -> match(it.name)
                prop == "sys_id" -> match(it.id.toString())
                else -> match(it.d.o("prp")?.str(prop))
            }
        }
        if (spec.str("sortType")?.let { it == "sys_name" || it == "sys_name," } == true) list = list.sortedBy { it.name.lowercase() }
        return list
    }

    private fun wildcard(m: String) = Regex(m.split("*").joinToString(".*") { part -> part.split("?").joinToString(".") { Regex.escape(it) } }, RegexOption.IGNORE_CASE)

    // ---- data flags (core/update_data_flags) ----
    fun updateDataFlags(s: Session, spec: JsonArray): JsonArray {
        val out = JsonArray()
        spec.forEach { e ->
            val sp = e.takeIf { it.isJsonObject }?.asJsonObject ?: return@forEach
            val ids: List<Long> = when (sp.str("type")) {
                "col" -> sp.a("data").longs()
                "type" -> { val c = TYPE_NAMES[sp.str("data") ?: ""]; items.values.filter { it.cls == c }.map { it.id } }
                "id" -> listOfNotNull(sp.lng("data"))
                else -> return@forEach
            }.let { l -> sp.int("max_items")?.takeIf { it > 0 }?.let { l.take(it) } ?: l }
            val flags = sp.int("flags") ?: 0
            ids.forEach { id ->
                val it = items[id]
                if (it == null) { out.add(obj("i" to id, "d" to null, "f" to 0)); return@forEach }
                val old = s.flags[id] ?: 0
                val nf = when (sp.int("mode") ?: 0) { 1 -> old or flags; 2 -> old and flags.inv(); else -> flags }
                if (nf == 0) s.flags.remove(id) else s.flags[id] = nf
                out.add(obj("i" to id, "d" to if (nf == 0 || sp.int("mode") == 2) null else render(it, nf), "f" to nf))
            }
        }
        return out
    }
}
