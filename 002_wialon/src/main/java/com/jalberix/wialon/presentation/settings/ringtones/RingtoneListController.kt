package com.jalberix.wialon.presentation.settings.ringtones

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.databinding.ControllerRingtoneListBinding

/**
 * The notification sounds to choose from (R.array.ringtone_list). A tap selects the sound, tells
 * the listener and plays it once; index 0 is no sound. The listener is kept as the target
 * controller, so it is found again after the controller is restored.
 */
class RingtoneListController(args: Bundle) : Controller(args) {

    constructor(currentRingtoneId: Int, listener: RingtoneListListener) : this(Bundle().apply {
        putInt(KEY_RINGTONE_ID, currentRingtoneId)
    }) {
        @Suppress("DEPRECATION")
        targetController = listener as? Controller
    }

    private var selectedRingtoneId = args.getInt(KEY_RINGTONE_ID)

    private var player: MediaPlayer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerRingtoneListBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { router.popController(this) }

        val names = inflater.context.resources.getStringArray(R.array.ringtone_list)
        binding.ringtones.adapter =
            ArrayAdapter(inflater.context, android.R.layout.simple_list_item_single_choice, names)
        if (selectedRingtoneId in names.indices) {
            binding.ringtones.setItemChecked(selectedRingtoneId, true)
        }
        binding.ringtones.setOnItemClickListener { _, _, position, _ ->
            selectedRingtoneId = position
            args.putInt(KEY_RINGTONE_ID, position)
            @Suppress("DEPRECATION")
            (targetController as? RingtoneListListener)?.onRingtoneSelected(position)
            playRingtone(position)
        }
        return binding.root
    }

    override fun onDestroyView(view: View) {
        releasePlayer()
        super.onDestroyView(view)
    }

    /**
     * Plays the raw sound named at the same index of R.array.ringtones, if the app has it.
     */
    private fun playRingtone(ringtoneId: Int) {
        releasePlayer()
        if (ringtoneId == NO_SOUND) return
        val context = activity ?: return
        val soundName = context.resources.getStringArray(R.array.ringtones).getOrNull(ringtoneId) ?: return
        val resourceId = context.resources.getIdentifier(soundName, "raw", context.packageName)
        if (resourceId == 0) return
        player = MediaPlayer.create(context, resourceId)?.apply {
            setOnCompletionListener { releasePlayer() }
            start()
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
    }

    interface RingtoneListListener {
        fun onRingtoneSelected(ringtoneId: Int)
    }

    companion object {
        private const val KEY_RINGTONE_ID = "ringtone_id"
        private const val NO_SOUND = 0
    }
}
