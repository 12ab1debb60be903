package stub.server;

import java.util.HashMap;
import java.util.Map;

/**
 * Server stand-in: /echo answers with what the request carried, for checking the HTTP layer.
 */
class EchoApi {

    static void register(StubServer server) {
        server.route("/echo", request -> {
            Map<String, Object> data = new HashMap<>(request.params);
            data.put("signedInUid", request.uid);
            data.put("contentEncoding", request.headers.getFirst("Content-Encoding"));
            data.put("cookie", request.headers.getFirst("Cookie"));
            return data;
        });
    }
}
