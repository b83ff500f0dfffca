/*
 * Feeds genre names to a spinner, building both the closed view and the drop-down rows through one
 * helper that differs only in layout, text colour, padding and typeface. The genre list is held as
 * a private copy that setGenres replaces wholesale before notifying the spinner. Item ids are
 * simply positions.
 */
package md.idc.iptv.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import md.idc.iptv.R;
import md.idc.iptv.entities.Genre;
import md.idc.iptv.util.Helper;

public class GenresListAdapter extends BaseAdapter {

    private final ArrayList<Genre> mGenres = new ArrayList<>();

    public GenresListAdapter(ArrayList<Genre> genres) {
        mGenres.addAll(genres);
    }

    public void setGenres(ArrayList<Genre> genres) {
        mGenres.clear();
        mGenres.addAll(genres);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getSpinnerView(position, convertView, parent, true);
    }

    private View getSpinnerView(int position, View convertView, ViewGroup parent, boolean dropDown) {
        View view = convertView;

        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Only a newly inflated view picks between the drop-down and closed platform layouts;
            // a recycled view keeps the layout it was inflated with.
            view = inflater.inflate(dropDown ? android.R.layout.simple_spinner_dropdown_item : android.R.layout.simple_spinner_item,
                    parent,
                    false);
        }
        final TextView tvName = view.findViewById(android.R.id.text1);
        // Styling is reapplied on every call rather than only after inflation, so a recycled view
        // always gets the look for its mode.
        tvName.setTextColor(dropDown ? parent.getContext().getResources().getColor(R.color.text_primary) : Color.WHITE);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (dropDown) {
            int leftPx = (int) Helper.MeasureUnits.DP.toPx(25f, parent.getContext());
            tvName.setPadding(leftPx, 0, 0, 0);

        } else {
            tvName.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        }
        final String genreName = mGenres.get(position).getName();
        // Upper-cases only the first character, so "drama" shows as "Drama"; an empty name makes
        // substring(0, 1) throw.
        tvName.setText(genreName.substring(0, 1).toUpperCase() + genreName.substring(1, genreName.length()));
        return view;
    }

    @Override
    public int getCount() {
        return mGenres.size();
    }

    @Override
    public Object getItem(int position) {
        return mGenres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
