package com.jalberix.wialon.presentation.settings.ringtones

<<<<<<< HEAD
import android.media.MediaPlayer
=======
>>>>>>> acd943c5ac7a76de81dc0fc9e1f1d2786469b421
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
<<<<<<< HEAD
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

=======
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import com.bluelinelabs.conductor.Controller
import com.jalberix.wialon.R
import com.jalberix.wialon.presentation.compose.component.button.AppRadioButtonGroup
import com.jalberix.wialon.presentation.compose.ui.WialonTheme
import com.jalberix.wialon.presentation.compose.ui.dimenPaddingLarge

/**
 * A dialog over the settings screen with the notification sounds (R.array.ringtone_list);
 * picking one reports its index to the listener and closes the dialog, a tap outside just closes
 * it.
 */
class RingtoneListController(args: Bundle) : Controller(args) {

>>>>>>> acd943c5ac7a76de81dc0fc9e1f1d2786469b421
    interface RingtoneListListener {
        fun onRingtoneSelected(ringtoneId: Int)
    }

<<<<<<< HEAD
    companion object {
        private const val KEY_RINGTONE_ID = "ringtone_id"
        private const val NO_SOUND = 0
=======
    /**
     * The listener is kept as the target controller, so the link survives recreation.
     */
    constructor(currentRingtoneId: Int, listener: Controller) : this(Bundle().apply {
        putInt(ARG_CURRENT_RINGTONE, currentRingtoneId)
    }) {
        targetController = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val currentRingtoneId = args.getInt(ARG_CURRENT_RINGTONE)
        return ComposeView(container.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                WialonTheme {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black.copy(alpha = 0.4f))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) { router.popController(this@RingtoneListController) },
                        contentAlignment = Alignment.Center
                    ) {
                        val ringtones = stringArrayResource(R.array.ringtone_list).toList()
                        AppRadioButtonGroup(
                            title = stringResource(R.string.settings_ringtone),
                            options = ringtones,
                            // A stored sound outside the list opens the dialog on the first one.
                            selectedOption = if (currentRingtoneId in ringtones.indices) currentRingtoneId else 0,
                            modifier = Modifier.padding(dimenPaddingLarge),
                            onOptionSelected = { index ->
                                (targetController as? RingtoneListListener)?.onRingtoneSelected(index)
                                router.popController(this@RingtoneListController)
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        private const val ARG_CURRENT_RINGTONE = "ringtone_list.current_ringtone"
>>>>>>> acd943c5ac7a76de81dc0fc9e1f1d2786469b421
    }
}
