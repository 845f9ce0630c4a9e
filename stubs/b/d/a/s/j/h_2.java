package b.d.a.s.j;

/** Stand-in for Glide's Target (shipped short name h_2). */
public interface h_2<R> {
}
