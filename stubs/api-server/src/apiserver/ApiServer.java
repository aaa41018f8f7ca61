/*
 * Stand-in for the app's API server, which cannot be had here. It serves every ApiService endpoint
 * (paths under "capi/") on 127.0.0.1 and answers in the envelope the app's converter reads:
 * {"code":"200","msg":..,"data":..}, another code and msg on refusal. Every answer is computed from the
 * in-memory state, seeded from the JSON files in stubs/api-server/data; what a request changes, later
 * requests see. SMS codes are printed on the log, as a gateway would send them. Payment is a billing
 * service: every order stays unpaid; only a test's own call to markPaid marks one paid.
 * Signed requests carry their parameters as one JSON body with "sign", the MD5 of the parameters' JSON in
 * key order (utils.RequestSigner in the app). Calls that need a user take the login token from the
 * "token" header.
 * Start: README ("Stand-ins"); tests: ApiServer.start(0), baseUrl(), smsCode(phone), markPaid(orderNo), stop().
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Routes sit in one map from the path after "capi/" to a function of Req. handle does all work
 * under this instance's lock, serves uploaded bytes under "/files/", and otherwise wraps the
 * route's result in the envelope built by answer. A Refusal becomes its own code and message
 * there, and any other RuntimeException becomes 500. Req checks a JSON body's sign when it is
 * built, so a wrong or missing sign is refused before the route runs. Routes change the JsonObject
 * lists loaded at construction in place, and filter, byKey and page read them.
 */
public final class ApiServer {
    static final String TOKEN_EXPIRED = "Token 失效请重新登录";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final JsonObject config;
    private final JsonElement messages, titles, hotWords;
    private final List<JsonObject> users, rooms, gifts, matches, tags, articles, heads, banners, experts, reds, coins,
            payTypes, notices;
    private final List<JsonObject> orders = new ArrayList<>(), withdrawals = new ArrayList<>(), giftsSent = new ArrayList<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    /** What a user has marked, by "kind:userId": followed rooms and experts, reserved matches, liked articles, red packets. */
    private final Map<String, Set<String>> marks = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId;

