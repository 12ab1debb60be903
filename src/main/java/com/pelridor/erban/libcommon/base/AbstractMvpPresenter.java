package com.pelridor.erban.libcommon.base;

/**
 * Presenter base: holds the attached view; getMvpView() is null while none is attached.
 */
public abstract class AbstractMvpPresenter<V extends IMvpBaseView> {

    private V mMvpView;

    public void attachMvpView(V view) {
        mMvpView = view;
    }

    public void detachMvpView() {
        mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
