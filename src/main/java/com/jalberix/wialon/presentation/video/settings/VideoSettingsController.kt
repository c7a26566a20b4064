/*
 * A screen listing a unit's cameras through VideoSettingsListAdapter, with a dialog that switches
 * channels on or off. The dialog and the adapter both change one shared VideoSettingsPresentation
 * in place. Every switch change goes through onVideoSettingChanged, which refreshes the camera
 * count and sends the whole settings as triples to the presenter. onDestroyView sends them once
 * more. The unit id and settings are kept in args so the Bundle constructor can rebuild the
 * screen.
 */
package com.jalberix.wialon.presentation.video.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerVideoSettingsBinding
import com.jalberix.wialon.presentation.BaseViewStateController
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresentation.Companion.toTripleList

/**
 * The camera settings of a unit: which of its channels are switched on, their names and whether
 * they save recordings automatically. Switch changes are sent to the server at once, names when
 * the screen is left.
 */
class VideoSettingsController(
    private val unitId: Long,
    private val settings: VideoSettingsPresentation
) : BaseViewStateController<VideoSettingsContract.ContractView, VideoSettingsContract.Presenter, VideoSettingsState>(),
    VideoSettingsContract.ContractView,
    VideoSettingsListAdapter.OnVideoSettingChangedListener {

    private lateinit var binding: ControllerVideoSettingsBinding
    private var adapter: VideoSettingsListAdapter? = null

    /**
     * Writes both constructor values into args so the Bundle constructor recreates the screen with
     * the same unit and settings.
     */
    init {
        args.putLong(KEY_UNIT_ID, unitId)
        args.putParcelable(KEY_SETTINGS, settings)
    }

    /**
     * Restores from args. The settings are asserted non-null with !!, so args without them throw.
     */
    constructor(args: Bundle) : this(args.getLong(KEY_UNIT_ID), args.getParcelable(KEY_SETTINGS)!!)

    override fun createPresenter(): VideoSettingsContract.Presenter = component.getVideoSettingsPresenter()

    override fun createViewState(): VideoSettingsState = VideoSettingsState()

    /**
     * A fresh view state needs no setup, because the screen draws only from settings.
     */
    override fun onNewViewStateInstance() {}

    override fun onRestored() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerVideoSettingsBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The adapter is given the same settings object, so its edits are part of what gets sent.
        adapter = VideoSettingsListAdapter(settings, this)
        binding.camerasRecyclerView.layoutManager = LinearLayoutManager(binding.root.context)
        binding.camerasRecyclerView.adapter = adapter
        binding.setOfCameras.setTitle(getString(R.string.video_settings_cameras))
        binding.setOfCameras.setOnClickListener { showChannelsDialog() }
        // Shows the count at once. Later changes update it through onVideoSettingChanged.
        updateCamerasCount()
        return binding.root
    }

    /**
     * Lets the user switch channels 0 until MAX_AVAILABLE_CAMERAS on and off.
     */
    private fun showChannelsDialog() {
        // Without an attached activity there is no context for the dialog, so nothing opens.
        val context = activity ?: return
        // Every possible channel is listed, not only those in settings. For a maximum of N the
        // rows are channels 0 to N-1.
        val channels = (0 until VideoSettingsPresentation.MAX_AVAILABLE_CAMERAS).toList()
        // A channel missing from settings gets the camera word plus its number, the same form
        // getValidName gives for a blank name.
        val names = channels.map { channel ->
            settings.cameras.firstOrNull { it.id == channel }?.getValidName(context)
                ?: (getString(R.string.camera) + " " + channel)
        }.toTypedArray()
        // A channel is checked only if it is in settings and switched on. The dialog edits this
        // array in place and OK reads it, so Cancel simply drops the edits.
        val checked = channels.map { channel -> settings.cameras.any { it.id == channel && it.isAvailable } }.toBooleanArray()
        AlertDialog.Builder(context)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setNegativeButton(R.string.dialog_button_cancel) { _, _ -> }
            .setPositiveButton(R.string.dialog_button_ok) { _, _ ->
                channels.forEachIndexed { index, channel ->
                    if (checked[index]) settings.enable(channel) else settings.disable(channel)
                }
                // The adapter is refreshed because enable and disable changed settings in place.
                adapter?.update(settings)
                // Sends the new state at once and updates the count shown.
                onVideoSettingChanged(settings)
            }
            .show()
    }

    private fun updateCamerasCount() {
        // Returns if onCreateView has not yet set binding.
        if (!::binding.isInitialized) return
        // The subtitle shows the number that getAvailableCameraCount returns.
        binding.setOfCameras.setSubtitle(settings.getAvailableCameraCount().toString())
    }

    // A rename only changes the settings (VideoSettingsListAdapter); they reach the server when the screen is left.
    override fun onDestroyView(view: View) {
        presenter.updateVideoSettings(unitId, settings.toTripleList(view.context))
        super.onDestroyView(view)
    }

    override fun onVideoSettingChanged(settings: VideoSettingsPresentation) {
        updateCamerasCount()
        // activity!! throws if the screen is detached. The whole settings are converted, so every
        // camera is sent, not just the changed one.
        presenter.updateVideoSettings(unitId, settings.toTripleList(activity!!))
    }

    /**
     * Argument keys shared by init and the Bundle constructor.
     */
    companion object {
        private const val KEY_UNIT_ID = "unit_id"
        private const val KEY_SETTINGS = "settings"
    }
}
