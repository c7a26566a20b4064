/*
 * Turns the item_command view tree into typed fields: a LinearLayout root with two TextViews and
 * two ImageViews. Callers inflate a new tree, optionally attaching it to a parent, or give an
 * existing root to bind. bind checks every child in a fixed order and throws on the first one
 * missing, so a binding exists only when all four views were found.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_command layout.
 */
public final class ItemCommandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView commandTextView;

  /**
   * A separate TextView from commandTextView, each resolved under its own ID.
   */
  @NonNull
  public final TextView notSupportedForTextView;

  @NonNull
  public final ImageView notSupportedImageView;

  /**
   * Private. Only bind creates instances, after all four lookups have returned non-null views.
   */
  private ItemCommandBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView arrowImageView, @NonNull final TextView commandTextView,
      @NonNull final TextView notSupportedForTextView,
      @NonNull final ImageView notSupportedImageView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.commandTextView = commandTextView;
    this.notSupportedForTextView = notSupportedForTextView;
    this.notSupportedImageView = notSupportedImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommandBinding inflate(@NonNull final LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommandBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false, so the returned view is the layout's LinearLayout root. The parent only
    // supplies layout parameters, and attaching follows below if requested.
    final View root = inflater.inflate(R.layout.item_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommandBinding bind(@NonNull final View rootView) {
    int id;
    // Each step writes id before searching, so a break leaves id naming the missing view. The
    // order is arrowImageView, commandTextView, notSupportedForTextView, notSupportedImageView.
    missingId: {
      id = R.id.arrowImageView;
      final ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.commandTextView;
      final TextView commandTextView = ViewBindings.findChildViewById(rootView, id);
      if (commandTextView == null) {
        break missingId;
      }

      id = R.id.notSupportedForTextView;
      final TextView notSupportedForTextView = ViewBindings.findChildViewById(rootView, id);
      if (notSupportedForTextView == null) {
        break missingId;
      }

      id = R.id.notSupportedImageView;
      final ImageView notSupportedImageView = ViewBindings.findChildViewById(rootView, id);
      if (notSupportedImageView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. A different root type fails with
      // ClassCastException.
      return new ItemCommandBinding((LinearLayout) rootView, arrowImageView, commandTextView,
          notSupportedForTextView, notSupportedImageView);
    }
    // Resolves the numeric ID of the failed lookup into its resource name for the exception
    // message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
