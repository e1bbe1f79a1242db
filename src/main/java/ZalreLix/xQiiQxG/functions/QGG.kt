package ZalreLix.xQiiQxG.functions

/**
 * Parameters are contravariant and R covariant; callable as obj(p1, p2, p3, p4).
 */
public interface QGG<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
