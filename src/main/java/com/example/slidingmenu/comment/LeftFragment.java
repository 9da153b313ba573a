package com.example.slidingmenu.comment;

import android.support.v4.app.Fragment;

/**
 * Fills the left frame of the POI detail screen, whose panel is 1 px wide and never opened: it
 * shows nothing.
 */
public class LeftFragment extends Fragment {
}
