/*
 * Declares a seven-argument function type whose single method IIx returns R.
 */
package ZalreLix.xQiiQxG.functions

public interface inn<in P1, in P2, in P3, in P4, in P5, in P6, in P7, out R> : Function<R> {
    public fun IIx(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7): R
}
