// Stands in for the game framework's earn-gold (task) screen (not rebuilt here): it opens and shows its title.
package com.brinotia.game.common.activity;

import com.brinotia.base.base.StandInActivity;

public class MakeMoneyActivity extends StandInActivity {
}
