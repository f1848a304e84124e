/*
 * Feeds HttpListener connection, timeout and HTTP failures, plus one reply, on a login screen.
 * Each time it checks that the loading dialog is hidden and that the matching toast appears.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.prisalio.a.domain.BaseResponse;
import com.prisalio.a.reactivex.HttpListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class HttpListenerTest extends AppTestBase {

    /**
     * Builds the exception Retrofit raises for a non-2xx reply, with the given status code and
     * body.
     */
    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void failuresHideTheLoadingAndToastWhatWentWrong() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        HttpListener<BaseResponse> listener = new HttpListener<>(activity);
        // Each case pairs a failure with the toast it must give. A 400 shows the body's message, a
        // 401 asks to log in, and a 500 whose body is not JSON gets the general failure text.
        Object[][] cases = {
                {new ConnectException(), "网络连接失败,请稍后再试!"},
                {new SocketTimeoutException(), "网络超时,请稍后再试!"},
                {http(400, "{\"status\":400,\"message\":\"你已经回答过这个问题\"}"), "你已经回答过这个问题"},
                {http(401, ""), "请先登录!"},
                {http(500, "<html>oops</html>"), "请求失败,请稍后再试!"},
        };
        for (Object[] c : cases) {
            // Showing the loading again before each case makes the hidden-dialog check hold for
            // that case alone.
            activity.showLoading();
            listener.onError((Throwable) c[0]);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(c[1], toast());
        }
        activity.showLoading();
        // A reply also ends the loading and shows its message as a toast.
        listener.onNext(new Gson().fromJson("{\"status\":1,\"message\":\"订单已支付\"}", BaseResponse.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("订单已支付", toast());

        int shown = ShadowToast.shownToastCount();
        // With a null activity, an error shows no toast, which is checked by the toast count
        // staying the same.
        new HttpListener<BaseResponse>(null).onError(new ConnectException());
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
