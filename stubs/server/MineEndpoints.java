/*
 * Part of the stand-in server (see StubServer): the endpoints of profile, certification, album, wallet, prices, settings.
 * Tables: users (profile columns added here: birthday, province, city, description, introduce_audio,
 * audio_time_length), famous_teachers (userID + the certification fields, status: 1 in review, 2 certified,
 * 3 refused; findfamousteacher answers "" when nothing was submitted), subjects (id, name),
 * photos (userID, photo_url), fans (teacherId, studentId; the student is a users row, its "status" 3 = online),
 * labels (userID, name), purse (userID, amount, is_state, time), expenses (userID, amount, status
 * 1 in review / 2 paid / 3 refused, time, audit_failure_reason), prices (userID, audition_price, price),
 * price_limits (minpirce, maxpirce), versions (type, versionCode, versionName, url, versionDescription).
 * The balance is computed: income minus withdrawals not refused.
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class MineEndpoints {
    private static final String DATA = "/lionking/app/cms/Data/";
    private static final String TEACHER = "/lionking/app/cms/teacherData/";
    /** Provinces offered by the address pickers (sent as "citys"). */
    private static final String CITYS = "北京,天津,上海,重庆,河北,山西,辽宁,吉林,黑龙江,江苏,浙江,安徽,福建,江西,山东,"
            + "河南,湖北,湖南,广东,广西,海南,四川,贵州,云南,陕西,甘肃,青海,内蒙古,宁夏,新疆,西藏,香港,澳门,台湾";
    private static final String[] CERT_FIELDS = {"name", "sex", "city", "phone", "discribe", "videoUrl",
            "videoPictureUrl", "identityNo", "identityNoUrl", "subjectsId", "highestEducationUrl", "relatedCertificateUrl"};

    static void register(StubServer s) {
        // profile
        s.on(DATA + "findstu", req -> {
            Map<String, Object> u = s.first("users", "id", req.param("userID"));
            if (u == null) {
                return StubServer.map("code", "1001", "resMessage", "用户不存在", "citys", CITYS);
            }
            Map<String, Object> a = StubServer.map("code", "1000", "citys", CITYS);
            for (String k : new String[]{"imgpath", "nickname", "sex", "birthday", "province", "city", "description",
                    "introduce_audio", "audio_time_length"}) {
                a.put(k, u.get(k) == null ? "" : String.valueOf(u.get(k)));
            }
            return a;
        });
        s.on(DATA + "updateStudent", req -> {
            Map<String, Object> u = s.first("users", "id", req.param("userId"));
            if (u == null) {
                return StubServer.map("code", "1001", "resMessage", "用户不存在");
            }
            String[][] cols = {{"imgpath", "imgpath"}, {"nickname", "nickname"}, {"birthday", "birthday"}, {"sex", "sex"},
                    {"province", "province"}, {"city", "city"}, {"description", "description"},
                    {"introduceAudio", "introduce_audio"}, {"audioTimeLength", "audio_time_length"}};
            for (String[] c : cols) {
                if (req.param(c[0]) != null) {
                    u.put(c[1], req.param(c[0]));
                }
            }
            return StubServer.map("code", "1000", "resMessage", "修改成功");
        });
        s.on("/lionking/app/editPassWord/studentPassWord", req -> {
            Map<String, Object> u = s.first("users", "id", req.param("userID"));
            if (u == null || !String.valueOf(u.get("password")).equals(req.param("oldPassWord"))) {
                return StubServer.map("success", false, "code", "1009", "error", "原密码错误");
            }
            u.put("password", req.param("newPassWord"));
            return StubServer.map("success", true, "code", "1000");
        });
        // certification
        s.on(TEACHER + "findfamousteacher", req -> {
            Map<String, Object> t = s.first("famous_teachers", "userID", req.param("userID"));
            Map<String, Object> a = StubServer.map("citys", CITYS);
            for (String k : CERT_FIELDS) {
                a.put(k, t == null || t.get(k) == null ? "" : String.valueOf(t.get(k)));
            }
            Map<String, Object> subject = t == null ? null : s.first("subjects", "id", t.get("subjectsId"));
            a.put("sname", subject == null ? "" : subject.get("name"));
            a.put("status", t == null ? "" : t.get("status"));
            return a;
        });
        s.on(TEACHER + "savefamousteacher", req -> {
            if (s.first("famous_teachers", "userID", req.param("userID")) != null) {
                return StubServer.map("status", "exist");
            }
            Map<String, Object> t = s.insert("famous_teachers", StubServer.map("userID", req.param("userID"), "status", "1"));
            copy(req, t, CERT_FIELDS);
            return StubServer.map("status", "success");
        });
        s.on(TEACHER + "updateFamousTeacher", req -> {
            Map<String, Object> t = s.first("famous_teachers", "userID", req.param("userID"));
            if (t == null) {
                return StubServer.map("status", "fail");
            }
            copy(req, t, CERT_FIELDS);
            t.put("status", "1");
            return StubServer.map("status", "success");
        });
        s.on(TEACHER + "findsubjects", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : new ArrayList<>(s.table("subjects"))) {
                list.add(StubServer.map("id", r.get("id"), "name", r.get("name")));
            }
            return StubServer.map("subjectsList", list);
        });
        // album
        s.on(DATA + "findphoto", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : s.find("photos", "userID", req.param("userID"))) {
                list.add(StubServer.map("photo_url", r.get("photo_url")));
            }
            return StubServer.map("code", "1000", "PhotoList", list);
        });
        s.on(DATA + "savaphoto", req -> {
            s.insert("photos", StubServer.map("userID", req.param("userID"), "photo_url", req.param("photoUrl")));
            return StubServer.map("code", "1000");
        });
        s.on(DATA + "deletePhoto", req -> {
            List<String> urls = List.of(req.param("photoUrl", "").split(","));
            int before = s.table("photos").size();
            s.table("photos").removeIf(r -> String.valueOf(r.get("userID")).equals(req.param("userID"))
                    && urls.contains(String.valueOf(r.get("photo_url"))));
            return StubServer.map("code", "1000", "deleted", before - s.table("photos").size());
        });
        // students, labels
        s.on(TEACHER + "findmystudent", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> f : s.find("fans", "teacherId", req.param("userID"))) {
                Map<String, Object> u = s.first("users", "id", f.get("studentId"));
                if (u != null) {
                    list.add(StubServer.map("studentid", u.get("id"), "nickname", u.get("nickname"),
                            "imgpath", u.get("imgpath"), "status", u.get("status") == null ? 0 : u.get("status")));
                }
            }
            return StubServer.map("studentList", list);
        });
        s.on(TEACHER + "findlabel", req -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> r : s.find("labels", "userID", req.param("userID"))) {
                names.add(String.valueOf(r.get("name")));
            }
            return StubServer.map("name", String.join(",", names));
        });
        // wallet
        s.on(TEACHER + "findteacherpurse", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : s.find("purse", "userID", req.param("userID"))) {
                list.add(StubServer.map("amount", r.get("amount"), "is_state", r.get("is_state"), "time", r.get("time")));
            }
            return StubServer.map("PurseList", list);
        });
        s.on(TEACHER + "findTeacherExpense", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : s.find("expenses", "userID", req.param("userID"))) {
                list.add(StubServer.map("amount", r.get("amount"), "status", r.get("status"), "time", r.get("time"),
                        "audit_failure_reason", r.get("audit_failure_reason") == null ? "" : r.get("audit_failure_reason")));
            }
            return StubServer.map("ExpenseList", list);
        });
        s.on(TEACHER + "findteacher", req -> StubServer.map("account_balance", balance(s, req.param("userID")).toPlainString()));
        s.on(TEACHER + "saveTeacherBill", req -> {
            BigDecimal amount = new BigDecimal(req.param("amount", "0"));
            if (amount.compareTo(balance(s, req.param("userID"))) > 0) {
                return StubServer.map("code", "1003", "resMessage", "余额不足");
            }
            s.insert("expenses", StubServer.map("userID", req.param("userID"), "amount", req.param("amount"), "status", "1",
                    "time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return StubServer.map("code", "1000", "resMessage", "提现已提交");
        });
        // prices
        s.on(TEACHER + "findprice", req -> {
            Map<String, Object> p = s.first("prices", "userID", req.param("userID"));
            Map<String, Object> limits = s.table("price_limits").isEmpty() ? null : s.table("price_limits").get(0);
            return StubServer.map("audition_price", p == null || p.get("audition_price") == null ? "" : p.get("audition_price"),
                    "price", p == null || p.get("price") == null ? "" : p.get("price"),
                    "minpirce", limits == null ? null : limits.get("minpirce"),
                    "maxpirce", limits == null ? null : limits.get("maxpirce"));
        });
        s.on(TEACHER + "updateauditionPrice", req -> setPrice(s, req.param("createUid"), "audition_price", req.param("auditionPrice")));
        s.on(TEACHER + "updatePrice", req -> setPrice(s, req.param("createUid"), "price", req.param("price")));
        // settings
        s.on("/lionking/app/getVersion", req -> {
            List<Map<String, Object>> rows = s.find("versions", "type", req.param("type", "1"));
            if (rows.isEmpty()) {
                return StubServer.map("success", false);
            }
            Map<String, Object> v = rows.get(rows.size() - 1);
            return StubServer.map("success", true, "versionCode", v.get("versionCode"), "versionName", v.get("versionName"),
                    "url", v.get("url"), "versionDescription", v.get("versionDescription"));
        });
        s.on("/lionking/app/user/userQuit", req -> {
            Map<String, Object> u = s.first("users", "token", req.param("token"));
            if (u == null) {
                return StubServer.map("code", "1001", "resMessage", "未登录");
            }
            u.put("token", "");
            return StubServer.map("code", "1000", "resMessage", "已退出");
        });
    }

    private static void copy(StubServer.Request req, Map<String, Object> row, String[] fields) {
        for (String k : fields) {
            if (req.param(k) != null) {
                row.put(k, req.param(k));
            }
        }
    }

    /** Income minus the withdrawals that were not refused. */
    private static BigDecimal balance(StubServer s, String userId) {
        BigDecimal b = BigDecimal.ZERO;
        for (Map<String, Object> r : s.find("purse", "userID", userId)) {
            b = b.add(new BigDecimal(String.valueOf(r.get("amount"))));
        }
        for (Map<String, Object> r : s.find("expenses", "userID", userId)) {
            if (!"3".equals(String.valueOf(r.get("status")))) {
                b = b.subtract(new BigDecimal(String.valueOf(r.get("amount"))));
            }
        }
        return b;
    }

    private static Map<String, Object> setPrice(StubServer s, String userId, String column, String value) {
        Map<String, Object> p = s.first("prices", "userID", userId);
        if (p == null) {
            p = s.insert("prices", StubServer.map("userID", userId));
        }
        p.put(column, value);
        return StubServer.map("code", "1000", "resMessage", "设置成功");
    }
}
