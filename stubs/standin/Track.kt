/*
 * Track expands the seed's daily schedule into trips bounded by histStart and silentAfter, and
 * every query starts from trips(). msgAt places the unit on the route by an eased share of the
 * precomputed cumulative distance, messages samples msgAt, and km, engineSeconds, fuel and fills
 * integrate over the same trips. tripJson, speedings, fillJsons and summary turn those results
 * into JSON objects, with Geo supplying distance, bearing, polyline encoding and zone geometry.
 * notificationHits reads unit tracks and zone definitions from the Store and replays messages to
 * find speed, geozone and fuel-filling hits.
 */
package standin

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Message history of the stand-in server, computed from a unit's seed track: the unit drives its
 * route at the seed's trip times (UTC minutes of each day, alternating direction) and stands
 * still in between. Every answer about positions, trips, fuel and speed is derived from this.
 */

internal fun Double.r1() = (this * 10).roundToLong() / 10.0
internal fun Double.r6() = (this * 1e6).roundToLong() / 1e6

internal class Msg(val t: Long, val lat: Double, val lon: Double, val speed: Int, val course: Int, val alt: Int, val ign: Int, val fuel: Double?, val pwr: Double) {
    fun pos() = obj("t" to t, "y" to lat.r6(), "x" to lon.r6(), "z" to alt, "s" to speed, "c" to course, "sc" to 9, "f" to 1)
    fun params() = obj("ign" to ign, "pwr_ext" to pwr).also { p -> fuel?.let { p.addProperty("fuel", it) } }
    fun json() = obj("t" to t, "f" to 1, "tp" to "ud", "pos" to pos(), "p" to params(), "lc" to 0)
    fun pt() = obj("t" to t, "x" to lon.r6(), "y" to lat.r6())
}

internal class Track(t: JsonObject, private val histStart: Long, private val silentAfter: Long?) {
    private val route = t.a("route")!!.map { p -> p.asJsonArray.let { doubleArrayOf(it[0].asDouble, it[1].asDouble) } }
    private val sched = t.a("trips")?.map { p -> p.asJsonArray.let { it[0].asLong to it[1].asLong } } ?: emptyList()
    private val alt = t.dbl("alt") ?: 30.0
    private val a = t.dbl("speedVar") ?: 0.3
    val tank = t.dbl("tank") ?: 0.0
    private val per100 = t.dbl("per100") ?: 0.0
    private val refuelAt = (t.lng("refuelAt") ?: 420) * 60
    private val cum = DoubleArray(route.size).also { c -> for (i in 1 until route.size) c[i] = c[i - 1] + Geo.dist(route[i - 1][0], route[i - 1][1], route[i][0], route[i][1]) }
    private val total = cum.last()
    private val end get() = silentAfter ?: Long.MAX_VALUE

    class Trip(val s: Long, val e: Long, val fwd: Boolean)

    fun trips(from: Long, to: Long): List<Trip> {
        if (sched.isEmpty() || total <= 0) return emptyList()
        val out = ArrayList<Trip>()
        for (day in (Math.floorDiv(from, 86400L) - 1)..Math.floorDiv(to, 86400L)) sched.forEachIndexed { k, (m, dur) ->
            val s = day * 86400 + m * 60
            val e = s + dur * 60
            if (e > from && s < to && s >= histStart && s < end) out.add(Trip(s, e, (day * sched.size + k) % 2 == 0L))
        }
        return out.sortedBy { it.s }
    }

    private fun u(tr: Trip, t: Long) = ((t - tr.s).toDouble() / (tr.e - tr.s)).coerceIn(0.0, 1.0)
    private fun distIn(tr: Trip, t: Long) = u(tr, t).let { x -> x + a * sin(6 * PI * x) / (6 * PI) } * total
    private fun speed(tr: Trip, t: Long) = total / (tr.e - tr.s) * 3.6 * (1 + a * cos(6 * PI * u(tr, t)))

