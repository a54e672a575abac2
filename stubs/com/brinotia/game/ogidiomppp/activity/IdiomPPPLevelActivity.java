// Stands in for the idiom match game's level screen, another module of the maker (not rebuilt here): it opens and shows its title.
package com.brinotia.game.ogidiomppp.activity;

import com.brinotia.base.base.StandInActivity;

public class IdiomPPPLevelActivity extends StandInActivity {
}
