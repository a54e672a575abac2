// Stand-in for the maker's framework's feedback page: it only opens and shows its title.
package com.brinotia.base.activity;

import com.brinotia.base.base.StandInActivity;

public class FeedbackActivity extends StandInActivity {
}
