/*
 * Lists the levels of the poem quiz for the shared level screen provided by the base class. The
 * level count comes from the game database, and the unlocked level comes from the stored user
 * info. Tapping a level opens PoemGameActivity with that level number and waits for its result.
 */
package com.brinotia.poemxxx.activity.poemgame;

import android.content.Intent;
import android.os.Bundle;

import com.brinotia.base.util.AiwordUtils;
import com.brinotia.game.common.activity.CommonLevelActivity;
import com.brinotia.poemxxx.database.GameDAO;
import com.brinotia.poemxxx.service.SyncDataService;

public class GameLevelActivity extends CommonLevelActivity {

    public static final int REQUEST_CODE_GAME = 100;

    private GameDAO poemGameDAO;

    @Override
    protected void resetGameData() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiwordUtils.setStatusBarTransparent(this,true);
    }

    @Override
    protected int getTotalLevel() {
        // Builds a fresh DAO each time the total is asked for.
        poemGameDAO = new GameDAO(activity);
        return poemGameDAO.getAllCount();
    }

    @Override
    protected int getCurrentLevel() {
        return SyncDataService.getInstance().getInfoBean(activity).getNormalChainLevel();
    }

    @Override
    protected void processLevelClicked(int level) {
        Intent intent = new Intent(activity, PoemGameActivity.class);
        intent.putExtra(PoemGameActivity.ARG_SELECT_LEVEL, level);
        // Started for a result, so PoemGameActivity can return the level it stopped at under its
        // RESULT_ARG_LEVEL extra.
        startActivityForResult(intent, REQUEST_CODE_GAME);
    }

    @Override
    protected String getLevelName() {
        return "诗词答题";
    }
}
