/*
 * Wraps the dialog_filter layout, whose RelativeLayout root holds one required HackyRecyclerView
 * with the id list. bind requires that child, and inflate delegates to bind.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.HackyRecyclerView;

public final class DialogFilterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HackyRecyclerView list;

  private DialogFilterBinding(@NonNull RelativeLayout rootView, @NonNull HackyRecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the RelativeLayout root that bind casts;
    // any attach follows separately.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // id holds the one id looked up, so the message after the block can name it when the list is
    // absent.
    int id;
    missingId: {
      id = R.id.list;
      // Only descendants of the root are searched; a view with this id but another class fails the
      // cast with ClassCastException.
      HackyRecyclerView list = (HackyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after the list has been found.
      return new DialogFilterBinding((RelativeLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
