/*
 * Runs the swap game on one poem at a time. onCreate reads the stored grade and level (defaults 1
 * and 0), looks up the poem and hands its text to the ClearView as a PoemClear. The ClearView
 * listener drives the rest: each answer check refreshes the step counter, and onAllRight calls
 * nextPoem, which stores the next poem's position, reports its id and shows it. The poem field
 * holds the poem on screen and is what nextPoem counts from, so showPoem must set it before a
 * solve can arrive.
 */
package com.brinotia.game.ogpoemxxx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.GameApplication;
import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.common.util.OgSharedFileUtil;
import com.brinotia.game.ogpoemxxx.db.PoemXxxInfoDAO;
import com.brinotia.game.ogpoemxxx.model.PoemXxx;
import com.brinotia.poemxxx.R;
import com.brinotia.poemxxx.model.PoemClear;
import com.brinotia.poemxxx.view.ClearView;

/**
 * The poem swap game: the current poem (stored grade and level) scrambled in a ClearView; when it
 * is solved the next poem is stored and shown.
 */
public class PoemxxxMainLevelActivity extends BaseActivity {

    /**
     * Keys under which OgSharedFileUtil keeps the current grade and level; onCreate reads them and
     * nextPoem writes them.
     */
    public static final String KEY_GRADE = "key_poemxxx_biglevel";
    public static final String KEY_LEVEL = "key_poemxxx_smalllevel";

    private ClearView clearView;
    private TextView tvName;
    private TextView tvAuthor;
    private TextView tvStep;
    /**
     * The poem on screen, set by showPoem; nextPoem reads its name, grade and level.
     */
    private PoemXxx poem;

    @Override
    protected int getContentView() {
        return R.layout.activity_poemxxx_main;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText("诗词换位");
        tvName = findView(R.id.tv_poem_name);
        tvAuthor = findView(R.id.tv_poem_author);
        tvStep = findView(R.id.tv_poem_step);
        clearView = findView(R.id.cv_game);
        clearView.setActivity(this);
        // Only answer checks and the full solve matter here; item clicks are ignored.
        clearView.setXxlGameListener(new ClearView.XxlGameListener() {
            @Override
            public void onAnswerCheck(TextView tv1, TextView tv2) {
                refreshStep();
            }

            @Override
            public void onItemClick(View view, int row, int col) {
            }

            @Override
            public void onAllRight() {
                nextPoem();
            }
        });

        // With the defaults grade 1 and level 0, getPoem gives the first poem of grade 1, or the
        // first poem after it if grade 1 has none.
        int grade = OgSharedFileUtil.getIntValue(this, KEY_GRADE, 1);
        int level = OgSharedFileUtil.getIntValue(this, KEY_LEVEL, 0);
        showPoem(PoemXxxInfoDAO.getInstance(this).getPoem(grade, level));
    }

    private void showPoem(PoemXxx poem) {
        this.poem = poem;
        tvName.setText(poem.getPoemName());
        tvAuthor.setText(poem.getAuthor());
        clearView.setData(new PoemClear(poem.getPoemString()));
        refreshStep();
    }

    private void refreshStep() {
        // Shows the current step over the total, e.g. step 3 of 10 shows as 步数：3/10.
        tvStep.setText("步数：" + clearView.getCurStep() + "/" + clearView.getTotalStep());
    }

    /**
     * Stores the poem after this one (back to the first after the last) and shows it; its id is
     * synced as the game's progress.
     */
    private void nextPoem() {
        ToastUtil.showSystemToast(this, "恭喜过关！《" + poem.getPoemName() + "》已复原", Toast.LENGTH_SHORT);
        PoemXxxInfoDAO dao = PoemXxxInfoDAO.getInstance(this);
        // Asking for level + 1 also crosses grades, because getPoem returns the first poem ordered
        // at or after that place. For example, after grade 1 level 5 with no level 6, it gives the
        // first poem of grade 2.
        PoemXxx next = dao.getPoem(poem.getGrade(), poem.getLevel() + 1);
        // Null means the last poem was just solved; grade 0, level 0 starts again from the
        // lowest-ordered poem.
        if (next == null) {
            next = dao.getPoem(0, 0);
        }
        // The position is saved before the poem is shown, so a restart opens on the next poem
        // rather than the solved one.
        OgSharedFileUtil.saveValue(this, KEY_GRADE, next.getGrade());
        OgSharedFileUtil.saveValue(this, KEY_LEVEL, next.getLevel());
        // Progress is reported as the next poem's id, with 0 as the last argument.
        GameApplication.getInstance().getProcessor().onGameScore(this, Constant.GameType.POEMXXX.name(), next.getId(), 0);
        showPoem(next);
    }
}
