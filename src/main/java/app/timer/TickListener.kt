/*
 * Declares a single callback that receives a tick's second count.
 */
package app.timer

interface TickListener {
    fun onTick(second: Long)
}
