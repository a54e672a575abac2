// Stands in for the framework's restore of the other games' progress (not rebuilt here): the
// other games are not part of this program, so nothing is restored.
package com.brinotia.game.common.util;

import android.content.Context;

import com.brinotia.game.common.model.OtherGameModel;

public class GameRestoreUtil {

    public static void restoreData(Context context, OtherGameModel gameInfo) {
    }
}
