package standin

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/**
 * Binary answers of the stand-in server: PNG icons and tiles, the report PDF, and the video
 * service (`/v1/streams`, `/v1/files`) with its HLS playlists. Media bytes are MPEG-TS null
 * packets: well-formed, but without a picture.
 */

internal class Req(val method: String, val path: String, val query: Map<String, String>, val body: ByteArray, val header: (String) -> String?) {
    val form: Map<String, String> by lazy { parseQuery(String(body, Charsets.UTF_8)) }
    fun param(k: String): String? = query[k] ?: form[k]
}

internal class Resp(val status: Int, val type: String, val body: ByteArray, val location: String? = null)

internal fun jsonResp(e: JsonElement) = Resp(200, "application/json; charset=utf-8", GSON.toJson(e).toByteArray())

internal fun parseQuery(q: String?): Map<String, String> = q.orEmpty().split("&").filter { it.isNotEmpty() }.associate { kv ->
    val i = kv.indexOf('=')
    fun dec(s: String) = runCatching { java.net.URLDecoder.decode(s, "UTF-8") }.getOrDefault(s)
    if (i < 0) dec(kv) to "" else dec(kv.substring(0, i)) to dec(kv.substring(i + 1))
}

internal object Media {
    private val PALETTE = intArrayOf(0xFF1E88E5.toInt(), 0xFF43A047.toInt(), 0xFFE53935.toInt(), 0xFFFB8C00.toInt(), 0xFF8E24AA.toInt(), 0xFF00897B.toInt(), 0xFF6D4C41.toInt(), 0xFF3949AB.toInt())

