/*
 * Holds a unit id and a working copy of its stream settings. The settings are stored in the args
 * as JSON, so the Bundle constructor can rebuild the dialog after recreation. The checkboxes built
 * in onCreateView write straight into that copy. onSaveInstanceState writes the copy back into the
 * args. Only OK passes the copy to the target controller.
 */
package com.jalberix.wialon.presentation.video.unitvideo.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.bluelinelabs.conductor.Controller
import com.google.gson.Gson
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerChoiceDialogBinding
import com.jalberix.wialon.domain.entities.video.UnitStreamsSettings

/**
 * Dialog where the user picks which cameras of a unit are shown and whether the map is shown.
 * OK hands the changed settings to the target controller; cancel and a tap outside close it
 * without changes.
 */
class CamerasAndMapVisibilityController : Controller {

    interface StreamSettingsUpdateListener {
        fun onCamerasAndMapVisibilitySettingsUpdate(unitId: Long, unitStreamsSettings: UnitStreamsSettings)
    }

    private var unitId: Long
    private var settings: UnitStreamsSettings
    private lateinit var binding: ControllerChoiceDialogBinding

    constructor(unitId: Long, settings: UnitStreamsSettings, listener: Controller) : super() {
        this.unitId = unitId
        // A copy, so unconfirmed changes do not reach the caller's settings.
        this.settings = copyOf(settings)
        args.putLong(ARG_UNIT_ID, unitId)
        // The caller's settings are serialized here; they match the copy until the user toggles a
        // box.
        args.putString(ARG_SETTINGS, Gson().toJson(settings))
        // Kept as the target controller, so the link survives recreation.
        targetController = listener
    }

    /**
     * Rebuilds the dialog from the args; Gson builds a new object, so this path does not need
     * copyOf.
     */
    constructor(args: Bundle) : super(args) {
        unitId = args.getLong(ARG_UNIT_ID)
        settings = Gson().fromJson(args.getString(ARG_SETTINGS), UnitStreamsSettings::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerChoiceDialogBinding.inflate(inflater, container, false)
        val context = binding.root.context
        binding.tvTitle.text = context.getString(R.string.video_cameras_and_map_title)

        // The map checkbox always comes first, then one checkbox per camera in list order.
        binding.itemsContainer.addView(CheckBox(context).apply {
            text = context.getString(R.string.video_map)
            isChecked = settings.isMainMapVisible
            setOnCheckedChangeListener { _, isChecked -> settings.isMainMapVisible = isChecked }
        })
        settings.camerasList.forEach { camera ->
            binding.itemsContainer.addView(CheckBox(context).apply {
                // A blank camera name falls back to the camera string, a space and the id, so a
                // nameless camera 3 shows as that label followed by 3.
                text = camera.name.ifBlank { context.getString(R.string.camera) + " " + camera.id }
                isChecked = camera.isVisible
                // Changes the camera object inside the working copy's list, which copyOf made
                // separate from the caller's cameras.
                setOnCheckedChangeListener { _, isChecked -> camera.isVisible = isChecked }
            })
        }

        // OK reports only when the target implements StreamSettingsUpdateListener; otherwise it
        // just closes the dialog.
        binding.btnOk.setOnClickListener {
            (targetController as? StreamSettingsUpdateListener)
                ?.onCamerasAndMapVisibilitySettingsUpdate(unitId, settings)
            router.popController(this)
        }
        binding.btnDismiss.setOnClickListener { router.popController(this) }
        binding.dialogWindow.setOnClickListener { router.popController(this) }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The choices made so far replace the starting settings after recreation.
        args.putString(ARG_SETTINGS, Gson().toJson(settings))
    }

    companion object {
        private const val ARG_UNIT_ID = ".unit_id"
        private const val ARG_SETTINGS = ".settings"

        /**
         * Copies each camera as well as the settings, because a plain settings.copy would share
         * the camera objects whose visibility the checkboxes change.
         */
        private fun copyOf(settings: UnitStreamsSettings) = settings.copy(
            camerasList = settings.camerasList.map { it.copy() }.toMutableList()
        )
    }
}
