/*
 * Declares the empty root interface that several contract interfaces extend, directly or through
 * others.
 */
package ZalreLix.xQiiQxG.GQQQ.contract

interface nIix {}
