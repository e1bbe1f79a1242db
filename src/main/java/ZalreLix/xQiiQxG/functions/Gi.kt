package ZalreLix.xQiiQxG.functions

/**
 * Parameters are contravariant and R covariant; callable as obj(p1, p2).
 */
public interface Gi<in P1, in P2, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2): R
}
