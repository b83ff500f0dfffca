/*
 * Binds a rowview_filter_tv row to final fields: a RelativeLayout root with a StyledImageView
 * border and a title text view. inflate inflates the layout and passes the root to bind. bind
 * resolves border, then title, and either constructs the binding or throws NullPointerException
 * naming the absent view.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class RowviewFilterTvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StyledImageView border;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, once both children have been found.
   */
  private RowviewFilterTvBinding(@NonNull RelativeLayout rootView, @NonNull StyledImageView border,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.border = border;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowviewFilterTvBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowviewFilterTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done manually below rather than by the inflater; with attachToParent true a
    // null parent cannot be used.
    View root = inflater.inflate(R.layout.rowview_filter_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowviewFilterTvBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, which is the missing one if the block is left early.
    int id;
    missingId: {
      id = R.id.border;
      StyledImageView border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; any other root type throws ClassCastException.
      return new RowviewFilterTvBinding((RelativeLayout) rootView, border, title);
    }
    // With border present and title missing, id is R.id.title, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
