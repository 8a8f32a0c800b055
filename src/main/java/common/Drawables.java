/*
 * Short names for the three screen-alive icon resource ids: on, off, and needing permission.
 */
package common;

import in.dorvizo.one_place.R;

public final class Drawables {
    public static final int iconAliveOn = R.drawable.screen_alive_on;
    public static final int iconAliveOff = R.drawable.screen_alive_off;
    public static final int iconNeedPermission = R.drawable.screen_alive_need_permission;
}
