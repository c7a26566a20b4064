package com.jalberix.wialon.di.component

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.MainActivity
import dagger.Subcomponent

/**
 * The activity's component: the presenters, view models and screens of MainActivity.
 */
@ActivityContext
@Subcomponent(modules = [ActivityModule::class, NavigatorModule::class])
interface ActivityComponent {
    fun inject(activity: MainActivity)
    val itemsPresenter: com.jalberix.wialon.presentation.reports.ItemsPresenter
    val reportViewerPresenter: com.jalberix.wialon.presentation.reports.ReportViewerPresenter
    fun getCommandsListPresenter(): com.jalberix.wialon.presentation.commands.CommandsListPresenter
    val commandPresenter: com.jalberix.wialon.presentation.commands.CommandPresenter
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
