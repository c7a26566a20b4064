/*
 * Holds the selected channel id and the unit's video settings in the args, so the Bundle
 * constructor can rebuild the dialog. onCreateView lists only cameras marked available, as radio
 * buttons in one RadioGroup. Each check updates selectedId and the args together, so a recreated
 * dialog reopens on the last choice. The type parameter only limits what the first constructor
 * accepts; OK finds the listener again by casting the target.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerChoiceDialogBinding
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation

/**
 * Picks the camera whose recording the playback shows, among the unit's switched-on cameras.
 * OK sends the camera's channel id to the target, a Controller that implements OnCameraSelected.
 */
class CameraSelectorController<T> : Controller where T : Controller, T : CameraSelectorController.OnCameraSelected {

    constructor(selectedId: Int, videoSettings: VideoSettingsPresentation, listener: T) : super() {
        this.selectedId = selectedId
        this.videoSettings = videoSettings
        args.putInt(ARG_SELECTED_ID, selectedId)
        args.putParcelable(ARG_VIDEO_SETTINGS, videoSettings)
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        selectedId = args.getInt(ARG_SELECTED_ID)
        // The settings must be in the args, or the !! throws.
        videoSettings = args.getParcelable(ARG_VIDEO_SETTINGS)!!
    }

    interface OnCameraSelected {
        fun cameraSelected(id: Int)
    }

    private var selectedId: Int
    private val videoSettings: VideoSettingsPresentation
    private lateinit var binding: ControllerChoiceDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerChoiceDialogBinding.inflate(inflater, container, false)
        val context = binding.root.context
        binding.tvTitle.text = context.getString(R.string.video_select_camera)

        val group = RadioGroup(context)
        videoSettings.cameras.filter { it.isAvailable }.forEach { camera ->
            group.addView(RadioButton(context).apply {
                // A RadioGroup needs distinct view ids to uncheck the other buttons, so each
                // button gets a generated id.
                id = View.generateViewId()
                text = camera.getValidName(context)
                // If selectedId matches no available camera, no button starts checked.
                isChecked = camera.id == selectedId
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedId = camera.id
                        args.putInt(ARG_SELECTED_ID, selectedId)
                    }
                }
            })
        }
        binding.itemsContainer.addView(group)

        binding.btnOk.setOnClickListener {
            (targetController as? OnCameraSelected)?.cameraSelected(selectedId)
            router.popController(this)
        }
        binding.btnDismiss.setOnClickListener { router.popController(this) }
        binding.dialogWindow.setOnClickListener { router.popController(this) }
        return binding.root
    }

    companion object {
        private const val ARG_SELECTED_ID = ".selected_id"
        private const val ARG_VIDEO_SETTINGS = ".video_settings"
    }
}
