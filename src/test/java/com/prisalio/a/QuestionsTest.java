/*
 * Robolectric tests that drive the question screens from a logged-in start: the home list with
 * paging and asking a new question, the list of questions the user answered, editing one's own
 * question, and writing, editing and opening answers. Each flow opens the next screen from the
 * current one with openNext and reads list contents through rows and row. It waits for
 * asynchronous replies with waitFor before asserting, so the steps keep the order a user would
 * take.
 */
package com.prisalio.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prisalio.a.activity.AnswerDetailActivity;
import com.prisalio.a.activity.EditAnswerActivity;
import com.prisalio.a.activity.EditQuestionActivity;
import com.prisalio.a.activity.MainActivity;
import com.prisalio.a.activity.QuestionActivity;
import com.prisalio.a.activity.QuestionDetailActivity;
import com.prisalio.a.activity.SelectCategoryActivity;
import com.prisalio.a.domain.Answer;
import com.prisalio.a.domain.Question;
import com.prisalio.a.fragment.MeFragment;
import com.prisalio.a.fragment.QuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

public class QuestionsTest extends AppTestBase {

    @Test
    public void homeQuestionsPageAndAskingOneAddsItOnTop() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = fragmentView(main, QuestionFragment.class);
        View rv = list.findViewById(R.id.rv);
        // The first page holds ten questions; nothing else is checked until it has arrived.
        waitFor(() -> rows(rv).size() == 10);
        // Position 10 lies just past those ten rows, where the load-more footer sits; bringing it
        // up asks for the next page, which adds the last two questions.
        row(rv, 10);
        waitFor(() -> rows(rv).size() == 12);
        // With all twelve loaded, the footer shows the end text instead of loading.
        assertEquals("没有更多了", footer(rv));
        // Ids run newest first, from 12 down to 1.
        assertEquals("12 11 10 9 8 7 6 5 4 3 2 1", ids(rv));
        // Position 3 holds question 9, whose latest answer is another user's, so the label names
        // that user instead of saying 我的回答.
        assertEquals("小明 的回答：", label(row(rv, 3)));

        list.findViewById(R.id.fab).performClick();
        EditQuestionActivity edit = openNext(main, EditQuestionActivity.class);
        // Save checks the title, then the content, then the category; each failure toasts its hint
        // and leaves the screen open, as isFinishing confirms below.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals("请输入标题!", toast());
        ((EditText) edit.findViewById(R.id.et_title)).setText("怎么调试布局？");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals(edit.getString(R.string.hint_enter_content), toast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("有什么工具？");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals(edit.getString(R.string.hint_select_category), toast());
        assertFalse(edit.isFinishing());

        edit.findViewById(R.id.tv_category).performClick();
        SelectCategoryActivity pick = openNext(edit, SelectCategoryActivity.class);
        View categories = pick.findViewById(R.id.rv);
        View subjects = pick.findViewById(R.id.rv2);
        waitFor(() -> rows(categories).size() == 2);
        // Saving before anything is chosen keeps the picker open.
        shadowOf(pick).clickMenuItem(R.id.menu_save);
        assertFalse(pick.isFinishing());
        // Choosing a category loads its subjects into the second list; choosing a subject then
        // closes the picker and writes "category / subject" back into the edit screen.
        row(categories, 0).performClick();
        waitFor(() -> rows(subjects).size() == 2);
        row(subjects, 1).performClick();
        assertTrue(pick.isFinishing());
        assertEquals("编程 / Android", text(edit, R.id.tv_category));

        Thread.sleep(3000); // a user takes a while; the app caches each list reply for 3 s
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        // The new question gets id 13 and goes on top, above the previous newest, 12.
        waitFor(() -> ids(rv).startsWith("13 12 "));
        Question asked = (Question) rows(rv).get(0);
        assertEquals("怎么调试布局？", asked.getTitle());
        assertEquals("Android", asked.getSubject().getTitle());
    }

