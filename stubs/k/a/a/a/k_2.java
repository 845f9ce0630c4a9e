package k.a.a.a;

/** Stand-in for a showcase library's config (shipped short name k_2): a(boolean) is taken and ignored, f and a are kept. */
public class k_2 {
    public int f;
    public int a;

    /** Dismiss on touch: the stand-in's steps close by their button alone. */
    public void a(boolean dismissOnTouch) {
    }
}
