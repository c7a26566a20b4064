/*
 * Wraps an inflated item_whats_new layout, a LinearLayout with one text view. inflate always
 * delegates to bind, and bind throws a NullPointerException that names contentsTextView when that
 * view is absent.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_whats_new layout.
 */
public final class ItemWhatsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single bound child; bind guarantees it is non-null whenever an instance exists.
   */
  @NonNull
  public final TextView contentsTextView;

  private ItemWhatsNewBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView contentsTextView) {
    this.rootView = rootView;
    this.contentsTextView = contentsTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates detached and with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhatsNewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true needs a non-null parent, or the addView below fails.
    final View root = inflater.inflate(R.layout.item_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhatsNewBinding bind(@NonNull final View rootView) {
    int id;
    // One lookup, so a failure always reports the contentsTextView id.
    missingId: {
      id = R.id.contentsTextView;
      final TextView contentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentsTextView == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemWhatsNewBinding((LinearLayout) rootView, contentsTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
