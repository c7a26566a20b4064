/*
 * Sets the addressTextViewPresenter field of an AddressTextView through Dagger's MembersInjector
 * contract. injectMembers takes a presenter from the Provider held since construction and hands it
 * to the static injectAddressTextViewPresenter, which assigns the field directly. The field
 * therefore must not be private.
 */
package com.jalberix.wialon.presentation.support.views;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressTextView_MembersInjector implements MembersInjector<AddressTextView> {
  private final Provider<AddressTextViewPresenter> addressTextViewPresenterProvider;

  public AddressTextView_MembersInjector(
      Provider<AddressTextViewPresenter> addressTextViewPresenterProvider) {
    this.addressTextViewPresenterProvider = addressTextViewPresenterProvider;
  }

  public static MembersInjector<AddressTextView> create(
      Provider<AddressTextViewPresenter> addressTextViewPresenterProvider) {
    return new AddressTextView_MembersInjector(addressTextViewPresenterProvider);
  }

  @Override
  public void injectMembers(AddressTextView instance) {
    // A new get() runs on each call, so instance sharing is whatever the provider gives.
    injectAddressTextViewPresenter(instance, addressTextViewPresenterProvider.get());
  }

  public static void injectAddressTextViewPresenter(AddressTextView instance,
      AddressTextViewPresenter addressTextViewPresenter) {
    instance.addressTextViewPresenter = addressTextViewPresenter;
  }
}