    fun png(w: Int, h: Int, px: (Int, Int) -> Int): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until h) {
            raw.write(0)
            for (x in 0 until w) px(x, y).let { c -> raw.write(c shr 16 and 255); raw.write(c shr 8 and 255); raw.write(c and 255); raw.write(c ushr 24) }
        }
        val out = ByteArrayOutputStream()
        val d = DataOutputStream(out)
        d.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, data: ByteArray) {
            val t = type.toByteArray()
            d.writeInt(data.size); d.write(t); d.write(data)
            d.writeInt(CRC32().also { it.update(t); it.update(data) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(8).put(6).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { it.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** A round icon whose colour and inner mark follow from the image name. */
    fun icon(name: String, size: Int = 64): ByteArray {
        val hsh = name.hashCode()
        val color = PALETTE[Math.floorMod(hsh, PALETTE.size)]
        val r = size / 2.0
        val mark = size / (4 + (hsh ushr 16) % 3)
        return png(size, size) { x, y ->
            val dx = x - r + 0.5
            val dy = y - r + 0.5
            when {
                dx * dx + dy * dy > r * r -> 0
                kotlin.math.abs(dx) < mark && kotlin.math.abs(dy) < mark * 0.7 -> -1
                else -> color
            }
        }
    }

    fun pdf(lines: List<String>, landscape: Boolean): ByteArray {
        val (w, h) = if (landscape) 842 to 595 else 595 to 842
        val pages = lines.chunked((h - 90) / 13).ifEmpty { listOf(listOf("")) }
        fun esc(s: String) = s.map { c -> if (c.code in 32..126) c else '?' }.joinToString("").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val objs = arrayListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        pages.forEachIndexed { i, pl ->
            val text = "BT /F1 9 Tf 13 TL 40 ${h - 40} Td\n" + pl.joinToString("") { "(${esc(it)}) '\n" } + "ET"
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>")
            objs.add("<< /Length ${text.length} >>\nstream\n$text\nendstream")
        }
        val sb = StringBuilder("%PDF-1.4\n")
        val offs = objs.mapIndexed { i, o -> sb.length.also { sb.append("${i + 1} 0 obj\n$o\nendobj\n") } }
        val xref = sb.length
        sb.append("xref\n0 ${objs.size + 1}\n0000000000 65535 f \n")
        offs.forEach { sb.append("%010d 00000 n \n".format(it)) }
        sb.append("trailer\n<< /Size ${objs.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return sb.toString().toByteArray(Charsets.US_ASCII)
    }

    private fun ts(packets: Int) = ByteArray(188 * packets) { i -> when (i % 188) { 0 -> 0x47; 1 -> 0x1F; 2 -> -1; 3 -> 0x10; else -> -1 }.toByte() }

    private fun authorized(st: Store, r: Req): Boolean {
        val t = r.header("Authorization") ?: return false
        return st.tokens.any { it.str("h") == t && tokenValid(it, nowSec()) } || runCatching { st.session(t) }.isSuccess
    }

    private fun tagJson(f: VFile, t: JsonObject?) = obj("start_time" to f.start, "type" to (t?.str("type") ?: "file"),
        "event_time" to f.start + (t?.lng("offset") ?: 0), "duration" to (t?.lng("duration") ?: f.duration), "manual" to (t?.int("manual") ?: 0),
        "cha_n" to f.ch, "dur" to f.duration, "size" to f.duration * 48000, "starred" to f.starred, "name" to f.name)

    /** `seg` is the path after "/v1/". */
    fun video(st: Store, base: String, r: Req, seg: List<String>): Resp {
        val kind = seg.getOrNull(0)
        val unitId = seg.getOrNull(1)?.toLongOrNull() ?: throw ApiError(4, "unit id expected")
        // Playback (HLS and file bytes) is fetched by the player without headers.
        if (kind == "streams" && seg.size == 4) {
            val s = st.streams[seg[2]] ?: return Resp(404, "text/plain", "no stream".toByteArray())
            return when {
                seg[3] == "redirect_me" -> Resp(302, "text/plain", ByteArray(0), "$base/v1/streams/$unitId/${seg[2]}/index.m3u8")
                seg[3] == "index.m3u8" -> Resp(200, "application/vnd.apple.mpegurl", ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                    (0..2).joinToString("") { "#EXTINF:2.0,\nseg$it.ts\n" } + if (s.str("time") == "live") "" else "#EXT-X-ENDLIST\n").toByteArray())
                seg[3].endsWith(".ts") -> Resp(200, "video/mp2t", ts(50))
                else -> Resp(404, "text/plain", ByteArray(0))
            }
        }
        if (kind == "files" && seg.size == 3 && r.method == "GET") {
            st.videoFiles.firstOrNull { it.unitId == unitId && it.name == seg[2] } ?: return Resp(404, "text/plain", ByteArray(0))
            return Resp(200, "video/mp2t", ts(200))
        }
        if (!authorized(st, r)) throw ApiError(7, "video service: unknown token")
        val un = st.item(unitId, CLS_UNIT)
        val chans = un.d.a("vch")?.longs()?.map { it.toInt() } ?: throw ApiError(4, "the unit has no video")
        return jsonResp(when {
            kind == "streams" && seg.size == 2 && r.method == "POST" -> {
                val ch = r.param("cha_n")?.toIntOrNull() ?: 0
                if (ch !in chans) throw ApiError(4, "no channel $ch")
                val id = randomHex(16)
                st.streams[id] = obj("unit" to unitId, "ch" to ch, "time" to (r.param("time") ?: "live"), "created" to System.currentTimeMillis(),
                    "redirect" to (un.d.get("redirect")?.asBoolean ?: false))
                obj("streams" to listOf(mapOf("stream_id" to id)))
            }
            kind == "streams" && seg.size == 3 -> {
                val s = st.streams[seg[2]]?.takeIf { it.lng("unit") == unitId } ?: throw ApiError(4, "unknown stream")
                val ready = System.currentTimeMillis() - s.lng("created")!! > 1000
                obj("streams" to listOf(if (!ready) mapOf("stream_id" to seg[2], "stream_link" to "")
                else mapOf("stream_id" to seg[2], "stream_link" to if (s.get("redirect").asBoolean) "redirect_me" else "index.m3u8")))
            }
            kind == "files" && seg.size == 2 && r.method == "POST" -> {
                val ch = r.param("cha_n")?.toIntOrNull() ?: 0
                if (ch !in chans) throw ApiError(4, "no channel $ch")
                val time = r.param("time")?.toDoubleOrNull()?.toLong() ?: throw ApiError(4, "time is required")
                val dur = r.param("duration")?.toDoubleOrNull()?.toLong() ?: 30
                val f = VFile(unitId, ch, time, dur, JsonArray()).also { st.videoFiles.add(it) }
                parseJson(String(r.body, Charsets.UTF_8)).takeIf { it.isJsonObject }?.asJsonObject?.a("tags")?.forEach { e ->
                    val t = e.asJsonObject
                    f.tags.add(obj("type" to (t.str("type") ?: "manual"), "offset" to ((t.dbl("event_time") ?: time.toDouble()).toLong() - f.start),
                        "duration" to (t.lng("duration") ?: dur), "manual" to (t.int("manual") ?: 1)))
                }
                JsonObject()
            }
            kind == "files" && seg.size == 2 -> {
                val from = r.param("time_from")?.toDoubleOrNull()?.toLong() ?: 0
                val to = r.param("time_to")?.toDoubleOrNull()?.toLong() ?: Long.MAX_VALUE
                val files = st.videoFiles.filter { it.unitId == unitId && it.start + it.duration > from && it.start < to }.sortedBy { it.start }
                obj("files" to files.groupBy { it.ch.toString() }.mapValues { (_, l) ->
                    l.map { f -> obj("url" to "$base/v1/files/$unitId/${f.name}", "tags" to f.tags.map { tagJson(f, it.asJsonObject) } + tagJson(f, null)) }
                })
            }
            kind == "files" && seg.size == 3 && r.method == "DELETE" -> {
                if (!st.videoFiles.removeIf { it.unitId == unitId && it.name == seg[2] }) throw ApiError(4, "unknown file")
                JsonObject()
            }
            else -> throw ApiError(2, "unknown video request")
        })
    }
}
