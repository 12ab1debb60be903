package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Server stand-in for the Find tab: the new users to welcome ("迎萌新"), newest first.
 */
public class FindApi {

    static class User {
        final long uid;
        final long erbanNo;
        final String nick;
        final String avatar;
        final int gender;

        User(long uid, long erbanNo, String nick, String avatar, int gender) {
            this.uid = uid;
            this.erbanNo = erbanNo;
            this.nick = nick;
            this.avatar = avatar;
            this.gender = gender;
        }
    }

    /** Users in the order they joined. */
    public static class Data {
        final List<User> users = new CopyOnWriteArrayList<>();
    }

    static void register(StubServer server) {
        server.route("/user/charmList", request -> {
            List<User> newest = new ArrayList<>();
            for (User user : server.part(Data.class).users) {
                if (user.uid != request.uid) newest.add(0, user);
            }
            return newest;
        });
    }

    /** A user joins (gender 1 = male, 2 = female). */
    public static void addUser(StubServer server, long uid, long erbanNo, String nick, String avatar, int gender) {
        server.part(Data.class).users.add(new User(uid, erbanNo, nick, avatar, gender));
    }
}
