/*
 * Keeps the mode and the current tag in the args, so the Bundle constructor can rebuild the
 * dialog. onCreateView builds (tag, name) pairs from every NotificationType, with an empty tag for
 * "All" first in files mode, and shows them as radio buttons. Each check is recorded in both
 * selectedTag and the args, so recreation reopens on the last pick.
 */
package com.jalberix.wialon.presentation.video.unitvideo.playback.save

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerChoiceDialogBinding
import com.jalberix.wialon.domain.entities.NotificationType
import com.jalberix.wialon.presentation.notifications.utils.getNameForNotificationType

/**
 * Dialog that picks a tag (a notification type): the tag a saved playback interval gets
 * (MODE_PLAYBACK), or the tag the files list is filtered by (MODE_FILES, which also offers "All",
 * reported as an empty tag). OK hands the tag to the target controller.
 */
class PlaybackTagChooseController : Controller {

    enum class Mode { MODE_PLAYBACK, MODE_FILES }

    interface TagChosenListener {
        fun tagChosen(tag: String)
    }

    private val mode: Mode
    private var selectedTag: String?
    private lateinit var binding: ControllerChoiceDialogBinding

    constructor(listener: Controller, mode: Mode, selectedTag: String? = null) : super() {
        this.mode = mode
        this.selectedTag = selectedTag
        args.putString(ARG_MODE, mode.name)
        args.putString(ARG_SELECTED_TAG, selectedTag)
        targetController = listener
    }

    constructor(args: Bundle) : super(args) {
        // A missing mode falls back to MODE_PLAYBACK; a name that matches no mode makes valueOf
        // throw.
        mode = Mode.valueOf(args.getString(ARG_MODE) ?: Mode.MODE_PLAYBACK.name)
        selectedTag = args.getString(ARG_SELECTED_TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        binding = ControllerChoiceDialogBinding.inflate(inflater, container, false)
        val context = binding.root.context
        binding.tvTitle.text = context.getString(R.string.notif_tag)

        // (tag, shown name); the files mode starts with "All".
        val tags = mutableListOf<Pair<String, String>>()
        if (mode == Mode.MODE_FILES) tags.add("" to context.getString(R.string.quick_all))
        NotificationType.values().forEach { tags.add(it.type to getNameForNotificationType(context, it)) }
        // Without a previous choice the first tag is selected.
        if (selectedTag == null || tags.none { it.first == selectedTag }) selectedTag = tags.first().first

        val group = RadioGroup(context)
        tags.forEachIndexed { index, (tag, name) ->
            group.addView(RadioButton(context).apply {
                // Generated ids let the RadioGroup keep only one button checked.
                id = View.generateViewId()
                text = name
                isChecked = tag == selectedTag
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        selectedTag = tags[index].first
                        args.putString(ARG_SELECTED_TAG, selectedTag)
                    }
                }
            })
        }
        binding.itemsContainer.addView(group)

        binding.btnOk.setOnClickListener {
            (targetController as? TagChosenListener)?.tagChosen(selectedTag ?: "")
            router.popController(this)
        }
        binding.btnDismiss.setOnClickListener { router.popController(this) }
        binding.dialogWindow.setOnClickListener { router.popController(this) }
        return binding.root
    }

    companion object {
        private const val ARG_MODE = ".mode"
        private const val ARG_SELECTED_TAG = ".selected_tag"
    }
}
