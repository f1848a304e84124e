/*
 * Tests of the splash screen, which after about three seconds opens the login screen, or the main
 * screen for a logged-in user. In the second case it also starts the service that uploads locally
 * saved study records.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.activity.WelcomeActivity;
import com.prisalio.a.domain.Section;
import com.prisalio.a.util.OrmUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTestBase {

    @Test
    public void splashOpensLoginWhenNoOneIsLoggedIn() {
        ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A splash that is closed before its delay ends must not open anything once the delay
        // would have passed.
        left.pause().stop().destroy();
        idleFor(3100);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 2900 ms nothing has opened; by 3100 ms the login screen has opened and the splash
        // finishes itself.
        idleFor(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOpensMainAndUploadsWaitingRecords() throws Exception {
        login();
        OrmUtil orm = OrmUtil.getCurrentInstance();
        // One waiting video record and one waiting book record for user 1.
        orm.saveVideoRecord("1", "102", 42, "1");
        orm.saveBookRecord("1", "402", "1");
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idleFor(3100);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The upload is started as a service on the application, not as an activity.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(UploadRecordService.class.getName(), upload.getComponent().getClassName());
        // Runs the upload directly on the test thread, after which both local record lists are
        // empty.
        Robolectric.buildIntentService(UploadRecordService.class, upload).get().onHandleIntent(upload);
        assertFalse(orm.hasVideoRecords("1"));
        assertFalse(orm.hasBookRecords("1"));
        // The server now holds them: the course's last section is the uploaded record's.
        waitFor(() -> {
            Section last = ApiUtil.getInstance().courseDetail("1").blockingFirst().getData().getLast_section();
            return last != null && "102".equals(last.getId());
        });
    }
}
