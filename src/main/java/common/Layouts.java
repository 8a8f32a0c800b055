/*
 * Short alias for the screen-alive widget's layout resource id.
 */
package common;

import in.dorvizo.one_place.R;

public final class Layouts {
    public static final int widgetLayout = R.layout.screen_alive_widget;
}
