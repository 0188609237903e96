/*
 * Part of the stand-in server (see StubServer): the endpoints of students' questions and answers.
 * Tables: "ask_questions" (id, userid = the asking student, title = subject, description, audio_url,
 * picture_url = keys joined by "/", asktime, create_time, city, country), written by the student
 * app (tests insert them), and "ask_answers" (id, questionid, userid, anwser_text, anwser_picture,
 * anwser_audio, anstime, createtime), written by question/anscode. Names and avatars come from "users".
 */
package server;

import static server.StubServer.num;
import static server.StubServer.page;
import static server.StubServer.text;
import static server.StubServer.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class AskEndpoints {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        // all questions, newest first, paged: {"arrayList":[...]}
        s.on("/lionking/app/question/allquestion", req ->
                StubServer.map("arrayList", page(rows(s, questions(s), null), req.intParam("pageNumber", 1), PAGE_SIZE)));

        // the questions the user answered, each with his latest answer: {"arrayList":[...]}
        s.on("/lionking/app/question/findanscode", req -> {
            String userid = req.param("userid", "");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> q : questions(s)) {
                if (lastAnswer(s, q, userid) != null) {
                    mine.add(q);
                }
            }
            return StubServer.map("arrayList", page(rows(s, mine, userid), req.intParam("pageNumber", 1), PAGE_SIZE));
        });

        // search by title (the subject), no paging; an empty title finds nothing: {"list":[...]}
        s.on("/lionking/app/question/allquestion/title", req -> {
            String title = req.param("title", "");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> q : questions(s)) {
                if (!title.isEmpty() && text(q.get("title")).contains(title)) {
                    hits.add(q);
                }
            }
            return StubServer.map("list", rows(s, hits, null));
        });

        // one question: type 0 = not answered yet (the question alone), type 1 = one item per answer
        s.on("/lionking/app/question/lookdetailcode", req -> {
            Map<String, Object> q = s.first("ask_questions", "id", req.param("questionid"));
            List<Map<String, Object>> items = new ArrayList<>();
            if (q == null) {
                return StubServer.map("type", 0, "arrayList", items);
            }
            Map<String, Object> asker = user(s, q.get("userid"));
            List<Map<String, Object>> answers = s.find("ask_answers", "questionid", q.get("id"));
            if (answers.isEmpty()) {
                Map<String, Object> item = question(q, asker, 0);
                item.put("anstype", 0);
                item.put("ansid", "");
                item.put("anpath", "");
                item.put("ansname", "");
                items.add(item);
                return StubServer.map("type", 0, "arrayList", items);
            }
            for (Map<String, Object> a : answers) {
                Map<String, Object> answerer = user(s, a.get("userid"));
                Map<String, Object> item = question(q, asker, answers.size());
                item.put("city", text(q.get("city")));
                item.put("country", text(q.get("country")));
                item.put("answerId", a.get("id"));
                item.put("ansid", text(a.get("userid")));
                item.put("anstype", num(answerer.get("usertype")));
                item.put("anpath", avatar(answerer));
                item.put("ansname", text(answerer.get("nickname")));
                item.put("anwser_text", text(a.get("anwser_text")));
                item.put("anwser_picture", text(a.get("anwser_picture")));
                item.put("anwser_audio", text(a.get("anwser_audio")));
                item.put("anstime", a.getOrDefault("anstime", "0"));
                item.put("createtime", text(a.get("createtime")));
                items.add(item);
            }
            return StubServer.map("type", 1, "arrayList", items);
        });

        // a teacher answers a question
        s.on("/lionking/app/question/anscode", req -> {
            Map<String, Object> q = s.first("ask_questions", "id", req.param("questionid"));
            if (q == null) {
                return StubServer.map("code", 1001, "msg", "问题不存在");
            }
            if (s.first("users", "id", req.param("userid")) == null) {
                return StubServer.map("code", 1002, "msg", "用户不存在");
            }
            String answerText = req.param("anwser_text", "");
            String picture = req.param("anwser_picture", "");
            String audio = req.param("anwser_audio", "");
            if (answerText.isEmpty() && picture.isEmpty() && audio.isEmpty()) {
                return StubServer.map("code", 1003, "msg", "回答内容不能为空");
            }
            s.insert("ask_answers", StubServer.map("questionid", q.get("id"), "userid", Integer.parseInt(req.param("userid")),
                    "anwser_text", answerText, "anwser_picture", picture, "anwser_audio", audio,
                    "anstime", req.param("anstime", "0"), "createtime", String.valueOf(System.currentTimeMillis())));
            return StubServer.map("code", 1000, "msg", "ok");
        });
    }

    /** All questions, newest first. */
    static List<Map<String, Object>> questions(StubServer s) {
        List<Map<String, Object>> all = new ArrayList<>(s.table("ask_questions"));
        Collections.reverse(all);
        return all;
    }

    /** List items (AllAskBean / MyAskListBean / QuestionSearchBean): the question with its latest answer (by userid when given). */
    static List<Map<String, Object>> rows(StubServer s, List<Map<String, Object>> questions, String userid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> q : questions) {
            Map<String, Object> asker = user(s, q.get("userid"));
            Map<String, Object> row = StubServer.map("id", q.get("id"),
                    "count", s.find("ask_answers", "questionid", q.get("id")).size(),
                    "askname", text(asker.get("nickname")), "askpath", avatar(asker),
                    "title", q.get("title"), "description", text(q.get("description")),
                    "audio_url", text(q.get("audio_url")), "picture_url", text(q.get("picture_url")),
                    "asktime", q.getOrDefault("asktime", "0"), "create_time", text(q.get("create_time")),
                    "city", text(q.get("city")), "country", text(q.get("country")), "anstime", "0");
            Map<String, Object> a = lastAnswer(s, q, userid);
            if (a != null) {
                Map<String, Object> answerer = user(s, a.get("userid"));
                row.put("ansname", text(answerer.get("nickname")));
                row.put("anspath", avatar(answerer));
                row.put("anwser_text", text(a.get("anwser_text")));
                row.put("anwser_picture", text(a.get("anwser_picture")));
                row.put("anwser_audio", text(a.get("anwser_audio")));
                row.put("anstime", a.getOrDefault("anstime", "0"));
            }
            out.add(row);
        }
        return out;
    }

    /** The question part of a detail item (AskRequestType0Bean / AskRequestType1Bean). */
    static Map<String, Object> question(Map<String, Object> q, Map<String, Object> asker, int count) {
        return StubServer.map("askid", text(q.get("userid")), "askname", text(asker.get("nickname")), "asktype", num(asker.get("usertype")),
                "askpath", avatar(asker), "asktime", q.getOrDefault("asktime", "0"),
                "title", q.get("title"), "description", text(q.get("description")),
                "audio_url", text(q.get("audio_url")), "picture_url", text(q.get("picture_url")), "count", count);
    }

    /** The latest answer to the question (by the given user when userid is not null), or null. */
    static Map<String, Object> lastAnswer(StubServer s, Map<String, Object> q, String userid) {
        Map<String, Object> last = null;
        for (Map<String, Object> a : s.find("ask_answers", "questionid", q.get("id"))) {
            if (userid == null || userid.equals(text(a.get("userid")))) {
                last = a;
            }
        }
        return last;
    }

    /** The user's avatar URL, or null (left out of the JSON) when he has none. */
    static String avatar(Map<String, Object> user) {
        String path = text(user.get("imgpath"));
        return path.isEmpty() ? null : path;
    }
}
