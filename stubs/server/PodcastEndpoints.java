/*
 * Part of the stand-in server (see StubServer): the endpoints of podcasts, lecture halls and interest groups.
 * Tables:
 *   podcasts (id, userId, title, profile, imgUrl, audioUrl, audioLength, clickNum, labelname, zhulabelname, createTime)
 *   podcast_comments (id, podcastId, userid, content, audio_url, audioLength, createTime)
 *   podcast_concerns (id, postId, userId)  podcasts a user follows
 *   reports (id, sourceId, createUserId, postId, content, category)
 *   circles (id, creatorId, code, name, description, headImg, beginTime, endTime, fee, type, zone, categoryId,
 *            status, createTime)  type 1 interest group, 2 lecture hall; code is the IM team id
 *   famous_courses (id, createUid, title, description, price, imgUrl, chatroomId, beginTime, endTime, zone,
 *            status 1 approved / 2 refused / 3 in review, videoUrl, pullUrl = the lecture's push and pull streams)
 *   famous_applies (id, userId, title, discribe, videoUrl)
 *   fans (id, teacherId, studentId)  studentId follows teacherId; users rows give the fan's accid, nickname, imgpath
 *   subjects (id, subject, name)  one row per sub-subject, grouped by subject
 * Users come from the shared "users" table (id, nickname, imgpath, accid, usertype).
 */
package server;

