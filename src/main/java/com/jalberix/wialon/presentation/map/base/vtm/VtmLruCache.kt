/*
 * Stores and reads VTM map tiles in a DiskLruCache under a key built from tile x, y, zoom and
 * mKeyTag. writeTile hands out a pooled in-memory buffer wrapped in CacheTileWriter. The tile
 * loader fills that buffer through getOutputStream, then calls complete, which copies the bytes
 * into the cache entry's INDEX_DATA slot, returns the buffer to the pool and commits. getTile
 * rebuilds the same key and wraps the cached entry's input stream in a CacheTileReader. Writers
 * share the buffer pool, which is locked on itself.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import com.jalberix.wialon.presentation.map.base.cache.DiskLruCache
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import org.oscim.core.Tile
import org.oscim.tiling.ITileCache

class VtmLruCache(val mKeyTag: String, private val mCache: DiskLruCache) : ITileCache {
    /**
     * A buffer leaves this pool in writeTile and comes back in complete(true) after its bytes are
     * copied, so only one writer holds a given buffer at a time.
     */
    private val mCacheBuffers = ArrayList<ByteArrayOutputStream>()

    override fun setCacheSize(size: Long) {}
    override fun writeTile(tile: Tile?): ITileCache.TileWriter? {
        return try {
            val stream: ByteArrayOutputStream
            synchronized(mCacheBuffers) {
                // Reuse a pooled buffer when one is available
                stream =
                    if (mCacheBuffers.size == 0) ByteArrayOutputStream(32768) else mCacheBuffers.removeAt(
                        mCacheBuffers.size - 1
                    )
            }
            // A null tile throws here and is caught below, so the caller gets a null writer
            // instead of an exception.
            CacheTileWriter(tile!!, stream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun getTile(tile: Tile?): ITileCache.TileReader? {
        // For example, x=3, y=5, zoom 12 and tag "osm" give the key "3_5_12_osm", the same key
        // complete writes under.
        val key = generateKey(tile!!.tileX, tile.tileY, tile.zoomLevel, mKeyTag)
        return try {
            // A cache miss returns null, so the caller treats the tile as not cached.
            val snapshot = mCache[key] ?: return null
            val inputStream = snapshot.getInputStream(INDEX_DATA)
            CacheTileReader(tile, inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inner class CacheTileWriter(
        private val mTile: Tile,
        private val outputEditorStream: ByteArrayOutputStream
    ) : ITileCache.TileWriter {

        override fun getTile(): Tile {
            return mTile
        }

        override fun getOutputStream(): OutputStream {
            return outputEditorStream
        }

        override fun complete(success: Boolean) {
            if (success) {
                // Only a successful write reaches the disk cache; a failed one stores nothing.
                val key = generateKey(mTile.tileX, mTile.tileY, mTile.zoomLevel, mKeyTag)
                val editor = mCache.edit(key)!!
                val data = if (success) outputEditorStream.toByteArray() else null
                // Return the buffer to the pool once its content has been copied
                synchronized(mCacheBuffers) {
                    // The bytes are already copied into data, so clearing the buffer here is safe;
                    // reset keeps its allocated capacity for the next tile.
                    outputEditorStream.reset()
                    mCacheBuffers.add(outputEditorStream)
                }
                try {
                    // The helper closes the entry's output stream before commit runs.
                    writeByteArrayToStream(data!!, editor.newOutputStream(INDEX_DATA))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                editor.commit()
            }
        }
    }

    inner class CacheTileReader(
        private val mTile: Tile,
        private val mInputStream: InputStream
    ) : ITileCache.TileReader {

        override fun getTile(): Tile {
            return mTile
        }

        override fun getInputStream(): InputStream {
            return mInputStream
        }
    }

    companion object {
        /**
         * Fields in order: tile x, tile y, zoom level, tag.
         */
        private const val KEY_FORMAT = "%d_%d_%d_%s"
        private const val INDEX_DATA = 0
        private const val INDEX_HEIGHT = 1
        private const val INDEX_WIDTH = 2
        private fun generateKey(x: Int, y: Int, zoom: Byte, tag: String): String {
            return String.format(KEY_FORMAT, x, y, zoom, tag)
        }

        private fun writeByteArrayToStream(data: ByteArray, stream: OutputStream) {
            stream.use { it.write(data) }
        }

        private fun writeIntToStream(data: Int, stream: OutputStream) {
            val dataStream = DataOutputStream(stream)
            try {
                dataStream.writeInt(data)
            } finally {
                stream.use { dataStream.close() }
            }
        }

        /**
         * Copies the whole stream in 1024-byte chunks until end of stream, then closes it.
         */
        private fun readStreamAsByteArray(inputStream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream()
            var len = 0
            val data = ByteArray(1024)
            inputStream.use { input ->
                while (input.read(data, 0, 1024).also { len = it } != -1) {
                    buffer.write(data, 0, len)
                }
            }
            return buffer.toByteArray()
        }

        private fun readStreamAsInt(inputStream: InputStream): Int {
            val dataStream = DataInputStream(inputStream)
            // Reads one 4-byte big-endian int, then closes the underlying stream.
            return inputStream.use { dataStream.readInt() }
        }
    }
}
