// Stands in for the theme (special) levels' download thread, another module of the maker (not
// rebuilt here): there are no theme levels to fetch, so it ends at once.
package com.brinotia.game.ogspecial.thread;

import android.content.Context;
import android.os.Handler;

public class SyncSpecialThread extends Thread {

    public SyncSpecialThread(Context context, Handler handler) {
        super("SyncSpecialThread");
    }
}
