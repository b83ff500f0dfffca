/*
 * Gives typed access to the seven children of the channel_preview layout: four text views, two
 * images and a seek bar under a RelativeLayout root. inflate builds the tree, and bind resolves
 * the children in a fixed order. bind stops at the first absent child with an exception that names
 * it, so a returned object has all seven fields set.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class ChannelPreviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView epgTime;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView preview;

  @NonNull
  public final AppCompatTextView progname;

  @NonNull
  public final AppCompatSeekBar progress;

  /**
   * Private, so only bind creates instances, and only after all seven lookups have returned
   * non-null views.
   */
  private ChannelPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatTextView epgTime,
      @NonNull AppCompatImageView logo, @NonNull AppCompatTextView name,
      @NonNull AppCompatImageView preview, @NonNull AppCompatTextView progname,
      @NonNull AppCompatSeekBar progress) {
    this.rootView = rootView;
    this.description = description;
    this.epgTime = epgTime;
    this.logo = logo;
    this.name = name;
    this.preview = preview;
    this.progname = progname;
    this.progress = progress;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root that bind expects, not
    // the parent.
    View root = inflater.inflate(R.layout.channel_preview, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // description is checked first; if both epg_time and progress are absent, the message names
      // epg_time, the earlier of the two.
      id = R.id.description;
      AppCompatTextView description = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.epg_time;
      AppCompatTextView epgTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (epgTime == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.preview;
      AppCompatImageView preview = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.progname;
      AppCompatTextView progname = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (progname == null) {
        break missingId;
      }

      id = R.id.progress;
      // A view with the progress id that is not an AppCompatSeekBar throws ClassCastException here
      // instead of the missing-view exception.
      AppCompatSeekBar progress = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, even after every child is
      // found.
      return new ChannelPreviewBinding((RelativeLayout) rootView, description, epgTime, logo, name,
          preview, progname, progress);
    }
    // The numeric id of the failing lookup is converted to its resource name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
