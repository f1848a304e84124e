package com.prisalio.a.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;

import com.prisalio.a.util.Consts;
import com.prisalio.a.util.OrmUtil;
import com.prisalio.a.util.SharedPreferencesUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen. Binds the views once the layout is set, then runs initViews, initDatas
 * and initListener in that order.
 */
public class BaseCommonActivity extends AppCompatActivity {
    protected SharedPreferencesUtil sp;
    protected OrmUtil orm;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    /**
     * This runs before the subclass calls setContentView, so sp and orm are set when the init
     * hooks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created by AppContext.onCreate.
        sp = SharedPreferencesUtil.getCurrentInstance();
        orm = OrmUtil.getCurrentInstance();
    }

    /**
     * Subclasses call this from onCreate. Views are bound before the hooks, so bound fields are
     * ready in all three.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        unbinder = ButterKnife.bind(this);
        initViews();
        initDatas();
        initListener();
    }

    /**
     * Empty hooks; subclasses override only the ones they need.
     */
    protected void initViews() {
    }

    protected void initDatas() {
    }

    protected void initListener() {
    }

    public BaseCommonActivity getActivity() {
        return this;
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    /**
     * Loads the message from a string resource.
     */
    public void showLoading(@StringRes int messageResId) {
        showLoading(getString(messageResId));
    }

    /**
     * One dialog is reused and only its message changes. It cannot be cancelled, so only
     * hideLoading closes it.
     */
    private void showLoading(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Does nothing when no loading dialog is showing.
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starts clazz with the id under the extra "ID", which the target screens read.
     */
    protected void startActivityExtraId(Class<?> clazz, String id) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(Consts.ID, id);
        startActivity(intent);
    }

    /**
     * The new screen starts first and then this one finishes, so back does not return here.
     */
    protected void startActivityAfterFinishThis(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The base destroys first; the views are unbound after it.
        super.onDestroy();
        // No binding exists if the screen closed before setting its layout.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
