/*
 * Part of the stand-in server (see StubServer): the endpoints of the community tabs; the
 * teacher home grid reads CourseEndpoints' teacherhome answer. Reads the tables other parts write:
 * "circles" (lecture halls type 2, interest groups type 1), "famous_courses", "famous_applies",
 * "users"; "group_categories" holds the interest-group types; "famous_students" (courseId, studentId)
 * the students who joined a famous-teacher lecture, written by the student app (tests insert them).
 */
package server;

import static server.StubServer.page;
import static server.StubServer.pages;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class HomeEndpoints {
    private static final String CMS = "/lionking/app/cms/";

    static void register(StubServer s) {
        s.on(CMS + "circle/findMyGroupsList", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : circles(s, req.param("userId"), req.intParam("type", 2))) {
                Map<String, Object> u = s.first("users", "id", c.get("creatorId"));
                long begin = time(c.get("beginTime")), end = time(c.get("endTime")), now = System.currentTimeMillis();
                rows.add(StubServer.map("id", c.get("id"), "code", c.get("code"), "name", c.get("name"),
                        "description", c.get("description"), "head_img", c.get("headImg"),
                        "imgpath", u == null ? "" : u.get("imgpath"), "nickname", u == null ? "" : u.get("nickname"),
                        "begin_time", c.get("beginTime"), "end_time", c.get("endTime"), "fee", c.get("fee"),
                        "status", c.get("status"),
                        "status2", now < begin ? 2 : now < end ? 1 : 3,
                        "remainingTime", Math.max(0, (end - now) / 60000), "totalLength", (end - begin) / 60000));
            }
            return listed(rows, req.intParam("pageNumber", 1), req.intParam("pageSize", 30), "contentList");
        });
        s.on(CMS + "famousteacher/findCourse", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : s.find("famous_courses", "createUid", req.param("uid"))) {
                Map<String, Object> u = s.first("users", "id", c.get("createUid"));
                long begin = time(c.get("beginTime")), end = time(c.get("endTime")), now = System.currentTimeMillis();
                rows.add(StubServer.map("courseid", c.get("id"), "checkstatus", String.valueOf(c.get("status")),
                        "status", now < begin ? 2 : now < end ? 1 : 3, "allTime", (end - begin) / 60000,
                        "leftTime", Math.max(0, (end - now) / 60000), "video_url", c.get("videoUrl"),
                        "pull_url", c.get("pullUrl"), "countStudent", s.find("famous_students", "courseId", c.get("id")).size(),
                        "course_name", c.get("title"), "course_description", c.get("description"),
                        "history_price", c.get("price"), "courseimgurl", c.get("imgUrl"), "chatroom_id", c.get("chatroomId"),
                        "broadcast_begintime", c.get("beginTime"), "broadcast_endtime", c.get("endTime"),
                        "nickname", u == null ? "" : u.get("nickname"), "userimgpath", u == null ? "" : u.get("imgpath")));
            }
            Map<String, Object> a = listed(rows, req.intParam("pageNo", 1), req.intParam("pageSize", 30), "infomation");
            a.put("success", "success");
            a.put("totalPages", ((Map<?, ?>) a.remove("pageInfo")).get("totalPages"));
            return a;
        });
        s.on(CMS + "apply/famousteacherstatus", req -> {
            Map<String, Object> apply = s.first("famous_applies", "userId", req.param("teacherid"));
            boolean approved = apply != null && Boolean.TRUE.equals(apply.get("approved"));
            // "0" in review; "1" nothing applied (the screen then offers to apply)
            return StubServer.map("famousteacher", String.valueOf(approved), "status", apply == null ? "1" : "0");
        });
        s.on(CMS + "circle/groupCategory", req -> StubServer.map("code", "1000", "success", true,
                "contentList", new ArrayList<>(s.table("group_categories"))));
        s.on(CMS + "circle/findGroupsByCategory", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> c : circles(s, req.param("userId"), 1)) {
                if (String.valueOf(c.get("categoryId")).equals(req.param("categoryId"))) {
                    rows.add(StubServer.map("id", c.get("id"), "code", c.get("code"), "name", c.get("name")));
                }
            }
            return StubServer.map("code", "1000", "contentList", rows);
        });
        s.on(CMS + "circle/newRegisterStudents", req -> {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> u : s.find("users", "usertype", 2)) {
                rows.add(StubServer.map("id", u.get("id"), "nickname", u.get("nickname"), "imgpath", u.get("imgpath"),
                        "nationality", u.get("nationality"), "city", u.get("city"), "status", u.get("status")));
            }
            Collections.reverse(rows);
            return listed(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 30), "contentList");
        });
    }

    private static List<Map<String, Object>> circles(StubServer s, String userId, int type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : s.find("circles", "creatorId", userId)) {
            if (String.valueOf(type).equals(String.valueOf(c.get("type")))) {
                out.add(c);
            }
        }
        return out;
    }

    private static Map<String, Object> listed(List<Object> rows, int number, int size, String listName) {
        Map<String, Object> a = StubServer.map("code", "1000", "success", true);
        a.put("pageInfo", StubServer.map("number", number, "totalPages", pages(rows.size(), size)));
        a.put(listName, page(rows, number, size));
        return a;
    }

    /** A time as the create screens send it, with or without seconds. */
    private static long time(Object text) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(String.valueOf(text)).getTime();
            } catch (Exception e) {
                // try the next form
            }
        }
        return 0;
    }
}
