/*
 * Returns the fixed polling-config URL. It must be called on an instance, since it is not in an
 * object.
 */
package app.common.base.core.config

class PollingConfig {

    fun getPollingUrl() = "https://polling.app-server.example" + "/app-control/polling.config"

}
