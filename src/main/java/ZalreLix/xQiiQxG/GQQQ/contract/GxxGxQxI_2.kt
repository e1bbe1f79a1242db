package ZalreLix.xQiiQxG.GQQQ.contract

/**
 * Declares an empty interface that extends InxGxnIGG_2, so it is also a nIix.
 */
interface GxxGxQxI_2 : InxGxnIGG_2 {}
