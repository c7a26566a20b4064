/*
 * Stand-in for the monitoring server's geocoder, the address the sign-in reply names as
 * "gis_geocode" (part of the stand-in server, StandInServer.kt). GET or POST /gis_geocode with
 * coords (a JSON array of {"lon","lat"}), format (the user's address format) and gis_sid (the
 * "gis_sid" of a live session's sign-in reply) answers a JSON array with one address per point:
 * the nearest of the named streets in seed.json ("streets": {"n" name, "city", "p" [[lat, lon],
 * ...]}) with the distance to it, e.g. "120 m from Karl-Liebknecht-Straße, Berlin".
 * Errors: 1 unknown gis_sid, 4 no format or bad coords.
 */
package standin

import com.google.gson.JsonElement
import java.util.Locale
import kotlin.math.roundToInt

internal fun geocode(st: Store, r: Req): JsonElement {
    val session = st.sessions.values.firstOrNull { it.gisSid == r.param("gis_sid") } ?: throw ApiError(1, "invalid gis session")
    st.session(session.sid)
    if (r.param("format").isNullOrEmpty()) throw ApiError(4, "format is required")
    val coords = parseJson(r.param("coords")).takeIf { it.isJsonArray } ?: throw ApiError(4, "coords must be an array")
    return js(coords.asJsonArray.map { c ->
        val p = c.takeIf { it.isJsonObject }?.asJsonObject
        address(st, p?.dbl("lat") ?: throw ApiError(4, "lat is required"), p.dbl("lon") ?: throw ApiError(4, "lon is required"))
    })
}

private fun address(st: Store, lat: Double, lon: Double): String {
    val (street, metres) = st.seed.a("streets")?.map { it.asJsonObject }
        ?.map { s -> s to Geo.lineDist(s.a("p")!!.map { q -> q.asJsonArray.let { doubleArrayOf(it[0].asDouble, it[1].asDouble) } }, lat, lon) }
        ?.minByOrNull { it.second } ?: throw ApiError(6, "no streets in the seed")
    val distance = if (metres < 1000) "${metres.roundToInt()} m" else String.format(Locale.US, "%.1f km", metres / 1000)
    return "$distance from ${street.str("n")}, ${street.str("city")}"
}
