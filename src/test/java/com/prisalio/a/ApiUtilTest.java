/*
 * Checks the API client's network behaviour against the local server started by AppTestBase. One
 * test turns the device's network off and expects new requests to fail as connection errors while
 * an earlier answer is still returned; the other checks that protected requests are refused until
 * login and then succeed.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.prisalio.a.api.ApiUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;

import retrofit2.HttpException;

public class ApiUtilTest extends AppTestBase {

    @Test
    public void offlineRequestsComeFromTheCacheOrFailAsConnectionErrors() {
        ApiUtil api = ApiUtil.getInstance();
        // First request runs online and gives the answer later expected again.
        assertEquals("联系我们", api.postDetail("2").blockingFirst().getData().getTitle());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The server still answers, but offline the app must not ask it.
        api.postDetail("3").test().assertError(ConnectException.class);
        // With the server stopped, the answer for post 2 can only come from a copy kept by the
        // client.
        server.stop();
        assertEquals("联系我们", api.postDetail("2").blockingFirst().getData().getTitle());
    }

    @Test
    public void requestsCarryTheSessionOnlyWhenLoggedIn() {
        ApiUtil api = ApiUtil.getInstance();
        // Without a login the server answers 401, which reaches the subscriber as an
        // HttpException.
        api.order("1").test().assertError(e -> e instanceof HttpException && ((HttpException) e).code() == 401);
        login();
        assertEquals(0, api.order("1").blockingFirst().getStatus());
        // Shows the session also changes per-user data: the course now reads as bought.
        assertEquals(Integer.valueOf(1), api.courseDetail("1").blockingFirst().getData().getBuy());
    }
}
