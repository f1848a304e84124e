package com.prisalio.a.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisalio.a.activity.BaseCommonActivity;
import com.prisalio.a.util.Consts;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment. Binds the views of the layout from getLayoutView, then runs initViews,
 * initDatas and initListener in that order.
 */
public abstract class BaseCommonFragment extends Fragment {
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must return the inflated view; it is bound and returned as this fragment's view.
        View view = getLayoutView(inflater, container, savedInstanceState);
        // Bound before initViews so the fields are set when the hooks run.
        unbinder = ButterKnife.bind(this, view);
        // Views first, then data, then listeners. Listeners may refer to adapters made in
        // initViews.
        initViews();
        initDatas();
        initListener();
        return view;
    }

    protected abstract View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void initDatas() {
    }

    protected void initListener() {
    }

    /**
     * The hosting screen; every host is a BaseCommonActivity.
     */
    public BaseCommonActivity getMainActivity() {
        // Throws ClassCastException for any other host, and returns null while the fragment is not
        // attached.
        return (BaseCommonActivity) getActivity();
    }

    /**
     * Starts clazz with the id under the extra "ID", which the target screens read.
     */
    protected void startActivityExtraId(Class<?> clazz, String id) {
        Intent intent = new Intent(getActivity(), clazz);
        // Consts.ID is the extra key the target screens read the id from.
        intent.putExtra(Consts.ID, id);
        startActivity(intent);
    }

    /**
     * Unbinds here rather than in onDestroyView, because subclasses still use bound views in
     * onDestroy before calling super.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // No binding exists if the view was never created.
        if (unbinder != null) {
            // After this the bound fields are null, so no later code may touch them.
            unbinder.unbind();
        }
    }
}
