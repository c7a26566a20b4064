/*
 * Creates GetParametersMessages interactors from an ItemRepository provider and a
 * SessionRepository provider. create and the constructor only store the two providers. get()
 * resolves both and delegates to newInstance, which calls the GetParametersMessages constructor
 * with them in that order.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetParametersMessages_Factory implements Factory<GetParametersMessages> {
  private final Provider<ItemRepository> itemRepositoryProvider;

  private final Provider<SessionRepository> sessionProvider;

  public GetParametersMessages_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionProvider) {
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * Arguments are evaluated left to right, so the item provider is asked first. A new interactor
   * is returned on every call.
   */
  @Override
  public GetParametersMessages get() {
    return newInstance(itemRepositoryProvider.get(), sessionProvider.get());
  }

  public static GetParametersMessages_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionProvider) {
    return new GetParametersMessages_Factory(itemRepositoryProvider, sessionProvider);
  }

  /**
   * Callers holding ready repositories can call this directly and skip the providers.
   */
  public static GetParametersMessages newInstance(ItemRepository itemRepository,
      SessionRepository session) {
    return new GetParametersMessages(itemRepository, session);
  }
}
