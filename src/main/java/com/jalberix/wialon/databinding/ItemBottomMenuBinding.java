/*
 * Exposes the item_bottom_menu view tree as a FrameLayout root plus an icon, a title and a badge
 * view. inflate builds the tree without attaching, adds it to the parent only on request, and
 * binds it. bind requires all three children and reports the first missing one by resource name.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_bottom_menu layout.
 */
public final class ItemBottomMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuTitle;

  /**
   * Kept as plain View, so the layout may use any view class under this ID.
   */
  @NonNull
  public final View menuBadge;

  private ItemBottomMenuBinding(@NonNull final FrameLayout rootView,
      @NonNull final ImageView menuIcon,
      @NonNull final TextView menuTitle,
      @NonNull final View menuBadge) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.menuTitle = menuTitle;
    this.menuBadge = menuBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false, so the inflater returns the FrameLayout root that bind needs, and parent
    // only contributes layout parameters.
    final View root = inflater.inflate(R.layout.item_bottom_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomMenuBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The badge is looked up first, although it is the last constructor argument. If both the
      // badge and the icon are absent, the exception names the badge.
      id = R.id.menuBadge;
      final View menuBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuBadge == null) {
        break missingId;
      }

      id = R.id.menuIcon;
      final ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      final TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, not lookup order. The cast requires a
      // FrameLayout root.
      return new ItemBottomMenuBinding((FrameLayout) rootView, menuIcon, menuTitle, menuBadge);
    }
    // id holds the ID from the step that broke out, so the message names that view.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
