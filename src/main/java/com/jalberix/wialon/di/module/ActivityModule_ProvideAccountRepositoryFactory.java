/*
 * Supplies an AccountRepository to Dagger by asking ActivityModule for one built from the current
 * Activity, which it fetches through a provider.
 */
package com.jalberix.wialon.di.module;

import android.app.Activity;

import com.jalberix.wialon.domain.repository.AccountRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ActivityModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final ActivityModule module;

  private final Provider<Activity> contextProvider;

  public ActivityModule_ProvideAccountRepositoryFactory(ActivityModule module,
      Provider<Activity> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Builds anew on every call: the Activity is read from contextProvider and the module method
   * runs again, since nothing is cached here.
   */
  @Override
  public AccountRepository get() {
    return provideAccountRepository(module, contextProvider.get());
  }

  public static ActivityModule_ProvideAccountRepositoryFactory create(ActivityModule module,
      Provider<Activity> contextProvider) {
    return new ActivityModule_ProvideAccountRepositoryFactory(module, contextProvider);
  }

  /**
   * Calls the module directly with an Activity already in hand. checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static AccountRepository provideAccountRepository(ActivityModule instance,
      Activity context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(context));
  }
}
