// Stand-in for the maker's timeline module's favourite messages: it only opens and shows its title.
package com.brinotia.timeline.activity;

import com.brinotia.base.base.StandInActivity;

public class TimelineMessageSearchByFavoriteActivity extends StandInActivity {
}
