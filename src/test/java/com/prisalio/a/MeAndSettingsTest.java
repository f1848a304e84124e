/*
 * Tests the Me tab and the settings screen. The Me tab must show the profile fields of user 1, and
 * its entries must open orders, my questions, my answers and settings. The contact and about items
 * in settings open a web view screen with a title and fixed HTML, and the update check starts no
 * screen.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.prisalio.a.activity.BaseWebViewActivity;
import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.activity.OrderActivity;
import com.prisalio.a.activity.QuestionActivity;
import com.prisalio.a.activity.SettingsActivity;
import com.prisalio.a.fragment.MeFragment;
import com.prisalio.a.params.QuestionParam;
import com.prisalio.a.util.Consts;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MeAndSettingsTest extends AppTestBase {

    /** Waits for the activity to start another one and returns its intent. */
    private static Intent next(Activity from, Class<?> type) throws Exception {
        // The peek leaves the intent queued so getNextStartedActivity can take it. Waiting first
        // covers starts that happen only after a reply.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Checks the question screen's parameters in "P": user id "1", the model (null for my
     * questions, USER_MODEL for my answers) and the title.
     */
    private static void assertQuestions(Intent intent, Integer model, String title) {
        QuestionParam param = (QuestionParam) intent.getSerializableExtra("P");
        assertEquals("1", param.getUser_id());
        assertEquals(model, param.getModel());
        assertEquals(title, param.getTitle());
    }

    @Test
    public void meTabShowsMyProfileAndOpensMyEntries() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Me fragment may not be listed right after setup, so the test waits until the
        // fragment manager holds one.
        waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MeFragment));
        Fragment me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
        View view = me.getView();
        TextView nickname = view.findViewById(R.id.tv_user_nickname);
        // The nickname is filled from a reply, so it is waited on. The position and description
        // are then expected to be set as well.
        waitFor(() -> "小明".equals(nickname.getText().toString()));
        assertEquals("学生", ((TextView) view.findViewById(R.id.tv_user_position)).getText().toString());
        assertEquals("正在学习安卓开发", ((TextView) view.findViewById(R.id.tv_user_description)).getText().toString());

        view.findViewById(R.id.tv_my_order).performClick();
        next(main, OrderActivity.class);
        view.findViewById(R.id.tv_my_question).performClick();
        // Both entries open QuestionActivity and differ only in the model and title they pass.
        assertQuestions(next(main, QuestionActivity.class), null, "我的提问");
        view.findViewById(R.id.tv_my_answer_question).performClick();
        assertQuestions(next(main, QuestionActivity.class), Consts.USER_MODEL, "我的回答");
        view.findViewById(R.id.tv_settings).performClick();
        next(main, SettingsActivity.class);
    }

    @Test
    public void settingsOpenContactAndAboutPostsAndCheckForUpdates() throws Exception {
        // The settings screen is tested without logging in first.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tv_contact_us).performClick();
        Intent contact = next(settings, BaseWebViewActivity.class);
        assertEquals("联系我们", contact.getStringExtra("TITLE"));
        assertEquals("<p>邮箱：support@app.example</p>", contact.getStringExtra("CONTENT"));
        settings.findViewById(R.id.tv_about_us).performClick();
        Intent about = next(settings, BaseWebViewActivity.class);
        assertEquals("关于我们", about.getStringExtra("TITLE"));
        assertEquals("<p>一个在线学习应用，提供课程、图书和问答。</p>", about.getStringExtra("CONTENT"));

        // After a second of idling, the update check has started no activity.
        settings.findViewById(R.id.tv_check_update).performClick();
        idleFor(1000);
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
