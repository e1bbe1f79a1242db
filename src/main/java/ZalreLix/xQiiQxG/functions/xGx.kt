package ZalreLix.xQiiQxG.functions

/**
 * P1 is contravariant and R covariant; callable as obj(p1) through operator invoke.
 */
public interface xGx<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    public operator fun invoke(p1: P1): R
}
