/*
 * Declares an eight-argument function type whose method IInninxn is called by name, not with call
 * syntax.
 */
package ZalreLix.xQiiQxG.functions

public interface QxixQGn<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : Function<R> {
    public fun IInninxn(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5, p6: P6, p7: P7, p8: P8): R
}
