// Stand-in for the maker's user module's account settings page: it only opens and shows its title.
package com.brinotia.user.activity;

import com.brinotia.base.base.StandInActivity;

public class AccountSettingActivity extends StandInActivity {
}
