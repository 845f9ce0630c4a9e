package c.n;

import androidx.lifecycle.LifecycleOwner;

/** Stand-in for the shipped short name of androidx LifecycleOwner. */
public interface m extends LifecycleOwner {
}
