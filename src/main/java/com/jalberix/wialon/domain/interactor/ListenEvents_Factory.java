/*
 * Supplies ListenEvents objects for Dagger injection. The factory holds a provider for the
 * item-state repository, and each get() asks it for a repository and constructs a fresh
 * ListenEvents around it.
 */
package com.jalberix.wialon.domain.interactor;

import com.jalberix.wialon.domain.repository.ItemStateRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListenEvents_Factory implements Factory<ListenEvents> {
  private final Provider<ItemStateRepository> itemStateRepositoryProvider;

  public ListenEvents_Factory(Provider<ItemStateRepository> itemStateRepositoryProvider) {
    this.itemStateRepositoryProvider = itemStateRepositoryProvider;
  }

  /**
   * Every call builds a new ListenEvents, and the provider's binding decides whether those objects
   * share one repository.
   */
  @Override
  public ListenEvents get() {
    return newInstance(itemStateRepositoryProvider.get());
  }

  public static ListenEvents_Factory create(
      Provider<ItemStateRepository> itemStateRepositoryProvider) {
    return new ListenEvents_Factory(itemStateRepositoryProvider);
  }

  public static ListenEvents newInstance(ItemStateRepository itemStateRepository) {
    return new ListenEvents(itemStateRepository);
  }
}
