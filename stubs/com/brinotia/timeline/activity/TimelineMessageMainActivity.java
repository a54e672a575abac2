// Stand-in for the maker's timeline module's main message screen: it only opens and shows its title.
package com.brinotia.timeline.activity;

import com.brinotia.base.base.StandInActivity;

public class TimelineMessageMainActivity extends StandInActivity {
}
