package stub.server;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in for the file storage that the app uploads pictures and audio to (the Qiniu
 * bucket, reached through the stand-in com.qiniu.android.storage.UploadManager): stores the file
 * bytes the signed-in user sends under the key given, or else under a key made from their content
 * (its SHA-1), and answers {"key", "hash"}. The upload token is not checked: the app's is empty.
 */
public class UploadApi {

    /** Key to the bytes stored under it. */
    public static class Data {
        public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    }

    static void register(StubServer server) {
        server.route("/upload", request -> {
            byte[] bytes = Base64.getUrlDecoder().decode(request.param("file"));
            String hash = sha1(bytes);
            String key = request.params.containsKey("key") ? request.param("key") : hash;
            server.part(Data.class).files.put(key, bytes);
            Map<String, String> answer = new HashMap<>();
            answer.put("key", key);
            answer.put("hash", hash);
            return answer;
        });
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
