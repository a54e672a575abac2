// Stand-in for FavedIdiomListActivity (the maker's idiom reader module: the list of faved idioms), which is not rebuilt here: it only opens and shows its title.
package com.brinotia.read.activity;

import com.brinotia.base.base.StandInActivity;

public class FavedIdiomListActivity extends StandInActivity {
}
