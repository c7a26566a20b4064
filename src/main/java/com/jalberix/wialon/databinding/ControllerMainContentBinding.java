/*
 * Binds the controller_main_content layout, exposing the content container, a visibility toggle
 * image, the app's own SearchView and a material TabLayout. Both inflate overloads funnel into
 * bind, which checks the four children in sequence and builds the binding only when every one is
 * present. A missing child ends with a NullPointerException naming its resource id. The binding
 * holds the views by final reference and never re-queries them.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.SearchView;

/**
 * Binds the views of the controller_main_content layout.
 */
public final class ControllerMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView contentVisibilityButton;

  /**
   * Typed as the app's SearchView, not the framework widget. The view declared under this id in
   * the layout must be that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  private ControllerMainContentBinding(@NonNull final LinearLayout rootView,
      @NonNull final FrameLayout contentContainer, @NonNull final ImageView contentVisibilityButton,
      @NonNull final SearchView searchView, @NonNull final TabLayout tabLayout) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.contentVisibilityButton = contentVisibilityButton;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerMainContentBinding inflate(@NonNull final LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerMainContentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is hard-coded to false so that the returned View is the layout root. Attaching is
    // then handled explicitly on the next lines.
    final View root = inflater.inflate(R.layout.controller_main_content, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerMainContentBinding bind(@NonNull final View rootView) {
    // Updated before every lookup. The shared failure path after the block can then report
    // whichever id was being searched when the break happened.
    int id;
    missingId: {
      id = R.id.contentContainer;
      final FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.contentVisibilityButton;
      final ImageView contentVisibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (contentVisibilityButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The unconditional cast assumes the layout's top element is a LinearLayout. Any other root
      // type throws ClassCastException even though every child was found.
      return new ControllerMainContentBinding((LinearLayout) rootView, contentContainer,
          contentVisibilityButton, searchView, tabLayout);
    }
    // Runs only after a break out of missingId. getResourceName turns the integer id into a
    // readable name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
