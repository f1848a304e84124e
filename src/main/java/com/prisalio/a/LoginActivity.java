/*
 * Validates a phone number and password and sends them as a login request off the main thread. On
 * success it stores the returned session's user id and token in the shared preferences helper,
 * passes the user id to UpdateUtil, and replaces itself with MainActivity. The views are bound by
 * BaseCommonActivity.setContentView, so the fields can be used only after onCreate has set the
 * layout.
 */
package com.prisalio.a;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalio.a.activity.BaseCommonActivity;
import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Session;
import com.prisalio.a.domain.User;
import com.prisalio.a.reactivex.HttpListener;
import com.prisalio.a.util.ToastUtil;
import com.prisalio.a.util.UpdateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录界面；登录成功后保存会话并进入首页
 */
public class LoginActivity extends BaseCommonActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @OnClick(R.id.bt_login)
    public void login(View view) {
        // The phone is trimmed but the password is not, so spaces in a password are sent as typed,
        // while a phone of only spaces counts as empty and gets the first hint.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showShortToast(getActivity(), "请输入手机号!");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showShortToast(getActivity(), "请输入密码!");
        } else {
            User user = new User();
            user.setPhone(phone);
            user.setPassword(password);
            // The dialog is not cancelable, so the screen stays blocked until the request's
            // listener hides it.
            showLoading();
            // A wrong password comes back as an error; HttpListener hides the loading and shows
            // the server's message.
            ApiUtil.getInstance()
                    .login(user)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpListener<DetailResponse<Session>>(getActivity()) {
                        @Override
                        public void onSucceeded(DetailResponse<Session> data) {
                            super.onSucceeded(data);
                            Session session = data.getData();
                            //保存登录信息，之后的请求都带上它
                            sp.setUserId(session.getUser_id());
                            sp.setToken(session.getToken());
                            // The application context outlives this screen, which finishes on the
                            // next line.
                            UpdateUtil.setUserId(getApplicationContext(), session.getUser_id());
                            // Finishing here means back from MainActivity leaves the app instead
                            // of returning to the login form.
                            startActivityAfterFinishThis(MainActivity.class);
                        }
                    });
        }
    }
}
