/*
 * Binds the small date layout, whose root RelativeLayout also serves as the channel container, to
 * that container and its single date text view. inflate builds the tree from
 * R.layout.date_player_layout and passes the root to bind, which looks up the text view and throws
 * naming its id if it is absent.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class DatePlayerLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind assigns both from the root and does not look this view up.
   */
  @NonNull
  public final RelativeLayout channelContainer;

  @NonNull
  public final TextView dateText;

  private DatePlayerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout channelContainer, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.channelContainer = channelContainer;
    this.dateText = dateText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatePlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so root is the RelativeLayout itself.
    View root = inflater.inflate(R.layout.date_player_layout, parent, false);
    // Needs a non-null parent when true, since addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePlayerLayoutBinding bind(@NonNull View rootView) {
    // Cast before the labeled block, so a root of the wrong type throws ClassCastException before
    // the date_text lookup runs.
    RelativeLayout channelContainer = (RelativeLayout) rootView;

    int id;
    // The labeled block has a single lookup, so the error path below can only ever report
    // date_text.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new DatePlayerLayoutBinding((RelativeLayout) rootView, channelContainer, dateText);
    }
    // Runs only when date_text was not found; id was assigned to that id just before the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
