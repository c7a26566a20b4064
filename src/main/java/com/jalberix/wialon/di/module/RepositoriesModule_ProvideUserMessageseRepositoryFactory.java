/*
 * Supplies a UserMessagesRepository from a UserMessagesLocal and an EventObservable. Both are
 * fetched through providers on each get and handed to the module method
 * provideUserMessageseRepository. The static create method builds the factory from the module and
 * providers, while the static provide method can be called directly with concrete instances.
 * Nothing is cached between calls.
 */
package com.jalberix.wialon.di.module;

import com.jalberix.wialon.data.repository.usermessages.UserMessagesLocal;
import com.jalberix.wialon.domain.event.EventObservable;
import com.jalberix.wialon.domain.repository.UserMessagesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoriesModule_ProvideUserMessageseRepositoryFactory implements Factory<UserMessagesRepository> {
  private final RepositoriesModule module;

  private final Provider<UserMessagesLocal> userMessagesLocalProvider;

  private final Provider<EventObservable> eventObservableProvider;

  public RepositoriesModule_ProvideUserMessageseRepositoryFactory(RepositoriesModule module,
      Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<EventObservable> eventObservableProvider) {
    this.module = module;
    this.userMessagesLocalProvider = userMessagesLocalProvider;
    this.eventObservableProvider = eventObservableProvider;
  }

  @Override
  public UserMessagesRepository get() {
    // The local source is requested before the observable, and both are requested again on every
    // call.
    return provideUserMessageseRepository(module, userMessagesLocalProvider.get(), eventObservableProvider.get());
  }

  public static RepositoriesModule_ProvideUserMessageseRepositoryFactory create(RepositoriesModule module,
      Provider<UserMessagesLocal> userMessagesLocalProvider, Provider<EventObservable> eventObservableProvider) {
    return new RepositoriesModule_ProvideUserMessageseRepositoryFactory(module, userMessagesLocalProvider, eventObservableProvider);
  }

  public static UserMessagesRepository provideUserMessageseRepository(RepositoriesModule instance,
      UserMessagesLocal userMessagesLocal, EventObservable eventObservable) {
    // Rejects a null repository from the module with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideUserMessageseRepository(userMessagesLocal, eventObservable));
  }
}
