/*
 * Binds the controller_date_time_picker dialog, giving typed access to its dismiss, OK and switch
 * buttons, calendar and time pickers, container, title and outer window. bind treats the root
 * FrameLayout itself as dialogWindow and looks up the other seven views beneath it, throwing if
 * any is missing. The inflate overloads only create or attach the tree and then defer to bind, and
 * the private constructor stores every reference once.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;

/**
 * Binds the views of the controller_date_time_picker layout.
 */
public final class ControllerDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CalendarView datePicker;

  @NonNull
  public final LinearLayout dialogContainer;

  /**
   * Always the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout dialogWindow;

  @NonNull
  public final Button switchButton;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView tvTitle;

  private ControllerDateTimePickerBinding(@NonNull final FrameLayout rootView,
      @NonNull final Button btnDismiss, @NonNull final Button btnOk,
      @NonNull final CalendarView datePicker, @NonNull final LinearLayout dialogContainer,
      @NonNull final FrameLayout dialogWindow, @NonNull final Button switchButton,
      @NonNull final TimePicker timePicker, @NonNull final TextView tvTitle) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.btnOk = btnOk;
    this.datePicker = datePicker;
    this.dialogContainer = dialogContainer;
    this.dialogWindow = dialogWindow;
    this.switchButton = switchButton;
    this.timePicker = timePicker;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDateTimePickerBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerDateTimePickerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.controller_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDateTimePickerBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // dialogWindow is taken from the root rather than looked up, since findChildViewById
      // searches only beneath the root and never returns the root itself. A non-FrameLayout root
      // throws ClassCastException here, before any child is checked.
      final FrameLayout dialogWindow = (FrameLayout) rootView;
      // Children are checked in alphabetical id order: btnDismiss, btnOk, datePicker,
      // dialogContainer, switchButton, timePicker, tvTitle. The first missing one ends the block
      // with id still naming it.
      id = R.id.btnDismiss;
      final Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnOk;
      final Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.datePicker;
      // datePicker is a CalendarView and timePicker a TimePicker. The generic lookup casts at each
      // assignment, so an id bound to a different view class throws ClassCastException.
      final CalendarView datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      final LinearLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.switchButton;
      final Button switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.timePicker;
      final TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The constructor receives rootView twice: once as the root and once, already cast, as
      // dialogWindow.
      return new ControllerDateTimePickerBinding((FrameLayout) rootView, btnDismiss, btnOk,
          datePicker, dialogContainer, dialogWindow, switchButton, timePicker, tvTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
