/*
 * Holds the single password field of change_settings_protected_dialog, found by bind after
 * inflate, while getRoot returns the LinearLayoutCompat around it.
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

public final class ChangeSettingsProtectedDialogBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatEditText chPassword;

  private ChangeSettingsProtectedDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatEditText chPassword) {
    this.rootView = rootView;
    this.chPassword = chPassword;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeSettingsProtectedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeSettingsProtectedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_settings_protected_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeSettingsProtectedDialogBinding bind(@NonNull View rootView) {
    // id keeps the id of the last lookup; with only one lookup here, the error after the block can
    // only name ch_password.
    int id;
    missingId: {
      id = R.id.ch_password;
      // The search covers only the root's descendants, and a view of another class under this id
      // fails the cast with ClassCastException.
      AppCompatEditText chPassword = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (chPassword == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat means a differently rooted layout fails here
      // instead of at the lookup.
      return new ChangeSettingsProtectedDialogBinding((LinearLayoutCompat) rootView, chPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
