package stub.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in for the union (family) endpoints.
 */
public class UnionApi {

    /** Union id to the uids of its hall masters. */
    public static class Data {
        final Map<Long, Set<Long>> hallMasters = new ConcurrentHashMap<>();
    }

    static void register(StubServer server) {
        server.route("/family/checkHallMaster", request -> {
            Set<Long> masters = server.part(Data.class).hallMasters.get(request.longParam("familyId"));
            if (masters == null || !masters.contains(request.uid)) {
                throw new StubServer.ApiError(403, "not a hall master of this union");
            }
            return null;
        });
    }

    public static void addHallMaster(StubServer server, long familyId, long uid) {
        server.part(Data.class).hallMasters.computeIfAbsent(familyId, k -> ConcurrentHashMap.newKeySet()).add(uid);
    }
}
