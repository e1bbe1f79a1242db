/*
 * A plain holder that pairs a name with a nullable list of strings, initially null.
 */
package app.core.base.model

class NamedList {
    var name = ""
    var values: MutableList<String>? = null
}
