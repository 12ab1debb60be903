package stub.server;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Server stand-in for dynamics: publishing, lists, likes, top, delete, report, comments, topics and
 * the unread messages (comments and likes by others) about a user's dynamics.
 */
public class DynamicApi {

    static class Dynamic {
        long id, uid;
        String content, picUrl;
        List<Integer> topicIds = new ArrayList<>();
        long time = System.currentTimeMillis();
        int top;
        Set<Long> likes = new HashSet<>();
    }

    static class Comment {
        long id, dynamicId, uid;
        String content;
        long time = System.currentTimeMillis();
    }

    static class Msg {
        long toUid, fromUid, dynamicId, createDate = System.currentTimeMillis();
        int type;
        boolean read;
    }

    /** What users made, in order; the topics (name, note) a user finds. */
    public static class Data {
        long lastId;
        final List<Dynamic> dynamics = new ArrayList<>();
        final List<Comment> comments = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<Map<String, String>> reports = new ArrayList<>();
        final Map<Integer, String[]> topics = new HashMap<>();

        public Data() {
            topics.put(1, new String[]{"交友", "说说你想认识什么样的人"});
            topics.put(2, new String[]{"晒照", "今天的你"});
            topics.put(3, new String[]{"心情", "此刻的心情"});
        }
    }

    interface Handler {
        Object handle(Data data, StubServer.Request request) throws StubServer.ApiError;
    }

    /** Routes path to handler, one request at a time on the area's data. */
    private static void on(StubServer server, String path, Handler handler) {
        server.route(path, request -> {
            Data data = server.part(Data.class);
            synchronized (data) {
                return handler.handle(data, request);
            }
        });
    }

    static void register(StubServer server) {
        on(server, "/dynamic/topic/list", (data, request) ->
                data.topics.keySet().stream().sorted().map(id -> topic(data, id)).collect(Collectors.toList()));
        on(server, "/dynamic/topic/detail", (data, request) -> {
            int id = (int) request.longParam("topicId");
            if (!data.topics.containsKey(id)) throw new StubServer.ApiError(404, "话题不存在");
            return topic(data, id);
        });
        on(server, "/dynamic/publish", (data, request) -> {
            String ids = request.params.getOrDefault("topicIds", "");
            return publish(server, request.uid, request.params.get("content"), request.params.get("picUrl"),
                    ids.isEmpty() ? new int[0] : Arrays.stream(ids.split(",")).mapToInt(Integer::parseInt).toArray());
        });
        on(server, "/dynamic/list", (data, request) -> {
            int type = (int) request.longParam("type");
            long queryUid = request.longParam("queryUid");
            int topicId = (int) request.longParam("topicId");
            Predicate<Dynamic> filter = type == 1 ? d -> true : type == 3 ? d -> d.uid == queryUid
                    : type == 7 ? d -> d.topicIds.contains(topicId) : null;
            if (filter == null) throw new StubServer.ApiError(400, "bad type");
            // newest first; a user's own list (3) has the topped ones first
            return page(request, data.dynamics.stream().filter(filter)
                    .sorted((a, b) -> type == 3 && a.top != b.top ? b.top - a.top : Long.compare(b.id, a.id))
                    .map(d -> dynamic(server, data, d, request.uid)).collect(Collectors.toList()));
        });
        on(server, "/dynamic/like", (data, request) -> {
            Dynamic d = find(data, request.longParam("dynamicId"));
            if (!"true".equals(request.param("like"))) {
                d.likes.remove(request.uid);
            } else if (d.likes.add(request.uid)) {
                message(data, d, request.uid, 3);
            }
            return d.likes.size();
        });
        on(server, "/dynamic/top", (data, request) -> {
            own(data, request, "只能置顶自己的动态").top = "true".equals(request.param("top")) ? 1 : 0;
            return null;
        });
        on(server, "/dynamic/delete", (data, request) -> {
            Dynamic d = own(data, request, "只能删除自己的动态");
            data.dynamics.remove(d);
            data.comments.removeIf(c -> c.dynamicId == d.id);
            return null;
        });
        on(server, "/dynamic/comment/list", (data, request) -> {
            long dynamicId = find(data, request.longParam("dynamicId")).id;
            return data.comments.stream().filter(c -> c.dynamicId == dynamicId).map(c -> {
                Map<String, Object> m = user(server, c.uid);
                m.put("commentId", c.id);
                m.put("content", c.content);
                m.put("sendTime", time(c.time));
                return m;
            }).collect(Collectors.toList());
        });
        on(server, "/dynamic/comment/add", (data, request) -> {
            Dynamic d = find(data, request.longParam("dynamicId"));
            Comment c = new Comment();
            c.content = request.params.getOrDefault("content", "").trim();
            if (c.content.isEmpty()) throw new StubServer.ApiError(400, "评论内容不能为空");
            c.id = ++data.lastId;
            c.dynamicId = d.id;
            c.uid = request.uid;
            data.comments.add(c);
            message(data, d, request.uid, 1);
            return c.id;
        });
        on(server, "/dynamic/comment/delete", (data, request) -> {
            long id = request.longParam("commentId");
            Comment c = data.comments.stream().filter(x -> x.id == id).findFirst()
                    .orElseThrow(() -> new StubServer.ApiError(404, "评论不存在"));
            // the comment's writer or the dynamic's author
            if (c.uid != request.uid && find(data, c.dynamicId).uid != request.uid) {
                throw new StubServer.ApiError(403, "不能删除别人的评论");
            }
            data.comments.remove(c);
            return null;
        });
        on(server, "/dynamic/msg/list", (data, request) -> {
            List<Map<String, Object>> unread = new ArrayList<>();
            for (int i = data.msgs.size() - 1; i >= 0; i--) {
                Msg msg = data.msgs.get(i);
                if (msg.toUid != request.uid || msg.read) continue;
                Map<String, Object> m = new HashMap<>();
                user(server, msg.fromUid).forEach((k, v) -> m.put("from" + Character.toUpperCase(k.charAt(0)) + k.substring(1), v));
                m.put("type", msg.type);
                m.put("createDate", msg.createDate);
                data.dynamics.stream().filter(d -> d.id == msg.dynamicId).findFirst().ifPresent(d -> {
                    m.put("momentContext", d.content);
                    m.put("momentPic", d.picUrl == null ? "" : d.picUrl.split(",")[0]);
                });
                unread.add(m);
            }
            return page(request, unread);
        });
        on(server, "/dynamic/msg/read", (data, request) -> {
            long createDate = request.longParam("createDate");
            data.msgs.stream().filter(m -> m.toUid == request.uid && m.createDate <= createDate).forEach(m -> m.read = true);
            return null;
        });
        on(server, "/dynamic/msg/unreadCount", (data, request) ->
                data.msgs.stream().filter(m -> m.toUid == request.uid && !m.read).count());
        on(server, "/user/report", (data, request) -> {
            request.param("type");
            Map<String, String> report = new HashMap<>(request.params);
            report.put("reporter", String.valueOf(request.uid));
            data.reports.add(report);
            return null;
        });
    }

