/*
 * Shows a game list from the activity_other_games layout, with no header text and a status bar
 * made transparent right after super.onCreate. It has the same seventeen showGame handlers as
 * MoreGameActivity, each passing one Constant.GameType to the inherited showGame, plus
 * showSpecial, which starts SpecialLevelActivity directly. Like MoreGameActivity, it declares
 * itself not full screen because it extends GameListActivity rather than MyBaseActivity.
 */
package com.brinotia.poemxxx.activity;

import android.os.Bundle;
import android.view.View;

import com.brinotia.base.util.AiwordUtils;
import com.brinotia.game.common.activity.GameListActivity;
import com.brinotia.game.common.data.Constant;
import com.brinotia.game.ogspecial.activity.SpecialLevelActivity;
import com.brinotia.poemxxx.R;

public class OtherGameActivity extends GameListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AiwordUtils.setStatusBarTransparent(this, true);
    }

    public void showGuessIdiom(View view){
        showGame(Constant.GameType.IDIOMGUESS);
    }

    public void showIdiomPPP(View view){
        showGame(Constant.GameType.IDIOMPPP);
    }

    public void show2048(View view){
        showGame(Constant.GameType.GAME2048);
    }

    public void showPoemxxx(View view) {
        showGame(Constant.GameType.POEMXXX);
    }

    public void showSudoku(View view){
        showGame(Constant.GameType.SUDOKU);
    }

    public void showIdiomChain(View view){
        showGame(Constant.GameType.IDIOMCHAIN);
    }

    public void showNiddle(View view){
        showGame(Constant.GameType.NIDDLE);
    }

    public void showMovie(View view){
        showGame(Constant.GameType.MOVIE);
    }

    public void showRiddle(View view){
        showGame(Constant.GameType.RIDDLE);
    }

    public void showBaike(View view){
        showGame(Constant.GameType.BAIKE);
    }

    public void showExplain(View view){
        showGame(Constant.GameType.EXPLAIN);
    }

    /**
     * Launches SHICI; POEMXXX is reached through showPoemxxx instead.
     */
    public void showPoem(View view){
        showGame(Constant.GameType.SHICI);
    }

    public void showLogo(View view){
        showGame(Constant.GameType.LOGO);
    }

    public void showSaying(View view){
        showGame(Constant.GameType.SAYING);
    }

    public void showFood(View view){
        showGame(Constant.GameType.FOOD);
    }

    public void showIdiomXXX(View view){
        showGame(Constant.GameType.IDIOMXXX);
    }

    public void showTwister(View view){
        showGame(Constant.GameType.TWISTER);
    }

    /**
     * The one entry here that bypasses showGame.
     */
    public void showSpecial(View view){
        startToActivity(SpecialLevelActivity.class);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_other_games;
    }

    @Override
    protected boolean isFullScreen(){
        return false;
    }
}
