/*
 * Wraps a layout with a FrameLayout root and a single required Button, created through inflate or
 * by binding an existing view with bind.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_history_date layout.
 */
public final class ItemHistoryDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The layout's only bound child; the binding exposes nothing else besides the root.
   */
  @NonNull
  public final Button itemButton;

  private ItemHistoryDateBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button itemButton) {
    this.rootView = rootView;
    this.itemButton = itemButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryDateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryDateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; attaching happens only
    // through addView and needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_history_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryDateBinding bind(@NonNull final View rootView) {
    int id;
    // With one lookup, a break here always means itemButton was missing, and id still holds its
    // resource ID.
    missingId: {
      id = R.id.itemButton;
      final Button itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so another root type throws ClassCastException even
      // though the button was found.
      return new ItemHistoryDateBinding((FrameLayout) rootView, itemButton);
    }
    // Reports the resource name of the ID that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
