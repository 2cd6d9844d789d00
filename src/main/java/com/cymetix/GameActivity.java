/*
 * Adds nothing to BaseGameActivity; it is the concrete activity that the tests build and start.
 */
package com.cymetix;

import com.cymetix.utils.basegameutils.BaseGameActivity;

public class GameActivity extends BaseGameActivity {
}
