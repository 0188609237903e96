/*
 * Part of the stand-in server (see StubServer): the endpoints of live class, messages and calls.
 * Tables: "live_courseware" (courseId, courseawareId: the courseware a live lecture shows now); it
 * reads "coursewares" (a teacher's own) and "pool_coursewares" (the resource pool) of ExploreEndpoints
 * (resSource = pdf url, picture_url = image urls) and "users" (caller info by accid). The teacher's
 * courseware list for a call (famousteacher/findTeacherCourseware) is served by ExploreEndpoints.
 */
package server;

import static server.StubServer.text;

import java.util.Map;

class LiveEndpoints {
    static void register(StubServer s) {
        // live lecture: the teacher shows another courseware; students then load it
        s.on("/lionking/app/cms/famousteacher/savecourseaware", req -> {
            String courseId = req.param("courseId");
            if (courseId == null || courseware(s, req.param("courseawareId")) == null) {
                return StubServer.map("status", "fail");
            }
            s.table("live_courseware").removeAll(s.find("live_courseware", "courseId", courseId));
            s.insert("live_courseware", StubServer.map("courseId", courseId, "courseawareId", req.param("courseawareId")));
            return StubServer.map("status", "success");
        });
        s.on("/lionking/app/cms/famousteacher/studentFindCourseAware", req -> {
            Map<String, Object> live = s.first("live_courseware", "courseId", req.param("courseId"));
            Map<String, Object> c = live == null ? null : courseware(s, live.get("courseawareId"));
            if (c == null) {
                return StubServer.map("status", "fail");
            }
            return StubServer.map("status", "success", "pdfurl", text(c.get("resSource")), "pictureurl", text(c.get("picture_url")));
        });
        // incoming call: who is calling
        s.on("/lionking/app/cms/callerInfo/findcallerinfo", req -> {
            Map<String, Object> u = s.first("users", "accid", req.param("accid"));
            if (u == null) {
                return StubServer.map("status", "fail");
            }
            return StubServer.map("status", "success", "information",
                    StubServer.map("nickname", u.get("nickname"), "imgpath", text(u.get("imgpath"))));
        });
    }

    /** A teacher's own courseware or one of the resource pool (ids are unique over all tables). */
    private static Map<String, Object> courseware(StubServer s, Object id) {
        Map<String, Object> c = s.first("coursewares", "id", id);
        return c != null ? c : s.first("pool_coursewares", "id", id);
    }
}
