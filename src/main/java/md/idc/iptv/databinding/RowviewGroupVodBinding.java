/*
 * Binds the rowview_group_vod layout, a LinearLayoutCompat root with a HackyRecyclerView
 * listDefault and an AppCompatTextView name. Both inflate overloads end in bind. bind checks the
 * two ids in order and either returns a holder whose final fields point at those views or throws.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;

public final class RowviewGroupVodBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The field is typed as HackyRecyclerView, so callers reach its own members without casting.
   * bind casts to this type and throws ClassCastException if the view under listDefault is of
   * another class.
   */
  @NonNull
  public final HackyRecyclerView listDefault;

  @NonNull
  public final AppCompatTextView name;

  private RowviewGroupVodBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull HackyRecyclerView listDefault, @NonNull AppCompatTextView name) {
    this.rootView = rootView;
    this.listDefault = listDefault;
    this.name = name;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewGroupVodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewGroupVodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rowview_group_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewGroupVodBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listDefault;
      HackyRecyclerView listDefault = (HackyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listDefault == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The holder is built only here, after listDefault and name are both non-null, which keeps
      // the @NonNull fields true.
      return new RowviewGroupVodBinding((LinearLayoutCompat) rootView, listDefault, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
