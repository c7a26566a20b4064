/*
 * Holds the parcelable camera list for the video settings screen; each camera carries an id, a
 * name, a flags bitmask and an availability flag. enable and disable switch a camera on or off by
 * id and keep FLAG_VISIBLE in step with isAvailable. toTripleList flattens the list into id, flags
 * and name triples.
 */
package com.jalberix.wialon.presentation.video.settings

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoSettingsPresentation(
    var cameras: MutableList<VideoSettingCameraPresentation>
) :
    Parcelable {
    companion object {
        const val FLAG_VISIBLE: Int = 1
        const val FLAG_AUTO_SAVE: Int = 2
        const val MAX_AVAILABLE_CAMERAS = 16

        // Id, flags and display name of every camera; failed lookups fall back to 0 and ""
        fun VideoSettingsPresentation.toTripleList(context: Context): List<Triple<Int, Int, String>> {
            val list = ArrayList<Triple<Int, Int, String>>()
            for (camera in cameras) {
                var id = 0
                var flags = 0
                var validName = ""
                // Fields are read in order, so if getValidName throws NoSuchElementException the
                // real id and flags are kept and only the name stays empty.
                try {
                    id = camera.id
                    flags = camera.flags
                    validName = camera.getValidName(context)
                } catch (e: NoSuchElementException) {
                }
                list.add(Triple(id, flags, validName))
            }
            return list
        }

    }

    /**
     * Matches position against camera id. An existing camera is marked available again with its
     * visible bit set and other bits unchanged. A new id is appended with an empty name and
     * FLAG_VISIBLE and then sorted, so ids 1 and 4 plus 2 become 1, 2, 4.
     */
    fun enable(position: Int) {
        cameras.firstOrNull { it.id == position }?.let {
            it.isAvailable = true
            it.flags = it.flags or FLAG_VISIBLE
        }
            ?: cameras.add(VideoSettingCameraPresentation(position, "", FLAG_VISIBLE, true))
                .also { if (cameras.size > 1) cameras.sortBy { item -> item.id } }
    }


    fun disable(position: Int) {
        cameras.firstOrNull { it.id == position }?.let {
            it.isAvailable = false
            // Clears the visible bit only when it is set, so flags 3 become 2 and flags 2 stay 2;
            // ids that aren't found are ignored.
            it.flags = if (it.flags and FLAG_VISIBLE != 0) {
                it.flags xor FLAG_VISIBLE
            } else it.flags
        }
    }

    /**
     * Counts only cameras marked available, whatever their flags.
     */
    fun getAvailableCameraCount(): Int = cameras.count { it.isAvailable }

}
