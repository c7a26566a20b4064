/*
 * Ties the controller_root layout to typed fields: a LinearLayout root containing a tabContainer
 * FrameLayout and a bottomMenu LinearLayout inside a HorizontalScrollView. bind locates the three
 * children, and both inflate overloads finish by calling it, so every binding returned holds all
 * three.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_root layout.
 */
public final class ControllerRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final HorizontalScrollView bottomMenuScrollView;

  @NonNull
  public final LinearLayout bottomMenu;

  /**
   * Parameters run tabContainer, scroll view, bottom menu, which differs from the order in which
   * bind looks them up. Arguments are matched by position, so any change must keep the parameter
   * list and the call in bind in step.
   */
  private ControllerRootBinding(@NonNull final LinearLayout rootView,
      @NonNull final FrameLayout tabContainer,
      @NonNull final HorizontalScrollView bottomMenuScrollView,
      @NonNull final LinearLayout bottomMenu) {
    this.rootView = rootView;
    this.tabContainer = tabContainer;
    this.bottomMenuScrollView = bottomMenuScrollView;
    this.bottomMenu = bottomMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerRootBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerRootBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // bottomMenu is searched first, then bottomMenuScrollView, then tabContainer; if several are
      // missing, the error always names the earliest one in this sequence.
      id = R.id.bottomMenu;
      final LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.bottomMenuScrollView;
      final HorizontalScrollView bottomMenuScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuScrollView == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      final FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // Only reached after all three lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ControllerRootBinding((LinearLayout) rootView, tabContainer, bottomMenuScrollView, bottomMenu);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