    private fun along(d0: Double, fwd: Boolean): Triple<Double, Double, Int> {
        if (route.size == 1) return Triple(route[0][0], route[0][1], 0)
        val d = if (fwd) d0 else total - d0
        var i = 0
        while (i < route.size - 2 && cum[i + 1] < d) i++
        val seg = cum[i + 1] - cum[i]
        val f = if (seg > 0) ((d - cum[i]) / seg).coerceIn(0.0, 1.0) else 0.0
        val c = Geo.bearing(route[i], route[i + 1]).let { if (fwd) it else (it + 180) % 360 }
        return Triple(route[i][0] + (route[i + 1][0] - route[i][0]) * f, route[i][1] + (route[i + 1][1] - route[i][1]) * f, c)
    }

    fun msgAt(t: Long, trs: List<Trip> = trips(t - 3 * 86400, t + 1)): Msg {
        val cur = trs.firstOrNull { t >= it.s && t < it.e }
        if (cur != null) {
            val d = distIn(cur, t)
            val (la, lo, c) = along(d, cur.fwd)
            return Msg(t, la, lo, speed(cur, t).roundToInt(), c, (alt + 6 * sin(d / 1500)).roundToInt(), 1, fuel(t), 27.8)
        }
        val prev = trs.filter { it.e <= t }.maxByOrNull { it.e }
        val (la, lo, c) = if (prev != null) along(total, prev.fwd) else along(0.0, trips(t, t + 3 * 86400).firstOrNull()?.fwd ?: true)
        return Msg(t, la, lo, 0, c, alt.roundToInt(), 0, fuel(t), 25.2)
    }

    /** Samples every minute while driving and every 10 minutes while parked, never after [now]. */
    fun messages(from: Long, to: Long, now: Long): List<Msg> {
        val stop = minOf(to, now, end)
        var t = (maxOf(from, histStart) + 59) / 60 * 60
        if (t > stop) return emptyList()
        val trs = trips(t - 3 * 86400, stop + 1)
        val out = ArrayList<Msg>()
        while (t <= stop) {
            if (t % 600 == 0L || trs.any { t >= it.s && t <= it.e }) out.add(msgAt(t, trs))
            t += 60
        }
        return out
    }

    fun lastMessage(now: Long): Msg? = minOf(now, end).let { s -> messages(s - 660, s, now).lastOrNull() }

    fun km(a: Long, b: Long): Double = trips(a, b).sumOf { tr -> (distIn(tr, minOf(b, tr.e)) - distIn(tr, maxOf(a, tr.s))).coerceAtLeast(0.0) } / 1000
    fun engineSeconds(a: Long, b: Long): Long = trips(a, b).sumOf { tr -> (minOf(b, tr.e) - maxOf(a, tr.s)).coerceAtLeast(0) }

    fun fuel(t: Long): Double? {
        if (tank <= 0) return null
        val r = maxOf(Math.floorDiv(t - refuelAt, 86400L) * 86400 + refuelAt, histStart)
        return (tank - per100 / 100 * km(r, t)).coerceAtLeast(3.0).r1()
    }

    /** Refuelling to a full tank once a day at the seed's refuel time: (time, litres added). */
    fun fills(a: Long, b: Long): List<Pair<Long, Double>> {
        if (tank <= 0) return emptyList()
        val out = ArrayList<Pair<Long, Double>>()
        var r = Math.floorDiv(a - refuelAt, 86400L) * 86400 + refuelAt
        while (r <= b) {
            if (r >= a && r > histStart && r <= end) (tank - fuel(r - 1)!!).takeIf { it > 1 }?.let { out.add(r to it.r1()) }
            r += 86400
        }
        return out
    }

