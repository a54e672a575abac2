/*
 * Drives the shared SyncDataService and a DataProcessor, checking that profile changes and gold
 * are stored through UserInfoDAO and also pushed to StubServer. It checks that logout clears
 * account fields but keeps progress, and that verifyUser fills missing fields and restores levels
 * from the gameInfo block. Pushes to the server finish later than the calls that start them, so
 * every server read waits with waitFor for the expected field. In the second test, the poem
 * database is copied before the verify call whose expected levels are read from it.
 */
package com.brinotia.poemxxx.service;


import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.base.util.JsonUtils;
import com.brinotia.base.util.UUIDUtils;
import com.brinotia.game.common.util.OgSharedFileUtil;
import com.brinotia.game.ogpoemxxx.db.PoemXxxInfoDAO;
import com.brinotia.game.ogpoemxxx.model.PoemXxx;
import com.brinotia.poemxxx.HomeTestSupport;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.google.gson.JsonObject;

import org.junit.Test;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * app and waitFor come from HomeTestSupport. Server records are read through StubServer.getUser,
 * keyed by the device id.
 */
public class SyncDataServiceTest extends HomeTestSupport {
    @Test
    public void profileAndGoldAreStoredAndSyncedAndLogoutKeepsProgress() throws Exception {
        SyncDataService service = SyncDataService.getInstance();
        // The device id is read before any change, so later server lookups use the same key.
        String deviceId = service.getInfoBean(app).getDeviceId();
        service.changeName("杜甫");
        service.changeComment("诗圣");
        service.changeAvatar("http://poem.example:9006/a.png");
        service.changeUnionId("union-1");
        // Waits until the server record exists and holds unionId, the last of the four changes,
        // before reading the other three fields.
        waitFor(() -> StubServer.getUser(deviceId) != null && StubServer.getUser(deviceId).has("unionId"));
        JsonObject synced = StubServer.getUser(deviceId);
        assertEquals("杜甫", synced.get("nickName").getAsString());
        assertEquals("诗圣", synced.get("comment").getAsString());
        assertEquals("http://poem.example:9006/a.png", synced.get("avatar").getAsString());
        UserInfoDAO dao = UserInfoDAO.getInstance(app);
        assertEquals("杜甫", dao.getUserInfo().getNickName());
        assertEquals("union-1", dao.getUserInfo().getUnionId());

        DataProcessor processor = new DataProcessor();
        // A null first argument is passed to every gold call. A balance of 30 is the exact limit:
        // isGoldEnough passes for 30 and fails for 31.
        processor.addGold(null, 30);
        waitFor(() -> StubServer.getUser(deviceId).get("gold").getAsInt() == 30);
        assertTrue(processor.isGoldEnough(null, 30));
        assertFalse(processor.isGoldEnough(null, 31));
        // Taking 50 from 30 leaves 0 both locally and on the server, not -20.
        processor.subGold(null, 50);
        assertEquals(0, dao.getUserInfo().getGold());
        waitFor(() -> StubServer.getUser(deviceId).get("gold").getAsInt() == 0);
        // Gold is set to 12 just before logout, so the stored 12 afterwards shows that gold
        // survives logout.
        service.changeGold(12);

        service.logout(app);
        InfoBean stored = dao.getUserInfo();
        // Logout clears unionId and avatar, while nickname, gold and device id stay as they were.
        assertNull(stored.getUnionId());
        assertNull(stored.getAvatar());
        assertEquals("杜甫", stored.getNickName());
        assertEquals(12, stored.getGold());
        assertEquals(deviceId, stored.getDeviceId());
    }

    @Test
    public void verifyUserFillsDefaultsAndRestoresLevelsFromGameInfo() {
        SyncDataService service = SyncDataService.getInstance();
        // With no user given, the device id comes from the installation id, the nickname is filled
        // in, grade, level and chain level start at 1 and gold at 0.
        service.verifyUser(app, null, false);
        InfoBean user = UserInfoDAO.getInstance(app).getUserInfo();
        assertEquals(UUIDUtils.getInstallationId(app), user.getDeviceId());
        assertFalse(user.getNickName().isEmpty());
        assertEquals(1, user.getGrade());
        assertEquals(1, user.getLevel());
        assertEquals(1, user.getNormalChainLevel());
        assertEquals(0, user.getGold());

        InfoBean bare = new InfoBean();
        bare.setGold(7);
        // A bean holding only gold keeps that gold, and its missing device id and nickname are
        // filled in as in the null case.
        service.verifyUser(app, bare, false);
        user = UserInfoDAO.getInstance(app).getUserInfo();
        assertEquals(7, user.getGold());
        assertEquals(UUIDUtils.getInstallationId(app), user.getDeviceId());
        assertFalse(user.getNickName().isEmpty());

        // The poem database must be copied before the verify below, because the expected grade and
        // level are those of the poem with id 7 in it.
        BaseFileUtil.copyDbToDefaultPath(app, R.raw.poem_xxx, "poem_xxx.db3");
        service.verifyUser(app, JsonUtils.GSON.fromJson("{\"deviceId\":\"d1\",\"nickName\":\"王维\","
                + "\"gameInfo\":{\"shiciLevel\":6,\"poemxxxLevel\":7}}", InfoBean.class), true);
        PoemXxx poem = PoemXxxInfoDAO.getInstance(app).getPoemById(7);
        // shiciLevel 6 becomes the normal chain level, and poemxxxLevel 7 is checked against the
        // two shared keys below.
        assertEquals(6, UserInfoDAO.getInstance(app).getUserInfo().getNormalChainLevel());
        assertEquals("王维", UserInfoDAO.getInstance(app).getUserInfo().getNickName());
        assertEquals(poem.getGrade(), OgSharedFileUtil.getIntValue(app, "key_poemxxx_biglevel", -1));
        assertEquals(poem.getLevel(), OgSharedFileUtil.getIntValue(app, "key_poemxxx_smalllevel", -1));

        // Nothing stored for it gives chain level 1, grade 1 and level 0.
        service.verifyUser(app, JsonUtils.GSON.fromJson("{\"deviceId\":\"d1\",\"nickName\":\"王维\","
                + "\"gameInfo\":{}}", InfoBean.class), true);
        assertEquals(1, UserInfoDAO.getInstance(app).getUserInfo().getNormalChainLevel());
        assertEquals(1, OgSharedFileUtil.getIntValue(app, "key_poemxxx_biglevel", -1));
        assertEquals(0, OgSharedFileUtil.getIntValue(app, "key_poemxxx_smalllevel", -1));
    }
}
