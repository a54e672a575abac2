// Stand-in for the maker's timeline module's album list: it only opens and shows its title.
package com.brinotia.timeline.activity;

import com.brinotia.base.base.StandInActivity;

public class TimelineMessageAlbumListActivity extends StandInActivity {
}
