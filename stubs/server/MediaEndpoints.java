/*
 * Part of the stand-in server (see StubServer): the endpoints of qiniu uploads and the media files served back.
 * Tables: qiniu_tokens (id, token) handed out by getToken; media (id, key, hash, size, data = byte[]).
 * The app's qiniu UploadManager (QcUploadImage.getUploadManager) posts its form upload (multipart
 * fields token, key, crc32, file) to UPLOAD_PATH; an unknown token is refused (the server error
 * qiniu's ResponseInfo reports), a known one stores the file under its key (the hash when no key
 * is sent) and answers {"hash", "key"} as qiniu does. Stored files are served at GET /media/<key>,
 * which is where Global.BASE_QINIU + key points.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class MediaEndpoints {
    static final String UPLOAD_PATH = "/qiniu/upload";

    static void register(StubServer s) {
        s.on("/lionking/app/qiniucloud/getToken", req -> {
            // qiniu's UpToken.parse needs "ak:sign:policy" with a policy holding scope and deadline
            String policy = "{\"scope\":\"lionking\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            String token = "lionking:" + UUID.randomUUID() + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            s.insert("qiniu_tokens", StubServer.map("token", token));
            return StubServer.map("success", true, "token", token);
        });
        s.on(UPLOAD_PATH, req -> {
            Map<String, byte[]> form = multipart(req);
            String token = text(form.get("token"));
            if (token == null || s.first("qiniu_tokens", "token", token) == null) {
                throw new IllegalArgumentException("bad token");
            }
            byte[] data = form.get("file");
            if (data == null) {
                throw new IllegalArgumentException("file is empty");
            }
            String hash = etag(data);
            String key = form.containsKey("key") ? text(form.get("key")) : hash;
            Map<String, Object> row = s.first("media", "key", key);
            if (row == null) {
                row = s.insert("media", StubServer.map("key", key));
            }
            row.put("hash", hash);
            row.put("size", data.length);
            row.put("data", data);
            return StubServer.map("hash", hash, "key", key);
        });
        s.on("/media/", req -> {
            Map<String, Object> row = s.first("media", "key", req.path.substring("/media/".length()));
            return row == null ? null : row.get("data");
        });
    }

    /** The parts of a multipart/form-data body, by field name. */
    static Map<String, byte[]> multipart(StubServer.Request req) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String ct = req.contentType == null ? "" : req.contentType;
        int b = ct.indexOf("boundary=");
        if (b < 0) {
            return parts;
        }
        String boundary = "--" + ct.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so the file bytes come back unchanged
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String headers = part.substring(0, end);
            int n = headers.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            parts.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    static String text(byte[] b) {
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** qiniu's etag of a small file: url-safe base64 of 0x16 followed by the SHA-1 of the data. */
    static String etag(byte[] data) throws Exception {
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data);
        byte[] tag = new byte[sha1.length + 1];
        tag[0] = 0x16;
        System.arraycopy(sha1, 0, tag, 1, sha1.length);
        return Base64.getUrlEncoder().encodeToString(tag);
    }
}
