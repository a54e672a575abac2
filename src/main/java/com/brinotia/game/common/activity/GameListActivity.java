package com.brinotia.game.common.activity;

import com.brinotia.base.base.BaseActivity;
import com.brinotia.base.util.MarketUtils;
import com.brinotia.game.common.data.Constant;

import java.util.Locale;

/**
 * A list of the maker's games. They are the maker's other apps, package "com.brinotia." plus the
 * lower-case game type (POEMXXX is this app), so a game opens its page in the app store.
 */
public abstract class GameListActivity extends BaseActivity {

    public void showGame(Constant.GameType type) {
        MarketUtils.showMarket(this, "com.brinotia." + type.name().toLowerCase(Locale.US));
    }
}
