/*
 * Binds the activity_main_tv layout to a ConstraintLayout root and eight required child views.
 * inflate creates the view tree and forwards its root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks the children up in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so every field of a returned binding is
 * set.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.ChannelPreview;
import md.idc.iptv.ui.view.HackyRecyclerView;
import md.idc.iptv.ui.view.LeftMenuView;

public final class ActivityMainTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChannelPreview channelPreview;

  /**
   * grLeft, grRight and grTop are typed only as View, so nothing beyond the base class is exposed
   * without a cast.
   */
  @NonNull
  public final View grLeft;

  @NonNull
  public final View grRight;

  @NonNull
  public final View grTop;

  /**
   * A ConstraintLayout Guideline, resolved and checked like the other children.
   */
  @NonNull
  public final Guideline line;

  @NonNull
  public final HackyRecyclerView list;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LeftMenuView menu;

  /**
   * Private; bind is the only caller and passes it views already checked for null.
   */
  private ActivityMainTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelPreview channelPreview, @NonNull View grLeft, @NonNull View grRight,
      @NonNull View grTop, @NonNull Guideline line, @NonNull HackyRecyclerView list,
      @NonNull RelativeLayout loading, @NonNull LeftMenuView menu) {
    this.rootView = rootView;
    this.channelPreview = channelPreview;
    this.grLeft = grLeft;
    this.grRight = grRight;
    this.grTop = grTop;
    this.line = line;
    this.list = list;
    this.loading = loading;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without parent LayoutParams for its layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the call returns the root itself; a given parent only
    // supplies LayoutParams here.
    View root = inflater.inflate(R.layout.activity_main_tv, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainTvBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // A break from any lookup skips the return and reaches the throw, with id set to the missing
    // view.
    missingId: {
      id = R.id.channel_preview;
      ChannelPreview channelPreview = ViewBindings.findChildViewById(rootView, id);
      if (channelPreview == null) {
        break missingId;
      }

      id = R.id.grLeft;
      View grLeft = ViewBindings.findChildViewById(rootView, id);
      if (grLeft == null) {
        break missingId;
      }

      id = R.id.grRight;
      View grRight = ViewBindings.findChildViewById(rootView, id);
      if (grRight == null) {
        break missingId;
      }

      id = R.id.grTop;
      View grTop = ViewBindings.findChildViewById(rootView, id);
      if (grTop == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.list;
      HackyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.menu;
      LeftMenuView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all children
      // were found.
      return new ActivityMainTvBinding((ConstraintLayout) rootView, channelPreview, grLeft, grRight,
          grTop, line, list, loading, menu);
    }
    // Turns the failed int id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
