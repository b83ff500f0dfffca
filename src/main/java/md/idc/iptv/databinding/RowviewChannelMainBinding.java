/*
 * Binds the rowview_channel_main layout, a RelativeLayout root with one AppCompatImageView. The
 * inflate overloads inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind finds the icon or throws.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;

public final class RowviewChannelMainBinding {
    @NonNull public final AppCompatImageView icon;

    @NonNull private final RelativeLayout rootView;

    private RowviewChannelMainBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView icon) {
        this.rootView = rootView;
        this.icon = icon;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowviewChannelMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowviewChannelMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rowview_channel_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowviewChannelMainBinding bind(@NonNull View rootView) {
        // With a single required view there is no nested chain; one null check decides between
        // binding and throwing.
        int id = R.id.icon;
        AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the root to be a RelativeLayout and throws ClassCastException for any
        // other type.
        return new RowviewChannelMainBinding((RelativeLayout) rootView, icon);
    }
}
