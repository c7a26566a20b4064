/*
 * Holds references to an image view, a text view and the LinearLayout root of a list-item layout,
 * with the root exposed a second time under the field layout. inflate builds the layout and passes
 * it to bind, which looks up the two children and throws naming the first one that is missing.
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
 * Binds the views of the item_section layout.
 */
public final class ItemSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView dateTextView;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both; it exposes
   * the root as a public field.
   */
  @NonNull
  public final LinearLayout layout;

  private ItemSectionBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView arrowImageView, @NonNull final TextView dateTextView,
      @NonNull final LinearLayout layout) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.dateTextView = dateTextView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSectionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the view when attachToParent is
    // true and requires parent to be non-null then.
    final View root = inflater.inflate(R.layout.item_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSectionBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing child could be reported.
      final LinearLayout layout = (LinearLayout) rootView;
      id = R.id.arrowImageView;
      final ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      final TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      // rootView is cast again for the first argument and layout is passed as the last, so both
      // fields end up pointing to the same view.
      return new ItemSectionBinding((LinearLayout) rootView, arrowImageView, dateTextView, layout);
    }
    // Uses the ID left in id to name the first missing child in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