    private ApiServer(Path data, int port) throws IOException {
        JsonObject accounts = read(data, "accounts.json"), live = read(data, "live.json"), news = read(data, "news.json"),
                expert = read(data, "experts.json");
        config = read(data, "wallet.json");
        users = list(accounts, "users");
        rooms = list(live, "rooms");
        gifts = list(live, "gifts");
        messages = live.get("messages");
        titles = live.get("titles");
        hotWords = live.get("hotWords");
        notices = list(live, "notices");
        matches = list(read(data, "matches.json"), "matches");
        tags = list(news, "tags");
        articles = list(news, "articles");
        heads = list(news, "heads");
        banners = list(news, "banners");
        experts = list(expert, "experts");
        reds = list(expert, "reds");
        coins = list(config, "coins");
        payTypes = list(config, "payTypes");
        nextUserId = users.stream().mapToInt(u -> i(u, "id")).max().orElse(0) + 1;
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one), seeded from the "api.data" folder. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(Path.of(System.getProperty("api.data", "stubs/api-server/data")), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiServer server = start(Integer.getInteger("api.port", 8080));
        System.out.println("[api-server] serving " + server.baseUrl() + " (the app's host_url)");
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The SMS code last sent to this phone, or null. */
    public synchronized String smsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** The billing side's confirmation, for tests only: marks an unpaid order paid and credits its coins. */
    public synchronized void markPaid(String orderNo) {
        JsonObject order = byKey(orders, "orderNo", orderNo);
        if (order == null || i(order, "payStatus") != 0) return;
        order.addProperty("payStatus", 1);
        JsonObject user = byKey(users, "id", s(order, "userId"));
        if (user != null) user.addProperty("gold", i(user, "gold") + i(order, "gold"));
    }

    private void routes() {
        // accounts
        routes.put("user/sms", r -> {
            String phone = r.str("phone");
            if (phone.isEmpty()) throw refuse("请输入手机号");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[api-server] SMS to " + phone + ": 验证码 " + code);
            return "验证码已发送";
        });
        routes.put("user/login", r -> {
            JsonObject user = byKey(users, "phone", r.str("phone"));
            if (r.p.has("password")) {
                if (user == null || s(user, "password").isEmpty() || !s(user, "password").equals(r.str("password"))) {
                    throw refuse("手机号或密码错误");
                }
                return newToken(user);
            }
            checkCode(r);
            if (user == null) {
                if (r.str("nickName").isEmpty()) throw refuse("请输入昵称");
                user = newUser(r);
            }
            smsCodes.remove(r.str("phone"));
            return newToken(user);
        });
        routes.put("user/register", r -> {
            checkCode(r);
            if (byKey(users, "phone", r.str("phone")) != null) throw refuse("该手机号已注册");
            smsCodes.remove(r.str("phone"));
            return newToken(newUser(r));
        });
        routes.put("user/forgotPassword", r -> {
            checkCode(r);
            JsonObject user = find(users, "phone", r.str("phone"), "该手机号未注册");
            user.addProperty("password", r.str("password"));
            smsCodes.remove(r.str("phone"));
            return "密码重置成功";
        });
        routes.put("user/info", r -> {
            JsonObject user = r.user().deepCopy();
            user.remove("password");
            user.addProperty("shareLink", r.base + "share?inviter=" + s(user, "id"));
            user.add("promoteTxt", config.get("promoteTxt"));
            return user;
        });
        routes.put("user/upload", r -> {
            String text = new String(r.body, StandardCharsets.ISO_8859_1);
            int head = text.indexOf("\r\n\r\n") + 4, end = text.indexOf("\r\n--" + r.type.replaceAll(".*boundary=", ""), head);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
            if (head < 4 || end < 0 || !name.find()) throw refuse("请选择文件");
            String stored = (files.size() + 1) + "_" + name.group(1).replaceAll("[^\\w.]", "");
            files.put(stored, Arrays.copyOfRange(r.body, head, end));
            return stored;
        });
        routes.put("user/update", r -> {
            JsonObject user = r.user();
            for (String key : List.of("userName", "sex", "birthday", "avatarUrl")) if (r.p.has(key)) user.add(key, r.p.get(key));
            return "修改成功";
        });
        routes.put("user/password", r -> {
            if (r.str("password").isEmpty()) throw refuse("请输入密码");
            r.user().addProperty("password", r.str("password"));
            return "密码设置成功";
        });
        routes.put("user/logout", r -> {
            r.user();
            tokens.remove(r.token);
            return "退出成功";
        });
        routes.put("user/destroy", r -> {
            JsonObject user = r.user();
            users.remove(user);
            tokens.values().removeIf(id -> id == i(user, "id"));
            return "账号已注销";
        });
        routes.put("config/avatar", r -> r.base + "files/");
        routes.put("config/share", r -> config.get("share"));
        routes.put("config/update", r -> {
            JsonObject update = config.getAsJsonObject("update").deepCopy();
            update.addProperty("downloadUrl", r.base + "files/" + s(update, "downloadUrl"));
            return update;
        });

        // live rooms
        routes.put("live/list", r -> obj("dataList", page(sorted(filter(rooms, "sportsId", r.str("sportsId")),
                Comparator.comparingInt(room -> -i(room, "hotNum"))), r)));
        routes.put("live/top", r -> page(matches.stream().filter(m -> i(m, "status") != 3).sorted(BY_TIME).map(m -> {
            JsonObject top = matchOut(m, r);
            top.addProperty("homeScore", i(m.getAsJsonObject("homeTeam"), "score"));
            top.addProperty("awayScore", i(m.getAsJsonObject("awayTeam"), "score"));
            top.add("guides", GSON.toJsonTree(guides(s(m, "id"))));
            top.addProperty("status", liveFirst(m));
            return top;
        }).collect(Collectors.toList()), r));
        routes.put("live/room", r -> {
            JsonObject room = find(rooms, "roomId", r.str("id"), "直播间不存在").deepCopy(), viewer = r.userOrNull();
            room.addProperty("follow", marked("follow", r, r.str("id")));
            // the chat identity is the viewer's: the user's own, or a guest's
            String guest = String.valueOf(10000 + random.nextInt(90000));
            room.addProperty("huanXinUserId", viewer == null ? "guest_" + guest : "live_" + s(viewer, "id"));
            room.addProperty("userName", viewer == null ? "游客" + guest : s(viewer, "userName"));
            JsonObject match = byKey(matches, "id", s(room, "matchId"));
            if (match != null) room.add("matchInfo", matchOut(match, r));
            return room;
        });
        routes.put("live/follow", r -> {
            find(rooms, "roomId", r.str("id"), "直播间不存在");
            marks("follow", r.user()).add(r.str("id"));
            return "关注成功";
        });
        routes.put("live/unfollow", r -> {
            marks("follow", r.user()).remove(r.str("id"));
            return "取消关注成功";
        });
        routes.put("live/followed", r -> {
            Set<String> followed = marks("follow", r.user());
            return rooms.stream().filter(room -> followed.contains(s(room, "roomId"))).map(room -> obj("anchorName", room.get("anchorName"),
                    "roomName", room.get("roomName"), "anchorAvatar", room.get("anchorAvatar"),
                    "liveStatus", i(room, "roomStatus") == 1 ? 3 : 1)).collect(Collectors.toList());
        });
        routes.put("live/users", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement id : r.p.getAsJsonArray("userIds")) {
                JsonObject user = byKey(users, "id", id.getAsString());
                if (user != null) found.add(obj("id", user.get("id"), "userName", user.get("userName"),
                        "avatarUrl", user.get("avatarUrl"), "level", user.get("level"), "sex", user.get("sex")));
            }
            return found;
        });
        routes.put("live/gifts", r -> gifts);
        routes.put("live/sendGift", r -> {
            JsonObject user = r.user(), gift = find(gifts, "id", r.str("giftId"), "礼物不存在");
            JsonObject room = find(rooms, "roomId", r.str("roomId"), "直播间不存在");
            int cost = i(gift, "gold"), gold = i(user, "gold");
            if (gold < cost) throw refuse("金币不足，请先充值");
            user.addProperty("gold", gold - cost);
            room.addProperty("hotNum", i(room, "hotNum") + cost);
            giftsSent.add(obj("roomId", s(room, "roomId"), "userId", user.get("id"), "gold", cost));
            return String.valueOf(gold - cost);
        });
        routes.put("live/rank", r -> {
            Map<String, Integer> sums = new HashMap<>();
            for (JsonObject sent : filter(giftsSent, "roomId", r.str("id"))) sums.merge(s(sent, "userId"), i(sent, "gold"), Integer::sum);
            return sums.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).map(e -> {
                JsonObject user = byKey(users, "id", e.getKey());
                return obj("userName", user == null ? "" : s(user, "userName"), "userAvatar", user == null ? "" : s(user, "avatarUrl"),
                        "userLevel", user == null ? 0 : i(user, "level"), "goldNum", e.getValue());
            }).collect(Collectors.toList());
        });
        routes.put("live/messages", r -> messages);
        routes.put("live/titles", r -> titles);
        routes.put("live/hotWords", r -> hotWords);
        routes.put("live/search", r -> {
            String keyword = r.str("keyword");
            return obj("dataList", page(keyword.isEmpty() ? new ArrayList<>() : rooms.stream()
                    .filter(room -> s(room, "roomName").contains(keyword) || s(room, "anchorName").contains(keyword))
                    .sorted(Comparator.comparingInt(room -> -i(room, "hotNum"))).collect(Collectors.toList()), r));
        });
        routes.put("user/messages", r -> {
            r.user();
            return obj("dataList", page(notices, r));
        });

        // matches
        routes.put("match/list", r -> {
            String state = r.str("sportType");
            return page(filter(filter(filter(matches, "sportsType", r.str("sportsId")), "status", "-1".equals(state) ? "" : state),
                    "matchDate", r.str("matchDate"))
                    .stream().sorted(BY_TIME).map(m -> matchOut(m, r)).collect(Collectors.toList()), r);
        });
        routes.put("match/reserve", r -> {
            find(matches, "id", r.str("id"), "比赛不存在");
            marks("reserve", r.user()).add(r.str("id"));
            return "预约成功";
        });
        routes.put("match/cancelReserve", r -> {
            marks("reserve", r.user()).remove(r.str("id"));
            return "取消预约成功";
        });
        routes.put("match/reserved", r -> {
            Set<String> reserved = marks("reserve", r.user());
            Map<String, List<JsonObject>> byDay = new LinkedHashMap<>();
            matches.stream().filter(m -> reserved.contains(s(m, "id"))).sorted(BY_TIME)
                    .forEach(m -> byDay.computeIfAbsent(s(m, "matchDate"), d -> new ArrayList<>()).add(matchOut(m, r)));
            JsonArray lists = new JsonArray();
            byDay.forEach((day, list) -> lists.add(obj("matchTime", day, "matchInfos", list)));
            return obj("matchLists", lists);
        });
        Function<Req, Object> detail = r -> {
            JsonObject m = find(matches, "id", r.str("id"), "比赛不存在"), detailed = m.getAsJsonObject("detail").deepCopy();
            JsonObject home = team(m, "homeTeam"), away = team(m, "awayTeam");
            int status = liveFirst(m);
            detailed.add("matchGameInfo", obj("competitionShortName", m.get("matchShortName"), "matchDay", m.get("matchDate"),
                    "matchTime", m.get("matchTime"), "status", status, "teamInfo", obj("homeTeam", home, "awayTeam", away)));
            detailed.add("teamMatchInfo", obj("matchShortName", m.get("matchShortName"), "homeTeam", home, "awayTeam", away));
            detailed.add("matchTime", m.get("matchTime"));
            detailed.addProperty("status", status);
            detailed.add("matchDay", m.get("matchDate"));
            return detailed;
        };
        routes.put("match/football", detail);
        routes.put("match/basketball", detail);
        routes.put("match/lives", r -> find(matches, "id", r.str("id"), "比赛不存在").get("lives"));
        routes.put("match/guides", r -> obj("guides", guides(r.str("id"))));
        routes.put("match/single", r -> {
            JsonObject m = find(matches, "id", r.str("id"), "比赛不存在"), single = new JsonObject();
            for (String key : List.of("textLives", "handicap", "europe", "overUnder")) single.add(key, m.get(key));
            return single;
        });

        // news
        routes.put("news/tags", r -> tags);
        routes.put("news/list", r -> obj("dataList", page(filter(filter(articles, "tagId", r.str("tagId")), "matchId",
                r.str("matchId")).stream().map(a -> {
            JsonObject item = a.deepCopy();
            item.remove("content");
            return item;
        }).collect(Collectors.toList()), r)));
        routes.put("news/detail", r -> {
            JsonObject article = find(articles, "id", r.str("id"), "文章不存在"), out = article.deepCopy();
            out.add("associateArticle", GSON.toJsonTree(articles.stream()
                    .filter(a -> a != article && s(a, "tagId").equals(s(article, "tagId"))).limit(3)
                    .map(a -> obj("id", a.get("id"), "title", a.get("title"), "coverPicture", a.get("coverPicture")))
                    .collect(Collectors.toList())));
            out.addProperty("like", marked("like", r, r.str("id")));
            return out;
        });
        routes.put("news/like", r -> {
            JsonObject article = find(articles, "id", r.str("id"), "文章不存在");
            Set<String> liked = marks("like", r.user());
            int count = i(article, "likeCount") + (liked.remove(r.str("id")) ? -1 : liked.add(r.str("id")) ? 1 : 0);
            article.addProperty("likeCount", count);
            return String.valueOf(count);
        });
        routes.put("news/head", r -> heads);
        routes.put("news/banners", r -> filter(banners, "adType", r.str("adType")));

        // experts and their tips (红单): a tip is listed by expert and sport, and by match
        routes.put("expert/hot", r -> obj("dataList", page(reds.stream().filter(t -> {
            JsonObject e = byKey(experts, "anchorId", s(t, "expertId"));
            return (r.str("type").isEmpty() || s(e, "sportsType").equals(r.str("type")))
                    && (r.str("expertId").isEmpty() || s(t, "expertId").equals(r.str("expertId")));
        }).sorted(Comparator.comparingInt(t -> -i(byKey(experts, "anchorId", s(t, "expertId")), "wins"))).map(t -> {
            JsonObject e = byKey(experts, "anchorId", s(t, "expertId")).deepCopy(), m = byKey(matches, "id", s(t, "matchId"));
            e.add("title", t.get("title"));
            e.add("beforeTime", t.get("beforeTime"));
            e.addProperty("winRate", Math.round(100.0 * i(e, "wins") / i(e, "sum")));
            return obj("id", t.get("id"), "expert", e, "matchInfo", obj("matchShortName", m.get("matchShortName"),
                    "matchDay", m.get("matchDate"), "matchTime", m.get("matchTime"),
                    "teamHomeName", team(m, "homeTeam").get("teamName"), "teamAwayName", team(m, "awayTeam").get("teamName")));
        }).collect(Collectors.toList()), r)));
        // type 0 名家 (most followed), 1 胜率 (best wins/sum), 2 连红 (longest run of wins)
        routes.put("expert/featured", r -> sorted(new ArrayList<>(experts), Comparator.comparingDouble(e -> "1".equals(r.str("type"))
                ? -i(e, "wins") / (double) i(e, "sum") : -i(e, "2".equals(r.str("type")) ? "continuousWin" : "follows"))));
        routes.put("expert/schedule", r -> obj("dataList", page(matches.stream().filter(m -> i(m, "status") == 1).sorted(BY_TIME)
                .map(m -> {
                    JsonObject home = team(m, "homeTeam"), away = team(m, "awayTeam"), odds = m.getAsJsonObject("odds");
                    return obj("id", m.get("id"), "matchShortName", m.get("matchShortName"),
                            "matchTime", s(m, "matchDate") + " " + s(m, "matchTime"), "homeName", home.get("teamName"),
                            "awayName", away.get("teamName"), "homeLogo", home.get("teamLogo"), "awayLogo", away.get("teamLogo"),
                            "homeOdds", odds.get("home"), "flatOdds", odds.get("flat"), "awayOdds", odds.get("away"));
                }).collect(Collectors.toList()), r)));
        routes.put("expert/search", r -> r.str("name").isEmpty() ? List.of()
                : experts.stream().filter(e -> s(e, "anchorName").contains(r.str("name"))).collect(Collectors.toList()));
        routes.put("expert/info", r -> {
            JsonObject expert = find(experts, "anchorId", r.str("id"), "专家不存在").deepCopy();
            expert.addProperty("follow", marked("expert", r, r.str("id")));
            return expert;
        });
        routes.put("expert/follow", r -> {
            JsonObject expert = find(experts, "anchorId", r.str("id"), "专家不存在");
            if (marks("expert", r.user()).add(r.str("id"))) expert.addProperty("follows", i(expert, "follows") + 1);
            return "关注成功";
        });
        routes.put("expert/unfollow", r -> {
            JsonObject expert = find(experts, "anchorId", r.str("id"), "专家不存在");
            if (marks("expert", r.user()).remove(r.str("id"))) expert.addProperty("follows", i(expert, "follows") - 1);
            return "取消关注成功";
        });
        routes.put("red/list", r -> obj("dataList", page(filter(reds, "matchId", r.str("matchId")).stream()
                .map(red -> redOut(red, r)).collect(Collectors.toList()), r)));
        routes.put("red/detail", r -> {
            JsonObject red = find(reds, "id", r.str("id"), "红包不存在"), out = redOut(red, r);
            out.add("record", byKey(experts, "anchorId", s(red, "expertId")).get("record"));
            out.add("list", GSON.toJsonTree(filter(reds, "expertId", s(red, "expertId")).stream().filter(o -> o != red)
                    .map(o -> redOut(o, r)).collect(Collectors.toList())));
            return out;
        });
        routes.put("red/receive", r -> {
            find(reds, "id", r.str("id"), "红包不存在");
            marks("red", r.user()).add(r.str("id"));
            return "领取成功";
        });
        routes.put("red/cancel", r -> {
            marks("red", r.user()).remove(r.str("id"));
            return "已取消";
        });

        // wallet
        routes.put("wallet/coins", r -> coins);
        routes.put("wallet/payTypes", r -> payTypes);
        routes.put("wallet/order", r -> {
            JsonObject user = r.user(), coin = find(coins, "id", r.str("payChannelId"), "充值套餐不存在");
            JsonObject payType = find(payTypes, "payChannel", r.str("id"), "支付方式不存在");
            String orderNo = "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (orders.size() + 1);
            orders.add(obj("orderNo", orderNo, "userId", user.get("id"), "amount", coin.get("payAmount"), "gold", coin.get("goldNumber"),
                    "payStatus", 0, "buyTime", now(), "payChannel", payType.get("payChannel")));
            return obj("payType", 1, "result", "<p>订单 " + orderNo + "：" + s(payType, "payChannelNameCn") + " ¥" + s(coin, "payAmount")
                    + "，待支付</p>");
        });
        routes.put("wallet/details", r -> {
            String id = s(r.user(), "id");
            List<JsonObject> mine = orders.stream().filter(o -> s(o, "userId").equals(id)).collect(Collectors.toList());
            Collections.reverse(mine);
            return obj("dataList", page(mine, r));
        });
        routes.put("wallet/withdrawCheck", r -> {
            JsonObject user = r.user();
            Set<String> level = Set.of(s(user, "id"));
            int[] counts = new int[3];
            for (int l = 0; l < 3; l++) {
                Set<String> inviters = level;
                level = users.stream().filter(u -> inviters.contains(s(u, "inviterId"))).map(u -> s(u, "id")).collect(Collectors.toSet());
                counts[l] = level.size();
            }
            return obj("amount", user.get("balance"), "total", user.get("income"), "lv1", counts[0], "lv2", counts[1],
                    "lv3", counts[2], "feeRate", config.get("feeRate"));
        });
        routes.put("wallet/withdraw", r -> {
            JsonObject user = r.user();
            double amount = r.str("amount").isEmpty() ? 0 : Double.parseDouble(r.str("amount"));
            if (amount <= 0) throw refuse("请输入提现金额");
            if (amount > user.get("balance").getAsDouble()) throw refuse("提现金额超出可提现余额");
            user.addProperty("balance", user.get("balance").getAsDouble() - amount);
            withdrawals.add(obj("userId", user.get("id"), "status", 0, "withdrawAmt", amount, "createTime", now(),
                    "bankName", r.str("bankName"), "name", r.str("name"), "cardNumber", r.str("cardNumber")));
            return "提现申请已提交";
        });
        routes.put("wallet/withdrawRecords", r -> {
            List<JsonObject> mine = filter(withdrawals, "userId", s(r.user(), "id"));
            Collections.reverse(mine);
            return page(mine, r);
        });
    }

    // ---- answers built from the state

    private JsonObject newUser(Req r) {
        JsonObject user = obj("id", nextUserId++, "phone", r.str("phone"), "password", r.str("password"),
                "userName", r.str("nickName").isEmpty() ? r.str("phone") : r.str("nickName"), "avatarUrl", r.str("userAvatar"),
                "sex", 0, "birthday", "", "level", 1, "experience", 0, "lackExperience", 100, "gold", 0, "isVip", 0,
                "balance", 0, "income", 0, "inviterId", r.str("channelId").isEmpty() ? "0" : r.str("channelId"));
        users.add(user);
        return user;
    }

    private String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, i(user, "id"));
        return token;
    }

    private void checkCode(Req r) {
        String[] sent = smsCodes.get(r.str("phone"));
        if (sent == null || !sent[0].equals(r.str("smsCode"))
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) throw refuse("验证码错误或已过期");
    }

    private Set<String> marks(String kind, JsonObject user) {
        return marks.computeIfAbsent(kind + ":" + s(user, "id"), k -> new HashSet<>());
    }

    private boolean marked(String kind, Req r, String id) {
        JsonObject user = r.userOrNull();
        return user != null && marks(kind, user).contains(id);
    }

    private JsonObject matchOut(JsonObject m, Req r) {
        JsonObject out = m.deepCopy();
        for (String key : List.of("detail", "lives", "odds", "textLives", "handicap", "europe", "overUnder")) out.remove(key);
        out.addProperty("subscribe", marked("reserve", r, s(m, "id")));
        return out;
    }

    /** The detail and the home tab's top matches code the state their own way: 1 live, 2 not started, 3 over. */
    private static int liveFirst(JsonObject m) {
        int state = i(m, "status");
        return state == 2 ? 1 : state == 1 ? 2 : state;
    }

    private static JsonObject team(JsonObject m, String side) {
        JsonObject team = m.getAsJsonObject(side);
        return obj("teamName", team.get("teamName"), "score", team.get("score"), "teamLogo", team.get("teamIcon"),
                "teamIcon", team.get("teamIcon"));
    }

    private List<JsonObject> guides(String matchId) {
        return filter(rooms, "matchId", matchId.isEmpty() ? "-" : matchId).stream().map(room -> obj("roomId", room.get("roomId"),
                "roomName", room.get("roomName"), "name", room.get("anchorName"), "avatar", room.get("anchorAvatar"),
                "matchCutImg", room.get("matchCutImg"), "recommend", room.get("recommend"), "status", room.get("roomStatus"),
                "sportType", room.get("sportsId"), "hotNum", room.get("hotNum"))).collect(Collectors.toList());
    }

    private JsonObject redOut(JsonObject red, Req r) {
        JsonObject out = red.deepCopy(), expert = byKey(experts, "anchorId", s(red, "expertId"));
        for (String key : List.of("anchorIcon", "anchorName", "continuousWin", "sum", "wins", "tagName")) out.add(key, expert.get(key));
        boolean received = marked("red", r, s(red, "id"));
        out.addProperty("receive", received);
        if (!received) out.remove("content");
        return out;
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes(), out;
            String path = ex.getRequestURI().getPath();
            int status = 200;
            synchronized (this) {
                if (path.contains("/files/")) {
                    out = files.getOrDefault(path.substring(path.indexOf("/files/") + 7), new byte[0]);
                    if (out.length == 0) status = 404;
                } else {
                    out = GSON.toJson(answer(path, ex, body)).getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                }
            }
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String path, HttpExchange ex, byte[] body) {
        String code = "200", msg = "成功";
        JsonElement data = null;
        try {
            int at = path.indexOf("capi/");
            Function<Req, Object> route = at < 0 ? null : routes.get(path.substring(at + 5));
            if (route == null) throw new Refusal("404", "接口不存在");
            data = GSON.toJsonTree(route.apply(new Req(ex, body)));
        } catch (Refusal refusal) {
            code = refusal.code;
            msg = refusal.getMessage();
        } catch (RuntimeException e) {
            code = "500";
            msg = "请求有误：" + e;
        }
        return obj("code", code, "msg", msg, "data", data);
    }

    /** One request: its parameters (the signed JSON body, checked), token and the base URL it was sent to. */
    private final class Req {
        final JsonObject p;
        final String token, base, type;
        final byte[] body;

        Req(HttpExchange ex, byte[] body) {
            this.body = body;
            token = String.valueOf(ex.getRequestHeaders().getFirst("token"));
            base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            p = type.startsWith("application/json") ? verified(new String(body, StandardCharsets.UTF_8)) : new JsonObject();
        }

        String str(String key) {
            JsonElement value = p.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }

        JsonObject userOrNull() {
            Integer id = tokens.get(token);
            return id == null ? null : byKey(users, "id", id.toString());
        }

        JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) throw new Refusal("401", TOKEN_EXPIRED);
            return user;
        }
    }

    private static JsonObject verified(String json) {
        JsonObject params = GSON.fromJson(json, JsonObject.class);
        JsonElement sign = params.remove("sign");
        Map<String, JsonElement> sorted = new TreeMap<>();
        params.entrySet().forEach(e -> sorted.put(e.getKey(), e.getValue()));
        if (sign == null || !sign.getAsString().equals(md5(GSON.toJson(sorted)))) throw new Refusal("403", "签名错误");
        return params;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- small JSON helpers

    private static final Comparator<JsonObject> BY_TIME = Comparator.comparing(m -> s(m, "matchDate") + " " + s(m, "matchTime"));

    private static Refusal refuse(String msg) {
        return new Refusal("400", msg);
    }

    private static JsonObject read(Path dir, String name) throws IOException {
        return GSON.fromJson(Files.readString(dir.resolve(name)), JsonObject.class);
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        seed.getAsJsonArray(key).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static String s(JsonObject o, String key) {
        JsonElement value = o == null ? null : o.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static JsonObject byKey(List<JsonObject> list, String key, String value) {
        return list.stream().filter(o -> s(o, key).equals(value)).findFirst().orElse(null);
    }

    private static JsonObject find(List<JsonObject> list, String key, String value, String missing) {
        JsonObject found = byKey(list, key, value);
        if (found == null) throw refuse(missing);
        return found;
    }

    /** The items whose key equals value; all of them when value is empty. */
    private static List<JsonObject> filter(List<JsonObject> list, String key, String value) {
        Predicate<JsonObject> keep = o -> value.isEmpty() || s(o, key).equals(value);
        return list.stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JsonObject> sorted(List<JsonObject> list, Comparator<JsonObject> order) {
        list.sort(order);
        return list;
    }

    /** Page pageNum (from 1) of pageSize items (10 by default). */
    private static List<JsonObject> page(List<JsonObject> list, Req r) {
        int size = r.str("pageSize").isEmpty() ? 10 : Integer.parseInt(r.str("pageSize"));
        int from = ((r.str("pageNum").isEmpty() ? 1 : Integer.parseInt(r.str("pageNum"))) - 1) * size;
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(Math.max(from, 0), Math.min(from + size, list.size())));
    }

    private static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < keysAndValues.length; k += 2) o.add((String) keysAndValues[k], GSON.toJsonTree(keysAndValues[k + 1]));
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
