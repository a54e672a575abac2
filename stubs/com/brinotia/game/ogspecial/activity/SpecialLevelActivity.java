// Stands in for the theme (special) levels screen, another module of the maker (not rebuilt here): it opens and shows its title.
package com.brinotia.game.ogspecial.activity;

import com.brinotia.base.base.StandInActivity;

public class SpecialLevelActivity extends StandInActivity {
}