    /** A dynamic by uid, as the publish endpoint makes it; returns its id. */
    public static long publish(StubServer server, long uid, String content, String picUrl, int... topicIds)
            throws StubServer.ApiError {
        Data data = server.part(Data.class);
        if ((content == null || content.trim().isEmpty()) && (picUrl == null || picUrl.isEmpty())) {
            throw new StubServer.ApiError(400, "请输入动态内容");
        }
        synchronized (data) {
            Dynamic d = new Dynamic();
            for (int topicId : topicIds) {
                if (!data.topics.containsKey(topicId)) throw new StubServer.ApiError(404, "话题不存在");
                d.topicIds.add(topicId);
            }
            d.id = ++data.lastId;
            d.uid = uid;
            d.content = content;
            d.picUrl = picUrl;
            data.dynamics.add(d);
            return d.id;
        }
    }

    private static Dynamic find(Data data, long id) throws StubServer.ApiError {
        for (Dynamic d : data.dynamics) {
            if (d.id == id) return d;
        }
        throw new StubServer.ApiError(404, "动态不存在");
    }

    private static Dynamic own(Data data, StubServer.Request request, String refusal) throws StubServer.ApiError {
        Dynamic d = find(data, request.longParam("dynamicId"));
        if (d.uid != request.uid) throw new StubServer.ApiError(403, refusal);
        return d;
    }

    /** Tells d's author that fromUid commented on (type 1) or liked (type 3) it, and pushes them a notice. */
    private static void message(Data data, Dynamic d, long fromUid, int type) {
        if (d.uid == fromUid) return;
        Msg msg = new Msg();
        msg.toUid = d.uid;
        msg.fromUid = fromUid;
        msg.type = type;
        msg.dynamicId = d.id;
        data.msgs.add(msg);
        MsgServiceObserve.push(String.valueOf(d.uid), "{\"first\":38,\"second\":38}");
    }

    private static <T> List<T> page(StubServer.Request request, List<T> all) throws StubServer.ApiError {
        int size = (int) request.longParam("pageSize");
        int from = (int) Math.min(all.size(), Math.max(0, (request.longParam("page") - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static Map<String, Object> topic(Data data, int id) {
        Map<String, Object> m = new HashMap<>();
        m.put("topicId", id);
        m.put("topicName", data.topics.get(id)[0]);
        m.put("note", data.topics.get(id)[1]);
        m.put("dynamicCount", data.dynamics.stream().filter(d -> d.topicIds.contains(id)).count());
        return m;
    }

    private static Map<String, Object> dynamic(StubServer server, Data data, Dynamic d, long viewer) {
        Map<String, Object> m = user(server, d.uid);
        m.put("dynamicId", d.id);
        m.put("content", d.content);
        m.put("picUrl", d.picUrl);
        m.put("top", d.top);
        m.put("sendTime", time(d.time));
        m.put("like", d.likes.contains(viewer));
        m.put("likeCount", d.likes.size());
        m.put("countComment", data.comments.stream().filter(c -> c.dynamicId == d.id).count());
        m.put("topicsArr", d.topicIds.stream().map(id -> topic(data, id)).collect(Collectors.toList()));
        return m;
    }

    /**
     * What the server shows of a user: nick, avatar and gender of its profile (FindApi's users); a
     * user without one gets a nick and gender made from the uid.
     */
    private static Map<String, Object> user(StubServer server, long uid) {
        Map<String, Object> m = new HashMap<>();
        m.put("uid", uid);
        m.put("nick", "用户" + uid);
        m.put("gender", uid % 2 == 1 ? 1 : 2);
        for (FindApi.User user : server.part(FindApi.Data.class).users) {
            if (user.uid == uid) {
                m.put("nick", user.nick);
                m.put("avatar", user.avatar);
                m.put("gender", user.gender);
            }
        }
        return m;
    }

    private static String time(long time) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }
}
