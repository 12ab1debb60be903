package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in for the union (family) endpoints.
 */
public class UnionApi {

    /** A union as the ranking lists it. */
    static class Union {
        final long familyId;
        final String familyName;
        final String familyLogo = "";
        final int member;

        Union(long familyId, String familyName, int member) {
            this.familyId = familyId;
            this.familyName = familyName;
            this.member = member;
        }
    }

    public static class Data {
        /** Union id to the uids of its hall masters. */
        final Map<Long, Set<Long>> hallMasters = new ConcurrentHashMap<>();
        /** Union id to the union; a few that a user would find there. */
        final Map<Long, Union> unions = new ConcurrentHashMap<>();

        public Data() {
            for (Union union : new Union[]{new Union(1, "星河公会", 36), new Union(2, "追光公会", 52),
                    new Union(3, "晚风公会", 18), new Union(4, "初见公会", 27)}) {
                unions.put(union.familyId, union);
            }
        }
    }

    static void register(StubServer server) {
        server.route("/family/checkHallMaster", request -> {
            Set<Long> masters = server.part(Data.class).hallMasters.get(request.longParam("familyId"));
            if (masters == null || !masters.contains(request.uid)) {
                throw new StubServer.ApiError(403, "not a hall master of this union");
            }
            return null;
        });
        // the ranking, most members first; page counts from 0
        server.route("/family/unionList", request -> {
            long page = request.longParam("page");
            long pageSize = request.longParam("pageSize");
            List<Union> ranked = new ArrayList<>(server.part(Data.class).unions.values());
            ranked.sort(Comparator.comparingInt((Union u) -> -u.member).thenComparingLong(u -> u.familyId));
            int from = (int) Math.min(ranked.size(), Math.max(0, page * pageSize));
            int to = (int) Math.min(ranked.size(), from + Math.max(0, pageSize));
            return Collections.singletonMap("familyList", ranked.subList(from, to));
        });
    }

    public static void addHallMaster(StubServer server, long familyId, long uid) {
        server.part(Data.class).hallMasters.computeIfAbsent(familyId, k -> ConcurrentHashMap.newKeySet()).add(uid);
    }
}
