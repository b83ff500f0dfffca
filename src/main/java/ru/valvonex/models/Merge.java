package ru.valvonex.models;

/** Two sessions to merge: the current account's and the Verimatrix account's. */
public class Merge {
    private final String mSession;
    private final String mVerimatrixSession;

    public Merge(String session, String verimatrixSession) {
        mSession = session;
        mVerimatrixSession = verimatrixSession;
    }

    public String getSession() {
        return mSession;
    }

    public String getVerimatrixSession() {
        return mVerimatrixSession;
    }
}
