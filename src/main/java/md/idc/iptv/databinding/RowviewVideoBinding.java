/*
 * Inflates the video row layout and binds its single text view, exposing the root as a
 * ConstraintLayout. Both inflate overloads go through bind, which either returns the binding or
 * throws a NullPointerException naming the missing view id.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewVideoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tVideo;

  private RowviewVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tVideo) {
    this.rootView = rootView;
    this.tVideo = tVideo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to the parent afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.rowview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewVideoBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // A failed lookup jumps past the return to the throw below. The root is cast directly, so a
    // root that is not a ConstraintLayout fails with ClassCastException rather than the
    // missing-view error.
    missingId: {
      id = R.id.t_video;
      AppCompatTextView tVideo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tVideo == null) {
        break missingId;
      }

      return new RowviewVideoBinding((ConstraintLayout) rootView, tVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
