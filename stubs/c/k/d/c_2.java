package c.k.d;

import androidx.fragment.app.DialogFragment;

/** Stand-in for the shipped short name of androidx DialogFragment. */
public class c_2 extends DialogFragment {
}
