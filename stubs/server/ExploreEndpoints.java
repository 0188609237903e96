/*
 * Part of the stand-in server (see StubServer): the endpoints of courseware pools, explore, schools, exercises, mall.
 * Tables: pool_categories (id, categoryName); pool_coursewares (id, categoryId, res_title,
 * res_description, resSource = pdf url, picture_url = comma-separated image urls); coursewares
 * (a teacher's own: id, pubUid, res_title, res_description, picture_url, resSource); schools
 * (id, schoolName, schoolInfo, schoolImgs, location_city, location_country, country, phone,
 * userid); activities (id, activityTheme, activityIntroduction, activityMaster, activity_city,
 * activity_country, country, beginTime, endTime (epoch ms), registrationFee, imgUrls, phone,
 * userid); mall_items (id, name, price); mall_cart (id, userid, itemId); mall_orders (id,
 * userid, itemId, orderToken, status "unpaid"/"paid").
 */
package server;

import static server.StubServer.page;
import static server.StubServer.pages;
import static server.StubServer.text;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

class ExploreEndpoints {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        String p = "/lionking/app/cms/";

        // --- resource pool
        s.on(p + "appoint/findCategoryInfo", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : new ArrayList<>(s.table("pool_categories"))) {
                list.add(StubServer.map("id", c.get("id"), "categoryName", c.get("categoryName")));
            }
            return StubServer.map("success", true, "categoryInfo", list);
        });
        s.on(p + "appoint/getCourseweaveByCategaryId", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.find("pool_coursewares", "categoryId", req.param("categaryId"))) {
                Map<String, Object> cat = s.first("pool_categories", "id", c.get("categoryId"));
                Map<String, Object> m = poolCourseware(c);
                m.put("categoryId", String.valueOf(c.get("categoryId")));
                m.put("categoryName", cat == null ? "" : cat.get("categoryName"));
                list.add(m);
            }
            return StubServer.map("success", true, "code", "1000", "courseweaveInfo", list);
        });
        s.on(p + "appoint/getCourseweaveByTitle", req -> {
            String title = req.param("title", "");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> c : new ArrayList<>(s.table("pool_coursewares"))) {
                if (String.valueOf(c.get("res_title")).contains(title)) {
                    hits.add(poolCourseware(c));
                }
            }
            int size = req.intParam("pageSize", PAGE_SIZE);
            return StubServer.map("success", true, "courseweaveInfo", StubServer.map(
                    "totalPages", pages(hits.size(), size),
                    "content", page(hits, req.intParam("pageNumber", 1), size)));
        });
        s.on(p + "appoint/getCourseweaveById", req -> {
            Map<String, Object> c = s.first("pool_coursewares", "id", req.param("coursewareId"));
            if (c == null) {
                return StubServer.map("success", false, "resMessage", "课件不存在");
            }
            return StubServer.map("success", true, "courseweaveInfo", StubServer.map(
                    "coursewareId", c.get("id"), "res_title", c.get("res_title"),
                    "resSource", text(c.get("resSource")), "pictureUrl", text(c.get("picture_url"))));
        });

        // --- a teacher's own courseware
        s.on(p + "courseware/createCourseware", req -> {
            if (req.param("res_title", "").isEmpty() || req.param("picture_url", "").isEmpty()) {
                return StubServer.map("success", false, "code", 1001, "resMessage", "标题和图片不能为空");
            }
            Map<String, Object> row = s.insert("coursewares", StubServer.map(
                    "pubUid", req.param("pubUid"), "res_title", req.param("res_title"),
                    "res_description", req.param("res_description", ""), "picture_url", req.param("picture_url"),
                    "resSource", "", "createTime", System.currentTimeMillis()));
            return StubServer.map("success", true, "code", 1000, "coursewareId", row.get("id"),
                    "pathUrl", row.get("picture_url"));
        });
        s.on(p + "famousteacher/findTeacherCourseware", req -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : s.find("coursewares", "pubUid", req.param("teacherId"))) {
                list.add(StubServer.map("coursewareId", String.valueOf(c.get("id")), "title", c.get("res_title"),
                        "pdfurl", text(c.get("resSource")), "pictureurl", text(c.get("picture_url"))));
            }
            return StubServer.map("status", "success", "information", list);
        });

        // --- schools
        s.on(p + "school/allschool", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : new ArrayList<>(s.table("schools"))) {
                all.add(school(s, r));
            }
            return StubServer.map("totalpage", pages(all.size(), PAGE_SIZE),
                    "information", page(all, req.intParam("pageNumber", 1), PAGE_SIZE));
        });
        s.on(p + "school/schoolInfo", req -> {
            Map<String, Object> r = s.first("schools", "id", req.param("schoolId"));
            return r == null ? "{}" : school(s, r);
        });

        // --- activities (times shown in the zone the app sends)
        s.on(p + "activity/findAllActivity", req -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> r : new ArrayList<>(s.table("activities"))) {
                all.add(activity(s, r, req.param("zone", "UTC")));
            }
            return StubServer.map("totalpage", pages(all.size(), PAGE_SIZE),
                    "information", page(all, req.intParam("pageNumber", 1), PAGE_SIZE));
        });
        s.on(p + "activity/activityinfo", req -> {
            Map<String, Object> r = s.first("activities", "id", req.param("activityId"));
            return r == null ? "{}" : activity(s, r, req.param("zone", "UTC"));
        });

        // --- mall (web pages; the app adds token and language to the path)
        String shop = "/lionking/app/shop/";
        s.on(shop + "shopIndex/shop/", req -> {
            Map<String, Object> user = userOf(s, arg(req.path, shop + "shopIndex/shop/"));
            StringBuilder b = new StringBuilder();
            for (Map<String, Object> it : new ArrayList<>(s.table("mall_items"))) {
                b.append("<li>").append(it.get("name")).append(" ").append(it.get("price"))
                        .append(" <a href=\"").append(shop).append("order/create/").append(user == null ? "" : user.get("token"))
                        .append("/").append(it.get("id")).append("\">buy</a> <a href=\"").append(shop).append("shopcar/shopcar/")
                        .append(user == null ? "" : user.get("token")).append("?add=").append(it.get("id")).append("\">加入购物车</a></li>");
            }
            if (user != null) {
                for (Map<String, Object> o : s.find("mall_orders", "userid", user.get("id"))) {
                    Map<String, Object> it = s.first("mall_items", "id", o.get("itemId"));
                    b.append("<li class=\"order\">").append(it == null ? "" : it.get("name")).append(" ")
                            .append(o.get("status")).append("</li>");
                }
            }
            return html("狮王商城", "<ul>" + b + "</ul><a href=\"" + shop + "shopcar/shopcar/"
                    + (user == null ? "" : user.get("token")) + "\">购物车</a>");
        });
        // order/create/TOKEN/ITEMID: a new unpaid order, paid through the app's interface.aliPay / wxPay
        s.on(shop + "order/create/", req -> {
            String[] a = arg(req.path, shop + "order/create/").split("/");
            Map<String, Object> user = userOf(s, a[0]);
            Map<String, Object> item = a.length > 1 ? s.first("mall_items", "id", a[1]) : null;
            if (user == null || item == null) {
                return html("暂无数据", "");
            }
            Map<String, Object> o = s.insert("mall_orders", StubServer.map("userid", user.get("id"),
                    "itemId", item.get("id"), "orderToken", UUID.randomUUID().toString(), "status", "unpaid"));
            String args = "'" + o.get("orderToken") + "','" + o.get("id") + "',";
            return html("订单详情", item.get("name") + " " + item.get("price")
                    + "<button onclick=\"window.interface.aliPay(" + args + "'out_trade_no=" + o.get("id") + "&total_fee=" + item.get("price") + "')\">Alipay</button>"
                    + "<button onclick=\"window.interface.wxPay(" + args + "'{}')\">WeChat</button>"
                    + "<script>function payResult(t, id, r, m) { if (r == '1') location.href = '" + shop
                    + "order/paid/' + t + '/' + id + '/' + m; else document.title = '支付失败'; }</script>");
        });
        // order/paid/ORDERTOKEN/ORDERID/MD5: what the app reports (payResult) after a paid order
        s.on(shop + "order/paid/", req -> {
            String[] a = arg(req.path, shop + "order/paid/").split("/");
            Map<String, Object> o = a.length > 2 ? s.first("mall_orders", "orderToken", a[0]) : null;
            if (o == null || !String.valueOf(o.get("id")).equals(a[1]) || !a[2].equals(md5("{sunshineOrderTokenMD5(" + a[1] + ")}"))) {
                return html("支付失败", "");
            }
            o.put("status", "paid");
            return html("支付成功", "");
        });
        // shopcar/shopcar/TOKEN[?add=ITEMID]: the cart (an item put in first); the app offers its editor on this title
        s.on(shop + "shopcar/shopcar/", req -> {
            Map<String, Object> user = userOf(s, arg(req.path, shop + "shopcar/shopcar/"));
            if (user != null && s.first("mall_items", "id", req.param("add")) != null) {
                s.insert("mall_cart", StubServer.map("userid", user.get("id"), "itemId", req.intParam("add", -1)));
            }
            return html("购物车", "<ul>" + cart(s, user, null) + "</ul>");
        });
        // shopcar/shopcarDelList/TOKEN[?del=CARTID]: the cart editor (a row deleted first)
        s.on(shop + "shopcar/shopcarDelList/", req -> {
            String token = arg(req.path, shop + "shopcar/shopcarDelList/");
            Map<String, Object> user = userOf(s, token);
            for (Map<String, Object> c : s.find("mall_cart", "userid", user == null ? null : user.get("id"))) {
                if (String.valueOf(c.get("id")).equals(req.param("del"))) {
                    s.table("mall_cart").remove(c);
                }
            }
            return html("购物车（删除）", "<ul>" + cart(s, user, shop + "shopcar/shopcarDelList/" + token + "?del=") + "</ul>");
        });
    }

    /** The rows of the user's cart, each with a delete link when deleteLink is given. */
    private static String cart(StubServer s, Map<String, Object> user, String deleteLink) {
        StringBuilder b = new StringBuilder();
        for (Map<String, Object> c : s.find("mall_cart", "userid", user == null ? null : user.get("id"))) {
            Map<String, Object> it = s.first("mall_items", "id", c.get("itemId"));
            b.append("<li>").append(it == null ? "" : it.get("name"))
                    .append(deleteLink == null ? "" : " <a href=\"" + deleteLink + c.get("id") + "\">删除</a>").append("</li>");
        }
        return b.toString();
    }

    private static Map<String, Object> poolCourseware(Map<String, Object> c) {
        return StubServer.map("coursewareId", c.get("id"), "res_title", c.get("res_title"),
                "res_description", text(c.get("res_description")), "resSource", text(c.get("resSource")),
                "picture_url", text(c.get("picture_url")));
    }

    private static Map<String, Object> school(StubServer s, Map<String, Object> r) {
        Map<String, Object> head = s.first("users", "id", r.get("userid"));
        String imgs = text(r.get("schoolImgs"));
        return StubServer.map("schoolID", String.valueOf(r.get("id")), "schoolName", r.get("schoolName"),
                "schoolInfo", r.get("schoolInfo"), "schoolImgs", imgs, "schoolOneImg", imgs.split(",")[0],
                "location_city", r.get("location_city"), "location_country", r.get("location_country"),
                "country", r.get("country"), "phone", r.get("phone"), "userid", String.valueOf(r.get("userid")),
                "nickname", head == null ? "" : head.get("nickname"), "userImgpath", head == null ? "" : head.get("imgpath"));
    }

    private static Map<String, Object> activity(StubServer s, Map<String, Object> r, String zone) {
        Map<String, Object> head = s.first("users", "id", r.get("userid"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        f.setTimeZone(TimeZone.getTimeZone(zone));
        String imgs = text(r.get("imgUrls"));
        return StubServer.map("activityId", String.valueOf(r.get("id")), "activityTheme", r.get("activityTheme"),
                "activityIntroduction", r.get("activityIntroduction"), "activityMaster", r.get("activityMaster"),
                "activity_city", r.get("activity_city"), "activity_country", r.get("activity_country"),
                "country", r.get("country"), "registrationFee", String.valueOf(r.get("registrationFee")),
                "beginTime", f.format(new Date(((Number) r.get("beginTime")).longValue())),
                "endTime", f.format(new Date(((Number) r.get("endTime")).longValue())),
                "imgUrl", imgs.split(",")[0], "imgUrls", imgs, "phone", r.get("phone"),
                "userid", String.valueOf(r.get("userid")),
                "nickname", head == null ? "" : head.get("nickname"), "userImgpath", head == null ? "" : head.get("imgpath"));
    }

    /** First path argument after the prefix, e.g. the token of ".../shop/TOKEN/1". */
    private static String arg(String path, String prefix) {
        String rest = path.substring(prefix.length());
        return prefix.contains("/order/") ? rest : rest.split("/")[0];
    }

    private static Map<String, Object> userOf(StubServer s, String token) {
        return token.isEmpty() ? null : s.first("users", "token", token);
    }

    private static String md5(String text) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            b.append(String.format("%02x", x & 0xff));
        }
        return b.toString();
    }

    private static byte[] html(String title, String body) {
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
