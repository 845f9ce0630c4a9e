package b.d.a.o.m;

/** Stand-in for Glide's GlideException (shipped short name r). */
public class r extends Exception {
}
