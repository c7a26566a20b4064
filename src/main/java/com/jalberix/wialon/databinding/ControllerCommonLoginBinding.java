/*
 * Exposes the logo image, accounts container and add-account button of controller_common_login,
 * with a LinearLayout as the root that getRoot returns. The inflate overloads produce the tree and
 * bind resolves the three children, throwing if any is absent, so every field is non-null once
 * construction succeeds.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_common_login layout.
 */
public final class ControllerCommonLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final FrameLayout accountsContainer;

  @NonNull
  public final Button addAccountButton;

  private ControllerCommonLoginBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView logoImageView,
      @NonNull final FrameLayout accountsContainer,
      @NonNull final Button addAccountButton) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.accountsContainer = accountsContainer;
    this.addAccountButton = addAccountButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerCommonLoginBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerCommonLoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_common_login, parent, false);
    // attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerCommonLoginBinding bind(@NonNull final View rootView) {
    int id;
    // Lookups run as accountsContainer, then addAccountButton, then logoImageView, which differs
    // from the field order. If several views are missing, the first in this order is reported: a
    // layout lacking both the button and the logo reports addAccountButton.
    missingId: {
      id = R.id.accountsContainer;
      final FrameLayout accountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountsContainer == null) {
        break missingId;
      }

      id = R.id.addAccountButton;
      final Button addAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (addAccountButton == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      final ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so this binding only fits a layout whose top element is
      // one. The arguments are reordered into the constructor's logo, container, button sequence.
      return new ControllerCommonLoginBinding((LinearLayout) rootView, logoImageView, accountsContainer, addAccountButton);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
