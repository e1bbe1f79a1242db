/*
 * Declares a five-argument function type whose method ix takes contravariant inputs and returns
 * covariant R.
 */
package ZalreLix.xQiiQxG.functions

public interface GIGiiI<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    public fun ix(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
