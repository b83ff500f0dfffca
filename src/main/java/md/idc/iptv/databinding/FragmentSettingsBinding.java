/*
 * Binds the fragment_settings layout, which has account, packet, title and version texts, a
 * settings logo, a loading container and the account, details and exit rows. inflate builds the
 * view tree and passes its root to bind. bind resolves the nine children by ID in field order and
 * casts each one to its field type. It throws a NullPointerException naming the first missing ID,
 * and otherwise builds the binding with every field non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class FragmentSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView account;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ConstraintLayout exitLayout;

  @NonNull
  public final RelativeLayout loading;

  /**
   * Bound from the layout ID logo_settings; this is the only field whose name is not spelled the
   * same as its ID.
   */
  @NonNull
  public final AppCompatImageView logoSettings;

  @NonNull
  public final AppCompatTextView packet;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Called only from bind, after every view has been found, so no field is left null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView account, @NonNull ConstraintLayout accountLayout,
      @NonNull ConstraintLayout detailsLayout, @NonNull ConstraintLayout exitLayout,
      @NonNull RelativeLayout loading, @NonNull AppCompatImageView logoSettings,
      @NonNull AppCompatTextView packet, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.account = account;
    this.accountLayout = accountLayout;
    this.detailsLayout = detailsLayout;
    this.exitLayout = exitLayout;
    this.loading = loading;
    this.logoSettings = logoSettings;
    this.packet = packet;
    this.title = title;
    this.version = version;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives the root parent-generated
    // LayoutParams. It also keeps the returned view equal to the layout root, which bind needs as
    // its search start.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // This branch dereferences parent, so callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break leaves id holding the failed lookup. If accountLayout and version are both missing,
    // the message names accountLayout, the earlier of the two.
    missingId: {
      id = R.id.account;
      AppCompatTextView account = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.accountLayout;
      ConstraintLayout accountLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.exitLayout;
      ConstraintLayout exitLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logo_settings;
      AppCompatImageView logoSettings = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoSettings == null) {
        break missingId;
      }

      id = R.id.packet;
      AppCompatTextView packet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (packet == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.version;
      AppCompatTextView version = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, account, accountLayout,
          detailsLayout, exitLayout, loading, logoSettings, packet, title, version);
    }
    // Resolves the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
