/*
 * Subclasses supply the data; onCreate sets the header, calls resetGameData, wires the grid and
 * only then reads the level counts, and each refresh rereads both counts and redraws every cell.
 * Taps on cells past the open level only show a toast.
 */
package com.brinotia.game.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.poemxxx.R;

/**
 * Level grid of a game: levels 1..getTotalLevel(), those up to getCurrentLevel() open, the rest
 * locked. A game screen started from processLevelClicked returns result code 100 with
 * current_level; the grid is then drawn again, so a level just cleared unlocks the next.
 */
public abstract class CommonLevelActivity extends BaseActivity {

    public static final int RESULT_CODE_LEVEL = 100;
    public static final String RESULT_ARG_LEVEL = "current_level";

    private GridView gvLevel;
    private LevelAdapter adapter;
    private int totalLevel;
    /**
     * Copies of getTotalLevel and getCurrentLevel that the adapter and the click listener read;
     * they change only in refreshLevels.
     */
    private int currentLevel;

    /**
     * Prepares the game's data before the grid is first drawn.
     */
    protected abstract void resetGameData();

    protected abstract int getTotalLevel();

    /**
     * The highest open level.
     */
    protected abstract int getCurrentLevel();

    protected abstract void processLevelClicked(int level);

    protected abstract String getLevelName();

    @Override
    protected int getContentView() {
        return R.layout.activity_common_level;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderText(getLevelName());
        // Must run before refreshLevels so the counts come from the prepared data.
        resetGameData();

        gvLevel = findView(R.id.gv_level);
        adapter = new LevelAdapter();
        gvLevel.setAdapter(adapter);
        gvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int level = position + 1;
                // With currentLevel 3, tapping the fifth cell (position 4, level 5) shows
                // 第5关还未解锁，请先通过第3关 instead of starting the level.
                if (level <= currentLevel) {
                    processLevelClicked(level);
                } else {
                    ToastUtil.showSystemToast(context, "第" + level + "关还未解锁，请先通过第" + currentLevel + "关", Toast.LENGTH_SHORT);
                }
            }
        });
        // Until this first refresh totalLevel is 0, so the grid shows no cells.
        refreshLevels();
    }

    private void refreshLevels() {
        totalLevel = getTotalLevel();
        currentLevel = getCurrentLevel();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any screen returning 100
        // redraws the grid.
        if (resultCode == RESULT_CODE_LEVEL) {
            refreshLevels();
            if (data != null) {
                // Scrolls to the returned level, capped at the last one and made 0-based: level 12
                // with 10 levels selects position 9; with no extra, level 1 gives position 0.
                gvLevel.setSelection(Math.min(data.getIntExtra(RESULT_ARG_LEVEL, 1), totalLevel) - 1);
            }
        }
    }

    private class LevelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return totalLevel;
        }

        @Override
        public Object getItem(int position) {
            // Items are the 1-based level numbers.
            return position + 1;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reused cells are the inflated item_level views, whose root is cast to TextView.
            TextView tvLevel = (TextView) convertView;
            if (tvLevel == null) {
                tvLevel = (TextView) LayoutInflater.from(context).inflate(R.layout.item_level, parent, false);
            }
            int level = position + 1;
            // Levels below currentLevel show as passed in green, currentLevel as the challenge in
            // orange, higher ones as locked in grey.
            if (level < currentLevel) {
                tvLevel.setText(level + "\n已通过");
                tvLevel.setBackgroundColor(Color.parseColor("#8BC34A"));
            } else if (level == currentLevel) {
                tvLevel.setText(level + "\n挑战");
                tvLevel.setBackgroundColor(Color.parseColor("#FF9800"));
            } else {
                tvLevel.setText(level + "\n未解锁");
                tvLevel.setBackgroundColor(Color.parseColor("#BDBDBD"));
            }
            return tvLevel;
        }
    }
}
