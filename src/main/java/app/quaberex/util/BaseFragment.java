/*
 * Fragment subclass that adds nothing to plain Fragment behavior.
 */
package app.quaberex.util;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
