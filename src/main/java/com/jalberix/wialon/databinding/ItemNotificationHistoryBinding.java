/*
 * Holds references to six child views of a list-item layout with a LinearLayout root: a custom
 * icon view, four text views and a checkbox. inflate builds the layout and passes the root to
 * bind, and bind looks each child up by ID, returning a populated instance or throwing when one is
 * missing. Every field is final and set once in the private constructor, so a binding always
 * refers to the same views it was built with.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.IconImageView;

/**
 * Binds the views of the item_notification_history layout.
 */
public final class ItemNotificationHistoryBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView notificationMessage;

  @NonNull
  public final TextView notificationMessageTime;

  @NonNull
  public final TextView notificationTemplateName;

  /**
   * A CheckBox bound like the text views; any checked state lives in the view, not in this
   * binding.
   */
  @NonNull
  public final CheckBox selectForDeletion;

  private ItemNotificationHistoryBinding(@NonNull final LinearLayout rootView,
      @NonNull final IconImageView itemIcon, @NonNull final TextView itemName,
      @NonNull final TextView notificationMessage, @NonNull final TextView notificationMessageTime,
      @NonNull final TextView notificationTemplateName, @NonNull final CheckBox selectForDeletion) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.notificationMessage = notificationMessage;
    this.notificationMessageTime = notificationMessageTime;
    this.notificationTemplateName = notificationTemplateName;
    this.selectForDeletion = selectForDeletion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationHistoryBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationHistoryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params here; with attachToParent true the view is added
    // by addView, so parent may not be null then.
    final View root = inflater.inflate(R.layout.item_notification_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationHistoryBinding bind(@NonNull final View rootView) {
    int id;
    // Before each lookup id is set to the ID being searched, so when a check breaks out of this
    // block id identifies exactly the missing view. For example, if notificationMessageTime is
    // absent, id holds its ID and the three lookups after it never run.
    missingId: {
      id = R.id.itemIcon;
      final IconImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.itemName;
      final TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.notificationMessage;
      final TextView notificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessage == null) {
        break missingId;
      }

      id = R.id.notificationMessageTime;
      final TextView notificationMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (notificationMessageTime == null) {
        break missingId;
      }

      id = R.id.notificationTemplateName;
      final TextView notificationTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (notificationTemplateName == null) {
        break missingId;
      }

      // Last of the six lookups; reaching the constructor below requires all of them to succeed.
      id = R.id.selectForDeletion;
      final CheckBox selectForDeletion = ViewBindings.findChildViewById(rootView, id);
      if (selectForDeletion == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a layout whose root has another type throws
      // ClassCastException here.
      return new ItemNotificationHistoryBinding((LinearLayout) rootView, itemIcon, itemName,
          notificationMessage, notificationMessageTime, notificationTemplateName, selectForDeletion);
    }
    // Converts the failing ID to its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
