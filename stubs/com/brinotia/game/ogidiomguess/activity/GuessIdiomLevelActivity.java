// Stands in for the guess-the-idiom game's level screen, another module of the maker (not rebuilt here): it opens and shows its title.
package com.brinotia.game.ogidiomguess.activity;

import com.brinotia.base.base.StandInActivity;

public class GuessIdiomLevelActivity extends StandInActivity {
}