    // ---- derived events in the shapes the app's history parsers read ----
    fun tripJson(tr: Trip, now: Long, odoBase: Long): JsonObject {
        val e = minOf(tr.e, now)
        val ms = messages(tr.s, e, now).ifEmpty { listOf(msgAt(tr.s)) }
        val km = km(tr.s, e)
        val hours = (e - tr.s) / 3600.0
        val avg = if (hours > 0) (km / hours).roundToInt() else 0
        val last = ms.last()
        return obj("from" to msgAt(tr.s).pt(), "to" to last.pt(), "max_speed" to ms.maxOf { it.speed }, "curr_speed" to last.speed,
            "avg_speed" to avg, "distance" to km.r1(), "odometer" to odoBase + km(histStart, e).roundToLong(), "course" to last.course,
            "altitude" to last.alt, "track" to Geo.polyline(ms), "state" to if (tr.e > now) 1 else 0,
            "format" to mapOf("avg_speed" to "$avg km/h", "distance" to "${km.r1()} km", "max_speed" to "${ms.maxOf { it.speed }} km/h"))
    }

    fun speedings(a: Long, b: Long, now: Long, limit: Int): List<JsonObject> {
        val out = ArrayList<JsonObject>()
        var run = ArrayList<Msg>()
        fun close() {
            if (run.size >= 2) out.add(obj("from" to run.first().pt(), "to" to run.last().pt(), "track" to Geo.polyline(run),
                "max_speed" to run.maxOf { it.speed }, "limit" to limit,
                "format" to mapOf("max_speed" to "${run.maxOf { it.speed }} km/h", "limit" to "$limit km/h")))
            run = ArrayList()
        }
        messages(a, b, now).forEach { m -> if (m.speed > limit) run.add(m) else close() }
        close()
        return out
    }

    fun fillJsons(a: Long, b: Long): List<JsonObject> = fills(a, b).map { (t, l) ->
        val m = msgAt(t)
        obj("from" to m.pt(), "to" to m.pt(), "filled" to l, "time_diff" to t, "lat_diff" to m.lat.r6(), "lon_diff" to m.lon.r6(),
            "format" to mapOf("filled" to "$l l", "theft" to ""))
    }

    fun summary(a: Long, b: Long): JsonObject = obj("initial_value" to fuel(a), "final_value" to fuel(b),
        "consumption" to (per100 / 100 * km(a, b)).r1(), "sum_fillings" to fills(a, b).sumOf { it.second }.r1())
}

internal object Geo {
    fun dist(la1: Double, lo1: Double, la2: Double, lo2: Double): Double {
        val dLa = Math.toRadians(la2 - la1)
        val dLo = Math.toRadians(lo2 - lo1)
        val h = sin(dLa / 2) * sin(dLa / 2) + cos(Math.toRadians(la1)) * cos(Math.toRadians(la2)) * sin(dLo / 2) * sin(dLo / 2)
        return 2 * 6371000 * asin(sqrt(h))
    }

    fun bearing(p: DoubleArray, q: DoubleArray): Int {
        val y = sin(Math.toRadians(q[1] - p[1])) * cos(Math.toRadians(q[0]))
        val x = cos(Math.toRadians(p[0])) * sin(Math.toRadians(q[0])) - sin(Math.toRadians(p[0])) * cos(Math.toRadians(q[0])) * cos(Math.toRadians(q[1] - p[1]))
        return ((Math.toDegrees(atan2(y, x)) + 360) % 360).roundToInt() % 360
    }

    private fun pts(z: JsonObject) = z.a("p")?.map { it.asJsonObject.let { p -> doubleArrayOf(p.dbl("y") ?: 0.0, p.dbl("x") ?: 0.0, p.dbl("r") ?: 0.0) } } ?: emptyList()

    /** Local metres around (lat0, lon0). */
    private fun xy(p: DoubleArray, lat0: Double, lon0: Double) = doubleArrayOf((p[1] - lon0) * 111320 * cos(Math.toRadians(lat0)), (p[0] - lat0) * 110540)

