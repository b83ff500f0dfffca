/*
 * Binds the activity_main_mobile layout, whose root is a FitSystemWindowsLayout, to typed
 * references for eleven child views plus the root. inflate builds the view tree and passes it to
 * bind. bind checks each id in turn and throws a NullPointerException naming the first one
 * missing. The global field is not looked up: bind takes it from the root, so global and getRoot
 * return the same object.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.FitSystemWindowsLayout;

public final class ActivityMainMobileBinding implements ViewBinding {
  @NonNull
  private final FitSystemWindowsLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomLayout;

  @NonNull
  public final FrameLayout content;

  /**
   * Never searched for by id; taken from the root in bind, so it can never trigger the
   * missing-view error.
   */
  @NonNull
  public final FitSystemWindowsLayout global;

  @NonNull
  public final AppCompatImageView iChannels;

  @NonNull
  public final AppCompatImageView iSettings;

  @NonNull
  public final AppCompatImageView iVod;

  @NonNull
  public final LinearLayoutCompat lChannels;

  @NonNull
  public final LinearLayoutCompat lSettings;

  @NonNull
  public final LinearLayoutCompat lVod;

  @NonNull
  public final AppCompatTextView tChannels;

  @NonNull
  public final AppCompatTextView tSettings;

  @NonNull
  public final AppCompatTextView tVod;

  /**
   * Private, so only bind builds an instance, once every looked-up view is non-null.
   */
  private ActivityMainMobileBinding(@NonNull FitSystemWindowsLayout rootView,
      @NonNull LinearLayoutCompat bottomLayout, @NonNull FrameLayout content,
      @NonNull FitSystemWindowsLayout global, @NonNull AppCompatImageView iChannels,
      @NonNull AppCompatImageView iSettings, @NonNull AppCompatImageView iVod,
      @NonNull LinearLayoutCompat lChannels, @NonNull LinearLayoutCompat lSettings,
      @NonNull LinearLayoutCompat lVod, @NonNull AppCompatTextView tChannels,
      @NonNull AppCompatTextView tSettings, @NonNull AppCompatTextView tVod) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.content = content;
    this.global = global;
    this.iChannels = iChannels;
    this.iSettings = iSettings;
    this.iVod = iVod;
    this.lChannels = lChannels;
    this.lSettings = lSettings;
    this.lVod = lVod;
    this.tChannels = tChannels;
    this.tSettings = tSettings;
    this.tVod = tVod;
  }

  @Override
  @NonNull
  public FitSystemWindowsLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no parent LayoutParams to be applied
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the call return the inflated root; a non-null parent still supplies
    // LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_main_mobile, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException before bind is
      // reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMobileBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Any failed lookup jumps past the return to the throw at the end, with id naming the view
    // that was absent.
    missingId: {
      id = R.id.bottomLayout;
      LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // global is the root itself, so no id is set and no null check follows; id still holds
      // R.id.content, which was already found. A root of another class fails here with
      // ClassCastException, before any later view is checked.
      FitSystemWindowsLayout global = (FitSystemWindowsLayout) rootView;

      // The i_, l_ and t_ views are checked in that order, so a layout lacking several reports the
      // earliest in this sequence.
      id = R.id.i_channels;
      AppCompatImageView iChannels = ViewBindings.findChildViewById(rootView, id);
      if (iChannels == null) {
        break missingId;
      }

      id = R.id.i_settings;
      AppCompatImageView iSettings = ViewBindings.findChildViewById(rootView, id);
      if (iSettings == null) {
        break missingId;
      }

      id = R.id.i_vod;
      AppCompatImageView iVod = ViewBindings.findChildViewById(rootView, id);
      if (iVod == null) {
        break missingId;
      }

      id = R.id.l_channels;
      LinearLayoutCompat lChannels = ViewBindings.findChildViewById(rootView, id);
      if (lChannels == null) {
        break missingId;
      }

      id = R.id.l_settings;
      LinearLayoutCompat lSettings = ViewBindings.findChildViewById(rootView, id);
      if (lSettings == null) {
        break missingId;
      }

      id = R.id.l_vod;
      LinearLayoutCompat lVod = ViewBindings.findChildViewById(rootView, id);
      if (lVod == null) {
        break missingId;
      }

      id = R.id.t_channels;
      AppCompatTextView tChannels = ViewBindings.findChildViewById(rootView, id);
      if (tChannels == null) {
        break missingId;
      }

      id = R.id.t_settings;
      AppCompatTextView tSettings = ViewBindings.findChildViewById(rootView, id);
      if (tSettings == null) {
        break missingId;
      }

      id = R.id.t_vod;
      AppCompatTextView tVod = ViewBindings.findChildViewById(rootView, id);
      if (tVod == null) {
        break missingId;
      }

      // Casts rootView again to the same class, so the constructor's rootView and global arguments
      // are one object.
      return new ActivityMainMobileBinding((FitSystemWindowsLayout) rootView, bottomLayout, content,
          global, iChannels, iSettings, iVod, lChannels, lSettings, lVod, tChannels, tSettings,
          tVod);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
