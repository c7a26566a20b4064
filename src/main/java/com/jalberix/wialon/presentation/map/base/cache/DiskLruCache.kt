/*
 * Keeps a bounded cache of files on disk with least-recently-used eviction. The byte count of each
 * entry lives in entries and their sum in size. open rebuilds both from the directory, complete
 * updates them, and trimToSize evicts from the oldest end. A write goes edit, then newOutputStream
 * for each index, then commit. Only commit records the entry and its size, and only commit frees
 * the key for the next edit.
 */
package com.jalberix.wialon.presentation.map.base.cache

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * A size-bounded cache of files in one directory. Each entry holds valueCount values, stored as
 * the files "key.index"; the least recently used entries are deleted once the total size passes
 * maxSize. On open, the order of use is taken from the files' modification times.
 */
class DiskLruCache private constructor(
    private val directory: File,
    private val valueCount: Int,
    private val maxSize: Long
) {
    /**
     * Maps each key to the summed length of its value files. Iteration runs oldest first. complete
     * removes a key and puts it back, which moves it to the newest end.
     */
    private val entries = LinkedHashMap<String, Long>(0, 0.75f, true)
    /**
     * Holds the keys that have an open Editor. edit adds a key and complete removes it.
     */
    private val editing = HashSet<String>()
    /**
     * Always equals the sum of the lengths in entries, because every change to entries adjusts it
     * in the same step.
     */
    private var size = 0L
    private var closed = false

    @Synchronized
    operator fun get(key: String): Snapshot? {
        checkNotClosed()
        if (!entries.containsKey(key)) return null
        // Opens one stream per index. If any value file is missing, the IOException makes get
        // return null.
        val streams = try {
            (0 until valueCount).map { FileInputStream(valueFile(key, it)) as InputStream }
        } catch (e: IOException) {
            return null
        }
        // Touching the first value file moves it forward in the modification-time order that open
        // rebuilds from.
        valueFile(key, 0).setLastModified(System.currentTimeMillis())
        return Snapshot(streams)
    }

    /**
     * Returns null while another edit of the same key is open.
     */
    @Synchronized
    fun edit(key: String): Editor? {
        checkNotClosed()
        // add returns false when the key already has an open Editor.
        if (!editing.add(key)) return null
        return Editor(key)
    }

    @Synchronized
    fun close() {
        closed = true
    }

    @Synchronized
    private fun complete(key: String) {
        editing.remove(key)
        // Removes the key's old length first so a rewrite is not counted twice. Replacing a
        // 300-byte entry with 200 bytes changes size by -100.
        entries.remove(key)?.let { size -= it }
        // A missing value file adds 0, because File.length returns 0 for an absent file.
        val length = (0 until valueCount).sumOf { valueFile(key, it).length() }
        entries[key] = length
        size += length
        trimToSize()
    }

    private fun trimToSize() {
        val iterator = entries.entries.iterator()
        // Evicts from the least recently used end until size is at most maxSize. With maxSize
        // 1000, size 1200 and oldest entries of 150 and 100 bytes, both are deleted and size ends
        // at 950.
        while (size > maxSize && iterator.hasNext()) {
            val (key, length) = iterator.next()
            (0 until valueCount).forEach { valueFile(key, it).delete() }
            size -= length
            iterator.remove()
        }
    }

    /**
     * Index i of key k is stored in the file named "k.i", such as "tile.0".
     */
    private fun valueFile(key: String, index: Int) = File(directory, "$key.$index")

    private fun checkNotClosed() {
        if (closed) throw IllegalStateException("cache is closed")
    }

    inner class Snapshot(private val streams: List<InputStream>) {
        fun getInputStream(index: Int): InputStream = streams[index]
    }

    inner class Editor(private val key: String) {
        fun newOutputStream(index: Int): OutputStream = FileOutputStream(valueFile(key, index))

        fun commit() = complete(key)
    }

    companion object {
        /**
         * appVersion is part of the caller's contract only; entries of any version are read.
         */
        @Throws(IOException::class)
        fun open(directory: File, appVersion: Int, valueCount: Int, maxSize: Long): DiskLruCache {
            // Only ".0" files mark entries. Putting them in oldest-modified-first order makes the
            // map's iteration order match their last use.
            if (!directory.isDirectory && !directory.mkdirs()) throw IOException("cannot create $directory")
            val cache = DiskLruCache(directory, valueCount, maxSize)
            directory.listFiles { f -> f.name.endsWith(".0") }.orEmpty()
                .sortedBy { it.lastModified() }
                .forEach { f ->
                    val key = f.name.removeSuffix(".0")
                    // An entry's length counts all its value files, and any absent index adds 0.
                    val length = (0 until valueCount).sumOf { cache.valueFile(key, it).length() }
                    cache.entries[key] = length
                    cache.size += length
                }
            // Trims at once, so files on disk that exceed a smaller maxSize are evicted when the
            // cache opens.
            cache.trimToSize()
            return cache
        }
    }
}
