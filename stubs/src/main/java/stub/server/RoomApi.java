package stub.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server stand-in for the room endpoints: best-friend applications and PK history.
 */
public class RoomApi {

    /** A best-friend application that came with a gift. */
    static class Apply {
        final long sendUid, targetUid, roomId;
        final int giftId;

        Apply(long sendUid, long targetUid, int giftId, long roomId) {
            this.sendUid = sendUid;
            this.targetUid = targetUid;
            this.giftId = giftId;
            this.roomId = roomId;
        }
    }

    /** A finished PK between two users and the votes each got. */
    public static class Pk {
        final long uid, opUid, createTime;
        final String nick, opNick;
        final int voteCount, opVoteCount;

        public Pk(long uid, String nick, int voteCount, long opUid, String opNick, int opVoteCount, long createTime) {
            this.uid = uid;
            this.nick = nick;
            this.voteCount = voteCount;
            this.opUid = opUid;
            this.opNick = opNick;
            this.opVoteCount = opVoteCount;
            this.createTime = createTime;
        }
    }

    public static class Data {
        final List<Apply> applies = new CopyOnWriteArrayList<>();
        /** "a-b" with a < b for each pair of best friends. */
        final Set<String> bestFriends = ConcurrentHashMap.newKeySet();
        final List<Pk> pks = new CopyOnWriteArrayList<>();
    }

    static void register(StubServer server) {
        server.route("/room/friend/respond", request -> {
            Data data = server.part(Data.class);
            long sendUid = request.longParam("sendUid");
            long giftId = request.longParam("giftId");
            long roomId = request.longParam("roomId");
            long type = request.longParam("type");
            for (Apply apply : data.applies) {
                if (apply.sendUid == sendUid && apply.targetUid == request.uid && apply.giftId == giftId
                        && apply.roomId == roomId && data.applies.remove(apply)) {
                    if (type == 1) {
                        data.bestFriends.add(pair(sendUid, request.uid));
                    }
                    return null;
                }
            }
            throw new StubServer.ApiError(404, "挚友申请已失效");
        });
        server.route("/room/pk/history", request -> {
            List<Pk> mine = new ArrayList<>();
            for (Pk pk : server.part(Data.class).pks) {
                if (pk.uid == request.uid || pk.opUid == request.uid) {
                    mine.add(pk);
                }
            }
            mine.sort(Comparator.comparingLong((Pk pk) -> pk.createTime).reversed());
            return mine;
        });
    }

    public static void addFriendApply(StubServer server, long sendUid, long targetUid, int giftId, long roomId) {
        server.part(Data.class).applies.add(new Apply(sendUid, targetUid, giftId, roomId));
    }

    public static boolean areBestFriends(StubServer server, long uid, long otherUid) {
        return server.part(Data.class).bestFriends.contains(pair(uid, otherUid));
    }

    public static void addPk(StubServer server, Pk pk) {
        server.part(Data.class).pks.add(pk);
    }

    private static String pair(long a, long b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }
}
