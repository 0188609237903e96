/*
 * Covers the question-and-answer screens: the main screen's entry button, AskListActivity with its
 * all-questions and my-answers tabs, question search, and the answer chat, all fed from StubServer
 * tables. setUp seeds one asking user, two answering users, two questions and one answer, and
 * stores user 2 under USERIND. The helpers unwrap XListView's header and footer to count and
 * render data rows, find tab fragments by class, and page through the list's pull header and
 * "more" footer. Server endpoints are swapped for failing or empty handlers inside try/finally and
 * then restored.
 */
package com.jalmetec.lionKingteacher.ask;

import static com.jalmetec.lionKingteacher.TestSupport.drag;
import static com.jalmetec.lionKingteacher.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmetec.lionKingteacher.MainActivity;
import com.jalmetec.lionKingteacher.R;
import com.jalmetec.lionKingteacher.activity.AskListActivity;
import com.jalmetec.lionKingteacher.activity.AskRequestChatActivity;
import com.jalmetec.lionKingteacher.activity.QuestionSearchActivity;
import com.jalmetec.lionKingteacher.fragment.AllAskFragment;
import com.jalmetec.lionKingteacher.fragment.MyAskFragment;
import com.jalmetec.lionKingteacher.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StubServer;

/**
 * Lists are newest first, so with the seed data physics is row 0 and math is row 1; the
 * all-questions and my-answers lists load ten rows per page.
 */