import static server.StubServer.num;
import static server.StubServer.page;
import static server.StubServer.pages;
import static server.StubServer.text;
import static server.StubServer.user;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PodcastEndpoints {
    private static final String APP = "/lionking/app/cms/";

    static void register(StubServer s) {
        // --- podcasts ---
        s.on(APP + "podcast/createPodcast", req -> {
            if (user(s, req.param("userId")).isEmpty()) {
                return answer(false, "用户不存在");
            }
            s.insert("podcasts", StubServer.map("userId", req.intParam("userId", -1), "title", req.param("title", ""),
                    "profile", req.param("profile", ""), "imgUrl", req.param("imgUrl", ""),
                    "audioUrl", req.param("audioUrl", ""), "audioLength", req.intParam("audioLength", 0),
                    "clickNum", 0, "labelname", req.param("labelname", ""), "zhulabelname", req.param("zhulabelname", ""),
                    "createTime", now()));
            return answer(true, "发布成功");
        });
        s.on(APP + "podcast/myPodcastList", req -> list(s, req, rowsWhere(s, "podcasts", "userId", req.param("userId")),
                Comparator.comparingInt(r -> -id(r))));
        s.on(APP + "podcast/recentPodcastList", req -> list(s, req, new ArrayList<>(s.table("podcasts")),
                Comparator.comparingInt(r -> -id(r))));
        s.on(APP + "podcast/hotPodcastList", req -> list(s, req, new ArrayList<>(s.table("podcasts")),
                Comparator.<Map<String, Object>>comparingInt(r -> -num(r.get("clickNum"))).thenComparingInt(r -> -id(r))));
        s.on(APP + "podcast/concernPodcastList", req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> c : s.find("podcast_concerns", "userId", req.param("userId"))) {
                Map<String, Object> p = s.first("podcasts", "id", c.get("postId"));
                if (p != null) {
                    rows.add(p);
                }
            }
            return list(s, req, rows, Comparator.comparingInt(r -> -id(r)));
        });
        s.on(APP + "podcast/podcastDetail", req -> {
            Map<String, Object> p = s.first("podcasts", "id", req.param("podcastId"));
            if (p == null) {
                return StubServer.map("code", 1001, "success", false, "isFocus", 0);
            }
            String userId = req.param("userId");
            if (userId != null) {
                // opening the detail (the request that carries the user) counts as one listen
                p.put("clickNum", num(p.get("clickNum")) + 1);
            }
            List<Map<String, Object>> comments = rowsWhere(s, "podcast_comments", "podcastId", p.get("id"));
            comments.sort(Comparator.comparingInt(r -> -id(r)));
            List<Object> page = new ArrayList<>();
            for (Map<String, Object> c : page(comments, req.intParam("pageNumber", 1), req.intParam("pageSize", 10))) {
                Map<String, Object> u = user(s, c.get("userid"));
                page.add(StubServer.map("userid", c.get("userid"), "usertype", num(u.get("usertype")),
                        "nickname", text(u.get("nickname")), "imgpath", avatar(u),
                        "content", c.get("content"), "audio_url", c.get("audio_url"),
                        "audioLength", c.get("audioLength"), "createTime", c.get("createTime")));
            }
            boolean focus = userId != null && concern(s, p.get("id"), userId) != null;
            return StubServer.map("code", 1000, "success", true, "isFocus", focus ? 1 : 0,
                    "podcastDetail", blog(s, p), "contentList", page);
        });
        s.on(APP + "podcast/commPodcast", req -> {
            Map<String, Object> p = s.first("podcasts", "id", req.param("postid"));
            if (p == null || user(s, req.param("userid")).isEmpty()) {
                return StubServer.map("status", "fail");
            }
            s.insert("podcast_comments", StubServer.map("podcastId", p.get("id"), "userid", req.intParam("userid", -1),
                    "content", req.param("content", ""), "audio_url", req.param("audioUrl", ""),
                    "audioLength", req.intParam("time", 0), "createTime", now()));
            return StubServer.map("status", "success");
        });
        // follow / unfollow: an unknown podcast gets no answer (404), which the app shows as a failure
        s.on(APP + "podcast/concernPodcast", req -> {
            if (s.first("podcasts", "id", req.param("postId")) == null) {
                return null;
            }
            if (concern(s, req.param("postId"), req.param("creatorId")) == null) {
                s.insert("podcast_concerns", StubServer.map("postId", req.intParam("postId", -1),
                        "userId", req.intParam("creatorId", -1)));
            }
            return answer(true, "关注成功");
        });
        s.on(APP + "podcast/cancelCollectPost", req -> {
            Map<String, Object> c = concern(s, req.param("postId"), req.param("creatorId"));
            if (c == null) {
                return null;
            }
            s.table("podcast_concerns").remove(c);
            return answer(true, "取消关注成功");
        });
        s.on("/lionking/app/report/doReport", req -> {
            if (s.first("podcasts", "id", req.param("postId")) == null) {
                return null;
            }
            s.insert("reports", StubServer.map("sourceId", req.param("sourceId"), "createUserId", req.param("createUserId"),
                    "postId", req.param("postId"), "content", req.param("content"), "category", req.param("category")));
            return answer(true, "举报成功");
        });

        // --- lecture halls, interest groups, famous-teacher lectures ---
        s.on(APP + "circle/createGroup", req -> {
            if (user(s, req.param("creatorId")).isEmpty()) {
                return answer(false, "用户不存在");
            }
            s.insert("circles", StubServer.map("creatorId", req.intParam("creatorId", -1), "code", req.param("code"),
                    "name", req.param("name"), "description", req.param("description"), "headImg", req.param("headImg"),
                    "beginTime", req.param("beginTime", ""), "endTime", req.param("endTime", ""),
                    "fee", req.param("fee", "0.00"), "type", req.intParam("type", 1), "zone", req.param("zone", ""),
                    "categoryId", req.intParam("categoryId", -1), "status", 0, "createTime", now()));
            return answer(true, "创建成功");
        });
        s.on(APP + "circle/delCircle", req -> {
            Map<String, Object> c = s.first("circles", "code", req.param("circleId"));
            if (c == null) {
                return null;
            }
            s.table("circles").remove(c);
            return answer(true, "删除成功");
        });
        s.on(APP + "famousteacher/createcourse", req -> {
            if (user(s, req.param("createUid")).isEmpty()) {
                return StubServer.map("success", "fail", "resMessage", "用户不存在");
            }
            // a live server gives each new lecture its stream, here on this machine
            int id = s.nextId();
            String stream = s.baseUrl.replace("http:", "rtmp:") + "/live/" + id;
            s.insert("famous_courses", StubServer.map("id", id, "createUid", req.intParam("createUid", -1),
                    "title", req.param("title"), "description", req.param("description"), "price", req.param("price"),
                    "imgUrl", req.param("imgUrl"), "chatroomId", req.param("chatroomId"),
                    "beginTime", req.param("beginTime"), "endTime", req.param("endTime"), "zone", req.param("zone"),
                    "status", 3, "videoUrl", stream, "pullUrl", stream));
            return StubServer.map("success", "success", "resMessage", "创建成功");
        });
        s.on(APP + "Data/findbigcoursedetail", req -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> c = s.first("circles", "id", req.param("detailID"));
            if (c != null) {
                Map<String, Object> u = user(s, c.get("creatorId"));
                list.add(StubServer.map("status", status(c.get("beginTime"), c.get("endTime")),
                        "subjects_id", String.valueOf(c.get("id")), "code", c.get("code"), "name", c.get("name"),
                        "fee", c.get("fee"), "description", c.get("description"), "begin_time", c.get("beginTime"),
                        "end_time", c.get("endTime"), "nickname", text(u.get("nickname"))));
            }
            return StubServer.map("DetailList", list);
        });
        s.on(APP + "Data/findfamousteacherdetail", req -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> c = s.first("famous_courses", "id", req.param("detailID"));
            if (c != null) {
                Map<String, Object> u = user(s, c.get("createUid"));
                list.add(StubServer.map("status", status(c.get("beginTime"), c.get("endTime")),
                        "subjects_id", String.valueOf(c.get("id")), "teacherid", String.valueOf(c.get("createUid")),
                        "chatroom_id", c.get("chatroomId"), "course_name", c.get("title"),
                        "history_price", c.get("price"), "course_description", c.get("description"),
                        "broadcast_begintime", c.get("beginTime"), "broadcast_endtime", c.get("endTime"),
                        "nickname", text(u.get("nickname")), "imgpath", text(u.get("imgpath"))));
            }
            return StubServer.map("DetailList", list);
        });
        s.on(APP + "apply/applyfamousteacher", req -> {
            if (user(s, req.param("userId")).isEmpty()) {
                return null;
            }
            s.insert("famous_applies", StubServer.map("userId", req.intParam("userId", -1), "title", req.param("title"),
                    "discribe", req.param("discribe"), "videoUrl", req.param("videoUrl")));
            return answer(true, "申请已提交");
        });
        s.on(APP + "circle/findMyFansList", req -> {
            List<Map<String, Object>> fans = new ArrayList<>();
            for (Map<String, Object> f : s.find("fans", "teacherId", req.param("userId"))) {
                Map<String, Object> u = user(s, f.get("studentId"));
                if (!u.isEmpty()) {
                    fans.add(StubServer.map("accid", u.get("accid"), "nickname", u.get("nickname"),
                            "imgpath", u.get("imgpath")));
                }
            }
            int size = Math.max(1, req.intParam("pageSize", 10));
            Map<String, Object> a = answer(true, "");
            a.put("code", "1000");
            a.put("pageInfo", StubServer.map("pageNumber", req.intParam("pageNumber", 1), "pageSize", size,
                    "totalPages", pages(fans.size(), size), "totalRows", fans.size()));
            a.put("contentList", page(fans, req.intParam("pageNumber", 1), size));
            return a;
        });
        s.on(APP + "teacherData/findSubjectCourse", req -> {
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (Map<String, Object> r : new ArrayList<>(s.table("subjects"))) {
                groups.computeIfAbsent(String.valueOf(r.get("subject")), k -> new ArrayList<>())
                        .add(StubServer.map("name", r.get("name"), "id", String.valueOf(r.get("id"))));
            }
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, List<Object>> e : groups.entrySet()) {
                list.add(StubServer.map("subject", e.getKey(), "a", e.getValue()));
            }
            return StubServer.map("subjectsList", list);
        });
    }

    /** A page of podcasts in the shape MyBlogInfo reads. */
    private static Map<String, Object> list(StubServer s, StubServer.Request req, List<Map<String, Object>> rows,
                                            Comparator<Map<String, Object>> order) {
        rows.sort(order);
        int size = Math.max(1, req.intParam("pageSize", 10));
        List<Object> content = new ArrayList<>();
        for (Map<String, Object> p : page(rows, req.intParam("pageNumber", 1), size)) {
            content.add(blog(s, p));
        }
        Map<String, Object> a = answer(true, "");
        a.put("code", 1000);
        a.put("pageInfo", StubServer.map("pageNumber", req.intParam("pageNumber", 1), "pageSize", size,
                "totalPages", pages(rows.size(), size), "totalRows", rows.size()));
        a.put("contentList", content);
        return a;
    }

    /** One podcast as the bean MyBlog reads it, with its author and counters. */
    private static Map<String, Object> blog(StubServer s, Map<String, Object> p) {
        Map<String, Object> u = user(s, p.get("userId"));
        return StubServer.map("id", p.get("id"), "userId", String.valueOf(p.get("userId")), "creatorId", p.get("userId"),
                "title", p.get("title"), "profile", p.get("profile"), "imgUrl", p.get("imgUrl"),
                "audioUrl", p.get("audioUrl"), "audioLength", p.get("audioLength"), "clickNum", p.get("clickNum"),
                "commentNum", s.find("podcast_comments", "podcastId", p.get("id")).size(),
                "createTime", p.get("createTime"), "labelname", p.get("labelname"), "zhulabelname", p.get("zhulabelname"),
                "nickname", text(u.get("nickname")), "imgpath", avatar(u));
    }

    private static List<Map<String, Object>> rowsWhere(StubServer s, String table, String column, Object value) {
        return s.find(table, column, value);
    }

    private static Map<String, Object> concern(StubServer s, Object postId, Object userId) {
        for (Map<String, Object> c : s.find("podcast_concerns", "postId", postId)) {
            if (String.valueOf(userId).equals(String.valueOf(c.get("userId")))) {
                return c;
            }
        }
        return null;
    }

    /** The user's avatar; none (left out) when the user has not set one, as the lists load it unchecked. */
    private static Object avatar(Map<String, Object> u) {
        Object img = u.get("imgpath");
        return img == null || String.valueOf(img).isEmpty() ? null : img;
    }

    /** 1 live, 2 not started, 3 ended, from the stored begin and end times. */
    private static int status(Object begin, Object end) {
        String now = now();
        if (end != null && String.valueOf(end).compareTo(now) < 0) {
            return 3;
        }
        if (begin != null && String.valueOf(begin).compareTo(now) <= 0) {
            return 1;
        }
        return 2;
    }

    private static Map<String, Object> answer(boolean success, String message) {
        return StubServer.map("success", success, "code", success ? 1000 : 1001, "resMessage", message);
    }

    private static int id(Map<String, Object> r) {
        return num(r.get("id"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
