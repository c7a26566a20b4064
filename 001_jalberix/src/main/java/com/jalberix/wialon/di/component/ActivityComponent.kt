package com.jalberix.wialon.di.component

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.video.VideoListPresenter
import com.jalberix.wialon.presentation.video.settings.VideoSettingsPresenter
import com.jalberix.wialon.presentation.video.unitvideo.UnitVideoPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesFullScreenPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.VideoFilesPreviewPresenter
import com.jalberix.wialon.presentation.video.unitvideo.files.delete.DeleteVideoFilesPresenter
import com.jalberix.wialon.presentation.video.unitvideo.livestream.LiveStreamPresenter
import com.jalberix.wialon.presentation.video.unitvideo.livestream.StreamingFullScreenPresenter
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenController
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackFullScreenPresenter
import com.jalberix.wialon.presentation.video.unitvideo.playback.PlaybackPresenter
import dagger.Subcomponent

/**
 * The activity's component: the presenters, view models and screens of MainActivity.
 */
@ActivityContext
@Subcomponent(modules = [ActivityModule::class, NavigatorModule::class])
interface ActivityComponent {
    fun inject(activity: MainActivity)
    fun getVideoPresenter(): VideoListPresenter
    fun getUnitVideoPresenter(): UnitVideoPresenter
    fun getVideoFilesPresenter(): VideoFilesPresenter
    fun getDeleteVideoFilesPresenter(): DeleteVideoFilesPresenter
    fun getStreamingFullScreenPresenter(): StreamingFullScreenPresenter
    val liveStreamPresenter: LiveStreamPresenter
    val videoFilesPreviewPresenter: VideoFilesPreviewPresenter
    val playbackFullScreenPresenter: PlaybackFullScreenPresenter
    fun getPlaybackPresenter(): PlaybackPresenter
    fun getVideoSettingsPresenter(): VideoSettingsPresenter
    fun getVideoFilesFullScreenPresenter(): VideoFilesFullScreenPresenter
    fun inject(controller: PlaybackFullScreenController)
}

/**
 * Gets a ViewModel scoped to the current ViewModelStoreOwner, built by the given lambda only when
 * no instance exists yet for this type and key.
 */
@Composable
inline fun <reified T : ViewModel> daggerViewModel(
    key: String? = null,
    crossinline viewModelInstanceCreator: () -> T
): T {
    val viewModelProvider = object : ViewModelProvider.Factory {
        override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
            // Unchecked cast; the factory is only registered for T, so modelClass is always T
            // here.
            return viewModelInstanceCreator() as VM
        }
    }
    return viewModel(
        modelClass = T::class.java,
        key = key,
        factory = viewModelProvider
    )
}
