/*
 * Tests the comments screen for course 1. It pages to the end of the list and opens an author's
 * profile from a row. It then posts a new comment, after which the list reloads page one and
 * paging continues without repeated comments.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.prisalio.a.activity.CommentActivity;
import com.prisalio.a.activity.EditCommentActivity;
import com.prisalio.a.activity.UserDetailActivity;
import com.prisalio.a.domain.Comment;
import com.prisalio.a.params.CommentParam;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

public class CommentsTest extends AppTestBase {

    @Test
    public void courseCommentsPageAndPostingReloadsAndAuthorOpensUser() throws Exception {
        login();
        CommentParam param = new CommentParam();
        param.setCourseId("1");
        param.setTitle("评论");
        // The CommentParam goes to the screen in the "P" extra.
        CommentActivity screen = open(CommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("P", param));
        View rv = screen.findViewById(R.id.rv);
        // The first page holds 10 rows. Reaching row 10 loads the next page, which brings the
        // total to 12 and ends the list.
        waitFor(() -> rows(rv).size() == 10);
        row(rv, 10);
        waitFor(() -> rows(rv).size() == 12);
        assertEquals("没有更多了", footer(rv));
        // A distinct count equal to the row count shows that no page repeated a comment.
        assertEquals(12, contents(rv).stream().distinct().count());
        assertEquals("讲得很清楚", contents(rv).get(11));

        row(rv, 0).findViewById(R.id.tv_user_nickname).performClick();
        Intent user = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
        assertEquals("4", user.getStringExtra("ID"));

        screen.findViewById(R.id.fab).performClick();
        EditCommentActivity edit = openNext(screen, EditCommentActivity.class);
        EditText content = edit.findViewById(R.id.et_content);
        // Input of only spaces is rejected with the hint toast and the editor stays open. Accepted
        // text loses its surrounding spaces, as the check for "讲得真好" below shows.
        content.setText("  ");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals(edit.getString(R.string.hint_enter_content), toast());
        assertFalse(edit.isFinishing());
        content.setText(" 讲得真好 ");
        Thread.sleep(3000); // typing takes a while: the app caches each list reply for 3 s
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        // The list reloads page 1 with the new comment on top; paging then goes on from page 2.
        waitFor(() -> rows(rv).size() == 10 && "讲得真好".equals(((Comment) rows(rv).get(0)).getContent()));
        row(rv, 10);
        waitFor(() -> rows(rv).size() == 13);
        // Thirteen distinct rows means the 12 earlier comments plus the new one, with none
        // repeated across pages.
        assertEquals(13, contents(rv).stream().distinct().count());
    }

    private static List<String> contents(View rv) {
        List<Comment> items = rows(rv);
        return items.stream().map(Comment::getContent).collect(Collectors.toList());
    }
}