@RunWith(RobolectricTestRunner.class)
public class AskTest {
    private StubServer server;
    /**
     * The question rows are kept so tests can compare their server-assigned ids with intent extras
     * and stored answers.
     */
    private Map<String, Object> math;
    private Map<String, Object> physics;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        // Ids are set explicitly so answers and USERIND can refer to them; both questions are
        // asked by user 1.
        server.insert("users", StubServer.map("id", 1, "nickname", "小明", "imgpath", "", "usertype", 0));
        server.insert("users", StubServer.map("id", 2, "nickname", "王老师", "imgpath", "", "usertype", 1));
        server.insert("users", StubServer.map("id", 3, "nickname", "李老师", "imgpath", "", "usertype", 1));
        math = server.insert("ask_questions", StubServer.map("userid", 1, "title", "数学", "description", "三角形面积怎么求"));
        physics = server.insert("ask_questions", StubServer.map("userid", 1, "title", "物理", "description", "为什么天是蓝的"));
        // Only physics is answered, by user 3, so math stays unanswered for the chat test.
        server.insert("ask_answers", StubServer.map("questionid", physics.get("id"), "userid", 3, "anwser_text", "瑞利散射"));
        // User 2 is taken as the current user: answers sent in these tests are stored with userid
        // 2, and the my-answers tab lists questions answered under that id.
        SharedPreferenceUtil.saveInt(RuntimeEnvironment.getApplication(), "USERIND", 2);
    }

    /** Rows a list shows, rendered by its adapter (past XListView's header and footer). */
    private static View row(ListView list, int i) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a.getView(i, null, list);
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        // A list with no adapter yet counts as zero rows, so polling conditions can call this
        // before the fragment sets one.
        return a == null ? 0 : a.getCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T tab(AppCompatActivity activity, Class<T> tab) {
        // The first added fragment of the asked class is returned; if there is none, the test
        // fails.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return tab.cast(f);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static ListView tabList(AppCompatActivity activity, Class<? extends Fragment> tab, int listId) {
        // The fragment's view exists only after the activity has been set up, so call this after
        // setup().
        return (ListView) tab(activity, tab).getView().findViewById(listId);
    }

    @Test
    public void mainScreenOpensTheQuestionList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home entry must open the question list screen.
        main.findViewById(R.id.tv_home_ask).performClick();
        assertEquals(AskListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsAllQuestionsWithTheirAnswersAndOpensSearch() {
        AskListActivity activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
        android.support.design.widget.TabLayout tabs = (android.support.design.widget.TabLayout) activity.findViewById(R.id.bloggroup_tab);
        // The tab titles are checked by their literal text and order.
        assertEquals("全部问题", tabs.getTabAt(0).getText().toString());
        assertEquals("我的回答", tabs.getTabAt(1).getText().toString());

        ListView list = tabList(activity, AllAskFragment.class, R.id.fragment_allask_listview);
        // Both seeded questions come from a single load.
        waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        View newest = row(list, 0);
        assertEquals("为什么天是蓝的", text(newest, R.id.myask_description));
        assertEquals("瑞利散射", text(newest, R.id.anwser_text));
        assertEquals("李老师", text(newest, R.id.myask_ansname));
        // Math has no answer, so its row hides the answer block.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.askdes).getVisibility());

        activity.findViewById(R.id.seacher).performClick();
        assertEquals(QuestionSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListShowsNoData() {
        // Emptying the table makes the first load return no rows.
        server.table("ask_questions").clear();
        AskListActivity activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
        // activity.findViewById returns the first nodata view in the window; after the refresh,
        // the tab's own view is checked instead.
        View noData = activity.findViewById(R.id.nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);

        // a refresh once a question came in shows it
        server.insert("ask_questions", StubServer.map("userid", 1, "title", "数学", "description", "三角形面积怎么求"));
        // Dragging from y 0 to 600 pulls the header down and starts a refresh, which now finds the
        // one inserted question.
        ListView list = tabList(activity, AllAskFragment.class, R.id.fragment_allask_listview);
        drag(list, 0, 600);
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        assertEquals(View.GONE, tab(activity, AllAskFragment.class).getView().findViewById(R.id.nodata).getVisibility());

        // an answer without a list shows no data as well
        String path = "/lionking/app/question/allquestion";
        // An empty JSON object carries no list; the endpoint that on returns is put back in the
        // finally block, so later steps get normal replies.
        StubServer.Endpoint all = server.on(path, req -> "{}");
        try {
            AskListActivity again = Robolectric.buildActivity(AskListActivity.class).setup().get();
            View none = tab(again, AllAskFragment.class).getView().findViewById(R.id.nodata);
            waitFor(() -> none.getVisibility() == View.VISIBLE);
        } finally {
            server.on(path, all);
        }
    }

    @Test
    public void aQuestionWithAudioButNoLengthShowsNoAudioBar() {
        // An audio_url with a null asktime: the row must hide its audio bar.
        server.insert("ask_questions", StubServer.map("userid", 1, "title", "语文", "description", "这首诗怎么读",
                "audio_url", "ask.mp3", "asktime", null));
        AskListActivity activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
        ListView list = tabList(activity, AllAskFragment.class, R.id.fragment_allask_listview);
        // Three rows: the two seeds plus this newest question at row 0.
        waitFor(() -> list.getAdapter() != null && rows(list) == 3);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_ask_luyin).getVisibility());
    }

    @Test
    public void searchByTitleFindsAHitThenAMiss() {
        QuestionSearchActivity activity = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.question_list);
        EditText search = (EditText) activity.findViewById(R.id.et_search);
        View empty = activity.findViewById(R.id.quesheng);

        // Setting the text alone starts the search; no button is pressed.
        search.setText("数学");
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
        assertEquals("三角形面积怎么求", text(row(list, 0), R.id.myask_description));
        assertEquals(View.GONE, empty.getVisibility());
        row(list, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(AskRequestChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat is opened with the question's id under the ANSWERID extra.
        assertEquals(math.get("id"), open.getIntExtra("ANSWERID", -1));

        search.setText("化学");
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, rows(list));
        // A miss empties the list, shows the empty view and shows a toast.
        assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());

        // The delete icon clears the search field.
        activity.findViewById(R.id.iv_delete).performClick();
        assertEquals("", search.getText().toString());
    }

    @Test
    public void allQuestionsLoadTenAPageThenSayNoMore() {
        // Ten more questions make twelve. The first page holds the ten newest, so the two seeds
        // fall on page two.
        for (int i = 0; i < 10; i++) {
            server.insert("ask_questions", StubServer.map("userid", 1, "title", "英语", "description", "问题" + i));
        }
        AskListActivity activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
        ListView list = tabList(activity, AllAskFragment.class, R.id.fragment_allask_listview);
        waitFor(() -> list.getAdapter() != null && rows(list) == 10);
        AllAskFragment tab = tab(activity, AllAskFragment.class);
        // onLoadMore is called directly instead of tapping the footer; afterwards row 10 is
        // physics, the newer seed.
        tab.onLoadMore();
        waitFor(() -> rows(list) == 12);
        assertEquals("为什么天是蓝的", text(row(list, 10), R.id.myask_description));
        // A third page has nothing, so the list stays at twelve rows and the no-more toast
        // appears.
        tab.onLoadMore();
        waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));
    }

    /** Taps the list's "more" footer, as a user does at the end of the list. */
    private static void more(ListView list) {
        // The footer is the last item of the outer adapter, so its view is built and clicked.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** The text of the list's pull header (its first item) and of its "more" footer (its last). */
    private static String header(ListView list) {
        // Index 0 of the outer adapter is the pull header, and the last index is the footer.
        return text(list.getAdapter().getView(0, null, list), R.id.xlistview_header_text);
    }

    private static String footer(ListView list) {
        return text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.xlistview_footer_text);
    }

    @Test
    public void allQuestionsGetOverFailedLoads() {
        for (int i = 0; i < 10; i++) {
            server.insert("ask_questions", StubServer.map("userid", 1, "title", "英语", "description", "问题" + i));
        }
        String path = "/lionking/app/question/allquestion";
        // A null reply makes the request fail; the endpoint that on returns is kept so the real
        // handler can be restored.
        StubServer.Endpoint all = server.on(path, req -> null);
        AskListActivity activity;
        try {
            // the first load and the reload on resume fail: the wait dialog closes
            activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
            // The wait ends at two toasts, one per failed load, with no dialog still showing.
            waitFor(() -> ShadowToast.shownToastCount() == 2
                    && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        } finally {
            server.on(path, all);
        }
        ListView list = tabList(activity, AllAskFragment.class, R.id.fragment_allask_listview);
        // With the handler restored, a pull refresh loads the first page of ten.
        drag(list, 0, 600);
        waitFor(() -> list.getAdapter() != null && rows(list) == 10);
        assertEquals("下拉刷新", header(list));

        // a failed load-more stops loading and asks for the same page next time
        server.on(path, req -> null);
        // The failed load-more adds a third toast and must reset the footer text, so the next tap
        // asks for page two again and reaches 12 rows.
        try {
            more(list);
            waitFor(() -> ShadowToast.shownToastCount() == 3);
        } finally {
            server.on(path, all);
        }
        assertEquals("查看更多", footer(list));
        more(list);
        waitFor(() -> rows(list) == 12);

        // a failed refresh stops loading and keeps the rows and their pages
        server.on(path, req -> null);
        // The failed refresh adds a fourth toast and keeps the twelve rows, so the next load-more
        // asks for page three, which is empty.
        try {
            drag(list, 0, 600);
            waitFor(() -> ShadowToast.shownToastCount() == 4);
        } finally {
            server.on(path, all);
        }
        assertEquals("下拉刷新", header(list));
        assertEquals(12, rows(list));
        more(list);
        waitFor(() -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, rows(list));

        // an answer without a list says there is no more as well
        int shown = ShadowToast.shownToastCount();
        // The toast count is taken just before, so the empty reply must add exactly one toast.
        server.on(path, req -> "{}");
        try {
            more(list);
            waitFor(() -> ShadowToast.shownToastCount() == shown + 1);
        } finally {
            server.on(path, all);
        }
        assertEquals("没有数据了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allQuestionsLoadMoreTwice() {
        // 21 plus the 2 seeds make 23 questions, so the pages give 10, 20, then 23 rows.
        for (int i = 0; i < 21; i++) {
            server.insert("ask_questions", StubServer.map("userid", 1, "title", "英语", "description", "问题" + i));
        }
        AskListActivity activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
        ListView list = tabList(activity, AllAskFragment.class, R.id.fragment_allask_listview);
        waitFor(() -> list.getAdapter() != null && rows(list) == 10);
        more(list);
        waitFor(() -> rows(list) == 20);
        more(list);
        waitFor(() -> rows(list) == 23);
    }

    @Test
    public void myAnswersLoadMoreTwice() {
        // Each of the 21 questions gets an answer from user 2. The seeded answer by user 3 is not
        // counted, so the pages give 10, 20, then 21.
        for (int i = 0; i < 21; i++) {
            Map<String, Object> q = server.insert("ask_questions", StubServer.map("userid", 1, "title", "英语", "description", "问题" + i));
            server.insert("ask_answers", StubServer.map("questionid", q.get("id"), "userid", 2, "anwser_text", "答" + i));
        }
        AskListActivity activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
        ListView list = tabList(activity, MyAskFragment.class, R.id.fragment_myask_listview);
        waitFor(() -> list.getAdapter() != null && rows(list) == 10);
        more(list);
        waitFor(() -> rows(list) == 20);
        more(list);
        waitFor(() -> rows(list) == 21);
    }

    @Test
    public void openAnswerAndSeeItUnderMyAnswers() {
        // open the question from the list
        AskListActivity list = Robolectric.buildActivity(AskListActivity.class).setup().get();
        // Row 1 is math, the older and unanswered question.
        ListView all = tabList(list, AllAskFragment.class, R.id.fragment_allask_listview);
        waitFor(() -> all.getAdapter() != null && rows(all) == 2);
        row(all, 1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(AskRequestChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(math.get("id"), open.getIntExtra("ANSWERID", -1));

        // not answered yet: the question alone
        AskRequestChatActivity chat = Robolectric.buildActivity(AskRequestChatActivity.class, open).setup().get();
        // The question's fields arrive in the background, so the test polls for the description
        // before reading the rest.
        TextView description = (TextView) chat.findViewById(R.id.tv_description);
        waitFor(() -> "三角形面积怎么求".equals(description.getText().toString()));
        assertEquals("数学", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小明", ((TextView) chat.findViewById(R.id.tv_askname)).getText().toString());
        ListView answers = (ListView) chat.findViewById(R.id.lv_answers);
        assertEquals(0, rows(answers));

        // answer it
        ((EditText) chat.findViewById(R.id.et_answer)).setText("底乘高除以二");
        // Sending stores the answer with the current user 2, adds it to the list and clears the
        // input.
        chat.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> rows(answers) == 1);
        View answer = row(answers, 0);
        assertEquals("王老师", text(answer, R.id.tv_ansname));
        assertEquals("底乘高除以二", text(answer, R.id.tv_anwser_text));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_answer)).getText().toString());
        Map<String, Object> stored = server.first("ask_answers", "anwser_text", "底乘高除以二");
        assertEquals(2, stored.get("userid"));
        assertEquals(math.get("id"), stored.get("questionid"));

        // my answers: only the question I answered
        AskListActivity again = Robolectric.buildActivity(AskListActivity.class).setup().get();
        // A new list screen is built so the my-answers tab loads again and now finds the one
        // answered question.
        ListView mine = tabList(again, MyAskFragment.class, R.id.fragment_myask_listview);
        waitFor(() -> mine.getAdapter() != null && rows(mine) == 1);
        assertEquals("三角形面积怎么求", text(row(mine, 0), R.id.myask_description));
        assertEquals("底乘高除以二", text(row(mine, 0), R.id.anwser_text));
    }

    @Test
    public void answerIsNotSentEmptyAndTheServerRefusalIsShown() {
        // The extra is read as an int, so the row's id is cast; physics already has one answer.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AskRequestChatActivity.class)
                .putExtra("ANSWERID", (int) physics.get("id"));
        AskRequestChatActivity chat = Robolectric.buildActivity(AskRequestChatActivity.class, open).setup().get();
        ListView answers = (ListView) chat.findViewById(R.id.lv_answers);
        waitFor(() -> rows(answers) == 1);
        assertEquals("瑞利散射", text(row(answers, 0), R.id.tv_anwser_text));

        chat.findViewById(R.id.btn_commit).performClick();
        // An empty answer is refused at the click itself, with no wait.
        assertEquals("回答内容不能为空", ShadowToast.getTextOfLatestToast());

        // No user row has id 99, so the next send is refused and the table keeps its single
        // answer.
        SharedPreferenceUtil.saveInt(chat, "USERIND", 99);
        ((EditText) chat.findViewById(R.id.et_answer)).setText("光的散射");
        chat.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.table("ask_answers").size());
    }

    @Test
    public void myAnswersRefreshAfterAFailedLoad() {
        String path = "/lionking/app/question/findanscode";
        // Failing this endpoint gives two toasts, one per failed load of the my-answers tab.
        StubServer.Endpoint answer = server.on(path, req -> null);
        AskListActivity activity;
        try {
            activity = Robolectric.buildActivity(AskListActivity.class).setup().get();
            waitFor(() -> ShadowToast.shownToastCount() == 2);
        } finally {
            server.on(path, answer);
        }
        server.insert("ask_answers", StubServer.map("questionid", math.get("id"), "userid", 2, "anwser_text", "底乘高除以二"));
        // onRefresh is called directly; after the failed loads it must load again and find the
        // newly inserted answer.
        tab(activity, MyAskFragment.class).onRefresh();
        ListView list = tabList(activity, MyAskFragment.class, R.id.fragment_myask_listview);
        waitFor(() -> list.getAdapter() != null && rows(list) == 1);
    }
}
