package ZalreLix.xQiiQxG.GQQQ.contract

/**
 * Declares an empty interface that extends this package's root nIix directly.
 */
interface InxGxnIGG_2 : nIix {}
