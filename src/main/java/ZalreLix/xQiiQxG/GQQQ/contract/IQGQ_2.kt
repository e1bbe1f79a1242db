package ZalreLix.xQiiQxG.GQQQ.contract

/**
 * Declares an empty interface that extends GQQQ_2, and through it nIix.
 */
interface IQGQ_2 : GQQQ_2 {}
