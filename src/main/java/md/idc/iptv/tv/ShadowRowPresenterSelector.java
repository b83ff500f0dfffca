/*
 * Gives every row, whatever its item, the same shared ListRowPresenter, which has shadows turned
 * on.
 */
package md.idc.iptv.tv;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * Presents every row as a list row whose cards cast a shadow.
 */
public class ShadowRowPresenterSelector extends PresenterSelector {
    private final ListRowPresenter mShadowPresenter = new ListRowPresenter();

    public ShadowRowPresenterSelector() {
        mShadowPresenter.setShadowEnabled(true);
    }

    @Override
    public Presenter getPresenter(Object item) {
        return mShadowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Lists that single presenter, because it is the only one getPresenter can return.
        return new Presenter[]{mShadowPresenter};
    }
}
