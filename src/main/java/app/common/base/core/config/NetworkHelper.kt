/*
 * Singleton KeyHolder whose key ConnectivityReceiver uses to read its refresh flag.
 */
package app.common.base.core.config

object NetworkHelper : KeyHolder()
