// Stand-in for the maker's user module's user detail page: it only opens and shows its title.
package com.brinotia.user.activity;

import com.brinotia.base.base.StandInActivity;

public class TimelineUserDetailActivity extends StandInActivity {
}
