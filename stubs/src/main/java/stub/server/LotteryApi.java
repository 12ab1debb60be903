package stub.server;

import com.netease.nimlib.sdk.msg.MsgServiceObserve;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Server stand-in for the heart/carrot lottery: wallets (magic wands and gold), draws from each
 * mode's prize table paid with one wand a draw, the mode's energy, the draws ranking, the user's
 * records, the prize pools, buying wands with gold and the advanced-entrance switch.
 */
public class LotteryApi {

    /** Mode 1, 2 and 3 draw at these paths. */
    static final String[] DRAW_PATHS = {null, "/lottery/protectRadishV2", "/lottery/protectRadishV2Advance",
            "/lottery/protectRadishV3Advance"};
    /** Gold for one magic wand. */
    static final int WAND_PRICE = 20;
    /** Draws in a mode that fill its energy (rate 100). */
    static final int FULL_ENERGY_DRAWS = 100;
    /** The countdown that full energy starts, pushed to every user. */
    static final int FULL_ENERGY_SECONDS = 180;

    static class Wallet {
        int fairyStickNum;
        double goldNum;
    }

    static class Gift {
        final String giftName;
        final int goldPrice;
        final transient int weight;
        int giftNum;
        String rate;

        Gift(String giftName, int goldPrice, int weight) {
            this.giftName = giftName;
            this.goldPrice = goldPrice;
            this.weight = weight;
        }
    }

    static class Rank {
        final long uid;
        final int num;

        Rank(long uid, int num) {
            this.uid = uid;
            this.num = num;
        }
    }

    public static class Data {
        final Map<Long, Wallet> wallets = new ConcurrentHashMap<>();
        /** Mode to its prize table, each prize drawn in proportion to its weight. */
        final List<List<Gift>> prizes = Arrays.asList(null,
                Arrays.asList(new Gift("萝卜", 10, 60), new Gift("玫瑰", 52, 30), new Gift("小火箭", 520, 10)),
                Arrays.asList(new Gift("金萝卜", 66, 60), new Gift("城堡", 520, 30), new Gift("大火箭", 1314, 10)),
                Arrays.asList(new Gift("爱心", 10, 70), new Gift("告白气球", 188, 25), new Gift("心动戒指", 1314, 5)));
        /** Per mode, each user's draws. */
        final List<Map<Long, Integer>> draws = Arrays.asList(null, new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        /** Per mode, each user's won prizes, newest first. */
        final List<Map<Long, List<Gift>>> records = Arrays.asList(null, new LinkedHashMap<>(), new LinkedHashMap<>(), new LinkedHashMap<>());
        volatile boolean advancedEntrance;
        final Random random = new Random();

        Wallet wallet(long uid) {
            return wallets.computeIfAbsent(uid, k -> new Wallet());
        }
    }

    static void register(StubServer server) {
        Data data = server.part(Data.class);
        for (int mode = 1; mode < DRAW_PATHS.length; mode++) {
            int drawMode = mode;
            server.route(DRAW_PATHS[mode], request -> draw(data, drawMode, request));
        }
        server.route("/purse/query", request -> data.wallet(request.uid));
        server.route("/lottery/buyFairyStick", request -> {
            long num = request.longParam("num");
            synchronized (data) {
                Wallet wallet = data.wallet(request.uid);
                if (num <= 0) throw new StubServer.ApiError(400, "bad num");
                if (wallet.goldNum < num * WAND_PRICE) throw new StubServer.ApiError(2103, "金币不足");
                wallet.goldNum -= num * WAND_PRICE;
                wallet.fairyStickNum += num;
                return wallet;
            }
        });
        server.route("/lottery/ranking", request -> {
            List<Rank> ranking = new ArrayList<>();
            synchronized (data) {
                data.draws.get(mode(request)).forEach((uid, num) -> ranking.add(new Rank(uid, num)));
            }
            ranking.sort((a, b) -> b.num - a.num);
            return ranking;
        });
        server.route("/lottery/record", request -> {
            synchronized (data) {
                return new ArrayList<>(data.records.get(mode(request)).getOrDefault(request.uid, new ArrayList<>()));
            }
        });
        server.route("/lottery/prizePool", request -> data.prizes.get(mode(request)));
        server.route("/client/advancedEntrance", request -> data.advancedEntrance);
    }

    private static int mode(StubServer.Request request) throws StubServer.ApiError {
        long mode = request.longParam("mode");
        if (mode < 1 || mode >= DRAW_PATHS.length) throw new StubServer.ApiError(400, "no such mode");
        return (int) mode;
    }

    /**
     * Takes times wands (refused when the wallet has fewer), draws times prizes and answers each
     * prize won with its count and the mode's energy in percent; the draw that fills the energy
     * pushes the full-energy countdown.
     */
    private static List<Gift> draw(Data data, int mode, StubServer.Request request) throws StubServer.ApiError {
        long times = request.longParam("times");
        if (times <= 0) throw new StubServer.ApiError(400, "bad times");
        synchronized (data) {
            Wallet wallet = data.wallet(request.uid);
            if (wallet.fairyStickNum < times) throw new StubServer.ApiError(2104, "魔法棒不足");
            wallet.fairyStickNum -= times;
            data.draws.get(mode).merge(request.uid, (int) times, Integer::sum);
            int energy = data.draws.get(mode).values().stream().mapToInt(Integer::intValue).sum();
            if (energy >= FULL_ENERGY_DRAWS && energy - times < FULL_ENERGY_DRAWS) {
                MsgServiceObserve.push(null, "{\"first\":44,\"second\":441,\"data\":{\"totalTime\":" + FULL_ENERGY_SECONDS + "}}");
            }
            List<Gift> table = data.prizes.get(mode);
            int weights = table.stream().mapToInt(g -> g.weight).sum();
            Map<String, Gift> won = new LinkedHashMap<>();
            for (long i = 0; i < times; i++) {
                int pick = data.random.nextInt(weights);
                Gift prize = table.get(0);
                for (Gift g : table) {
                    prize = g;
                    if ((pick -= g.weight) < 0) break;
                }
                Gift line = won.computeIfAbsent(prize.giftName, k -> new Gift(k, 0, 0));
                line.giftNum++;
                line.rate = String.valueOf(energy * 100 / FULL_ENERGY_DRAWS);
            }
            List<Gift> result = new ArrayList<>(won.values());
            data.records.get(mode).computeIfAbsent(request.uid, k -> new ArrayList<>()).addAll(0, result);
            return result;
        }
    }

    /** Puts wands and gold into uid's wallet, as payments and rewards outside this stand-in would. */
    public static void setWallet(StubServer server, long uid, int fairyStickNum, double goldNum) {
        Wallet wallet = server.part(Data.class).wallet(uid);
        wallet.fairyStickNum = fairyStickNum;
        wallet.goldNum = goldNum;
    }

    /** The operators' switch for the advanced entrance. */
    public static void setAdvancedEntrance(StubServer server, boolean open) {
        server.part(Data.class).advancedEntrance = open;
    }
}
