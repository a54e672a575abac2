package scratchgame;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.brinotia.base.util.BaseFileUtil;
import com.brinotia.game.ogpoemxxx.activity.PoemxxxMainLevelActivity;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.activity.poemgame.GameLevelActivity;
import com.brinotia.poemxxx.activity.poemgame.PoemGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShotsTest {
    static void shot(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap b = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/shot-" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.game, "game.db3");
        BaseFileUtil.copyDbToDefaultPath(RuntimeEnvironment.getApplication(), R.raw.poem_xxx, "poem_xxx.db3");
        Activity lv = Robolectric.buildActivity(GameLevelActivity.class).setup().get();
        shot(lv, "levels");
        for (int level : new int[]{1, 2, 6, 10}) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), PoemGameActivity.class).putExtra("select_level", level);
            PoemGameActivity g = Robolectric.buildActivity(PoemGameActivity.class, i).setup().get();
            shot(g, "game" + level);
            if (level == 1) {
                ListView lvo = g.findViewById(R.id.lv_option);
                lvo.performItemClick(lvo.getChildAt(0), 0, 0);
                shot(g, "result");
            }
        }
        Activity x = Robolectric.buildActivity(PoemxxxMainLevelActivity.class).setup().get();
        shot(x, "xxx");
        com.brinotia.poemxxx.view.ClearView cv = x.findViewById(R.id.cv_game);
        for (android.widget.TextView[] row : cv.itemViews) for (android.widget.TextView t : row) {
            if (com.brinotia.poemxxx.view.helper.ClearViewHelper.getTextState(t) == com.brinotia.poemxxx.view.helper.ClearViewHelper.State.NORMAL) { t.performClick(); shot(x, "xxxsel"); return; }
        }
    }
}
