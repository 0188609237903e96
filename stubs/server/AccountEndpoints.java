/*
 * Part of the stand-in server (see StubServer): the endpoints of log-in and account.
 * Captchas are made here and kept per phone (no SMS can be sent: a test reads the "captchas" table);
 * users live in the "users" table.
 */
package server;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

class AccountEndpoints {
    private static final String APP = "/lionking/app/user/";
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        s.on(APP + "getCaptcha", req -> {
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            s.table("captchas").removeIf(r -> req.param("phone", "").equals(r.get("phone")));
            s.insert("captchas", StubServer.map("phone", req.param("phone", ""), "code", code));
            return answer("1000", "验证码已发送");
        });
        s.on(APP + "register", req -> {
            if (!captchaOk(s, req)) {
                return answer("1005", "验证码错误");
            }
            if (s.first("users", "phone", req.param("phone")) != null) {
                return answer("1008", "手机号已存在");
            }
            Map<String, Object> user = newUser(s, req.param("phone"), req.param("password"), req.param("type"));
            user.put("nationality", req.param("nationality"));
            Map<String, Object> a = answer("1000", "注册成功");
            a.put("token", user.get("token"));
            a.put("user", publicUser(user));
            return a;
        });
        s.on(APP + "login", req -> {
            Map<String, Object> user = s.first("users", "phone", req.param("phone"));
            if (user == null) {
                return answer("1001", "用户不存在");
            }
            if (!String.valueOf(user.get("password")).equals(req.param("password"))) {
                return answer("1002", "密码错误");
            }
            return signedIn(user);
        });
        s.on(APP + "changePassword", req -> {
            Map<String, Object> user = s.first("users", "phone", req.param("phone"));
            if (user == null) {
                return answer("1004", "用户不存在");
            }
            if (!captchaOk(s, req)) {
                return answer("1005", "验证码错误");
            }
            user.put("password", req.param("password"));
            return answer("1000", "修改成功");
        });
        s.on(APP + "thirdLogin", req -> {
            Map<String, Object> user = s.first("users", "thirdflagid", req.param("thirdflagid"));
            if (user != null) {
                return signedIn(user);
            }
            String thirdToken = UUID.randomUUID().toString();
            s.insert("thirdTokens", StubServer.map("thirdToken", thirdToken, "thirdflagid", req.param("thirdflagid")));
            Map<String, Object> a = answer("1014", "请绑定手机号");
            a.put("thirdToken", thirdToken);
            return a;
        });
        s.on(APP + "bindUserPhone", req -> {
            Map<String, Object> third = s.first("thirdTokens", "thirdToken", req.param("thirdToken"));
            if (third == null) {
                return answer("1016", "授权已失效");
            }
            if (!captchaOk(s, req)) {
                return answer("1016", "验证码错误");
            }
            if (s.first("users", "phone", req.param("phone")) != null) {
                return answer("1100", "该手机已被绑定");
            }
            Map<String, Object> user = newUser(s, req.param("phone"), "", req.param("type"));
            user.put("thirdflagid", third.get("thirdflagid"));
            Map<String, Object> a = signedIn(user);
            a.put("thirdToken", user.get("token"));
            return a;
        });
        s.on("/lionking/app/pushtoken/gettoken", req -> {
            s.insert("pushTokens", StubServer.map("phone", req.param("phone"), "token", req.param("token")));
            return answer("1000", "ok");
        });
    }

    private static boolean captchaOk(StubServer s, StubServer.Request req) {
        Map<String, Object> c = s.first("captchas", "phone", req.param("phone"));
        return c != null && c.get("code").equals(req.param("captcha"));
    }

    private static Map<String, Object> newUser(StubServer s, String phone, String password, String type) {
        int id = s.nextId();
        return s.insert("users", StubServer.map("id", id, "phone", phone, "password", password,
                "nickname", phone, "imgpath", "", "accid", "t" + id, "yxtoken", UUID.randomUUID().toString(),
                "token", UUID.randomUUID().toString(), "sex", 1, "usertype", type));
    }

    /** The answer of a log-in: the user, its token and its IM account (as LoginUserInfo reads it). */
    private static Map<String, Object> signedIn(Map<String, Object> user) {
        user.put("token", UUID.randomUUID().toString());
        Map<String, Object> a = answer("1000", "登录成功");
        a.put("token", user.get("token"));
        a.put("accid", user.get("accid"));
        a.put("yxtoken", user.get("yxtoken"));
        a.put("user", publicUser(user));
        return a;
    }

    private static Map<String, Object> publicUser(Map<String, Object> user) {
        return StubServer.map("id", user.get("id"), "phone", user.get("phone"), "nickname", user.get("nickname"),
                "imgpath", user.get("imgpath"), "sex", user.get("sex"), "type", user.get("usertype"));
    }

    private static Map<String, Object> answer(String code, String message) {
        return StubServer.map("code", code, "resMessage", message, "success", "1000".equals(code));
    }
}
