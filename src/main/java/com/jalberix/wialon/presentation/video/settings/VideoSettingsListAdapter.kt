/*
 * Binds each camera of a shared VideoSettingsPresentation to a row with a title, an editable name
 * and an auto-save switch, and writes edits straight into that same object. At most one row is in
 * name-editing mode, tracked by camInEditNameMode. Tapping a row's name area records its position
 * and rebinds the row. Tapping elsewhere, pressing Done or pressing back from the keyboard resets
 * the mode to -1 and rebinds the row that was being edited. bind switches the name field between
 * setEditingMode and setViewingMode, and a null background marks viewing mode.
 */
package com.jalberix.wialon.presentation.video.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ItemCameraSettingsBinding
import com.jalberix.wialon.presentation.support.afterTextChanged
import com.jalberix.wialon.presentation.support.views.BackPressedEditText

class VideoSettingsListAdapter(
    val videoSettings: VideoSettingsPresentation,
    private val onVideoSettingChangedListener: OnVideoSettingChangedListener
) : RecyclerView.Adapter<VideoSettingsListAdapter.ViewHolder>() {

    /**
     * Position of the row whose name is being edited, or -1 when none is; bind compares each
     * position against it.
     */
    private var camInEditNameMode: Int = -1

    // Switches the edited item and redraws the one that was edited before
    fun nameLayerChanged(position: Int) {
        val itemInEditNameModeTemp = camInEditNameMode
        camInEditNameMode = position
        // Only the old row is redrawn here, back into viewing mode; a caller entering edit mode
        // must redraw the new row itself, as the name-layer click does.
        if (itemInEditNameModeTemp != -1) notifyItemChanged(itemInEditNameModeTemp)
    }


     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            ItemCameraSettingsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(position)

    /**
     * Unavailable cameras still count and get a row, which bind collapses.
     */
    override fun getItemCount(): Int = videoSettings.cameras.size

    inner class ViewHolder(private val itemBinding: ItemCameraSettingsBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Name held by the model when the field last gained focus, put back if the field loses
         * focus while blank.
         */
        var previousCameraName: String = ""

        init {
            itemBinding.cameraName.afterTextChanged {
                // Stores the edited text into the camera at the holder's current position, so the
                // model follows typing without a separate save step.
                videoSettings.cameras[adapterPosition].name = it
            }
            itemBinding.root.setOnClickListener {
                // Tapping any other part of the row leaves name-editing mode.
                nameLayerChanged(-1)
            }
            itemBinding.titleTextView.setOnClickListener {
                nameLayerChanged(-1)
            }
            itemBinding.cameraName.onImeBackListener = object :
                BackPressedEditText.OnImeBackListener {
                override fun onImeBack(editText: BackPressedEditText) {
                    nameLayerChanged(-1)
                }
            }
            itemBinding.cameraName.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) nameLayerChanged(-1)
                // Returning false lets the default editor action handling run as well.
                false
            }
        }

        fun bind(position: Int) {
            if (videoSettings.cameras[position].isAvailable) {
                itemView.visibility = View.VISIBLE
                itemView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                // Hidden rows get zero size as well as GONE so they take no space, and they return
                // before the title, name and listeners are set.
                itemView.visibility = View.GONE
                itemView.layoutParams = RecyclerView.LayoutParams(
                    0,
                    0
                )
                return
            }
            itemBinding.titleTextView.text =
                itemBinding.root.context.getString(R.string.camera) + " " + videoSettings.cameras[position].id
            // A blank stored name is shown as the same default as the title: the camera string, a
            // space and the id.
            itemBinding.cameraName.setText(
                videoSettings.cameras[position].name
                    .ifBlank { itemBinding.root.context.getString(R.string.camera) + " " + videoSettings.cameras[position].id }
            )
            val flags = videoSettings.cameras[position].flags

            // The switch reflects the FLAG_AUTO_SAVE bit, so flags 3 show it on and flags 1 show
            // it off.
            itemBinding.autoSaveSwitch.isChecked =
                flags and VideoSettingsPresentation.FLAG_AUTO_SAVE != 0

            itemBinding.autoSaveLayer.setOnClickListener {
                itemBinding.autoSaveSwitch.isChecked = !itemBinding.autoSaveSwitch.isChecked
                // Toggles the current stored flags, so the saved value follows the switch on
                // every tap, even before rebinding.
                videoSettings.cameras[position].flags =
                    videoSettings.cameras[position].flags xor VideoSettingsPresentation.FLAG_AUTO_SAVE
                nameLayerChanged(-1)
                // The listener gets the whole settings object, already holding the new flags.
                onVideoSettingChangedListener.onVideoSettingChanged(videoSettings)
            }

            itemBinding.cameraName.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus && itemBinding.cameraName.text.isNullOrBlank()) {
                    // Leaving the field empty restores the name saved when it gained focus, so a
                    // name can't be cleared to blank.
                    itemBinding.cameraName.setText(previousCameraName)
                }
                if (hasFocus) {
                    previousCameraName = videoSettings.cameras[position].name
                }
            }
            itemBinding.cameraNameLayer.setOnClickListener {
                nameLayerChanged(position)
                // Rebinds this row so that bind finds it equal to camInEditNameMode and switches
                // it to editing.
                notifyItemChanged(position)
            }
            if (position == camInEditNameMode) {
                // A non-null background means setEditingMode already ran for this row, so a rebind
                // doesn't request focus or show the keyboard again.
                if (itemBinding.cameraName.background == null) {
                    setEditingMode(itemBinding.cameraName)
                    // While its row is editing, the name layer stops taking clicks.
                    itemBinding.cameraNameLayer.isClickable = false
                }
            } else {
                setViewingMode(itemBinding.cameraName)
                itemBinding.cameraNameLayer.isClickable = true
            }


        }
    }

    /**
     * Makes the field read-only, drops its background, which bind checks as the viewing-mode
     * marker, and hides the keyboard for its window.
     */
    fun setViewingMode(editView: AppCompatEditText) {
        editView.isFocusable = false
        editView.isFocusableInTouchMode = false
        editView.isClickable = false

        editView.background = null
        val imm =
            editView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editView.windowToken, 0)
    }

    fun setEditingMode(editView: AppCompatEditText) {
        editView.isFocusable = true
        editView.isFocusableInTouchMode = true
        editView.isClickable = true
        editView.background = null
        // Takes the default background from a throwaway AppCompatEditText to restore the look that
        // setViewingMode removed.
        editView.background =
            AppCompatEditText(editView.context).background
        editView.requestFocus()
        val imm =
            editView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editView, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Replaces only the camera list inside the existing object, so the listener keeps getting the
     * same settings instance, then redraws every row.
     */
    fun update(settings: VideoSettingsPresentation) {
        videoSettings.cameras = settings.cameras
        notifyDataSetChanged()
    }

    interface OnVideoSettingChangedListener {
        fun onVideoSettingChanged(settings: VideoSettingsPresentation)
    }

}
