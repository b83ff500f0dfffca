/*
 * Binds the three password fields of change_settings_new_protected_layout, which sit under a
 * LinearLayoutCompat root. inflate creates the tree and passes its root to bind. bind resolves the
 * confirm, new and old fields in that order and throws on the first one that is absent. Callers
 * therefore get either all three editable fields or an exception.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class ChangeSettingsNewProtectedLayoutBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText chConfirmPassword;

  @NonNull
  public final AppCompatEditText chNewPassword;

  @NonNull
  public final AppCompatEditText chOldPassword;

  private ChangeSettingsNewProtectedLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText chConfirmPassword, @NonNull AppCompatEditText chNewPassword,
      @NonNull AppCompatEditText chOldPassword) {
    this.rootView = rootView;
    this.chConfirmPassword = chConfirmPassword;
    this.chNewPassword = chNewPassword;
    this.chOldPassword = chOldPassword;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeSettingsNewProtectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeSettingsNewProtectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which bind needs; the optional
    // attach happens on the next lines.
    View root = inflater.inflate(R.layout.change_settings_new_protected_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeSettingsNewProtectedLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The confirm field is checked first, so a layout lacking both the confirm and old fields
      // reports ch_confirm_password.
      id = R.id.ch_confirm_password;
      AppCompatEditText chConfirmPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (chConfirmPassword == null) {
        break missingId;
      }

      id = R.id.ch_new_password;
      AppCompatEditText chNewPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (chNewPassword == null) {
        break missingId;
      }

      id = R.id.ch_old_password;
      AppCompatEditText chOldPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (chOldPassword == null) {
        break missingId;
      }

      // The root view is cast to LinearLayoutCompat; a layout with a different root type throws
      // ClassCastException here.
      return new ChangeSettingsNewProtectedLayoutBinding((LinearLayoutCompat) rootView,
          chConfirmPassword, chNewPassword, chOldPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved resource name is appended to the message so a maintainer can see which field
    // was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
