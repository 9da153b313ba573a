package com.example.slidingmenu.dialog;

import android.support.v4.app.Fragment;

/**
 * Fills the right frame of the main screen, whose panel is 1 px wide and never opened: it shows
 * nothing.
 */
public class RightMenuFragment extends Fragment {
}
