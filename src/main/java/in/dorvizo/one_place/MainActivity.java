package in.dorvizo.one_place;

import io.flutter.embedding.android.f_2;

/**
 * Declares no members; everything it does is inherited from f_2.
 */
public final class MainActivity extends f_2{}
