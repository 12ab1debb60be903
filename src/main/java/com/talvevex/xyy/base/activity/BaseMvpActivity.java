/*
 * Activity base whose presenter and CoreManager registration last from onCreate to onDestroy. The
 * DialogManager is made on first use and is shared from then on. A single StatusView over the
 * content view is reused for the loading, empty and error states. Subclasses override loadData,
 * and the error notice's tap hides the notice and then calls loadData again.
 */
package com.talvevex.xyy.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.erban.libcommon.base.AbstractMvpPresenter;
import com.pelridor.erban.libcommon.base.IMvpBaseView;
import com.pelridor.erban.libcommon.base.factory.CreatePresenter;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.talvevex.ky.R;
import com.talvevex.xyy.base.StatusView;
import com.talvevex.xyy.ui.common.permission.PermissionActivity;
import com.talvevex.xyy.ui.common.widget.dialog.ActionSheetDialog;
import com.talvevex.xyy.ui.common.widget.dialog.DialogManager;

/**
 * MVP screen base: creates the presenter named by {@link CreatePresenter} and attaches itself as
 * its view, registers with CoreManager for core events, and offers dialogs, toasts and the
 * loading / empty / error notices.
 */
public abstract class BaseMvpActivity<V extends IMvpBaseView, P extends AbstractMvpPresenter<V>> extends PermissionActivity {

    private P presenter;
    private DialogManager dialogManager;
    private StatusView statusView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(getClass());
        // The cast to V is unchecked and erased, so nothing checks here that the subclass
        // implements V.
        if (presenter != null) presenter.attachMvpView((V) this);
        CoreManager.addClient(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registration and attachment, and closes any open dialog, before the
        // superclass teardown.
        CoreManager.removeClient(this);
        if (presenter != null) presenter.detachMvpView();
        // Null when dialogHelper was never called, since the manager is only created there.
        if (dialogManager != null) dialogManager.dismissDialog();
        super.onDestroy();
    }

    /**
     * A new instance of the presenter that type's {@link CreatePresenter} names, null without one.
     */
    @SuppressWarnings("unchecked")
    public static <P> P createPresenter(Class<?> type) {
        CreatePresenter annotation = type.getAnnotation(CreatePresenter.class);
        // Without the annotation there is no presenter, so getPresenter returns null and callers
        // must check for it.
        if (annotation == null) return null;
        try {
            // Needs an accessible no-argument constructor; a missing one, an abstract class or an
            // exception thrown by the constructor is rethrown as IllegalStateException.
            return (P) annotation.value().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + annotation.value(), e);
        }
    }

    public P getPresenter() {
        return presenter;
    }

    public DialogManager dialogHelper() {
        // Made on the first call and kept, so every caller shares the one manager that onDestroy
        // dismisses.
        if (dialogManager == null) dialogManager = new DialogManager(this);
        return dialogManager;
    }

    public ActionSheetDialog actionSheet() {
        // A new sheet on each call, unlike dialogHelper.
        return new ActionSheetDialog(this);
    }

    public void toast(String message) {
        ToastUtil.showToast(message);
    }

    /**
     * Loads the screen's data; the error notice's retry calls it again.
     */
    public void loadData() {
    }

    public void showLoading() {
        // Passing the stored notice back lets StatusView.show reuse it instead of adding a new
        // view on each call.
        statusView = StatusView.show(content(), statusView, getString(R.string.base_loading), 0, null);
    }

    public void hideLoading() {
        StatusView.hide(statusView);
    }

    public void showEmptyView(int iconRes, String text) {
        statusView = StatusView.show(content(), statusView, text, iconRes, null);
    }

    public void showErrorView() {
        // The retry hides the notice before reloading, so loadData starts from a clear screen and
        // may show loading again.
        statusView = StatusView.show(content(), statusView, getString(R.string.base_network_error), 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLoading();
                loadData();
            }
        });
    }

    private ViewGroup content() {
        return findViewById(android.R.id.content);
    }
}
