/*
 * Short aliases for the three view ids that the widget tests look up.
 */
package common;

import in.dorvizo.one_place.R;

public final class Ids {
    public static final int widgetRoot = R.id.widget_root;
    public static final int iconView = R.id.icon_view;
    public static final int statusText = R.id.status_text;
}
