/*
 * Holds references to four child views of a list-item layout with a LinearLayout root: two text
 * views, an AppCompat switch and a checkbox. Instances come from inflate, which delegates to bind,
 * or from bind on an already inflated view. bind checks each required ID in turn and throws naming
 * the first missing one, so a returned binding always has every field set.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the item_notification_template layout.
 */
public final class ItemNotificationTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView notificationTemplateDescription;

  /**
   * Typed as the AppCompat SwitchCompat, so the layout must use that widget class for this ID; a
   * view of another class fails the cast during bind.
   */
  @NonNull
  public final SwitchCompat notificationTemplateEnabled;

  @NonNull
  public final TextView notificationTemplateName;

  @NonNull
  public final CheckBox selectForDeletion;

  private ItemNotificationTemplateBinding(@NonNull final LinearLayout rootView, @NonNull final TextView notificationTemplateDescription, @NonNull final SwitchCompat notificationTemplateEnabled, @NonNull final TextView notificationTemplateName, @NonNull final CheckBox selectForDeletion) {
    this.rootView = rootView;
    this.notificationTemplateDescription = notificationTemplateDescription;
    this.notificationTemplateEnabled = notificationTemplateEnabled;
    this.notificationTemplateName = notificationTemplateName;
    this.selectForDeletion = selectForDeletion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationTemplateBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationTemplateBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent;
    // addView attaches it only when asked and needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_notification_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationTemplateBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the first absent view.
    missingId: {
      id = R.id.notificationTemplateDescription;
      final TextView notificationTemplateDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationTemplateDescription == null) {
        break missingId;
      }

      // The lookup's result is assigned to SwitchCompat; a view with this ID of an unrelated class
      // throws ClassCastException here instead of reaching the null check.
      id = R.id.notificationTemplateEnabled;
      final SwitchCompat notificationTemplateEnabled = ViewBindings.findChildViewById(rootView, id);
      if (notificationTemplateEnabled == null) {
        break missingId;
      }

      id = R.id.notificationTemplateName;
      final TextView notificationTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (notificationTemplateName == null) {
        break missingId;
      }

      id = R.id.selectForDeletion;
      final CheckBox selectForDeletion = ViewBindings.findChildViewById(rootView, id);
      if (selectForDeletion == null) {
        break missingId;
      }

      // Reached only after all four children were found; the root must itself be a LinearLayout.
      return new ItemNotificationTemplateBinding((LinearLayout) rootView, notificationTemplateDescription, notificationTemplateEnabled, notificationTemplateName, selectForDeletion);
    }
    // Looks up the resource name of the failing ID so the exception names the view instead of a
    // bare number.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
