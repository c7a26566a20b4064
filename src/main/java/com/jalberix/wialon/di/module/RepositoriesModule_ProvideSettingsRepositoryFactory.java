/*
 * Supplies a SettingsRepository that depends on an Android Context, a SessionLocal, an
 * AppSettingsLocal, an EventObservable and a BatchRemote. The providers are captured at
 * construction and each is queried when get runs. Their values are passed to
 * RepositoriesModule.provideSettingsRepository. Because get does not cache, every call yields
 * whatever the module method returns at that moment, after the null check.
 */
package com.jalberix.wialon.di.module;

import android.content.Context;

import com.jalberix.wialon.data.repository.application.AppSettingsLocal;
import com.jalberix.wialon.data.repository.batch.BatchRemote;
import com.jalberix.wialon.data.repository.session.SessionLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideSettingsRepositoryFactory implements Factory<SettingsRepository> {
  private final RepositoriesModule module;

  /**
   * Only the provider is held, so which Context arrives is decided by whatever supplies it when
   * get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SessionLocal> sessionLocalProvider;

  private final Provider<AppSettingsLocal> appSettingsLocalProvider;

  private final Provider<EventObservable> observableProvider;

  private final Provider<BatchRemote> batchRemoteProvider;

  public RepositoriesModule_ProvideSettingsRepositoryFactory(RepositoriesModule module,
      Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<EventObservable> observableProvider, Provider<BatchRemote> batchRemoteProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionLocalProvider = sessionLocalProvider;
    this.appSettingsLocalProvider = appSettingsLocalProvider;
    this.observableProvider = observableProvider;
    this.batchRemoteProvider = batchRemoteProvider;
  }

  @Override
  public SettingsRepository get() {
    // The Context is obtained first and the BatchRemote last, following Java's left-to-right
    // argument evaluation.
    return provideSettingsRepository(module, contextProvider.get(), sessionLocalProvider.get(), appSettingsLocalProvider.get(), observableProvider.get(), batchRemoteProvider.get());
  }

  public static RepositoriesModule_ProvideSettingsRepositoryFactory create(RepositoriesModule module,
      Provider<Context> contextProvider, Provider<SessionLocal> sessionLocalProvider,
      Provider<AppSettingsLocal> appSettingsLocalProvider,
      Provider<EventObservable> observableProvider, Provider<BatchRemote> batchRemoteProvider) {
    return new RepositoriesModule_ProvideSettingsRepositoryFactory(module, contextProvider, sessionLocalProvider, appSettingsLocalProvider, observableProvider, batchRemoteProvider);
  }

  public static SettingsRepository provideSettingsRepository(RepositoriesModule instance,
      Context context, SessionLocal sessionLocal, AppSettingsLocal appSettingsLocal,
      EventObservable eventObservable, BatchRemote batchRemote) {
    // A null from the module method raises an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsRepository(context, sessionLocal, appSettingsLocal, eventObservable, batchRemote));
  }
}
