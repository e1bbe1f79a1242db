package ZalreLix.xQiiQxG.functions

/**
 * The call is named QGxin and is not an operator, so obj(a, b, c) does not compile.
 */
public interface IInninxn<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified arguments. */
    public fun QGxin(p1: P1, p2: P2, p3: P3): R
}
