package ZalreLix.xQiiQxG.GQQQ.contract

/**
 * Declares an empty interface that extends GxxGxQxI_2, a sibling of QiIGIQiQG_2.
 */
interface QnGGxinQ_2 : GxxGxQxI_2 {}
