/*
 * Holds typed references into the controller_unit_video view tree: a LinearLayout root with a
 * toolbar, a tab strip, a pager and three image buttons. Inflation always happens detached. The
 * root is then added to the parent only when the caller asks, and bind is run on it. bind requires
 * all six children. It walks them in a fixed order, and the first missing ID aborts with an
 * exception naming that resource, so a returned binding always has every field set.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_unit_video layout.
 */
public final class ControllerUnitVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteFilesButton;

  /**
   * TabLayout comes from the Material Components library. The lookup returns it with that exact
   * type, so code using this field needs no further cast.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView videoCamButton;

  @NonNull
  public final ImageView videoSettingsButton;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private. Instances come only from bind, which supplies every argument already checked for
   * null.
   */
  private ControllerUnitVideoBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView deleteFilesButton, @NonNull final TabLayout tabLayout,
      @NonNull final Toolbar toolbar, @NonNull final ImageView videoCamButton,
      @NonNull final ImageView videoSettingsButton, @NonNull final ViewPager viewPager) {
    this.rootView = rootView;
    this.deleteFilesButton = deleteFilesButton;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.videoCamButton = videoCamButton;
    this.videoSettingsButton = videoSettingsButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerUnitVideoBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shorthand that inflates without a parent, so the root has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerUnitVideoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachment switched off, so the returned view is always the layout's
    // LinearLayout root even when a parent is supplied.
    final View root = inflater.inflate(R.layout.controller_unit_video, parent, false);
    // Attaching after inflation needs a non-null parent. Passing true with a null parent would
    // fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups run as deleteFilesButton, tabLayout, toolbar, videoCamButton, videoSettingsButton,
   * viewPager. If, for example, both toolbar and viewPager are absent, the exception names
   * toolbar, because it is checked first.
   */
  @NonNull
  public static ControllerUnitVideoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.deleteFilesButton;
      final ImageView deleteFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFilesButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoCamButton;
      final ImageView videoCamButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCamButton == null) {
        break missingId;
      }

      id = R.id.videoSettingsButton;
      final ImageView videoSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // ViewPager is the older androidx pager widget, and the view under this ID must be that
      // class or a subclass of it.
      final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the bound root itself to be a LinearLayout. Any other root type raises
      // ClassCastException.
      return new ControllerUnitVideoBinding((LinearLayout) rootView, deleteFilesButton, tabLayout,
          toolbar, videoCamButton, videoSettingsButton, viewPager);
    }
    // id is whatever the last executed step assigned, which is the failing lookup's ID.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
