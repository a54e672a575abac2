// Stand-in for ShowIdiomDetailActivity (the maker's idiom reader module: one idiom's detail, name in param_1), which is not rebuilt here: it only opens and shows its title.
package com.brinotia.read.activity;

import com.brinotia.base.base.StandInActivity;

public class ShowIdiomDetailActivity extends StandInActivity {
}
