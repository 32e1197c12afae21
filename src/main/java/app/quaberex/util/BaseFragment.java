package app.quaberex.util;

import androidx.fragment.app.o_2;

/**
 * Adds nothing. It gives app fragments one common superclass.
 */
public class BaseFragment extends o_2 {
}
