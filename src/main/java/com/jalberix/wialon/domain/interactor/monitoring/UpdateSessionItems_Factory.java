package com.jalberix.wialon.domain.interactor.monitoring;

import com.jalberix.wialon.domain.repository.ItemRepository;
import com.jalberix.wialon.domain.repository.SessionRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for creating {@link UpdateSessionItems} instances.
 * Implements {@link Factory} interface to provide dependency injection support.
 */
public final class UpdateSessionItems_Factory implements Factory<UpdateSessionItems> {
  /**
   * Provider for {@link ItemRepository} dependency.
   */
  private final Provider<ItemRepository> itemRepositoryProvider;

  /**
   * Provider for {@link SessionRepository} dependency.
   */
  private final Provider<SessionRepository> sessionRepositoryProvider;

  /**
   * Creates a new factory instance with the given repository providers.
   *
   * @param itemRepositoryProvider Provider for item repository
   * @param sessionRepositoryProvider Provider for session repository
   */
  public UpdateSessionItems_Factory(Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Both providers are stored unresolved. A null in either fails only when get() runs.
    this.itemRepositoryProvider = itemRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  /**
   * Creates and returns a new {@link UpdateSessionItems} instance with injected dependencies.
   *
   * @return New UpdateSessionItems instance
   */
  @Override
  public UpdateSessionItems get() {
    // Java evaluates arguments left to right, so the item repository is resolved before the
    // session repository. If the item provider throws, the session provider is never called. Each
    // call yields a new UpdateSessionItems.
    return newInstance(itemRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  /**
   * Static factory method to create a new instance of the factory.
   *
   * @param itemRepositoryProvider Provider for item repository
   * @param sessionRepositoryProvider Provider for session repository
   * @return New factory instance
   */
  public static UpdateSessionItems_Factory create(
      Provider<ItemRepository> itemRepositoryProvider,
      Provider<SessionRepository> sessionRepositoryProvider) {
    // Argument order must match the constructor: item provider first, then session provider. Both
    // have different types, so swapping them will not compile.
    return new UpdateSessionItems_Factory(itemRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Creates a new instance of {@link UpdateSessionItems} with the given dependencies.
   *
   * @param itemRepository Item repository instance
   * @param sessionRepository Session repository instance
   * @return New UpdateSessionItems instance
   */
  public static UpdateSessionItems newInstance(ItemRepository itemRepository,
      SessionRepository sessionRepository) {
    // The order here mirrors the UpdateSessionItems constructor. Neither repository is checked for
    // null.
    return new UpdateSessionItems(itemRepository, sessionRepository);
  }
}
