/*
 * Checks the home screen lists. The course fragment shows three courses and three banner pages,
 * and a pull to refresh reloads the same ids. Course and book rows open their detail screens with
 * the row's id in "ID".
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.prisalio.a.activity.BookDetailActivity;
import com.prisalio.a.activity.CourseDetailActivity;
import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.domain.Book;
import com.prisalio.a.domain.Course;
import com.prisalio.a.fragment.BookFragment;
import com.prisalio.a.fragment.CourseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class HomeListsTest extends AppTestBase {

    @Test
    public void homeListsShowCoursesBannersAndBooksPullReloadsAndRowsOpenDetails() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View courses = fragmentView(main, CourseFragment.class);
        View rv = courses.findViewById(R.id.rv);
        ViewPager banner = courses.findViewById(R.id.banner);
        waitFor(() -> rows(rv).size() == 3 && banner.getAdapter() != null);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(Arrays.asList("1", "2", "3"), courseIds(rv));
        // One page only: at the end the footer says there is no more (header is position 0).
        assertEquals("没有更多了", footer(rv));

        row(rv, 0); // back to the top, then pull
        EasyRefreshLayout erl = courses.findViewById(R.id.erl);
        // A downward drag of 600 on the refresh layout starts a refresh. The test waits for it to
        // end before checking the ids again.
        drag(erl, 600);
        assertTrue(erl.isRefreshing());
        waitFor(() -> !erl.isRefreshing());
        assertEquals(Arrays.asList("1", "2", "3"), courseIds(rv));

        // With the header at position 0, row 2 is the second course, so the intent carries id "2".
        row(rv, 2).performClick();
        Intent course = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("ID"));

        View books = fragmentView(main, BookFragment.class).findViewById(R.id.rv);
        waitFor(() -> rows(books).size() == 2);
        List<Book> items = rows(books);
        assertEquals("Android 开发实战", items.get(0).getTitle());
        row(books, 1).performClick();
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra("ID"));
    }

    /**
     * Collects the course ids of the rows in list order. The explicit type argument tells rows
     * which item type to return.
     */
    private static List<String> courseIds(View rv) {
        return HomeListsTest.<Course>rows(rv).stream().map(Course::getId).collect(Collectors.toList());
    }
}
