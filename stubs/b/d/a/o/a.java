package b.d.a.o;

/** Stand-in for Glide's DataSource (shipped short name a): where a resource came from. */
public enum a {
    LOCAL
}
