/*
 * Tests the login form. A correct phone and password finish the login screen, open the main screen
 * and store the user id and a 32-character token. Empty fields or a wrong password keep the screen
 * open, start nothing and store no session.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginTest extends AppTestBase {

    /**
     * Creates a fresh login screen on each call, fills both fields, clicks login and returns the
     * screen for checks.
     */
    private LoginActivity submit(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void goodPhoneAndPasswordOpenMainWithTheSessionSaved() throws Exception {
        // Spaces around the phone number do not stop the login.
        LoginActivity login = submit(" 13800000000 ", "123456");
        waitFor(login::isFinishing);
        openNext(login, MainActivity.class);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getCurrentInstance();
        assertEquals("1", sp.getUserId());
        assertEquals(32, sp.getToken().length());
        assertTrue(sp.isLogin());
    }

    @Test
    public void emptyFieldsAndWrongPasswordKeepTheLoginScreen() throws Exception {
        // Empty fields give their toast right away, while the wrong-password message arrives
        // later, hence the wait.
        submit("", "123456");
        assertEquals("请输入手机号!", toast());
        submit("13800000000", "");
        assertEquals("请输入密码!", toast());
        LoginActivity login = submit("13800000000", "654321");
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SharedPreferencesUtil.getCurrentInstance().isLogin());
    }
}
