/*
 * Short aliases for string resource ids: the widget click action, plus the status texts for device
 * timeout, always on, custom timeout and missing permission.
 */
package common;

import in.dorvizo.one_place.R;

public final class Strings {
    public static final int widgetClickAction = R.string.widget_click_action;
    public static final int deviceTimeoutStatus = R.string.device_timeout_status;
    public static final int alwaysOnStatus = R.string.always_on_status;
    public static final int customTimeoutStatus = R.string.custom_timeout_status;
    public static final int needPermissionStatus = R.string.need_permission_status;
}
