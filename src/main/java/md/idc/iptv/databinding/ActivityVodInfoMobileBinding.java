/*
 * Binds the VOD detail layout, rooted in a NestedScrollView, to typed fields for its logo image,
 * description block and text, and two HackyRecyclerView lists. inflate builds the tree from
 * R.layout.activity_vod_info_mobile and passes the root to bind. bind resolves the five children
 * in order and throws naming the first missing id, so a binding is never created with a null
 * field.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;

/**
 * Created only through bind or inflate; getRoot returns the scroll view that holds the whole
 * detail layout.
 */
public final class ActivityVodInfoMobileBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView iDetailLogo;

  @NonNull
  public final RelativeLayout lDescr;

  /**
   * This list and rvDetailSeries are both HackyRecyclerView, so each element in the layout must be
   * that type for the typed lookup to succeed.
   */
  @NonNull
  public final HackyRecyclerView rvDetailInfo;

  @NonNull
  public final HackyRecyclerView rvDetailSeries;

  @NonNull
  public final AppCompatTextView tDetailDescription;

  private ActivityVodInfoMobileBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView iDetailLogo, @NonNull RelativeLayout lDescr,
      @NonNull HackyRecyclerView rvDetailInfo, @NonNull HackyRecyclerView rvDetailSeries,
      @NonNull AppCompatTextView tDetailDescription) {
    this.rootView = rootView;
    this.iDetailLogo = iDetailLogo;
    this.lDescr = lDescr;
    this.rvDetailInfo = rvDetailInfo;
    this.rvDetailSeries = rvDetailSeries;
    this.tDetailDescription = tDetailDescription;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVodInfoMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVodInfoMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the NestedScrollView itself and bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.activity_vod_info_mobile, parent, false);
    // A true flag with a null parent reaches parent.addView, so parent must be supplied whenever
    // attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the five required children in declaration order; each null result breaks out of the
   * labeled block to the error path.
   */
  @NonNull
  public static ActivityVodInfoMobileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.i_detail_logo;
      AppCompatImageView iDetailLogo = ViewBindings.findChildViewById(rootView, id);
      if (iDetailLogo == null) {
        break missingId;
      }

      id = R.id.l_descr;
      RelativeLayout lDescr = ViewBindings.findChildViewById(rootView, id);
      if (lDescr == null) {
        break missingId;
      }

      id = R.id.rv_detail_info;
      HackyRecyclerView rvDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailInfo == null) {
        break missingId;
      }

      id = R.id.rv_detail_series;
      HackyRecyclerView rvDetailSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailSeries == null) {
        break missingId;
      }

      id = R.id.t_detail_description;
      AppCompatTextView tDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (tDetailDescription == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a NestedScrollView; another type throws
      // ClassCastException here, after all child lookups have succeeded.
      return new ActivityVodInfoMobileBinding((NestedScrollView) rootView, iDetailLogo, lDescr,
          rvDetailInfo, rvDetailSeries, tDetailDescription);
    }
    // Converts the failing id to its resource name for the message; the value is the id set just
    // before the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
