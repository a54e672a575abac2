/*
 * Tests LoginActivity under Robolectric against StubServer, which is started and emptied of a
 * local user before each test and stopped after it. A sign-in taps the WeChat button, types a name
 * into the dialog that opens and confirms it. The activity then either finishes or raises a second
 * dialog. Outcomes are checked in the user that UserInfoDAO stores and, where syncing matters, in
 * the server's copy. Because work runs off the main thread, every check after a tap goes through
 * waitFor.
 */
package com.brinotia.poemxxx.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.database.UserInfoDAO;
import com.brinotia.poemxxx.model.InfoBean;
import com.brinotia.poemxxx.service.SyncDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in through LoginActivity (the sign-in stand-in asks for a name) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Application context, used for every UserInfoDAO lookup in the tests.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.start();
        // Runs after the server starts, so each test begins with no stored user whatever the
        // previous test left behind.
        clearLocalUser();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void newNameCreatesLoggedInUser() {
        LoginActivity login = signIn("李白");
        // A new name ends the screen with RESULT_OK and stores a logged-in user locally.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        InfoBean user = UserInfoDAO.getInstance(context).getUserInfo();
        assertEquals("李白", user.getNickName());
        assertTrue(user.isLoggin());
        // The sync to the stand-in is asynchronous: wait until it holds the user.
        waitFor(() -> StubServer.getUser(user.getDeviceId()) != null);
        assertEquals("李白", StubServer.getUser(user.getDeviceId()).get("nickName").getAsString());
    }

    @Test
    public void knownNameIsTakenOverRestoredOrConfirmed() {
        signIn("王维");
        String wangwei = local().getUnionId();
        clearLocalUser();
        signIn("杜甫");
        String dufu = local().getUnionId();
        // Two different names must get two distinct server users, so their union ids differ.
        assertNotEquals(wangwei, dufu);

        // another local user: asks first; cancel keeps him, confirm replaces him
        signIn("王维");
        // Signing in as a name that exists on the server while another user is stored locally
        // raises a dialog naming the server user.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("王维"));
        // Cancel leaves the stored union id at dufu; the next confirm swaps it for wangwei.
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(dufu, local().getUnionId());
        signIn("王维");
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(wangwei, local().getUnionId());
        assertEquals("王维", local().getNickName());

        // a local user that must log in again: taken over, keeping the local device id
        InfoBean old = local();
        // Giving the stored user a WeChat openid sets up the case that the next sign-in takes over
        // the local user.
        old.setWeiXinOpenId("oevOld");
        SyncDataService.getInstance().updateUserInfoWithoutSync(context, old);
        signIn("杜甫");
        assertEquals(dufu, local().getUnionId());
        // The takeover switches the union id to dufu but keeps the device id that was already
        // stored.
        assertEquals(old.getDeviceId(), local().getDeviceId());

        // no local user: restored from the server
        clearLocalUser();
        signIn("杜甫");
        assertEquals(dufu, local().getUnionId());
        assertEquals("杜甫", local().getNickName());
    }

    @Test
    public void adminLoginByUnionAndDeviceId() {
        signIn("白居易");
        InfoBean found = local();
        clearLocalUser();
        // Index 0 is used with the union-id admin button and index 1 with the device-id button.
        String[] ids = {found.getUnionId(), found.getDeviceId()};
        for (int i = 0; i < 2; i++) {
            // Clears toasts from the previous round so the waitFor below only sees this round's
            // failure message.
            ShadowToast.reset();
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            if (i == 0) {
                login.findViewById(R.id.btn_admin_union).performClick();
            } else {
                login.findViewById(R.id.btn_admin_device).performClick();
            }
            enter("no-such-id");
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("登录失败：没有这个用户", ShadowToast.getTextOfLatestToast());
            // An unknown id shows the failure toast and leaves the screen open for another try.
            assertFalse(login.isFinishing());
            ShadowToast.reset();

            // Makes sure the user checked below comes from the server lookup and not from an
            // earlier round.
            clearLocalUser();
            login.findViewById(i == 0 ? R.id.btn_admin_union : R.id.btn_admin_device).performClick();
            enter(ids[i]);
            // Success finishes the activity, so finishing is the signal that the lookup has
            // answered.
            waitFor(login::isFinishing);
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            assertEquals("白居易", local().getNickName());
            assertEquals(found.getUnionId(), local().getUnionId());
        }
    }

    /** Opens the login screen, taps WeChat and enters the name; waits for the finish or a dialog. */
    private LoginActivity signIn(String name) {
        // Builds a fresh LoginActivity each call, so dialogs from earlier sign-ins are never
        // reused.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_weixin).performClick();
        AlertDialog ask = enter(name);
        // Comparing by identity with the name dialog detects a newly shown confirmation dialog; a
        // finished activity covers the case with no question.
        waitFor(() -> login.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != ask);
        return login;
    }

    /**
     * Expects the latest dialog's view to be an EditText. It returns that dialog so callers can
     * tell whether a newer one appears later.
     */
    private static AlertDialog enter(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    /**
     * Idling the main looper after the click runs the work the click posted before the caller
     * checks anything.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private InfoBean local() {
        return UserInfoDAO.getInstance(context).getUserInfo();
    }

    /**
     * Deletes the stored user and then destroys the shared service, so no state held by the
     * singleton carries into the next sign-in.
     */
    private void clearLocalUser() {
        SyncDataService.getInstance().deleteLocalUser();
        SyncDataService.getInstance().destroy();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds. Each round idles the main
     * looper so callbacks from background threads can run. The final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
