/*
 * Wraps the controller_notifications layout: a LinearLayout root holding a toolbar, a tab strip, a
 * container FrameLayout and the selection controls (select-all checkbox, count text, delete,
 * select and create icons). Both inflate overloads end in bind, which looks up the eight children
 * one by one and returns a binding only if every one is present. The fields are public and final
 * and are set once by the private constructor, so holders read them directly and cannot swap views
 * later.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_notifications layout.
 */
public final class ControllerNotificationsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is LinearLayout rather than
   * View, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout controllerContainer;

  @NonNull
  public final ImageView createNotificationTemplate;

  @NonNull
  public final ImageView deleteSelected;

  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final ImageView selectForDeletion;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  private ControllerNotificationsBinding(@NonNull final LinearLayout rootView,
      @NonNull final FrameLayout controllerContainer,
      @NonNull final ImageView createNotificationTemplate, @NonNull final ImageView deleteSelected,
      @NonNull final CheckBox selectAll, @NonNull final ImageView selectForDeletion,
      @NonNull final TextView selectedCount, @NonNull final TabLayout tabLayout,
      @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.controllerContainer = controllerContainer;
    this.createNotificationTemplate = createNotificationTemplate;
    this.deleteSelected = deleteSelected;
    this.selectAll = selectAll;
    this.selectForDeletion = selectForDeletion;
    this.selectedCount = selectedCount;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerNotificationsBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build the root's layout params for that container, while the
   * false flag keeps it detached; attachment, if requested, happens next through addView. With
   * attachToParent true and a null parent the addView call throws.
   */
  @NonNull
  public static ControllerNotificationsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerNotificationsBinding bind(@NonNull final View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a view is missing and control breaks out
    // of this labelled block, id still names the failing view. Views are checked in the order
    // below and only the first absent one is reported; for example, with both deleteSelected and
    // toolbar gone, the message names deleteSelected.
    missingId: {
      id = R.id.controllerContainer;
      final FrameLayout controllerContainer = ViewBindings.findChildViewById(rootView, id);
      if (controllerContainer == null) {
        break missingId;
      }

      id = R.id.createNotificationTemplate;
      final ImageView createNotificationTemplate = ViewBindings.findChildViewById(rootView, id);
      if (createNotificationTemplate == null) {
        break missingId;
      }

      id = R.id.deleteSelected;
      final ImageView deleteSelected = ViewBindings.findChildViewById(rootView, id);
      if (deleteSelected == null) {
        break missingId;
      }

      id = R.id.selectAll;
      final CheckBox selectAll = ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.selectForDeletion;
      final ImageView selectForDeletion = ViewBindings.findChildViewById(rootView, id);
      if (selectForDeletion == null) {
        break missingId;
      }

      id = R.id.selectedCount;
      final TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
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

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // eight children were found.
      return new ControllerNotificationsBinding((LinearLayout) rootView, controllerContainer,
          createNotificationTemplate, deleteSelected, selectAll, selectForDeletion, selectedCount,
          tabLayout, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // shows the layout id rather than a number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
