package md.idc.iptv.ui.view.date;

import ga.m_2;

/**
 * A single-method callback that receives a title value of type m_2.
 */
public interface TitleValueCallback {
    void onTitleValueReturned(m_2 value);
}
