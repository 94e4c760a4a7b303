/*
 * Final FragmentManager subclass that adds no fields or methods of its own.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class AppFragmentManager extends FragmentManager {}