    private fun segDist(o: DoubleArray, a: DoubleArray, b: DoubleArray): Double {
        val dx = b[0] - a[0]
        val dy = b[1] - a[1]
        val l2 = dx * dx + dy * dy
        val t = if (l2 == 0.0) 0.0 else (((o[0] - a[0]) * dx + (o[1] - a[1]) * dy) / l2).coerceIn(0.0, 1.0)
        val px = a[0] + t * dx - o[0]
        val py = a[1] + t * dy - o[1]
        return sqrt(px * px + py * py)
    }

    /** Metres from (lat, lon) to the line through the points [lat, lon] of p (two or more). */
    fun lineDist(p: List<DoubleArray>, lat: Double, lon: Double): Double =
        (0 until p.size - 1).minOf { i -> segDist(doubleArrayOf(0.0, 0.0), xy(p[i], lat, lon), xy(p[i + 1], lat, lon)) }

    /** Zone types: 1 line of width w, 2 polygon, 3 circle (p[0] with radius r). */
    fun contains(z: JsonObject, lat: Double, lon: Double): Boolean {
        val p = pts(z)
        if (p.isEmpty()) return false
        return when (z.int("t")) {
            3 -> dist(lat, lon, p[0][0], p[0][1]) <= p[0][2]
            2 -> {
                var inside = false
                var j = p.size - 1
                for (i in p.indices) {
                    if ((p[i][0] > lat) != (p[j][0] > lat) && lon < (p[j][1] - p[i][1]) * (lat - p[i][0]) / (p[j][0] - p[i][0]) + p[i][1]) inside = !inside
                    j = i
                }
                inside
            }
            1 -> {
                val w = (z.dbl("w") ?: 0.0) / 2
                if (p.size == 1) dist(lat, lon, p[0][0], p[0][1]) <= w
                else lineDist(p, lat, lon) <= w
            }
            else -> false
        }
    }

    /** Adds the computed area "ar" (m²), perimeter "pr" (m), bounds "b" and owner "rid". */
    fun complete(z: JsonObject, rid: Long) {
        val p = pts(z).ifEmpty { listOf(doubleArrayOf(0.0, 0.0, 0.0)) }
        val q = p.map { xy(it, p[0][0], p[0][1]) }
        fun len(a: DoubleArray, b: DoubleArray) = sqrt((b[0] - a[0]) * (b[0] - a[0]) + (b[1] - a[1]) * (b[1] - a[1]))
        val r = p[0][2]
        val (ar, pr) = when (z.int("t")) {
            3 -> PI * r * r to 2 * PI * r
            2 -> abs(q.indices.sumOf { i -> q[i][0] * q[(i + 1) % q.size][1] - q[(i + 1) % q.size][0] * q[i][1] }) / 2 to q.indices.sumOf { i -> len(q[i], q[(i + 1) % q.size]) }
            else -> (1 until q.size).sumOf { i -> len(q[i - 1], q[i]) }.let { it * (z.dbl("w") ?: 0.0) to 2 * it }
        }
        val d = if (z.int("t") == 3) r / 110540 else 0.0
        z.addProperty("ar", ar.r1()); z.addProperty("pr", pr.r1()); z.addProperty("rid", rid)
        z.add("b", obj("min_y" to p.minOf { it[0] } - d, "min_x" to p.minOf { it[1] } - d * 1.6, "max_y" to p.maxOf { it[0] } + d,
            "max_x" to p.maxOf { it[1] } + d * 1.6, "cen_y" to p.map { it[0] }.average(), "cen_x" to p.map { it[1] }.average()))
    }

