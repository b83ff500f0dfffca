package md.idc.iptv.ui.view.date;

import ga.m_2;

/**
 * Child-level date selection, delivered as m_2 rather than java.util.Date.
 */
public interface OnChildDateSelectedListener {
    void onDateSelectedChild(m_2 date);
}
