/* Stand-in for the GroMore ad wrapper (app.lib.ad.sdk): the listener of a game ad (a type only here). */
package app.lib.ad.sdk.listener;

public interface GameAdListener {
}