    @Test
    public void myAnswersListShowsMyAnswerOnEachQuestion() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragmentView(main, MeFragment.class).findViewById(R.id.tv_my_answer_question).performClick();
        QuestionActivity mine = openNext(main, QuestionActivity.class);
        View rv = mine.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 3);
        // The logged-in user answered questions 9, 5 and 1, listed newest first, and each row
        // labels the answer as the user's own.
        assertEquals("9 5 1", ids(rv));
        View first = row(rv, 0);
        assertEquals("我的回答：", label(first));
        assertTrue(((TextView) first.findViewById(R.id.tv_last_answer)).getText().toString().contains("滑到底部时请求下一页"));
    }

    @Test
    public void onlyTheAskerEditsAQuestionAndTheDetailShowsTheChange() throws Exception {
        login();
        QuestionDetailActivity other = open(QuestionDetailActivity.class, "1");
        waitFor(() -> rows(other.findViewById(R.id.rv)).size() == 2);
        // Question 1 was asked by someone else, so its title bar has no edit item; question 2 is
        // the user's own and has one.
        assertNull(menu(other).findItem(R.id.menu_edit));
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "2");
        waitFor(() -> rows(detail.findViewById(R.id.rv)).size() == 1);
        assertNotNull(menu(detail).findItem(R.id.menu_edit));

        shadowOf(detail).clickMenuItem(R.id.menu_edit);
        EditQuestionActivity edit = openNext(detail, EditQuestionActivity.class);
        EditText title = edit.findViewById(R.id.et_title);
        // The edit screen fills in the question only after its reply arrives, so the title is
        // awaited rather than read at once.
        waitFor(() -> "模拟器启动很慢".equals(title.getText().toString()));
        assertEquals("编程 / Android", text(edit, R.id.tv_category));
        title.setText("模拟器启动太慢");
        Thread.sleep(3000); // a user takes a while; the app caches each reply for 3 s
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        // Once the edit screen finishes, the detail screen that stayed open shows the new title.
        waitFor(() -> "模拟器启动太慢".equals(text(detail, R.id.tv_question_title)));
    }

    @Test
    public void answeringAndEditingMyAnswerUpdateTheDetailAndAnAnswerOpensInFull() throws Exception {
        login();
        QuestionDetailActivity detail = open(QuestionDetailActivity.class, "3");
        View rv = detail.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 1);
        assertEquals("附件在哪里下载？", text(detail, R.id.tv_question_title));
        Button mine = detail.findViewById(R.id.bt_my_answer);
        // The button reads 我来回答 while the user has no answer here and 修改我的回答 once they have one.
        assertEquals("我来回答", mine.getText().toString());

        mine.performClick();
        EditAnswerActivity edit = openNext(detail, EditAnswerActivity.class);
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertEquals(edit.getString(R.string.hint_enter_content), toast());
        ((EditText) edit.findViewById(R.id.et_content)).setText("在简介页底部");
        Thread.sleep(3000); // a user takes a while; the app caches each reply for 3 s
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        waitFor(edit::isFinishing);
        // The new answer becomes the first row, ahead of the one answer already there.
        waitFor(() -> rows(rv).size() == 2 && "修改我的回答".equals(mine.getText().toString()));
        assertEquals("在简介页底部", firstAnswer(rv));

        mine.performClick();
        EditAnswerActivity again = openNext(detail, EditAnswerActivity.class);
        EditText content = again.findViewById(R.id.et_content);
        // Editing again starts from the saved answer text.
        assertEquals("在简介页底部", content.getText().toString().trim());
        content.setText("在简介页的附件处");
        Thread.sleep(3000);
        shadowOf(again).clickMenuItem(R.id.menu_save);
        waitFor(again::isFinishing);
        waitFor(() -> rows(rv).size() == 2 && "在简介页的附件处".equals(firstAnswer(rv)));

        // Opens the question's earlier answer, not the one just written; its full text is shown in
        // a WebView through loadDataWithBaseURL.
        row(rv, 2).performClick();
        AnswerDetailActivity full = openNext(detail, AnswerDetailActivity.class);
        WebView wv = full.findViewById(R.id.wv);
        waitFor(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<p>购买后在简介页下载。</p>"));
    }

    /** The title bar's menu. */
    private static Menu menu(Activity activity) {
        // Reads the menu from the appcompat action bar Toolbar, so an item that is absent comes
        // back from findItem as null.
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    private static String firstAnswer(View rv) {
        return ((Answer) rows(rv).get(0)).getContent();
    }

    private static String label(View row) {
        return ((TextView) row.findViewById(R.id.tv_last_answer_user)).getText().toString();
    }

    private static String ids(View rv) {
        // Joins the question ids with spaces in row order; each row item is cast to Question, so
        // the list must hold only questions.
        List<Question> items = rows(rv);
        return items.stream().map(Question::getId).collect(Collectors.joining(" "));
    }
}
