package ZalreLix.xQiiQxG.GQQQ.ni

/**
 * The marker that contract.ZalreLix_2 and its nested nIix extend; it declares no members.
 */
interface nIix
