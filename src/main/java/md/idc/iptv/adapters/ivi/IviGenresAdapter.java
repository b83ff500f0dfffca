/*
 * Feeds genre rows to a spinner from a list it shares with the caller. setGenres refills that list
 * from a category and puts an "all" entry with id -1 in front, then refreshes the widget. getView
 * and getDropDownView both go through getSpinnerView, which styles the closed row and the open
 * dropdown rows differently.
 */
package md.idc.iptv.adapters.ivi;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import md.idc.iptv.IdcApp;
import md.idc.iptv.R;
import md.idc.iptv.entities.ivi.IviCategory;
import md.idc.iptv.entities.ivi.IviGenre;
import md.idc.iptv.util.Helper;

public class IviGenresAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list rather than a copy, so setGenres clears and refills
     * the same list the caller holds.
     */
    private ArrayList<IviGenre> mGenres;

    public IviGenresAdapter(ArrayList<IviGenre> iviGenres) {
        mGenres = iviGenres;
    }

    public ArrayList<IviGenre> getGenres() {
        return mGenres;
    }

    public void setGenres(IviCategory iviCategory) {
        mGenres.clear();
        mGenres.addAll(iviCategory.getGenres());
        // An empty category gets no "all" entry. The id check keeps a list that already starts
        // with id -1 from getting a second one. For example, genres [A, B] become [All(-1), A, B],
        // with the entry's category id set to the category's id.
        if (!mGenres.isEmpty() && mGenres.get(0).getId() != -1) {
            IviGenre iviGenre = new IviGenre();
            iviGenre.setTitle(IdcApp.getAppResources().getString(R.string.all));
            iviGenre.setId(-1);
            iviGenre.setCategoryId(iviCategory.getId());
            mGenres.add(0, iviGenre);
        }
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

    private View getSpinnerView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final int layoutId = isDropDown ? android.R.layout.simple_spinner_dropdown_item :
                    android.R.layout.simple_spinner_item;
            convertView = inflater.inflate(layoutId, parent, false /* attachToRoot */);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // In the closed row, -1 is the colour int 0xFFFFFFFF, which is opaque white.
        textView.setTextColor(isDropDown ? parent.getContext().getResources().getColor(R.color.text_primary) : -1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (isDropDown) {
            // Only dropdown rows get a 25dp left inset. The bold light typeface is set only on the
            // closed row.
            textView.setPadding((int) Helper.MeasureUnits.DP.toPx(25,
                    parent.getContext()), 0, 0, 0);
        } else {
            textView.setTypeface(Typeface.create("sans-serif-light", Typeface.BOLD));
        }
        String content = mGenres.get(position).getTitle();
        // Titles must be non-empty, because substring(0, 1) throws on an empty string. For
        // example, "drama" is shown as "Drama".
        textView.setText(content.substring(0, 1).toUpperCase() + content.substring(1, content.length()));
        return convertView;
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
        // The id is just the position, so ids shift whenever setGenres puts the "all" entry in
        // front.
        return position;
    }
}
