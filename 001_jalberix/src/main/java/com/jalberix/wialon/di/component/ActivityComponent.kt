package com.jalberix.wialon.di.component

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.jalberix.wialon.di.ActivityContext
import com.jalberix.wialon.di.module.ActivityModule
import com.jalberix.wialon.di.module.NavigatorModule
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.settings.SettingsPresenter
import com.jalberix.wialon.presentation.settings.infomessages.InfoMessagesPresenter
import com.jalberix.wialon.presentation.settings.infosections.InfoSectionController
import com.jalberix.wialon.presentation.settings.logout.LogoutPresenter
import com.jalberix.wialon.presentation.settings.mapsettings.MapSettingsController
import com.jalberix.wialon.presentation.settings.navigationmenu.NavigationMenuSortPresenter
import com.jalberix.wialon.presentation.settings.passwordchange.PasswordChangeController
import dagger.Subcomponent

/**
 * The activity's component: the presenters, view models and screens of MainActivity.
 */
@ActivityContext
@Subcomponent(modules = [ActivityModule::class, NavigatorModule::class])
interface ActivityComponent {
    fun inject(activity: MainActivity)
    fun settingsPresenter(): SettingsPresenter
    fun logoutPresenter(): LogoutPresenter
    fun infoMessagesPresenter(): InfoMessagesPresenter
    fun navigationMenuSortPresenter(): NavigationMenuSortPresenter
    fun inject(controller: MapSettingsController)
    fun inject(controller: PasswordChangeController)
    fun inject(controller: InfoSectionController)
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
