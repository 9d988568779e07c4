/*
 * Connects a host to the TapTap SDK for login, compliance startup, achievements, leaderboards and
 * cloud saves, and reports results to the Sink as an event name plus a JSON string. init starts
 * the SDK. Its success callback marks the gate ready, registers the global compliance, achievement
 * and cloud-save listeners, then runs the single deferred start or login kept in pending and the
 * actions queued in later. Login and compliance checks are single-flight: open holds the live
 * login Attempt and checking marks a running startup, so repeated calls only report how long the
 * current one has run. logout bumps round so results from older attempts are dropped, and an init
 * failure clears the queues so the next request calls init again.
 */
package com.telrodor.bathhouse;

import android.app.Activity;

import com.taptap.sdk.achievement.TapAchievementCallback;
import com.taptap.sdk.achievement.TapTapAchievement;
import com.taptap.sdk.achievement.TapTapAchievementResult;
import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.cloudsave.ArchiveData;
import com.taptap.sdk.cloudsave.ArchiveMetadata;
import com.taptap.sdk.cloudsave.TapTapCloudSave;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveCallback;
import com.taptap.sdk.cloudsave.internal.TapCloudSaveRequestCallback;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapRegion;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.initializer.api.TapInitCallback;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.leaderboard.androidx.TapTapLeaderboard;
import com.taptap.sdk.leaderboard.callback.ITapTapLeaderboardResponseCallback;
import com.taptap.sdk.leaderboard.data.request.LeaderboardCollection;
import com.taptap.sdk.leaderboard.data.request.SubmitScoresRequest;
import com.taptap.sdk.leaderboard.data.response.SubmitScoresResponse;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class TapGate {

    /**
     * Receives each event as a short name and a payload that is JSON, or an empty string for
     * events such as need-login and login-cancel.
     */
    interface Sink { void send(String name, String json); }

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_TOKEN = "YOUR_CLIENT_TOKEN";

    private final Activity act;
    private final Sink sink;

    /**
     * inited means init was called, not that it worked; only the success callback sets ready;
     * initFailed lets notReady and whenReady reset inited and call init again.
     */
    private boolean inited, ready, initFailed;
    /**
     * Login generation counter bumped by logout; each Attempt copies it when created so settle can
     * tell stale results from current ones.
     */
    private int round;

    /**
     * checking stays true from startup until a compliance result other than 1095 arrives, startup
     * throws, or logout runs after ready; checkAt is its start time for since, and session
     * controls whether code 500 is forwarded.
     */
    private boolean checking;
    private long checkAt;
    private boolean session;
    private Attempt open;
    /**
     * Set when login is called while an attempt from an older round is still open, so settle
     * starts a fresh login when that stale attempt returns.
     */
    private boolean loginAgain;

    /**
     * At most one start or login to rerun once ready, and a newer call replaces it; later holds
     * other deferred SDK actions, capped by whenReady.
     */
    private Runnable pending;
    private final List<Runnable> later = new ArrayList<>();

    TapGate(Activity act, Sink sink) {
        this.act = act;
        this.sink = sink;
    }

    static boolean configured() {
        return true;
    }

    /**
     * onInitFail sets initFailed, and notReady or whenReady then clear inited so this guard lets
     * init run again on the next request.
     */
    void init() {
        if (inited || !configured()) return;
        inited = true;
        try {
            TapTapSdkOptions opt = new TapTapSdkOptions(TapConfig.CLIENT_ID, TapConfig.CLIENT_TOKEN, TapTapRegion.CN);
            opt.setGameVersion(TapConfig.VERSION_NAME);
            opt.setEnableLog(false);
            TapTapComplianceOptions compliance =
                    new TapTapComplianceOptions(true, false);
            TapTapAchievementOptions achievement = new TapTapAchievementOptions(true);
            TapTapSdk.init(act.getApplicationContext(), opt, compliance, achievement);
            // Any throwable from building options or starting the SDK is routed into onInitFail
            // with code -1, so it takes the same reset path as a reported failure.
            TapTapSdk.addInitCallback(initCallback);
        } catch (Throwable t) {
            // 初始化抛异常按失败处理，不让进程崩掉
            initCallback.onInitFail(-1, String.valueOf(t));
        }
    }

    /**
     * True while a login attempt is unsettled, a compliance check runs, or a start or login waits
     * for init.
     */
    boolean busy() {
        return open != null || checking || pending != null;
    }

    /**
     * Checks compliance for an account that is already signed in and reports need-login instead of
     * opening login. Before ready it parks itself as pending, and the retry reruns the whole
     * method.
     */
    void start() {
        if (!inited) { sink.send("compliance", "{\"code\":1200}"); return; }
        Attempt cur = open;
        if (cur != null) { sink.send("logging", since(cur.at)); return; }
        if (checking) { sink.send("checking", since(checkAt)); return; }
        if (notReady(this::start)) return;

        String oid = null;
        TapTapAccount acc = null;
        try {
            acc = TapTapLogin.getCurrentTapAccount();
        } catch (Throwable ignored) {}
        // An exception while reading the current account is treated the same as having no account.
        if (acc != null) oid = acc.getOpenId();
        if (oid == null || oid.isEmpty()) {
            sink.send("need-login", "");
            return;
        }
        startup(oid);
    }

    void login() {
        if (!inited) { sink.send("compliance", "{\"code\":1200}"); return; }
        Attempt cur = open;
        if (cur != null) {
            // An attempt from before a logout can no longer deliver its result, so this request is
            // remembered and replayed in settle; an attempt from the current round only reports
            // its age.
            if (cur.round != round) loginAgain = true;
            sink.send("logging", since(cur.at));
            return;
        }
        if (checking) { sink.send("checking", since(checkAt)); return; }
        // Sent before the readiness check, so the host sees logging even when the call is parked
        // in pending.
        sink.send("logging", "");
        if (notReady(this::login)) return;

        // 每次尝试自带结算标记 + 轮次：结果只结算一次，
        // 登出后晚到的旧轮次结果不再使用
        Attempt attempt = new Attempt();
        open = attempt;
        loginAgain = false;
        try {
            TapTapLogin.loginWithScopes(act,
                    new String[]{"basic_info"},
                    new TapTapCallback<TapTapAccount>() {
                @Override
                public void onSuccess(TapTapAccount acc) {
                    settle(attempt, () -> {
                        String oid = acc == null ? null : acc.getOpenId();
                        if (oid == null || oid.isEmpty()) {
                            sink.send("login-fail",
                                    "{\"msg\":" + JSONObject.quote("没拿到账号标识") + "}");
                            return;
                        }
                        startup(oid);
                    });
                }

                @Override
                public void onCancel() {
                    settle(attempt, () -> sink.send("login-cancel", ""));
                }

                @Override
                public void onFail(TapTapException e) {
                    settle(attempt, () ->
                            sink.send("login-fail", msg(e == null ? null : e.getMessage())));
                }
            });
        } catch (Throwable t) {
            // If the SDK call itself throws, the attempt is settled and cleared here, so a late
            // callback for it is ignored and busy() no longer counts it.
            attempt.settled = true;
            if (open == attempt) open = null;
            sink.send("login-fail", msg("TapTap 登录打不开：" + t.getMessage()));
        }
    }

    /**
     * Moves to the UI thread, and only the first callback for an attempt that is still open
     * counts. A current-round result runs use; a stale one is dropped and may restart login.
     * Example: login in round 0, logout makes round 1, login again sets loginAgain; when the
     * round-0 result arrives, open is cleared, use is skipped and login() opens a round-1 attempt.
     */
    private void settle(Attempt attempt, Runnable use) {
        act.runOnUiThread(() -> {
            if (attempt.settled) return;
            attempt.settled = true;
            if (open != attempt) return;
            open = null;
            if (attempt.round == round) { use.run(); return; }
            if (loginAgain) {
                loginAgain = false;
                login();
            }
        });
    }

    /**
     * The real result arrives later through the compliance callback registered in onInitSuccess;
     * session is set here so that code 500 results are forwarded while this check is live.
     */
    private void startup(String openId) {
        if (checking) { sink.send("checking", since(checkAt)); return; }
        checking = true;
        session = true;
        checkAt = System.currentTimeMillis();
        sink.send("checking", "");
        try {
            TapTapCompliance.startup(act, openId);
        } catch (Throwable t) {
            checking = false;
            session = false;
            sink.send("compliance", "{\"code\":1200}");
        }
    }

    /**
     * Deferred work is dropped and round bumped before the readiness check, so even before ready
     * any open attempt becomes stale. SDK exit and logout run only after ready, each guarded so
     * one failure does not skip the other.
     */
    void logout() {
        pending = null;
        later.clear();
        round++;
        loginAgain = false;
        session = false;
        if (!inited || !ready) return;
        checking = false;
        try { TapTapCompliance.exit(); } catch (Throwable ignored) {}
        try { TapTapLogin.logout(); } catch (Throwable ignored) {}
    }

    /**
     * Elapsed time is clamped at zero; with at = 1000 and now = 1750 it returns
     * {"busy":1,"ms":750}.
     */
    private static String since(long at) {
        return "{\"busy\":1,\"ms\":" + Math.max(0, System.currentTimeMillis() - at) + "}";
    }

    /**
     * quote escapes the text, and null becomes an empty message.
     */
    private static String msg(String s) {
        return "{\"msg\":" + JSONObject.quote(s == null ? "" : s) + "}";
    }

    /**
     * Returns false once ready. Otherwise it stores retry as the single pending action and returns
     * true so the caller stops; after a failed init it also resets inited and calls init again.
     */
    private boolean notReady(Runnable retry) {
        if (ready) return false;
        pending = retry;
        if (initFailed) {
            initFailed = false;
            inited = false;
            init();
        }
        return true;
    }

    /**
     * Unlike notReady, this collects several actions, which onInitSuccess runs in order. When the
     * queue is full the action is dropped with no event, but a failed init is still retried.
     */
    private void whenReady(Runnable run) {
        if (!inited) return;                             // init 都没起过：不排队
        if (ready) { run.run(); return; }
        if (later.size() < 64) later.add(run);           // 封顶，避免无限堆积
        if (initFailed) {
            initFailed = false;
            inited = false;
            init();
        }
    }

    private final TapInitCallback initCallback = new TapInitCallback() {
        @Override
        public void onInitSuccess() {
            // A repeated success callback does nothing, so listeners are not registered twice and
            // the queues do not run twice.
            if (ready) return;
            ready = true;
            initFailed = false;
            // ready 后注册合规、成就、云存档的全局回调
            TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
                @Override
                public void onComplianceResult(int code, Map<String, ?> data) {
                    act.runOnUiThread(() -> {
                        // 500 只在会话进行中才转发
                        if (code == 500 && !session) return;
                        // 1095 不收锁
                        if (code != 1095) {
                            checking = false;
                            // Codes 1000, 1001 and 9001 also end the session, so later 500 results
                            // are no longer forwarded.
                            if (code == 1000 || code == 1001 || code == 9001) session = false;
                        }
                        sink.send("compliance", "{\"code\":" + code + "}");
                    });
                }
            });
            TapTapAchievement.registerCallback(new TapAchievementCallback() {
                @Override
                public void onAchievementSuccess(int status, TapTapAchievementResult r) {
                    sink.send("ach", "{\"ok\":1,\"code\":" + status
                            + ",\"id\":" + JSONObject.quote(r == null ? "" : r.getAchievementId()) + "}");
                }

                @Override
                public void onAchievementFailure(String achievementId, int errCode,
                                                 String errMsg) {
                    sink.send("ach", "{\"ok\":0,\"code\":" + errCode
                            + ",\"id\":" + JSONObject.quote(achievementId == null ? "" : achievementId)
                            + ",\"msg\":" + JSONObject.quote(errMsg == null ? "" : errMsg) + "}");
                }
            });
            TapTapCloudSave.registerCloudSaveCallback(new TapCloudSaveCallback() {
                @Override
                public void onResult(int status) {
                    sink.send("cloud-state", "{\"code\":" + status + "}");
                }
            });
            // pending runs before later. later is copied and cleared first, so the loop works on a
            // snapshot; actions that call whenReady now run at once because ready is already true.
            Runnable retry = pending;
            pending = null;
            if (retry != null) retry.run();
            List<Runnable> q = new ArrayList<>(later);
            later.clear();
            for (Runnable r : q) r.run();
        }

        @Override
        public void onInitFail(int code, String message) {
            // 丢掉挂着的动作，按失败通知前端；下次请求会重试 init
            initFailed = true;
            pending = null;
            later.clear();
            // Uses req "*" because the dropped actions' request ids are not kept.
            sink.send("cloud", "{\"req\":\"*\",\"ok\":0,\"code\":300002,\"msg\":\"TapTap 连不上\"}");
            sink.send("compliance", "{\"code\":1200}");
        }
    };

    // —— 成就 ——
    void achUnlock(String id) {
        // An empty id is ignored with no event.
        if (id == null || id.isEmpty()) return;
        whenReady(() -> TapTapAchievement.unlock(id));
    }

    void achShow() {
        whenReady(TapTapAchievement::showAchievements);
    }

    // —— 排行榜 ——
    void lbSubmit(String req, String scoresJson) {
        // scoresJson is an array of objects with id and score, and entries with an empty id or a
        // score of zero or less are skipped. For example,
        // [{"id":"a","score":5},{"id":"b","score":0}] submits only a. A parse error or a
        // non-object entry reports -1 and submits nothing. Null becomes an empty array and gets
        // the nothing-to-submit error.
        whenReady(() -> {
            String r = req == null ? "" : req;
            List<SubmitScoresRequest.ScoreItem> items = new ArrayList<>();
            try {
                JSONArray a = new JSONArray(scoresJson == null ? "[]" : scoresJson);
                for (int i = 0; i < a.length(); i++) {
                    JSONObject o = a.getJSONObject(i);
                    String id = o.optString("id", "");
                    long score = o.optLong("score", 0);
                    if (!id.isEmpty() && score > 0) items.add(new SubmitScoresRequest.ScoreItem(id, score));
                }
            } catch (JSONException e) {
                sink.send("lb", err(r, -1, "分数格式不对：" + e.getMessage()));
                return;
            }
            if (items.isEmpty()) { sink.send("lb", err(r, -1, "没有要交的分")); return; }
            TapTapLeaderboard.submitScores(items, new ITapTapLeaderboardResponseCallback<SubmitScoresResponse>() {
                @Override public void onSuccess(SubmitScoresResponse resp) {
                    sink.send("lb", "{\"req\":" + JSONObject.quote(r) + ",\"ok\":1}");
                }
                @Override public void onFailure(int code, String message) {
                    sink.send("lb", err(r, code, message));
                }
            });
        });
    }

    void lbOpen(String rankId) {
        if (rankId == null || rankId.isEmpty()) return;
        // Opens the board's public collection; an empty rankId is ignored with no event.
        whenReady(() -> TapTapLeaderboard.openLeaderboard(
                act, rankId, LeaderboardCollection.PUBLIC.getLabel()));
    }

    // —— 云存档：操作级回调各自带自己的 req ——
    void cloudList(String req) {
        // Each cloud call gets its own Reply tagged with req, so the host can match every cloud
        // event to its request.
        whenReady(() -> TapTapCloudSave.getArchiveList(new Reply(req)));
    }

    void cloudPut(String req, String uuid,
                  String summary, String extra,
                  int playtime, String json) {
        whenReady(() -> {
            try {
                // Every put overwrites the same cache file, cloudsave/main.json, and the SDK is
                // given its path.
                File f = new File(new File(act.getCacheDir(), "cloudsave"), "main.json");
                File dir = f.getParentFile();
                if (dir != null && !dir.isDirectory() && !dir.mkdirs())
                    throw new IOException("建不了目录");
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    fos.write((json == null ? "" : json).getBytes(StandardCharsets.UTF_8));
                }
                // The save is always named main; a missing summary gets a default, null extra
                // becomes empty, and negative playtime is clamped to 0.
                ArchiveMetadata meta = new ArchiveMetadata.Builder()
                        .setName("main")
                        .setSummary(summary == null || summary.isEmpty() ? "疯狂动物澡堂存档" : summary)
                        .setExtra(extra == null ? "" : extra)
                        .setPlaytime(Math.max(0, playtime))
                        .build();
                // An empty uuid creates a new archive and any other value updates that archive;
                // the cover argument is null.
                if (uuid == null || uuid.isEmpty())
                    TapTapCloudSave.createArchive(meta, f.getAbsolutePath(), null, new Reply(req));
                else
                    TapTapCloudSave.updateArchive(uuid, meta, f.getAbsolutePath(), null, new Reply(req));
            } catch (IOException e) {
                sink.send("cloud", err(req, -1, "存档写不进文件：" + e.getMessage()));
            }
        });
    }

    void cloudGet(String req, String uuid, String fileId) {
        // uuid and fileId are passed through unchecked; the bytes arrive in onArchiveDataResult.
        whenReady(() -> TapTapCloudSave.getArchiveData(uuid, fileId, new Reply(req)));
    }

    void cloudDel(String req, String uuid) {
        whenReady(() -> TapTapCloudSave.deleteArchive(uuid, new Reply(req)));
    }

    /**
     * A null archive becomes an empty object, so the success events still carry an archive field.
     */
    private static JSONObject toJson(ArchiveData a) throws JSONException {
        JSONObject o = new JSONObject();
        if (a == null) return o;
        return o.put("uuid", a.getUuid())
                .put("fileId", a.getFileId())
                .put("name", a.getName())
                .put("summary", a.getSummary())
                .put("extra", a.getExtra())
                .put("playtime", a.getPlaytime())
                .put("size", a.getSaveSize())
                .put("created", a.getCreatedTime())
                .put("modified", a.getModifiedTime());
    }

    /**
     * Builds the shared failure shape {"req","ok":0,"code","msg"} with nulls as empty strings, and
     * falls back to {"ok":0} if building it throws.
     */
    private static String err(String req, int code, String message) {
        try {
            return new JSONObject().put("req", req == null ? "" : req)
                    .put("ok", 0)
                    .put("code", code)
                    .put("msg", message == null ? "" : message)
                    .toString();
        } catch (JSONException e) {
            return "{\"ok\":0}";
        }
    }

    /**
     * Captures the round and start time at construction; settled flips once and is never reset.
     */
    private final class Attempt {
        boolean settled;
        final int round = TapGate.this.round;
        final long at = System.currentTimeMillis();
    }

    /**
     * Every callback except the cover result sends a cloud event carrying this request's req.
     */
    private final class Reply implements TapCloudSaveRequestCallback {
        final String req;

        Reply(String req) {
            this.req = req == null ? "" : req;
        }

        /**
         * Success events share the shape {"req","ok":1,"kind","archive"}, and kind names the
         * operation.
         */
        private void archive(String kind, ArchiveData a) {
            try {
                sink.send("cloud", new JSONObject().put("req", req).put("ok", 1)
                        .put("kind", kind).put("archive", toJson(a)).toString());
            } catch (JSONException e) {
                sink.send("cloud", err(req, -1, e.getMessage()));
            }
        }

        @Override
        public void onArchiveCreated(ArchiveData a) {
            archive("created", a);
        }

        @Override
        public void onArchiveUpdated(ArchiveData a) {
            archive("updated", a);
        }

        @Override
        public void onArchiveDeleted(ArchiveData a) {
            archive("deleted", a);
        }

        @Override
        public void onArchiveListResult(List<ArchiveData> list) {
            try {
                JSONArray arr = new JSONArray();
                if (list != null) for (ArchiveData a : list) arr.put(toJson(a));
                sink.send("cloud", new JSONObject().put("req", req).put("ok", 1)
                        .put("kind", "list").put("list", arr).toString());
            } catch (JSONException e) {
                sink.send("cloud", err(req, -1, e.getMessage()));
            }
        }

        @Override
        public void onArchiveDataResult(byte[] data) {
            try {
                // The bytes are decoded as UTF-8, matching how cloudPut writes the file, and are
                // sent as a JSON string.
                String s = data == null ? "" : new String(data, StandardCharsets.UTF_8);
                sink.send("cloud", new JSONObject().put("req", req).put("ok", 1)
                        .put("kind", "data").put("data", s).toString());
            } catch (JSONException e) {
                sink.send("cloud", err(req, -1, e.getMessage()));
            }
        }

        @Override
        public void onArchiveCoverResult(byte[] data) {
            // 上传时不带封面，不处理
        }

        @Override
        public void onRequestError(int code, String message) {
            // SDK errors pass their code and message through unchanged.
            sink.send("cloud", err(req, code, message));
        }
    }
}
