/*
 * Tests the course detail screen: its tabs and buy bar, the first comment and question in their
 * tabs, and playing a section picked from the catalogue. It also checks where the play position is
 * saved when the screen is destroyed. For a bought course it goes to the server; for an unbought
 * one with the server stopped, it goes to the local database. openCourse keeps the activity
 * controller in the screen field so a test can drive its lifecycle later.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.activity.CourseDetailActivity;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.domain.Question;
import com.prisalio.a.domain.Record;
import com.prisalio.a.domain.Section;
import com.prisalio.a.util.OrmUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class CourseDetailTest extends AppTestBase {

    private ActivityController<CourseDetailActivity> screen;

    /**
     * Sets up the screen with the course id in "ID" and returns once all four tabs exist.
     */
    private CourseDetailActivity openCourse(String id) throws Exception {
        screen = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("ID", id)).setup();
        TabLayout tabs = screen.get().findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 4);
        return screen.get();
    }

    /** What the player in rl_play_container was given to play: "vid token", or null without a player. */
    private static String playing(CourseDetailActivity a) {
        ViewGroup container = a.findViewById(R.id.rl_play_container);
        if (container.getChildCount() == 0) {
            return null;
        }
        // Reads the player's private playAuth field by reflection; a player without one counts as
        // not playing.
        Object auth = ReflectionHelpers.getField(container.getChildAt(0), "playAuth");
        return auth == null ? null : ReflectionHelpers.getField(auth, "vid") + " " + ReflectionHelpers.getField(auth, "playAuth");
    }

    /** The first row of the list in the tab at the position (comments 2, questions 3), or null. */
    private static Object listed(CourseDetailActivity a, int tab) {
        // A view-pager page is found by the tag made from the pager id and the position. The page
        // must already exist, or the chained calls throw a NullPointerException.
        Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + tab);
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.rv)).getAdapter()).getItem(0);
    }

    /**
     * Fetches the section's play token from the server so it can be compared with what the player
     * was given.
     */
    private static String token(String sectionId) {
        return ApiUtil.getInstance().sectionDetail(sectionId).blockingFirst().getData().getToken();
    }

    @Test
    public void boughtCoursePlaysAPaidSectionAndLeavingSavesThePositionOnTheServer() throws Exception {
        login();
        CourseDetailActivity a = openCourse("1");
        TabLayout tabs = a.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(tabs.getTabAt(i).getText());
        }
        assertEquals("简介目录评论问答", titles.toString());
        // The catalogue tab, at position 1, is selected when the screen opens.
        assertTrue(tabs.getTabAt(1).isSelected());
        assertEquals(View.GONE, a.findViewById(R.id.ll_buy_container).getVisibility());
        assertEquals("Android 入门 attachments/android.zip", text(a, R.id.title) + " " + text(a, R.id.tv_attachment));
        waitFor(() -> listed(a, 2) != null && listed(a, 3) != null);
        assertEquals("老师讲得有条理 附件在哪里下载？", ((Comment) listed(a, 2)).getContent() + " " + ((Question) listed(a, 3)).getTitle());

        clickSection(a.findViewById(R.id.elv), 1, 0);
        waitFor(() -> playing(a) != null);
        // Group 1, child 0 is section 103. The player must get vid "v103" and the token the server
        // gives for 103.
        assertEquals("v103 " + token("103"), playing(a));
        // After five seconds of idling and then destroy, the server must list 103 as the last
        // section, with its end at 4.
        idleFor(5000);
        screen.pause().stop().destroy();
        waitFor(() -> {
            Section last = ApiUtil.getInstance().courseDetail("1").blockingFirst().getData().getLast_section();
            return last != null && "103".equals(last.getId())
                    && ApiUtil.getInstance().sectionDetail("103").blockingFirst().getData().getEnd() == 4;
        });
    }

    @Test
    public void unboughtCoursePlaysOnlyFreeSectionsAndKeepsThePositionLocallyWhenOffline() throws Exception {
        login();
        CourseDetailActivity a = openCourse("2");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_buy_container).getVisibility());
        assertEquals("￥49.00", text(a, R.id.tv_real_price));
        assertEquals("源代码和参考资料（购买后可见）", text(a, R.id.tv_attachment));

        // Section 0/1 is paid, so it gives the buy toast and no player. Section 0/0, id 201, is
        // free.
        clickSection(a.findViewById(R.id.elv), 0, 1);
        assertEquals("请购买后在学习!", toast());
        assertNull(playing(a));

        clickSection(a.findViewById(R.id.elv), 0, 0);
        waitFor(() -> playing(a) != null);
        assertEquals("v201 " + token("201"), playing(a));
        idleFor(3000);
        // The server is stopped before destroy, so the position can only be kept locally: one
        // record for course 2, section 201, end 2.
        server.stop();
        screen.pause().stop().destroy();
        waitFor(() -> OrmUtil.getCurrentInstance().hasVideoRecords("1"));
        List<Record> records = OrmUtil.getCurrentInstance().queryAllVideoRecord("1");
        assertEquals(1, records.size());
        Record r = records.get(0);
        assertEquals("2 201 2", r.getCourse_id() + " " + r.getSection_id() + " " + r.getEnd());
    }
}
