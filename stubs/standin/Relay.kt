/*
 * A single accept thread passes each connection to the pool. serve reads the request head up to
 * the blank line, rewrites it and writes it to the inner port, and copies any remaining request
 * bytes on another pool thread. It then relays the rewritten answer head and the answer body until
 * the inner server closes.
 */
package standin

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The stand-in server's public loopback port. The JDK HttpServer refuses a request target that
 * starts with "//", which the app sends when its base URL ends in "/" ("<base>//ajax.html").
 * It also refuses characters that java.net.URI rejects, such as the raw "{}" in the app's
 * "svc=core/logout&params={}". This front collapses the leading slashes, percent-encodes those
 * characters, passes the request to the HttpServer on an inner loopback port and relays the
 * answer, one request per connection ("Connection: close").
 */
internal class Relay(port: Int, private val inner: Int) {
    // Reusable at once, so a server started again on the same port (a restart) can bind it.
    private val socket = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50)
    }
    private val pool: ExecutorService = Executors.newCachedThreadPool { r -> Thread(r, "standin-relay").also { it.isDaemon = true } }
    val port: Int get() = socket.localPort

    fun start(): Relay {
        Thread({
            while (!socket.isClosed) {
                val c = runCatching { socket.accept() }.getOrNull() ?: break
                pool.execute { runCatching { serve(c) } }
            }
        }, "standin-accept").also { it.isDaemon = true }.start()
        return this
    }

    fun close() {
        socket.close()
        pool.shutdownNow()
    }

    private fun readHead(ins: InputStream): String? {
        val b = ByteArrayOutputStream()
        var m = 0
        while (m < 4) {
            val x = ins.read()
            if (x < 0 || b.size() > 65536) return null
            b.write(x)
            m = when { x == 13 && (m == 0 || m == 2) -> m + 1; x == 10 && (m == 1 || m == 3) -> m + 1; x == 13 -> 1; else -> 0 }
        }
        return b.toString(Charsets.ISO_8859_1.name())
    }

    private fun fixHead(head: String, request: Boolean): ByteArray {
        val lines = head.trimEnd('\r', '\n').split("\r\n").toMutableList()
        if (request) lines[0].split(" ").takeIf { it.size == 3 }?.let { p ->
            val target = p[1].replaceFirst(Regex("^/+"), "/").map { ch -> if (ch.code in 33..126 && ch !in "{}|\"<>^`\\") "$ch" else "%%%02X".format(ch.code and 255) }
            lines[0] = "${p[0]} ${target.joinToString("")} ${p[2]}"
        }
        return ((lines.filter { !it.startsWith("Connection:", true) } + "Connection: close").joinToString("\r\n") + "\r\n\r\n").toByteArray(Charsets.ISO_8859_1)
    }

    private fun serve(c: Socket): Unit = c.use {
        val cin = BufferedInputStream(c.getInputStream())
        val head = readHead(cin) ?: return
        Socket(InetAddress.getLoopbackAddress(), inner).use { s ->
            s.getOutputStream().let { o -> o.write(fixHead(head, true)); o.flush(); pool.execute { runCatching { cin.copyTo(o) } } }
            val sin = BufferedInputStream(s.getInputStream())
            val rh = readHead(sin) ?: return
            c.getOutputStream().let { o -> o.write(fixHead(rh, false)); sin.copyTo(o); o.flush() }
        }
    }
}
