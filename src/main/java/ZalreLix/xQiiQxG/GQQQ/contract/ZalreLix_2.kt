/*
 * Declares an empty interface extending ni.nIix, with a nested nIix that extends the same parent.
 */
package ZalreLix.xQiiQxG.GQQQ.contract

interface ZalreLix_2 : ZalreLix.xQiiQxG.GQQQ.ni.nIix {
    interface nIix : ZalreLix.xQiiQxG.GQQQ.ni.nIix {}
}
