package com.prisalio.a;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prisalio.a.api.ApiUtil;
import com.prisalio.a.domain.DetailResponse;
import com.prisalio.a.domain.Session;
import com.prisalio.a.domain.User;
import com.prisalio.a.util.OrmUtil;
import com.prisalio.a.util.SharedPreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.api.ApiServer;

/**
 * Starts the API server stand-in for each test and points the app at it; the app's singletons
 * are cleared after each test, so every test starts with a fresh application as a new install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() {
        // A new server per test. ApiUtil is cleared after each test, so each test's client is
        // built against this endpoint.
        server = ApiServer.start(0);
        System.setProperty("prisalio.endpoint", server.getEndpoint());
        System.setProperty("prisalio.image_prefix", server.getEndpoint() + "res/%s");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // Nulling the singletons makes the next test build them again, with its own server and
        // preferences.
        clear(ApiUtil.class, "instance");
        clear(OrmUtil.class, "instance");
        clear(SharedPreferencesUtil.class, "instance");
        // EventBus.getDefault builds a new bus once defaultInstance is null, dropping subscribers
        // left from this test.
        clear(EventBus.class, "defaultInstance");
        // A static flag outside the singletons above, so it is reset by hand.
        DownloadBookService.isRunning = false;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared in that class; setAccessible lets a private
        // static be written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Logs the known user in through the app's own client, as the login screen does. */
    protected void login() {
        // The phone and password must match a user the server knows; the session gives the id and
        // token the app keeps.
        DetailResponse<Session> session = ApiUtil.getInstance()
                .login(new User().setPhone("13800000000").setPassword("123456")).blockingFirst();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getCurrentInstance();
        sp.setUserId(session.getData().getUser_id());
        // A saved token is what SharedPreferencesUtil.isLogin checks.
        sp.setToken(session.getData().getToken());
    }

    /** Runs the main looper until the condition holds, letting requests on other threads finish. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // 600 rounds of about 10ms: roughly six seconds before the test fails.
        for (int i = 0; i < 600; i++) {
            // Runs what is due on the main looper, such as observeOn callbacks, without moving its
            // clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock on, so posts delayed up to millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and on to visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    protected static <T extends Activity> T open(Class<T> type, String id) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("ID", id));
    }

    /** Opens the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getComponent is read only for a non-null intent. A null or different activity fails and
        // shows what was started.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return open(type, next);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger drag by dy pixels over the view, through its own touch handling. */
    protected static void drag(View view, float dy) {
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Ten moves 10ms apart spread dy evenly: dy 300 moves 30 pixels per step, ending at y + dy
        // on ACTION_UP.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** A tap on a section row of a catalogue (scrolled into view first), as the list passes it on. */
    protected static void clickSection(ExpandableListView elv, int group, int child) {
        // The flat index counts group rows and the children of expanded groups.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // setSelection scrolls the row into view. getChildAt counts only visible children, hence
        // subtracting the first visible position.
        elv.setSelection(flat);
        idleFor(100);
        elv.performItemClick(elv.getChildAt(flat - elv.getFirstVisiblePosition()), flat, elv.getItemIdAtPosition(flat));
    }

    /** The items a list (RecyclerView) shows, without its header and footer. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> rows(View list) {
        BaseQuickAdapter<T, ?> adapter = (BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter();
        List<T> items = new ArrayList<>();
        // getItem gives null past the last item, which ends the loop. Header and footer are not in
        // the adapter's data.
        for (int i = 0; adapter.getItem(i) != null; i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    /** The list's row at the adapter position (header and footer count), scrolled into view and laid out. */
    protected static View row(View list, int position) {
        ((RecyclerView) list).scrollToPosition(position);
        // Lets the scroll and layout run, so the view holder exists.
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the list's load-more footer; the server is held meanwhile, so no late reply changes it. */
    protected String footer(View list) {
        // Holding the server's monitor keeps requests that synchronize on it waiting while the
        // footer is read.
        synchronized (server) {
            // The footer sits at the adapter's last position.
            return ((TextView) row(list, ((RecyclerView) list).getAdapter().getItemCount() - 1)).getText().toString();
        }
    }

    /** The view of the activity's first fragment of the given type. */
    protected static View fragmentView(FragmentActivity activity, Class<?> type) {
        // get throws if the activity has no fragment of that type.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }
}
