/*
 * Robolectric tests that drive TapGate on a real Activity and check the messages it sends back.
 * The gate's callback records each message as a {name, json} pair in sent. The tests then read the
 * newest message with a given name. setUp signs out, builds the gate and calls init before any
 * test step. Each test first calls login or start and then checks the replies for compliance,
 * achievements, leaderboards and cloud saves.
 */
package com.telrodor.bathhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taptap.sdk.login.TapTapLogin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapGateTest {

    /**
     * Every message the gate has sent, oldest first, as {name, json}; last() scans it from the
     * end.
     */
    private final List<String[]> sent = new ArrayList<>();
    private TapGate gate;

    @Before
    public void setUp() {
        // Runs before the gate is built, so each test begins signed out whatever an earlier test
        // did; startSignedOutNeedsLogin depends on this.
        TapTapLogin.logout();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        gate = new TapGate(act, (name, json) -> sent.add(new String[]{name, json}));
        gate.init();
    }

    /** The json of the last message with this name. */
    private String last(String name) {
        // Scanning newest first makes a repeated name yield the latest reply, so a test can reuse
        // a name such as "cloud" step after step.
        for (int i = sent.size() - 1; i >= 0; i--) if (sent.get(i)[0].equals(name)) return sent.get(i)[1];
        // A name never sent fails the test with the message count rather than returning null.
        throw new AssertionError("no " + name + " in " + sent.size() + " messages");
    }

    private JSONObject json(String name) throws Exception {
        return new JSONObject(last(name));
    }

    @Test
    public void loginRunsComplianceCheck() {
        gate.login();
        // Both checks run straight after login returns, so the test expects the compliance reply
        // and the cleared busy flag to come before login returns.
        assertEquals("{\"code\":500}", last("compliance"));
        assertFalse(gate.busy());
    }

    @Test
    public void startSignedOutNeedsLogin() {
        gate.start();
        assertEquals("", last("need-login"));
    }

    @Test
    public void achievementUnlocked() throws Exception {
        gate.login();
        gate.achUnlock("first_bath");
        JSONObject o = json("ach");
        assertEquals(1, o.getInt("ok"));
        assertEquals("first_bath", o.getString("id"));
    }

    @Test
    public void scoresSubmittedAndBadBatchesRefused() throws Exception {
        gate.login();
        gate.lbSubmit("r1", "[{\"id\":\"daily\",\"score\":42}]");
        // A batch the gate accepts is answered with just the request id and ok 1, with no msg
        // field.
        assertEquals("{\"req\":\"r1\",\"ok\":1}", last("lb"));

        gate.lbSubmit("r2", "not json");
        JSONObject o = json("lb");
        assertEquals("r2", o.getString("req"));
        assertEquals(0, o.getInt("ok"));
        assertTrue(o.getString("msg").startsWith("分数格式不对："));

        // Each entry is unusable: the first has an empty id, the second a zero score and the third
        // no score. The test expects all three to be dropped, so the gate answers "nothing to
        // submit" rather than the format error that r2 got.
        gate.lbSubmit("r3", "[{\"id\":\"\",\"score\":5},{\"id\":\"daily\",\"score\":0},{\"id\":\"daily\"}]");
        o = json("lb");
        assertEquals("r3", o.getString("req"));
        assertEquals("没有要交的分", o.getString("msg"));
    }

    @Test
    public void cloudSaveRoundTrip() throws Exception {
        gate.login();
        // An empty uuid makes a new archive. Its size 8 is the length of {"lv":1}: braces, two
        // quotes, l, v, colon and 1.
        gate.cloudPut("c1", "", "day 3", "x", 90, "{\"lv\":1}");
        JSONObject o = json("cloud");
        assertEquals("created", o.getString("kind"));
        JSONObject a = o.getJSONObject("archive");
        // The first fileId is kept so that step c7 can show that a deleted archive can no longer
        // be read through it.
        String uuid = a.getString("uuid"), fileId = a.getString("fileId");
        assertEquals("day 3", a.getString("summary"));
        assertEquals(90, a.getInt("playtime"));
        assertEquals(8, a.getInt("size"));

        gate.cloudList("c2");
        assertTrue(last("cloud").contains(uuid));

        gate.cloudGet("c3", uuid, fileId);
        o = json("cloud");
        assertEquals("c3", o.getString("req"));
        assertEquals("{\"lv\":1}", o.getString("data"));

        // Passing the existing uuid updates that archive rather than creating one; {"lv":22} is
        // one character longer, so size becomes 9.
        gate.cloudPut("c4", uuid, "", "", 120, "{\"lv\":22}");
        a = json("cloud").getJSONObject("archive");
        assertEquals(uuid, a.getString("uuid"));
        assertEquals(9, a.getInt("size"));
        // The read uses the fileId from the update reply, because an update can give the archive a
        // new one.
        gate.cloudGet("c5", uuid, a.getString("fileId"));
        assertEquals("{\"lv\":22}", json("cloud").getString("data"));

        gate.cloudDel("c6", uuid);
        assertEquals("deleted", json("cloud").getString("kind"));
        gate.cloudGet("c7", uuid, fileId);
        assertEquals(0, json("cloud").getInt("ok"));
        gate.cloudList("c8");
        assertFalse(last("cloud").contains(uuid));

        gate.logout();
        gate.cloudList("c9");
        o = json("cloud");
        assertEquals("c9", o.getString("req"));
        assertEquals(0, o.getInt("ok"));
        // After logout a cloud call is refused. The test expects its code to match the one in the
        // newest cloud-state message.
        assertEquals(new JSONObject(last("cloud-state")).getInt("code"), o.getInt("code"));
    }
}
