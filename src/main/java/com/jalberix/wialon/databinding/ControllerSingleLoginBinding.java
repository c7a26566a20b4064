/*
 * Wraps the view tree of the controller_single_login layout so callers get its LinearLayout root
 * and five child views as typed, non-null fields instead of looking them up repeatedly. Both
 * inflate overloads build the tree from the layout resource and then hand its root to bind. A
 * caller with an already inflated tree can call bind directly. bind resolves every child by ID,
 * and it calls the private constructor only when all five are found, so an instance never exists
 * with a field unset.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_single_login layout.
 */
public final class ControllerSingleLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helloTextView;

  @NonNull
  public final TextView helpLink;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView wialonLogoImageView;

  @NonNull
  public final ImageView witelabelLogoImageView;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The fields are final, so each
   * instance keeps the same view objects for its whole life.
   */
  private ControllerSingleLoginBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView helloTextView, @NonNull final TextView helpLink,
      @NonNull final Button loginButton, @NonNull final ImageView wialonLogoImageView,
      @NonNull final ImageView witelabelLogoImageView) {
    this.rootView = rootView;
    this.helloTextView = helloTextView;
    this.helpLink = helpLink;
    this.loginButton = loginButton;
    this.wialonLogoImageView = wialonLogoImageView;
    this.witelabelLogoImageView = witelabelLogoImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the inflated root gets no layout parameters from a container and stays
   * detached.
   */
  @NonNull
  public static ControllerSingleLoginBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerSingleLoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The attach argument is always false. The parent, if any, only supplies layout parameters,
    // and attaching is done by hand below. This way the inflater returns the layout's own root,
    // which is what bind expects, rather than the parent.
    final View root = inflater.inflate(R.layout.controller_single_login, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSingleLoginBinding bind(@NonNull final View rootView) {
    int id;
    // Labelled block. Each step stores its ID in id before searching, so a break leaves id holding
    // the first view that was not found, and the code after the block reports that view.
    missingId: {
      id = R.id.helloTextView;
      final TextView helloTextView = ViewBindings.findChildViewById(rootView, id);
      if (helloTextView == null) {
        break missingId;
      }

      id = R.id.helpLink;
      final TextView helpLink = ViewBindings.findChildViewById(rootView, id);
      if (helpLink == null) {
        break missingId;
      }

      id = R.id.loginButton;
      final Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.wialonLogoImageView;
      final ImageView wialonLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (wialonLogoImageView == null) {
        break missingId;
      }

      id = R.id.witelabelLogoImageView;
      final ImageView witelabelLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (witelabelLogoImageView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. A root of any other type throws
      // ClassCastException here instead of producing a binding.
      return new ControllerSingleLoginBinding((LinearLayout) rootView, helloTextView, helpLink,
          loginButton, wialonLogoImageView, witelabelLogoImageView);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, a missing
    // helpLink is reported by its resource name rather than as a bare integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
