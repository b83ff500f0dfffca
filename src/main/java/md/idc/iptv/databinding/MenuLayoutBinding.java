/*
 * Binds the twelve views of menu_layout, four StyledImageViews, four LinearLayoutCompats and four
 * text views, to typed final fields. Unlike the other bindings, it has a single inflate overload
 * that needs a parent. That overload inflates the layout straight into the parent and then binds
 * against the parent. bind requires all twelve views and throws on the first missing one. The
 * binding therefore roots at whatever view it was bound to, which, after inflate, is the caller's
 * container.
 */
package md.idc.iptv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;

import md.idc.iptv.R;
import md.idc.iptv.ui.view.StyledImageView;

public final class MenuLayoutBinding {
    @NonNull public final StyledImageView civHome;

    @NonNull public final StyledImageView civSettings;

    @NonNull public final StyledImageView civTv;

    @NonNull public final StyledImageView civVod;

    @NonNull public final LinearLayoutCompat cllHomeView;

    @NonNull public final LinearLayoutCompat cllSettingsView;

    @NonNull public final LinearLayoutCompat cllTvView;

    @NonNull public final LinearLayoutCompat cllVodView;

    @NonNull public final AppCompatTextView txtHomeMenuLabel;

    @NonNull public final AppCompatTextView txtSettingsMenuLabel;

    @NonNull public final AppCompatTextView txtTvMenuLabel;

    @NonNull public final AppCompatTextView txtVodMenuLabel;

    /**
     * Typed as plain View because bind accepts any view as root and does not cast it.
     */
    @NonNull private final View rootView;

    /**
     * Private; bind is the only caller, and it passes the twelve views in field order, each
     * already checked against null.
     */
    private MenuLayoutBinding(@NonNull View rootView, @NonNull StyledImageView civHome, @NonNull StyledImageView
            civSettings, @NonNull StyledImageView civTv, @NonNull StyledImageView civVod, @NonNull LinearLayoutCompat
            cllHomeView, @NonNull LinearLayoutCompat cllSettingsView, @NonNull LinearLayoutCompat cllTvView,
            @NonNull LinearLayoutCompat cllVodView, @NonNull AppCompatTextView txtHomeMenuLabel, @NonNull
            AppCompatTextView txtSettingsMenuLabel, @NonNull AppCompatTextView txtTvMenuLabel,
            @NonNull AppCompatTextView txtVodMenuLabel) {
        this.rootView = rootView;
        this.civHome = civHome;
        this.civSettings = civSettings;
        this.civTv = civTv;
        this.civVod = civVod;
        this.cllHomeView = cllHomeView;
        this.cllSettingsView = cllSettingsView;
        this.cllTvView = cllTvView;
        this.cllVodView = cllVodView;
        this.txtHomeMenuLabel = txtHomeMenuLabel;
        this.txtSettingsMenuLabel = txtSettingsMenuLabel;
        this.txtTvMenuLabel = txtTvMenuLabel;
        this.txtVodMenuLabel = txtVodMenuLabel;
    }

    /**
     * After inflate this is the parent container, which may also hold views that do not come from
     * menu_layout.
     */
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups search only the descendants of rootView, child by child in order. When the root is a
     * parent with other children, a matching ID in an earlier child is found before one from the
     * inflated menu.
     */
    @NonNull
    public static MenuLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a failed check it still names the view that was
        // not found.
        int id;
        // Nothing breaks to this label; a failed null check drops out of the nested ifs to the
        // exception after the block.
        missingId: {
            id = R.id.civHome;
            StyledImageView civHome = ViewBindings.findChildViewById(rootView, id);
            if (civHome != null) {
                id = R.id.civSettings;
                StyledImageView civSettings = ViewBindings.findChildViewById(rootView, id);
                if (civSettings != null) {
                    id = R.id.civTv;
                    StyledImageView civTv = ViewBindings.findChildViewById(rootView, id);
                    if (civTv != null) {
                        id = R.id.civVod;
                        StyledImageView civVod = ViewBindings.findChildViewById(rootView, id);
                        if (civVod != null) {
                            id = R.id.cllHomeView;
                            LinearLayoutCompat cllHomeView = ViewBindings.findChildViewById(rootView, id);
                            if (cllHomeView != null) {
                                id = R.id.cllSettingsView;
                                LinearLayoutCompat cllSettingsView = ViewBindings.findChildViewById(rootView, id);
                                if (cllSettingsView != null) {
                                    id = R.id.cllTvView;
                                    LinearLayoutCompat cllTvView = ViewBindings.findChildViewById(rootView, id);
                                    if (cllTvView != null) {
                                        id = R.id.cllVodView;
                                        LinearLayoutCompat cllVodView = ViewBindings.findChildViewById(rootView, id);
                                        if (cllVodView != null) {
                                            id = R.id.txtHomeMenuLabel;
                                            AppCompatTextView txtHomeMenuLabel = ViewBindings.findChildViewById(rootView, id);
                                            if (txtHomeMenuLabel != null) {
                                                id = R.id.txtSettingsMenuLabel;
                                                AppCompatTextView txtSettingsMenuLabel = ViewBindings.findChildViewById(rootView, id);
                                                if (txtSettingsMenuLabel != null) {
                                                    id = R.id.txtTvMenuLabel;
                                                    AppCompatTextView txtTvMenuLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (txtTvMenuLabel != null) {
                                                        id = R.id.txtVodMenuLabel;
                                                        AppCompatTextView txtVodMenuLabel = ViewBindings.findChildViewById(rootView, id);
                                                        if (txtVodMenuLabel != null) {
                                                            // Reached only when all twelve views exist. No cast
                                                            // is applied to the root, so any view type can
                                                            // serve.
                                                            return new MenuLayoutBinding(rootView, civHome, civSettings, civTv, civVod,
                                                                    cllHomeView, cllSettingsView, cllTvView, cllVodView, txtHomeMenuLabel,
                                                                    txtSettingsMenuLabel, txtTvMenuLabel, txtVodMenuLabel);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the four StyledImageViews and cllHomeView resolve but cllSettingsView does
        // not, id holds R.id.cllSettingsView, and that resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The parent is required because the layout is inflated into it, and the binding then roots at
     * the parent.
     */
    @NonNull
    public static MenuLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The NonNull annotation does not stop a null at runtime. This check fails right away with
        // the message parent, before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflates with the parent as root and attaches to it, since a non-null root with no flag
        // means attachToRoot is true. The layout's views are therefore added to parent.
        inflater.inflate(R.layout.menu_layout, parent);
        // Binds against the parent, not the inflated view, so lookups and getRoot both work from
        // the container.
        return bind(parent);
    }
}
