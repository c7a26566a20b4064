/*
 * Wraps an inflated item_section_root layout so callers reach its title and value text views
 * through fields instead of repeated searches. Both inflate overloads build the view tree and pass
 * it to bind. bind is the only caller of the private constructor, so any instance always holds
 * both text views. bind checks the two ids in order and throws as soon as one is absent.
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
 * Binds the views of the item_section_root layout.
 */
public final class ItemSectionRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView valueTextView;

  /**
   * Private so that every instance comes from bind, which has already checked each argument.
   */
  private ItemSectionRootBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView titleTextView, @NonNull final TextView valueTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.valueTextView = valueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionRootBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the layout's root gets no parent-derived layout parameters and stays
    // detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach false lets parent build the root's layout parameters, while the
    // flag below decides whether to add it. parent must be non-null when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_section_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionRootBinding bind(@NonNull final View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first missing
    // view, which the exception then names.
    missingId: {
      id = R.id.titleTextView;
      final TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.valueTextView;
      final TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemSectionRootBinding((LinearLayout) rootView, titleTextView, valueTextView);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
