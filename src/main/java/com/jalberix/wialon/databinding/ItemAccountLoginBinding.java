/*
 * Maps the item_account_login view tree onto typed fields: a LinearLayout root with a ProgressBar,
 * an ImageButton and two TextViews. Callers either inflate a fresh tree, optionally attaching it
 * to a parent, or pass an existing root to bind. bind checks all four children in a fixed order.
 * It constructs the binding only when every one exists, and otherwise throws with the missing
 * view's resource name.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_account_login layout.
 */
public final class ItemAccountLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor. Like every field here, it points at a view inside the tree
   * returned by getRoot.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final TextView serverUrlTextView;

  @NonNull
  public final TextView usernameTextView;

  private ItemAccountLoginBinding(@NonNull final LinearLayout rootView,
      @NonNull final ProgressBar progress, @NonNull final ImageButton removeButton,
      @NonNull final TextView serverUrlTextView, @NonNull final TextView usernameTextView) {
    this.rootView = rootView;
    this.progress = progress;
    this.removeButton = removeButton;
    this.serverUrlTextView = serverUrlTextView;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountLoginBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountLoginBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout parameters, because attach is false. The view is added to
    // parent below, and only when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_account_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountLoginBinding bind(@NonNull final View rootView) {
    int id;
    // Order of checks: progress, removeButton, serverUrlTextView, usernameTextView. The first null
    // breaks out with id still holding that view's ID.
    missingId: {
      id = R.id.progress;
      final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.removeButton;
      // The lookup is generic, so the view under this ID must be an ImageButton. A view of an
      // incompatible class fails the assignment with ClassCastException.
      final ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.serverUrlTextView;
      final TextView serverUrlTextView = ViewBindings.findChildViewById(rootView, id);
      if (serverUrlTextView == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      final TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a tree with a different root type fails here.
      return new ItemAccountLoginBinding((LinearLayout) rootView, progress, removeButton,
          serverUrlTextView, usernameTextView);
    }
    // Reached only on a failed lookup. The message carries the resource name of the absent view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
