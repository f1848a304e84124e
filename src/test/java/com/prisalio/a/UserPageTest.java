/*
 * Checks a user's profile page: the header fields and the seven tabs, each listing what it names
 * for user 3. Tab contents are read from the fragments the ViewPager has created, so later tabs
 * are checked only after paging to them.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prisalio.a.activity.UserDetailActivity;
import com.prisalio.a.domain.Book;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.domain.Course;
import com.prisalio.a.domain.Question;

import org.junit.Test;

import java.util.stream.Collectors;

public class UserPageTest extends AppTestBase {

    @Test
    public void userPageShowsProfileAndEachTabListsWhatItNames() throws Exception {
        login();
        UserDetailActivity page = open(UserDetailActivity.class, "3");
        waitFor(() -> "李老师".equals(text(page, R.id.tv_user_nickname)));
        assertEquals("写书也讲课", text(page, R.id.tv_user_description));
        // There are seven tabs in all, and the assertions below cover every one.
        assertEquals(7, ((TabLayout) page.findViewById(R.id.tabs)).getTabCount());
        // Tabs 0-4 are made first; user 3 studies nothing, teaches course 3, wrote book 1, asked 11.
        waitFor(() -> !tab(page, 1).isEmpty() && !tab(page, 3).isEmpty() && !tab(page, 4).isEmpty());
        Thread.sleep(300); // the empty tabs' replies land meanwhile
        // Lets the main looper run the work posted by those replies before the empty tabs are
        // read.
        idleFor(100);
        assertEquals("", tab(page, 0));
        assertEquals("3", tab(page, 1));
        assertEquals("", tab(page, 2));
        assertEquals("1", tab(page, 3));
        assertEquals("11", tab(page, 4));
        ((ViewPager) page.findViewById(R.id.vp)).setCurrentItem(6);
        // Answered 8 and 6; commented 11, 7 and 3 (here without the add button).
        waitFor(() -> !tab(page, 5).isEmpty() && !tab(page, 6).isEmpty());
        // Tab 5 lists answered questions by id, and tab 6 lists comments by their text.
        assertEquals("8 6", tab(page, 5));
        assertEquals("附件很全 画面清晰 节奏合适", tab(page, 6));
        assertEquals(View.GONE, page(page, 6).findViewById(R.id.fab).getVisibility());
    }

    private static View page(UserDetailActivity page, int position) {
        // Finds the page by the tag FragmentPagerAdapter gives each fragment, "android:switcher:"
        // plus the pager id and the position; no fragment has that tag until the page has been
        // created.
        return page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + position).getView();
    }

    private static String tab(UserDetailActivity page, int position) {
        // Courses, books and questions show their id; anything else is cast to Comment and shows
        // its content.
        return rows(page(page, position).findViewById(R.id.rv)).stream().map(item -> item instanceof Course ? ((Course) item).getId()
                : item instanceof Book ? ((Book) item).getId()
                : item instanceof Question ? ((Question) item).getId() : ((Comment) item).getContent())
                .collect(Collectors.joining(" "));
    }
}
