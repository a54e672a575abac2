// Stand-in for FavedPoemListActivity (the maker's poem reader module: the list of faved poems), which is not rebuilt here: it only opens and shows its title.
package com.brinotia.read.activity;

import com.brinotia.base.base.StandInActivity;

public class FavedPoemListActivity extends StandInActivity {
}
