// Stand-in for the maker's timeline module's report (escalation) list for admins: it only opens and shows its title.
package com.brinotia.notification.activity;

import com.brinotia.base.base.StandInActivity;

public class TimelineEscalationListActivity extends StandInActivity {
}
