package b.d.a.s;

import b.d.a.o.a;
import b.d.a.o.m.r;
import b.d.a.s.j.h_2;

/** Stand-in for Glide's RequestListener (shipped short name e_2): the first a() on a failed load, the second when the resource is ready. */
public interface e_2<R> {
    boolean a(r e, Object model, h_2<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, h_2<R> target, a dataSource, boolean isFirstResource);
}
