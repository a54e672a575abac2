/*
 * Exercises ServerUtil's poem community calls against StubServer, which is started before and
 * stopped after each test. They cover uploading pictures, writing, listing, reading, praising,
 * commenting, following and reporting a poem, then sharing it. Each request reports through an
 * AiwordCallback; the generic call helper waits for that callback by polling the main looper and
 * fails the test if onFailed ran. The first test builds state step by step, so the oid taken from
 * the list feeds every later call. The second reads back the raw parameters the server received
 * through StubServer.lastParams.
 */
package com.brinotia.poemxxx.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinotia.base.api.AiwordCallback;
import com.brinotia.base.model.BaseResponse;
import com.brinotia.poemxxx.MyApplication;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.adapter.FollowAdapter;
import com.brinotia.poemxxx.api.LoginInterface;
import com.brinotia.poemxxx.config.HttpUrlConfig;
import com.brinotia.poemxxx.model.EnjoyPT;
import com.brinotia.poemxxx.model.EnjoyST;
import com.brinotia.poemxxx.model.FollowFPI;
import com.brinotia.poemxxx.model.PoetryCIR;
import com.brinotia.poemxxx.model.PoetryIR;
import com.brinotia.poemxxx.model.PoetryInfo;
import com.brinotia.poemxxx.service.SyncDataService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The poem community calls of ServerUtil (and the report of LoginInterface) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUtilTest {
    /**
     * FRIEND is the open id of a second user. me is the open id the app itself sends, read once
     * the server is up.
     */
    private static final String FRIEND = "friend-openid";
    private String me;

    @Before
    public void setUp() {
        StubServer.start();
        me = SyncDataService.getInstance().getWeixinOpenId(MyApplication.getContext());
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void writeListPraiseCommentFollowReport() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Two pictures uploaded; their URLs go into the write call.
        List<File> files = Arrays.asList(image(activity, "a.png"), image(activity, "b.png"));
        AtomicReference<List<String>> urls = new AtomicReference<>();
        // The upload callback is a plain lambda rather than call(), so its list is awaited
        // directly on the reference. A timeout leaves it null and the size check fails.
        ServerUtil.uploadImages(activity, files, (result, tag) -> urls.set(result));
        waitFor(urls);
        assertEquals(2, urls.get().size());
        // The write carries both uploaded URLs and SHI_CI as type. Its Boolean result must be
        // true.
        assertTrue(this.<Boolean>call(cb -> ServerUtil.postWritePoem(me, "春晓", "春眠不觉晓\n处处闻啼鸟\n夜来风雨声\n花落知多少",
                "", EnjoyPT.SHI_CI, urls.get(), cb)).getResult());

        // Listed among my poems, then read in detail with its pictures.
        PoetryIR mine = this.<PoetryIR>call(cb -> ServerUtil.requestPoetryListV2(EnjoyPT.ALL, EnjoyST.MY, null, true, me, cb)).getResult();
        assertEquals(1, mine.getPoetryInfoList().size());
        // Only the poem just written is in my list, so index 0 gives its oid for every later call.
        String oid = mine.getPoetryInfoList().get(0).getOid();
        PoetryInfo detail = detail(oid);
        assertEquals("春晓", detail.getPoetryTitle());
        // The detail returns the picture URLs in the order they were uploaded and written.
        assertEquals(urls.get(), detail.getImgUrlList());

        // Praise counts up and back down; praising twice is refused.
        assertTrue(this.<Boolean>call(cb -> ServerUtil.postPoetryPraise(oid, cb)).getResult());
        assertEquals(1, detail(oid).getPraiseCount());
        // A second praise still arrives as a BaseResponse, so call() passes, but isSuccess is
        // false. The unpraise then bringing the count to 0 shows the refused praise added nothing.
        assertFalse(this.<Boolean>call(cb -> ServerUtil.postPoetryPraise(oid, cb)).isSuccess());
        assertTrue(this.<Boolean>call(cb -> ServerUtil.postPoetryUnPraise(oid, cb)).getResult());
        assertEquals(0, detail(oid).getPraiseCount());

        // A friend's comment is listed, then deleted by the author.
        assertTrue(this.<Boolean>call(cb -> ServerUtil.postPoetryComment(oid, FRIEND, null, "好诗", cb)).getResult());
        PoetryCIR comments = this.<PoetryCIR>call(cb -> ServerUtil.requestPoetryComments(oid, "", cb)).getResult();
        assertEquals("好诗", comments.getPoetryCommentInfoList().get(0).getCommentContent());
        assertEquals(FRIEND, comments.getPoetryCommentInfoList().get(0).getCommentUser().getWeiXinOpenId());
        String commentOid = comments.getPoetryCommentInfoList().get(0).getOid();
        // Deleting takes the comment's own oid, not the poem's. The following list call must come
        // back empty.
        assertTrue(this.<Boolean>call(cb -> ServerUtil.deletePoetryComment(commentOid, cb)).getResult());
        assertTrue(this.<PoetryCIR>call(cb -> ServerUtil.requestPoetryComments(oid, "", cb)).getResult()
                .getPoetryCommentInfoList().isEmpty());

        // The friend follows me: I am among the friend's followed, the friend among my fans.
        assertTrue(this.<Boolean>call(cb -> ServerUtil.postFollowUser(FRIEND, me, cb)).getResult());
        FollowFPI followed = this.<FollowFPI>call(cb -> ServerUtil.getFollowList(1, FRIEND, cb)).getResult();
        assertEquals(me, followed.getPoetList().get(0).getWeiXinOpenId());
        FollowFPI fans = this.<FollowFPI>call(cb -> ServerUtil.getFansList(1, me, cb)).getResult();
        assertEquals(FRIEND, fans.getPoetList().get(0).getWeiXinOpenId());
        // The first fan is rendered through FollowAdapter with no convert view or parent, and the
        // name and sex text views it fills are read back.
        View row = new FollowAdapter(activity, fans.getPoetList()).getView(0, null, null);
        assertEquals(fans.getPoetList().get(0).getName(), ((TextView) row.findViewById(R.id.tv_poet_name)).getText().toString());
        assertEquals("性别：未知", ((TextView) row.findViewById(R.id.tv_poet_sex)).getText().toString());

        // A report of the poem is accepted; sharing it sends its first three lines and its page.
        assertTrue(this.<Object>call(cb -> HttpUrlConfig.buildPoemServer().create(LoginInterface.class)
                .postPoetryReport(oid, FRIEND).enqueue((AiwordCallback) cb)).isSuccess());
        ShiciUtils.sharePoetry(activity, detail);
        // sharePoetry starts a chooser, and the share intent itself sits in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The text is the first three of the four lines, an empty line, then the share page URL
        // ending in the poem's oid.
        assertEquals("春眠不觉晓\n处处闻啼鸟\n夜来风雨声\n\nhttp://poem.example:18080/poem/share/poetry/" + oid,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void parametersAsTheServerReceivesThem() throws Exception {
        // Image URLs are joined with commas; an empty list sends no imgPath.
        this.<Boolean>call(cb -> ServerUtil.postWritePoem(me, "a", "b", "", EnjoyPT.SAN_WEN, Arrays.asList("u1", "u2", "u3"), cb));
        assertEquals("u1,u2,u3", written().get("imgPath"));
        this.<Boolean>call(cb -> ServerUtil.postWritePoem(me, "a", "b", "", EnjoyPT.SAN_WEN, new ArrayList<>(), cb));
        assertFalse(written().containsKey("imgPath"));
        // An update sends the type's key, as a write does.
        String oid = this.<PoetryIR>call(cb -> ServerUtil.requestPoetryListV2(EnjoyPT.ALL, EnjoyST.MY, null, true, me, cb))
                .getResult().getPoetryInfoList().get(0).getOid();
        assertTrue(this.<Boolean>call(cb -> ServerUtil.postUpdatePoem("a", "c", "", oid, EnjoyPT.SUI_BI, cb)).getResult());
        // The update sends SUI_BI as its key sui_bi under poetryType, the same way a write does.
        assertEquals("sui_bi", StubServer.lastParams("api/study/poem/poetry/update").get("poetryType"));

        // No previous page: no cursor. Otherwise down sends the first cursor, up the end one, and the
        // count only for hot, week and month.
        PoetryIR page = new PoetryIR(2000L, 7, 1000L, 3, Collections.emptyList());
        // Each row holds the type name, the down flag, the expected searchTime and the expected
        // searchCount. A null expects the key to be absent, since Map.get returns null for a
        // missing key.
        String[][] cases = {
                {"NEW", "true", "2000", null}, {"NEW", "false", "1000", null}, {"FOLLOW", "true", "2000", null},
                {"HOT", "true", "2000", "7"}, {"WEEK", "false", "1000", "3"}, {"MONTH", "true", "2000", "7"}};
        // With a null previous page, neither cursor nor count is sent, even for HOT.
        this.<PoetryIR>call(cb -> ServerUtil.requestPoetryListV2(EnjoyPT.ALL, EnjoyST.HOT, null, true, me, cb));
        assertFalse(listed().containsKey("searchTime"));
        assertFalse(listed().containsKey("searchCount"));
        for (String[] c : cases) {
            EnjoyST type = EnjoyST.valueOf(c[0]);
            boolean down = Boolean.parseBoolean(c[1]);
            // Each case uses XIAN_DAI_SHI, so poetryType must read xian_dai_shi. The type name is
            // each assertion's failure message, which shows the failing row.
            assertTrue(this.<PoetryIR>call(cb -> ServerUtil.requestPoetryListV2(EnjoyPT.XIAN_DAI_SHI, type, page, down, me, cb)).isSuccess());
            assertEquals(c[0], down ? "down" : "up", listed().get("touchType"));
            assertEquals(c[0], "xian_dai_shi", listed().get("poetryType"));
            assertEquals(c[0], type.getTypeKey(), listed().get("searchType"));
            assertEquals(c[0], c[2], listed().get("searchTime"));
            assertEquals(c[0], c[3], listed().get("searchCount"));
        }
    }

    /**
     * Parameters of the latest write request the server received.
     */
    private static Map<String, String> written() {
        return StubServer.lastParams("api/study/poem/poetry/write");
    }

    /**
     * Parameters of the latest v2 list request the server received.
     */
    private static Map<String, String> listed() {
        return StubServer.lastParams("api/study/poem/poetry/list/v2");
    }

    private PoetryInfo detail(String oid) throws Exception {
        return this.<PoetryInfo>call(cb -> ServerUtil.requestPoetryDetail(oid, cb)).getResult();
    }

    private static File image(Activity activity, String name) throws Exception {
        // The file lives in the activity's cache directory and holds four fixed bytes. Only its
        // presence and upload matter here.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    /** Runs a call and waits (a few seconds at most) for its answer on the main looper. */
    private <T> BaseResponse<T> call(Consumer<AiwordCallback<BaseResponse<T>>> request) throws Exception {
        // Holds either the response or the error text. Typing it as Object lets the instanceof
        // check fail with the error as its message.
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new AiwordCallback<BaseResponse<T>>() {
            @Override
            public void onSuccess(BaseResponse<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailed(String error) {
                answer.set(error);
            }
        });
        waitFor(answer);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof BaseResponse);
        // The cast is unchecked. T is whatever the caller's type witness names, and a wrong one
        // fails only when the result is used.
        return (BaseResponse<T>) answer.get();
    }

    /**
     * Polls at most 500 times at 10 ms, about five seconds. Between sleeps it runs queued
     * main-looper tasks so callbacks posted there can fire. On timeout it returns quietly and
     * leaves the caller's assertion to fail.
     */
    private static void waitFor(AtomicReference<?> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
