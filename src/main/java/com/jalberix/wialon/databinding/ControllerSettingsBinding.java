/*
 * Binds the controller_settings layout: a NestedScrollView root holding titled rows
 * (TitleSubtitleView), switches, grouping LinearLayouts, text views and a logout button, 24
 * children in all. inflate loads the layout and calls bind, and bind resolves every child in turn
 * before calling the private constructor. Because the constructor takes all 24 views by position,
 * adding or removing a view means changing the field, the parameter, the assignment, the lookup
 * and the constructor call together.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.support.views.TitleSubtitleView;

/**
 * Binds the views of the controller_settings layout.
 */
public final class ControllerSettingsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as NestedScrollView, so callers can use its scrolling
   * API without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * TitleSubtitleView is this app's own view class. The rows typed with it are
   * activeScreenSection, changePassword, documentation, feedBack, infoMessages, infoSections,
   * mapSettings, navigationBar and ringtonesSection.
   */
  @NonNull
  public final TitleSubtitleView activeScreenSection;

  @NonNull
  public final TitleSubtitleView changePassword;

  /**
   * Three SwitchCompat toggles are bound: displayNotificationsSwitch, geofencesAsAddressesSwitch
   * and notificationsSwitch. Each has its own id, separate from any LinearLayout row that shares
   * part of its name.
   */
  @NonNull
  public final SwitchCompat displayNotificationsSwitch;

  @NonNull
  public final TitleSubtitleView documentation;

  /**
   * expirationAlertGroup, geofencesAsAddresses, infoMessagesGroup, notificationsBlock and
   * unitHistory are bound as plain LinearLayouts, so only container and View methods apply to them
   * without a cast.
   */
  @NonNull
  public final LinearLayout expirationAlertGroup;

  @NonNull
  public final TextView expirationMessage;

  @NonNull
  public final TitleSubtitleView feedBack;

  @NonNull
  public final LinearLayout geofencesAsAddresses;

  @NonNull
  public final SwitchCompat geofencesAsAddressesSwitch;

  @NonNull
  public final TitleSubtitleView infoMessages;

  @NonNull
  public final LinearLayout infoMessagesGroup;

  @NonNull
  public final TitleSubtitleView infoSections;

  @NonNull
  public final Button logoutButton;

  @NonNull
  public final TitleSubtitleView mapSettings;

  @NonNull
  public final TitleSubtitleView navigationBar;

  @NonNull
  public final LinearLayout notificationsBlock;

  @NonNull
  public final TextView notificationsInfoTextView;

  @NonNull
  public final SwitchCompat notificationsSwitch;

  @NonNull
  public final TitleSubtitleView ringtonesSection;

  @NonNull
  public final TextView tapToChangeAccountTextView;

  @NonNull
  public final LinearLayout unitHistory;

  @NonNull
  public final TextView unreadMessagesCountTextView;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView version;

  /**
   * Parameters are in alphabetical order of field name, matching the lookup order in bind and the
   * argument list of the single call below. They are matched by position and several share a type,
   * so a swap would compile and bind the wrong view.
   */
  private ControllerSettingsBinding(@NonNull final NestedScrollView rootView,
      @NonNull final TitleSubtitleView activeScreenSection,
      @NonNull final TitleSubtitleView changePassword,
      @NonNull final SwitchCompat displayNotificationsSwitch,
      @NonNull final TitleSubtitleView documentation,
      @NonNull final LinearLayout expirationAlertGroup, @NonNull final TextView expirationMessage,
      @NonNull final TitleSubtitleView feedBack, @NonNull final LinearLayout geofencesAsAddresses,
      @NonNull final SwitchCompat geofencesAsAddressesSwitch,
      @NonNull final TitleSubtitleView infoMessages, @NonNull final LinearLayout infoMessagesGroup,
      @NonNull final TitleSubtitleView infoSections, @NonNull final Button logoutButton,
      @NonNull final TitleSubtitleView mapSettings, @NonNull final TitleSubtitleView navigationBar,
      @NonNull final LinearLayout notificationsBlock,
      @NonNull final TextView notificationsInfoTextView,
      @NonNull final SwitchCompat notificationsSwitch,
      @NonNull final TitleSubtitleView ringtonesSection,
      @NonNull final TextView tapToChangeAccountTextView, @NonNull final LinearLayout unitHistory,
      @NonNull final TextView unreadMessagesCountTextView, @NonNull final TextView userName,
      @NonNull final TextView version) {
    this.rootView = rootView;
    this.activeScreenSection = activeScreenSection;
    this.changePassword = changePassword;
    this.displayNotificationsSwitch = displayNotificationsSwitch;
    this.documentation = documentation;
    this.expirationAlertGroup = expirationAlertGroup;
    this.expirationMessage = expirationMessage;
    this.feedBack = feedBack;
    this.geofencesAsAddresses = geofencesAsAddresses;
    this.geofencesAsAddressesSwitch = geofencesAsAddressesSwitch;
    this.infoMessages = infoMessages;
    this.infoMessagesGroup = infoMessagesGroup;
    this.infoSections = infoSections;
    this.logoutButton = logoutButton;
    this.mapSettings = mapSettings;
    this.navigationBar = navigationBar;
    this.notificationsBlock = notificationsBlock;
    this.notificationsInfoTextView = notificationsInfoTextView;
    this.notificationsSwitch = notificationsSwitch;
    this.ringtonesSection = ringtonesSection;
    this.tapToChangeAccountTextView = tapToChangeAccountTextView;
    this.unitHistory = unitHistory;
    this.unreadMessagesCountTextView = unreadMessagesCountTextView;
    this.userName = userName;
    this.version = version;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Without a parent the NestedScrollView root is created detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerSettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for that container; attachToParent
    // true with a null parent throws at addView.
    final View root = inflater.inflate(R.layout.controller_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSettingsBinding bind(@NonNull final View rootView) {
    // id is overwritten before each of the 24 searches, so on the failure path it holds the first
    // id whose view was absent, and no later lookup has run.
    int id;
    missingId: {
      id = R.id.activeScreenSection;
      final TitleSubtitleView activeScreenSection = ViewBindings.findChildViewById(rootView, id);
      if (activeScreenSection == null) {
        break missingId;
      }

      id = R.id.changePassword;
      final TitleSubtitleView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // The generic lookup returns whatever view carries this id and assigns it as SwitchCompat; a
      // different view type under this id throws ClassCastException here rather than reporting a
      // missing id.
      id = R.id.displayNotificationsSwitch;
      final SwitchCompat displayNotificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (displayNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.documentation;
      final TitleSubtitleView documentation = ViewBindings.findChildViewById(rootView, id);
      if (documentation == null) {
        break missingId;
      }

      id = R.id.expirationAlertGroup;
      final LinearLayout expirationAlertGroup = ViewBindings.findChildViewById(rootView, id);
      if (expirationAlertGroup == null) {
        break missingId;
      }

      id = R.id.expirationMessage;
      final TextView expirationMessage = ViewBindings.findChildViewById(rootView, id);
      if (expirationMessage == null) {
        break missingId;
      }

      id = R.id.feedBack;
      final TitleSubtitleView feedBack = ViewBindings.findChildViewById(rootView, id);
      if (feedBack == null) {
        break missingId;
      }

      id = R.id.geofencesAsAddresses;
      final LinearLayout geofencesAsAddresses = ViewBindings.findChildViewById(rootView, id);
      if (geofencesAsAddresses == null) {
        break missingId;
      }

      id = R.id.geofencesAsAddressesSwitch;
      final SwitchCompat geofencesAsAddressesSwitch = ViewBindings.findChildViewById(rootView, id);
      if (geofencesAsAddressesSwitch == null) {
        break missingId;
      }

      id = R.id.infoMessages;
      final TitleSubtitleView infoMessages = ViewBindings.findChildViewById(rootView, id);
      if (infoMessages == null) {
        break missingId;
      }

      id = R.id.infoMessagesGroup;
      final LinearLayout infoMessagesGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoMessagesGroup == null) {
        break missingId;
      }

      id = R.id.infoSections;
      final TitleSubtitleView infoSections = ViewBindings.findChildViewById(rootView, id);
      if (infoSections == null) {
        break missingId;
      }

      // The logout button is the only Button in this binding; if it is missing, the block breaks
      // out after the twelve earlier lookups have succeeded.
      id = R.id.logoutButton;
      final Button logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.mapSettings;
      final TitleSubtitleView mapSettings = ViewBindings.findChildViewById(rootView, id);
      if (mapSettings == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      final TitleSubtitleView navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      // notificationsBlock, notificationsInfoTextView and notificationsSwitch are looked up as
      // three separate ids, so finding the block does not imply the other two are present; each is
      // checked on its own.
      id = R.id.notificationsBlock;
      final LinearLayout notificationsBlock = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBlock == null) {
        break missingId;
      }

      id = R.id.notificationsInfoTextView;
      final TextView notificationsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (notificationsInfoTextView == null) {
        break missingId;
      }

      id = R.id.notificationsSwitch;
      final SwitchCompat notificationsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notificationsSwitch == null) {
        break missingId;
      }

      id = R.id.ringtonesSection;
      final TitleSubtitleView ringtonesSection = ViewBindings.findChildViewById(rootView, id);
      if (ringtonesSection == null) {
        break missingId;
      }

      id = R.id.tapToChangeAccountTextView;
      final TextView tapToChangeAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (tapToChangeAccountTextView == null) {
        break missingId;
      }

      id = R.id.unitHistory;
      final LinearLayout unitHistory = ViewBindings.findChildViewById(rootView, id);
      if (unitHistory == null) {
        break missingId;
      }

      id = R.id.unreadMessagesCountTextView;
      final TextView unreadMessagesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (unreadMessagesCountTextView == null) {
        break missingId;
      }

      id = R.id.userName;
      final TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // version is the last lookup, so a layout that lacks only this view still fails, after all
      // 23 earlier searches have succeeded.
      id = R.id.version;
      final TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reaching here means all 24 views were found; the root is cast to NestedScrollView, which
      // throws ClassCastException for any other root type.
      return new ControllerSettingsBinding((NestedScrollView) rootView, activeScreenSection,
          changePassword, displayNotificationsSwitch, documentation, expirationAlertGroup,
          expirationMessage, feedBack, geofencesAsAddresses, geofencesAsAddressesSwitch,
          infoMessages, infoMessagesGroup, infoSections, logoutButton, mapSettings, navigationBar,
          notificationsBlock, notificationsInfoTextView, notificationsSwitch, ringtonesSection,
          tapToChangeAccountTextView, unitHistory, unreadMessagesCountTextView, userName, version);
    }
    // Example: if unitHistory is removed from the layout, lookups stop at the twenty-first step
    // and the exception reads Missing required view with ID: followed by the resource name for
    // R.id.unitHistory.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
