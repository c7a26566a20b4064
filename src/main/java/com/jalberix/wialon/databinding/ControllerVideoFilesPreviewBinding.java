/*
 * Wraps an inflated controller_video_files_preview layout, whose root is a CoordinatorLayout, and
 * exposes sixteen views as typed final fields. Fifteen of them are children found by id, and one
 * is the root itself under a second name. Both inflate overloads build the view tree and delegate
 * to bind. bind looks up the children in a fixed order and returns a binding only when every
 * lookup succeeds. On the first failure it throws a NullPointerException carrying that child's
 * resource name, so no field of a returned binding is null.
 */
package com.jalberix.wialon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalberix.wialon.R;
import com.jalberix.wialon.presentation.video.unitvideo.playback.TimelineView;

public final class ControllerVideoFilesPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in videoFilesPreviewCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout cameraSettingsConstraint;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView cutIcon;

  @NonNull
  public final FrameLayout filePreviewProgressBar;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout footerDisabler;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final AppCompatImageView mapIcon;

  @NonNull
  public final AppCompatImageView pauseIcon;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView saveIcon;

  @NonNull
  public final TimelineView timelineView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView videoCamButton;

  /**
   * Not looked up by id: bind fills it by casting the root, so it aliases rootView.
   */
  @NonNull
  public final CoordinatorLayout videoFilesPreviewCoordinator;

  @NonNull
  public final RecyclerView videoFilesRecycler;

  /**
   * Six parameters share the AppCompatImageView type and three pairs share ConstraintLayout,
   * FrameLayout and CoordinatorLayout, so swapping arguments of the same type still compiles; bind
   * must pass them in exactly this order.
   */
  private ControllerVideoFilesPreviewBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final ConstraintLayout cameraSettingsConstraint,
      @NonNull final AppCompatImageView closeIcon, @NonNull final AppCompatImageView cutIcon,
      @NonNull final FrameLayout filePreviewProgressBar, @NonNull final ConstraintLayout footer,
      @NonNull final ConstraintLayout footerDisabler, @NonNull final FrameLayout mapContainer,
      @NonNull final AppCompatImageView mapIcon, @NonNull final AppCompatImageView pauseIcon,
      @NonNull final AppCompatImageView playIcon, @NonNull final AppCompatImageView saveIcon,
      @NonNull final TimelineView timelineView, @NonNull final Toolbar toolbar,
      @NonNull final ImageView videoCamButton,
      @NonNull final CoordinatorLayout videoFilesPreviewCoordinator,
      @NonNull final RecyclerView videoFilesRecycler) {
    this.rootView = rootView;
    this.cameraSettingsConstraint = cameraSettingsConstraint;
    this.closeIcon = closeIcon;
    this.cutIcon = cutIcon;
    this.filePreviewProgressBar = filePreviewProgressBar;
    this.footer = footer;
    this.footerDisabler = footerDisabler;
    this.mapContainer = mapContainer;
    this.mapIcon = mapIcon;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.saveIcon = saveIcon;
    this.timelineView = timelineView;
    this.toolbar = toolbar;
    this.videoCamButton = videoCamButton;
    this.videoFilesPreviewCoordinator = videoFilesPreviewCoordinator;
    this.videoFilesRecycler = videoFilesRecycler;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerVideoFilesPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControllerVideoFilesPreviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false, so the parent only builds the root's layout params; attaching
    // is a separate step, done only when attachToParent is true.
    final View root = inflater.inflate(R.layout.controller_video_files_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerVideoFilesPreviewBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Fifteen lookups run in the order below, and each failure breaks out with id set to that
    // child; if both mapIcon and toolbar are missing, the message names mapIcon.
    missingId: {
      id = R.id.cameraSettingsConstraint;
      final ConstraintLayout cameraSettingsConstraint = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingsConstraint == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      final AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.cutIcon;
      final AppCompatImageView cutIcon = ViewBindings.findChildViewById(rootView, id);
      if (cutIcon == null) {
        break missingId;
      }

      id = R.id.filePreviewProgressBar;
      final FrameLayout filePreviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (filePreviewProgressBar == null) {
        break missingId;
      }

      id = R.id.footer;
      final ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerDisabler;
      final ConstraintLayout footerDisabler = ViewBindings.findChildViewById(rootView, id);
      if (footerDisabler == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      final FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapIcon;
      final AppCompatImageView mapIcon = ViewBindings.findChildViewById(rootView, id);
      if (mapIcon == null) {
        break missingId;
      }

      id = R.id.pauseIcon;
      final AppCompatImageView pauseIcon = ViewBindings.findChildViewById(rootView, id);
      if (pauseIcon == null) {
        break missingId;
      }

      id = R.id.playIcon;
      final AppCompatImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.saveIcon;
      final AppCompatImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.timelineView;
      // findChildViewById returns a generic type, so a view under this id that is not a
      // TimelineView throws ClassCastException on assignment rather than reaching the missing-view
      // path.
      final TimelineView timelineView = ViewBindings.findChildViewById(rootView, id);
      if (timelineView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.videoCamButton;
      // This field is typed as plain ImageView, unlike the AppCompatImageView icons above, so any
      // ImageView subclass under this id is accepted.
      final ImageView videoCamButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCamButton == null) {
        break missingId;
      }

      // The root is cast only after fourteen lookups have succeeded; a root that is not a
      // CoordinatorLayout throws ClassCastException here, but only when none of those children is
      // missing.
      final CoordinatorLayout videoFilesPreviewCoordinator = (CoordinatorLayout) rootView;
      id = R.id.videoFilesRecycler;
      final RecyclerView videoFilesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoFilesRecycler == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as videoFilesPreviewCoordinator.
      return new ControllerVideoFilesPreviewBinding((CoordinatorLayout) rootView,
          cameraSettingsConstraint, closeIcon, cutIcon, filePreviewProgressBar, footer,
          footerDisabler, mapContainer, mapIcon, pauseIcon, playIcon, saveIcon, timelineView,
          toolbar, videoCamButton, videoFilesPreviewCoordinator, videoFilesRecycler);
    }
    // Reached only by a break, so id names the failed child; getResourceName formats it as
    // package:id/name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
