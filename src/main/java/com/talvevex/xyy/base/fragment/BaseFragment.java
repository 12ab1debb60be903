/*
 * Fragment base that inflates the subclass's layout and then, in onViewCreated, runs two optional
 * hooks and registers with CoreManager. onDestroyView unregisters, so the registration follows the
 * view's lifetime, not the fragment's.
 */
package com.talvevex.xyy.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelridor.xchat_framework.coremanager.CoreManager;

/**
 * Fragment base: inflates getRootLayoutId(), then runs setupViewPager and setupRingClick, and
 * receives core events while its view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    public abstract int getRootLayoutId();

    protected void setupViewPager() {
    }

    protected void setupRingClick() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses attachToRoot false because the fragment manager adds the view to container itself.
        return inflater.inflate(getRootLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The hooks run before registration, so no core event arrives while they are still setting
        // up views.
        setupViewPager();
        setupRingClick();
        CoreManager.addClient(this);
    }

    @Override
    public void onDestroyView() {
        CoreManager.removeClient(this);
        super.onDestroyView();
    }
}
