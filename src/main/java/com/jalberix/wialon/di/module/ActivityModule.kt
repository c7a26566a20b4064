/*
 * Binds the FragmentActivity given to the constructor as Activity and builds the objects that
 * depend on it. The account repository is unscoped, so each request gets a new
 * AccountDataRepository around that same activity. The UnitTraceViewModel is looked up in the
 * activity's ViewModelStore instead of being built directly, so every request made while that
 * store lives returns one shared instance.
 */
package com.jalberix.wialon.di.module

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jalberix.wialon.data.repository.account.AccountDataRepository
import com.jalberix.wialon.domain.event.EventSubscriber
import com.jalberix.wialon.domain.interactor.GetAllUnits
import com.jalberix.wialon.domain.interactor.LoadSettings
import com.jalberix.wialon.domain.repository.AccountRepository
import com.jalberix.wialon.presentation.map.base.unittrace.UnitTraceViewModel
import dagger.Module
import dagger.Provides

/**
 * The activity and what lives as long as it: its accounts and the unit traces kept in its
 * view-model store.
 */
@Module
class ActivityModule(private val activity: FragmentActivity) {

    @Provides
    fun provideActivity(): Activity = activity

    @Provides
    fun provideAccountRepository(context: Activity): AccountRepository = AccountDataRepository(context)

    /**
     * Dagger resolves the three arguments on every call, but the factory runs only when the store
     * holds no UnitTraceViewModel yet; otherwise they are discarded and the stored instance is
     * returned.
     */
    @Provides
    fun provideUnitTraceViewModel(
        eventSubscriber: EventSubscriber,
        getAllUnits: GetAllUnits,
        loadSettings: LoadSettings
    ): UnitTraceViewModel = ViewModelProvider(activity, object : ViewModelProvider.Factory {
        // The factory only ever builds UnitTraceViewModel, so the unchecked cast holds only
        // because the lookup below asks for that class alone.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            UnitTraceViewModel(eventSubscriber, getAllUnits, loadSettings) as T
    })[UnitTraceViewModel::class.java]
}
