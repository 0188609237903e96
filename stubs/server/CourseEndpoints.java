/*
 * Part of the stand-in server (see StubServer): the endpoints of courses, timetable, statistics, reviews.
 * Tables: coursewares (written by ExploreEndpoints: id, pubUid, res_title, res_description, picture_url;
 * read here also: name = tags, cname, suname, state),
 * timeslots (teacherid, date yyyy-MM-dd, time HH:mm:ss, studentid or absent), courses (class records:
 * teacherid, studentid, status 1 taken / 2 coming, is_state 1 one-to-one / 2 big class / 3 lecture,
 * subname, labelname, course_name, time yyyy-MM-dd HH:mm, student_duration), comments (userid, becuserid,
 * content, picUrl, audioUrl, xingcount, time, create_time), concerns (studentId, teacherId).
 */
package server;

import static server.StubServer.num;
import static server.StubServer.page;
import static server.StubServer.pages;
import static server.StubServer.text;
import static server.StubServer.user;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class CourseEndpoints {
    static final int PAGE = 10;

    static void register(StubServer s) {
        // 我的课件列表 (课件由 ExploreEndpoints 的 createCourseware 存入 coursewares)
        s.on("/lionking/app/cms/courseware/coursewareList", req -> {
            List<Map<String, Object>> rows = s.find("coursewares", "pubUid", req.param("pubUid"));
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : page(rows, req.intParam("page", 1), PAGE)) {
                list.add(StubServer.map("id", r.get("id"), "res_title", r.get("res_title"),
                        "pictureUrls", first(text(r.get("picture_url"))), "state", r.getOrDefault("state", 1)));
            }
            return StubServer.map("bignum", pages(rows.size(), PAGE), "coursewareList", list);
        });
        s.on("/lionking/app/cms/courseware/findscourseware", req -> {
            Map<String, Object> c = s.first("coursewares", "id", req.param("coursewareID"));
            if (c == null) {
                return StubServer.map("status", "fail");
            }
            Map<String, Object> u = user(s, c.get("pubUid"));
            return StubServer.map("res_title", c.get("res_title"), "res_description", c.get("res_description"),
                    "picture_url", text(c.get("picture_url")), "name", text(c.get("name")), "cname", c.get("cname"),
                    "suname", text(c.get("suname")), "nickname", u.get("nickname"), "imgpath", text(u.get("imgpath")).isEmpty() ? null : u.get("imgpath"),
                    "nationality", text(u.get("nationality")));
        });
        // 某老师的全部课件, 标题后带 "$课件id"
        s.on("/lionking/app/cms/students/findallcourseaware", req -> {
            List<Map<String, Object>> rows = s.find("coursewares", "pubUid", req.param("teacherId"));
            int size = req.intParam("pageSize", PAGE);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : page(rows, req.intParam("pageNo", 1), size)) {
                list.add(StubServer.map("courseawaretitle", r.get("res_title") + "$" + r.get("id")));
            }
            return StubServer.map("titleinfo", list, "totalpage", pages(rows.size(), size));
        });

        // 未上 (status 2) / 已上 (status 1) 的课
        s.on("/lionKing/app/course/coursebegin", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : page(courses(s, req.param("userid"), req.param("status"), null, null),
                    req.intParam("pageNumber", 1), PAGE)) {
                Map<String, Object> u = user(s, r.get("studentid"));
                list.add(StubServer.map("id", r.get("id"), "nickname", text(u.get("nickname")), "imgpath", text(u.get("imgpath")),
                        "subname", text(r.get("subname")), "labelname", text(r.get("labelname")), "time", text(r.get("time"))));
            }
            return StubServer.map("list", list);
        });

        // 未来 7 天的课表: 每天一个 {"a": [时间段]}; 被学生预约的时间段带学生头像
        s.on("/lionking/app/cms/courses/sudentList", req -> {
            String teacher = req.param("create_uid");
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                String date = day(req.param("zone"), i);
                List<Map<String, Object>> slots = slots(s, teacher, date);
                List<Object> a = new ArrayList<>();
                for (Map<String, Object> r : slots) {
                    Map<String, Object> slot = StubServer.map("id", r.get("id"), "time", r.get("time"));
                    if (r.get("studentid") != null) {
                        String img = text(user(s, r.get("studentid")).get("imgpath"));
                        slot.put("imgpath", img.isEmpty() ? null : img);
                        slot.put("user_student", Integer.parseInt(String.valueOf(r.get("studentid"))));
                    }
                    a.add(slot);
                }
                days.add(StubServer.map("a", a));
            }
            return StubServer.map("success", true, "myTimeList", days);
        });
        // 设置某天的空闲时间: "yyyy-MM-dd HH:mm:00,HH:mm:00"; 已被预约的时间段保留
        s.on("/lionking/app/cms/courses/subjectsList", req -> {
            String teacher = req.param("createUid");
            String value = req.param("broadcastBegintime", "").trim();
            String[] parts = value.split(" ", 2);
            if (teacher == null || !parts[0].matches("\\d{4}-\\d{2}-\\d{2}")) {
                return StubServer.map("status", "fail");
            }
            String date = parts[0];
            Set<String> booked = new HashSet<>();
            for (Map<String, Object> r : slots(s, teacher, date)) {
                if (r.get("studentid") == null) {
                    s.table("timeslots").remove(r);
                } else {
                    booked.add(String.valueOf(r.get("time")));
                }
            }
            if (parts.length > 1) {
                for (String t : parts[1].split(",")) {
                    // "HH:mm:00"; a time the app read back from us arrives as "HH:mm:ss:00"
                    t = t.trim().length() < 5 ? "" : t.trim().substring(0, 5) + ":00";
                    if (!t.isEmpty() && !booked.contains(t)) {
                        s.insert("timeslots", StubServer.map("teacherid", teacher, "date", date, "time", t));
                    }
                }
            }
            return StubServer.map("status", "success");
        });

        // 某月已上课程按类型统计; 该月没有课时 list 为空
        s.on("/lionking/app/course/statisTeacher", req -> {
            String month = req.param("time");
            List<Map<String, Object>> rows = courses(s, req.param("userid"), "1", month, null);
            List<Object> list = new ArrayList<>();
            if (!rows.isEmpty()) {
                for (int type = 1; type <= 3; type++) {
                    list.add(StubServer.map("count", courses(s, req.param("userid"), "1", month, "" + type).size(),
                            "is_state", type, "time", month));
                }
            }
            return StubServer.map("list", list);
        });
        s.on("/lionking/app/course/detailTeacher", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : courses(s, req.param("userid"), "1", req.param("time"), req.param("status"))) {
                Map<String, Object> u = user(s, r.get("studentid"));
                list.add(StubServer.map("userid", Integer.parseInt(String.valueOf(r.get("studentid"))),
                        "nickname", text(u.get("nickname")), "imgpath", text(u.get("imgpath")),
                        "course_name", text(r.get("course_name")), "time", text(r.get("time")),
                        "student_duration", Double.parseDouble(String.valueOf(r.getOrDefault("student_duration", 0)))));
            }
            return StubServer.map("list", list);
        });

        // 评价
        s.on("/lionking/app/student/home/mycommetCourse", req -> {
            List<Map<String, Object>> rows = s.find("comments", "becuserid", req.param("userid"));
            int pageNumber = req.intParam("pageNumber", 1);
            Map<String, Object> out = StubServer.map("count", average(rows), "allcount", rows.size());
            if (rows.isEmpty() && pageNumber <= 1) {
                return out;
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : page(rows, pageNumber, PAGE)) {
                Map<String, Object> u = user(s, r.get("userid"));
                list.add(StubServer.map("userid", Integer.parseInt(String.valueOf(r.get("userid"))),
                        "usertype", u.getOrDefault("usertype", 2), "nickname", u.get("nickname"), "imgpath", u.get("imgpath"),
                        "content", r.get("content"), "picture_url", r.get("picUrl"), "audio_url", r.get("audioUrl"),
                        "longtime", num(r.get("time")), "create_time", r.get("create_time")));
            }
            out.put("courseCommList", list);
            return out;
        });
        s.on("/lionking/app/student/home/savecoursecommet", req -> {
            if (req.param("becuserid", "").isEmpty()) {
                return StubServer.map("success", "fail");
            }
            s.insert("comments", StubServer.map("userid", req.param("userid"), "becuserid", req.param("becuserid"),
                    "type", req.param("type"), "courserid", req.param("courserid", ""), "content", req.param("content", ""),
                    "picUrl", req.param("picUrl", ""), "audioUrl", req.param("audioUrl", ""),
                    "xingcount", req.param("xingcount", "5"), "time", req.param("time", "0"),
                    "create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
            return StubServer.map("success", "success");
        });
        s.on("/lionking/app/student/home/usercomment", req -> {
            List<Object> list = new ArrayList<>();
            Map<String, Object> u = s.first("users", "id", req.param("userid"));
            if (u != null) {
                list.add(StubServer.map("nickname", u.get("nickname"), "imgpath", u.get("imgpath"),
                        "sex", num(u.get("sex")), "country", u.get("country"), "province", u.get("province")));
            }
            return StubServer.map("list", list);
        });

        // 学生主页
        s.on("/lionking/app/cms/students/studenthome", req -> {
            String id = req.param("studentId");
            Map<String, Object> u = user(s, id);
            List<Map<String, Object>> rows = s.find("comments", "becuserid", id);
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> r : rows) {
                Map<String, Object> a = user(s, r.get("userid"));
                comments.add(StubServer.map("userid", num(r.get("userid")), "conmentnickname", a.get("nickname"),
                        "conmentimgpath", a.get("imgpath"), "conmentcontent", r.get("content"),
                        "conmentaudiourl", r.get("audioUrl"), "conmentaudiotimelength", num(r.get("time")),
                        "conmentpictureurl", r.get("picUrl"), "conmentcreatetime", r.get("create_time")));
            }
            double minutes = 0;
            for (Map<String, Object> r : s.find("courses", "studentid", id)) {
                minutes += Double.parseDouble(String.valueOf(r.getOrDefault("student_duration", 0)));
            }
            return StubServer.map("studentname", u.get("nickname"), "studentimgpath", u.get("imgpath"),
                    "accid", u.get("accid"), "description", u.get("description"),
                    "introduce_audio", u.get("introduce_audio"), "audiotimelength", text(u.get("audiotimelength")),
                    "alltime", minutes == 0 ? "" : String.valueOf((int) minutes), "countconment", rows.size(),
                    "xingcount", average(rows), "countconcern", s.find("fans", "studentId", id).size(),
                    "countphoto", s.find("photos", "userID", id).size(), "conmentinfo", comments);
        });

        // 老师主页: 资料页, 页头 (可先关注), 取消关注
        s.on("/lionking/app/cms/students/findteacher", req -> teacherHome(s, req.param("teacherId"), req.param("studentId")));
        s.on("/lionking/app/cms/teacherhome/findteacher", req -> {
            String teacher = req.param("teacherId");
            String student = req.param("studentId");
            if ("1".equals(req.param("concern")) && concern(s, teacher, student) == null) {
                s.insert("fans", StubServer.map("teacherId", teacher, "studentId", student));
            }
            return teacherHome(s, teacher, student);
        });
        s.on("/lionking/app/cms/students/cancelConcern", req -> {
            Map<String, Object> c = concern(s, req.param("teacherId"), req.param("studentId"));
            if (c == null) {
                return StubServer.map("status", "fail");
            }
            s.table("fans").remove(c);
            return StubServer.map("status", "success");
        });
    }

    static Map<String, Object> teacherHome(StubServer s, String teacher, String student) {
        Map<String, Object> u = s.first("users", "id", teacher);
        if (u == null) {
            return StubServer.map("status", "fail");
        }
        List<Map<String, Object>> rows = s.find("comments", "becuserid", teacher);
        List<Object> comments = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            Map<String, Object> a = user(s, r.get("userid"));
            comments.add(StubServer.map("conmentnickname", a.get("nickname"), "conmentimgpath", a.get("imgpath"),
                    "conmentcontent", r.get("content"), "conmentaudiourl", r.get("audioUrl"),
                    "audiotimelength", text(r.get("time")), "conmentpictureurl", r.get("picUrl"),
                    "conmentcreatetime", r.get("create_time")));
        }
        StringBuilder titles = new StringBuilder();
        List<Map<String, Object>> ware = s.find("coursewares", "pubUid", teacher);
        for (Map<String, Object> c : ware) {
            titles.append(titles.length() == 0 ? "" : ",").append(c.get("res_title")).append("$").append(c.get("id"));
        }
        Set<String> students = new HashSet<>();
        for (Map<String, Object> c : s.find("courses", "teacherid", teacher)) {
            students.add(String.valueOf(c.get("studentid")));
        }
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> c : s.find("circles", "creatorId", teacher)) {
            if ("1".equals(text(c.get("type")))) {
                groups.add(StubServer.map("groupname", c.get("name"),
                        "groupimg", text(c.get("headImg")).isEmpty() ? null : s.mediaUrl + c.get("headImg")));
            }
        }
        String userstatus = teacher.equals(student) ? "TA" : concern(s, teacher, student) != null ? "CONCERN" : "FOCUS";
        return StubServer.map("status", "success", "teachername", u.get("nickname"), "teacherimgpath", u.get("imgpath"),
                "accid", u.get("accid"), "country", u.get("country"), "introduce", text(u.get("introduce")),
                "introduce_audio", u.get("introduce_audio"), "labelname", text(u.get("labelname")),
                "subjectname", u.get("subjectname"), "minpictureurl", u.get("minpictureurl"),
                "concern", s.find("fans", "teacherId", teacher).size(), "userstatus", userstatus,
                "countcourseaware", ware.size(), "courseawaretitle", ware.isEmpty() ? null : titles.toString(),
                "countboke", s.find("podcasts", "userId", teacher).size(), "studentnum", students.size(),
                "commentnum", rows.size(), "xingcount", average(rows), "conmentinfo", comments,
                "groupinfo", groups, "countphoto", s.find("photos", "userID", teacher).size(),
                // the main screen's home grid (bean TeacherHome) reads these from the same answer
                "nickname", u.get("nickname"), "imgpath", u.get("imgpath"), "count", s.find("courses", "teacherid", teacher).size(),
                "countcourse", ware.size(), "countfocus", s.find("fans", "teacherId", teacher).size());
    }

    static Map<String, Object> concern(StubServer s, String teacher, String student) {
        for (Map<String, Object> c : s.find("fans", "teacherId", teacher)) {
            if (String.valueOf(c.get("studentId")).equals(student)) {
                return c;
            }
        }
        return null;
    }

    /** A teacher's class records, filtered by status, month ("2026-5" or "2026-05") and class type. */
    static List<Map<String, Object>> courses(StubServer s, String teacher, String status, String month, String type) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.find("courses", "teacherid", teacher)) {
            if (status != null && !status.equals(String.valueOf(r.get("status")))) {
                continue;
            }
            if (type != null && !type.equals(String.valueOf(r.get("is_state")))) {
                continue;
            }
            if (month != null) {
                String[] ym = month.split("-");
                String[] t = text(r.get("time")).split("[- ]");
                if (ym.length < 2 || t.length < 2 || Integer.parseInt(ym[0]) != Integer.parseInt(t[0])
                        || Integer.parseInt(ym[1]) != Integer.parseInt(t[1])) {
                    continue;
                }
            }
            out.add(r);
        }
        return out;
    }

    static List<Map<String, Object>> slots(StubServer s, String teacher, String date) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.find("timeslots", "teacherid", teacher)) {
            if (date.equals(r.get("date"))) {
                out.add(r);
            }
        }
        out.sort(Comparator.comparing(r -> String.valueOf(r.get("time"))));
        return out;
    }

    static String day(String zone, int offset) {
        TimeZone tz = zone == null ? TimeZone.getDefault() : TimeZone.getTimeZone(zone);
        Calendar c = Calendar.getInstance(tz);
        c.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(tz);
        return f.format(c.getTime());
    }

    static double average(List<Map<String, Object>> comments) {
        double sum = 0;
        for (Map<String, Object> r : comments) {
            sum += Double.parseDouble(String.valueOf(r.get("xingcount")));
        }
        return comments.isEmpty() ? 0 : sum / comments.size();
    }

    static String first(String commaList) {
        return commaList.split(",")[0];
    }
}
