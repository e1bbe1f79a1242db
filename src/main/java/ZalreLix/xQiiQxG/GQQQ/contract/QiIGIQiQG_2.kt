package ZalreLix.xQiiQxG.GQQQ.contract

/**
 * Declares an empty interface that extends GxxGxQxI_2, reaching nIix through InxGxnIGG_2.
 */
interface QiIGIQiQG_2 : GxxGxQxI_2 {}
