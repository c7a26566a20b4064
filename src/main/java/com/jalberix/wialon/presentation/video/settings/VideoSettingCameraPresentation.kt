package com.jalberix.wialon.presentation.video.settings

import android.content.Context
import android.os.Parcelable
import com.jalberix.wialon.R
import kotlinx.parcelize.Parcelize

/**
 * One camera of a unit's video settings: channel id, name, flags (FLAG_VISIBLE, FLAG_AUTO_SAVE)
 * and whether it is switched on.
 */
@Parcelize
data class VideoSettingCameraPresentation(
    val id: Int,
    var name: String,
    var flags: Int,
    var isAvailable: Boolean
) : Parcelable {

    /**
     * The camera's name, or "Camera" and the channel id when the name is blank.
     */
    fun getValidName(context: Context): String =
        name.ifBlank { context.getString(R.string.camera) + " " + id }
}
