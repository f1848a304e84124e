/*
 * Tests of rules kept by small parts of the app outside any one screen flow: local progress
 * records and cached book sections, the catalogue adapter's replace and append, connectivity
 * checks, price and HTML helpers, video duration text, and payment confirmation on the order
 * screen. Most of them call the helpers directly. Only the payment test opens an activity, and it
 * overrides PayTask's answer for its own run only.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alipay.sdk.app.PayTask;
import com.prisalio.a.activity.OrderDetailActivity;
import com.prisalio.a.adapter.CatalogAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Chapter;
import com.prisalio.a.domain.Order;
import com.prisalio.a.domain.Record;
import com.prisalio.a.domain.Section;
import com.prisalio.a.domain.Video;
import com.prisalio.a.util.NetworkUtil;
import com.prisalio.a.util.OrmUtil;
import com.prisalio.a.util.StringUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulesTest extends AppTestBase {

    @Test
    public void localRecordsAreKeptOnePerUserCourseAndSectionAndSectionsById() {
        OrmUtil orm = OrmUtil.getCurrentInstance();
        // Saving the same section again for the same user replaces its end, so 102 goes from 10 to
        // 20, while the save whose last argument is "2" lands in a separate list.
        orm.saveVideoRecord("1", "102", 10, "1");
        orm.saveVideoRecord("1", "102", 20, "1");
        orm.saveVideoRecord("1", "103", 5, "1");
        orm.saveVideoRecord("1", "102", 7, "2");
        assertEquals("102:20 103:5", records(orm.queryAllVideoRecord("1")));
        // The first record is section 102, so only 103 remains for user 1, and user 2's record is
        // untouched.
        orm.deleteVideoRecord(orm.queryAllVideoRecord("1").get(0));
        assertEquals("103:5", records(orm.queryAllVideoRecord("1")));
        assertEquals("102:7", records(orm.queryAllVideoRecord("2")));

        orm.saveBookRecord("1", "401", "1");
        // A second book record for the same book and user replaces the first rather than adding to
        // it.
        orm.saveBookRecord("1", "402", "1");
        assertEquals(1, orm.queryAllBookRecord("1").size());
        assertEquals("402", orm.queryAllBookRecord("1").get(0).getSection_id());
        orm.deleteBookRecord(orm.queryAllBookRecord("1").get(0));
        assertFalse(orm.hasBookRecords("1"));

        // Section content is stored by id; an unknown id gives null.
        orm.saveBookContent(new Section().setId("403").setTitle("网络请求").setContent("<p>Retrofit</p>"));
        assertEquals("网络请求 <p>Retrofit</p>", orm.findSection("403").getTitle() + " " + orm.findSection("403").getContent());
        assertNull(orm.findSection("404"));
    }

    private static String records(List<Record> list) {
        // Builds "section:end" pairs joined by spaces, in the order the query returned them.
        StringBuilder s = new StringBuilder();
        for (Record r : list) {
            s.append(s.length() == 0 ? "" : " ").append(r.getSection_id()).append(':').append(r.getEnd());
        }
        return s.toString();
    }

    @Test
    public void catalogueSetReplacesItsChaptersAndAddAppendsThem() {
        CatalogAdapter adapter = new CatalogAdapter(RuntimeEnvironment.getApplication(), 0, 0);
        // Book chapters go in first, so the counts below show that setDatas replaced them with the
        // course's chapters.
        adapter.setDatas(ApiUtil.getInstance().bookDetail("1").blockingFirst().getData().getChapters());
        ArrayList<Chapter> course = ApiUtil.getInstance().courseDetail("1").blockingFirst().getData().getChapters();
        adapter.setDatas(course);
        assertEquals(course.size(), adapter.getGroupCount());
        assertEquals(course.get(0).getId(), ((Chapter) adapter.getGroup(0)).getId());
        // Adding the same chapters again appends them, which doubles the group count.
        adapter.addDatas(course);
        assertEquals(course.size() * 2, adapter.getGroupCount());
    }

    @Test
    public void wifiAndMobileCountOnlyWhenConnected() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            // Both network types start out disconnected, so neither check passes.
            cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        assertFalse(NetworkUtil.isWifiConnected(app));
        assertFalse(NetworkUtil.isMobileConnected(app));
        // Only Wi-Fi is switched to connected; the mobile check is not repeated.
        cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isWifiConnected(app));
    }

    @Test
    public void pricesHaveTwoDecimalsAndHtmlWithoutTextOrImageIsEmpty() {
        // 12.5 gains a trailing zero and 99 gains .00, while 1.005 rounds up to 1.01 even though
        // the double nearest 1.005 lies just below it.
        assertEquals("12.50 1.01 99.00", StringUtils.number2Scale(12.5) + " " + StringUtils.number2Scale(1.005)
                + " " + StringUtils.number2Scale(99));
        assertFalse(StringUtils.isHtmlStringEmpty("<p>学习</p>"));
        // Non-breaking spaces, blanks and line breaks count as empty, an image alone counts as
        // content, and null is empty.
        assertTrue(StringUtils.isHtmlStringEmpty("<p>&nbsp; </p><br/>"));
        assertFalse(StringUtils.isHtmlStringEmpty("<p><img src=\"a.png\"/></p>"));
        assertTrue(StringUtils.isHtmlStringEmpty(null));
    }

    @Test
    public void videoDurationIsMinutesAndSecondsUnpadded() {
        // 125 seconds gives 2 minutes and 5 seconds with no zero padding; a video with no
        // duration, or no video at all, gives an empty string.
        assertEquals("2:5", new Section().setVideo(new Video().setDuration(125L)).getVideoDuration());
        assertEquals("1:0", new Section().setVideo(new Video().setDuration(60L)).getVideoDuration());
        assertEquals("", new Section().setVideo(new Video()).getVideoDuration());
        assertEquals("", new Section().getVideoDuration());
    }

    @Test
    public void paymentReportedDoneIsCheckedWithTheServerAfterThreeSeconds() throws Exception {
        login();
        Order order = ApiUtil.getInstance().createOrder(new Order().setModel(0).setCourse_id("2")).blockingFirst().getData();
        OrderDetailActivity detail = open(OrderDetailActivity.class, order.getId());
        waitFor(() -> text(detail, R.id.tv_order_status).equals("待支付"));
        Map<String, String> done = new HashMap<>();
        done.put("resultStatus", "9000");
        done.put("result", "{}");
        // Makes payV2 return this map instead of its default cancelled answer; the finally block
        // resets it so that other tests get the default.
        PayTask.resultForTests = done;
        try {
            detail.findViewById(R.id.bt).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("正在确认支付结果...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
            // The screen waits before asking the server, so no toast has appeared yet.
            assertNull(toast());
            idleFor(3000);
            // After three seconds the server still has the order unpaid, so the screen reports
            // failure and closes the progress dialog.
            waitFor(() -> "支付失败,请稍后再试!".equals(toast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            PayTask.resultForTests = null;
        }
    }
}