    /** Encoded polyline (precision 1e-5, latitude first), the format MessagesParser decodes. */
    fun polyline(ms: List<Msg>): String {
        val sb = StringBuilder()
        var pla = 0L
        var plo = 0L
        fun enc(v0: Long) {
            var v = if (v0 < 0) (v0 shl 1).inv() else v0 shl 1
            while (v >= 0x20) { sb.append(((0x20 or (v and 0x1f).toInt()) + 63).toChar()); v = v shr 5 }
            sb.append((v + 63).toInt().toChar())
        }
        ms.forEach { m ->
            val la = (m.lat * 1e5).roundToLong()
            val lo = (m.lon * 1e5).roundToLong()
            enc(la - pla); enc(lo - plo); pla = la; plo = lo
        }
        return sb.toString()
    }
}

/**
 * Evaluates a notification template against the history of its units: speed above
 * trg.p.max_speed, entering (type 0) or leaving (type 1) one of trg.p.geozone_ids, and fuel
 * filling. Each hit is a notification message `{"t","f","tp":"unm","p":{...}}`.
 */
internal fun notificationHits(st: Store, res: Item, n: JsonObject, from: Long, to: Long, now: Long): List<JsonObject> {
    if (n.int("e") == 0) return emptyList()
    val nid = n.int("id") ?: 0
    val trg = n.o("trg") ?: return emptyList()
    val p = trg.o("p") ?: JsonObject()
    // Ids are "<resourceId>_<id>"; "gr<resourceId>_<id>" names a geofence group, which stands for its geofences.
    val zones = (p.str("geozone_ids") ?: "").split(",").map { it.trim() }.flatMap { e ->
        val ids = e.removePrefix("gr").substringBefore(":").split("_").map { it.toLongOrNull() }
        val d = ids[0]?.let { st.items[it] }?.takeIf { it.cls == CLS_RESOURCE }?.d ?: return@flatMap emptyList<JsonObject>()
        (if (e.startsWith("gr")) d.o("zg")?.o(ids.getOrNull(1).toString())?.a("zns").longs() else listOfNotNull(ids.getOrNull(1)))
            .mapNotNull { d.o("zl")?.o(it.toString()) }
    }
    val out = ArrayList<JsonObject>()
    n.a("un").longs().mapNotNull { st.items[it] }.filter { it.cls == CLS_UNIT && it.track != null }.forEach { un ->
        val tr = un.track!!
        fun hit(m: Msg, zone: String = "") {
            val txt = (n.str("txt") ?: "").replace("%UNIT%", un.name).replace("%SPEED%", "${m.speed} km/h").replace("%ZONE%", zone)
                .replace("%POS_TIME%", java.time.Instant.ofEpochSecond(m.t).toString()).replace("%LOCATION%", "${m.lat.r6()}, ${m.lon.r6()}")
            out.add(obj("t" to m.t, "f" to (0x01140000 or nid), "tp" to "unm",
                "p" to mapOf("u" to un.id, "txt" to txt, "n" to (n.str("n") ?: ""), "t" to m.t, "y" to m.lat.r6(), "x" to m.lon.r6(), "nid" to nid, "tt" to trg.str("t"))))
        }
        when (trg.str("t")) {
            "speed" -> {
                val max = p.int("max_speed") ?: 0
                var was = false
                tr.messages(from, to, now).forEach { m -> val over = max > 0 && m.speed > max; if (over && !was) hit(m); was = over }
            }
            "geozone" -> {
                val prev = HashMap<String, Boolean>()
                tr.messages(from, to, now).forEach { m ->
                    zones.forEach { z ->
                        val k = z.str("id")!!
                        val inside = Geo.contains(z, m.lat, m.lon)
                        val before = prev[k]
                        if (before != null && before != inside && inside == ((p.int("type") ?: 0) == 0)) hit(m, z.str("n") ?: "")
                        prev[k] = inside
                    }
                }
            }
            "fuel_filling" -> tr.fills(from, minOf(to, now)).forEach { (t, _) -> hit(tr.msgAt(t)) }
        }
    }
    return out.sortedBy { it.lng("t") }
}

internal fun JsonArray.addAll(l: Iterable<JsonObject>) = l.forEach { add(it) }
