package e.y.a.c.b

/** A city the user keeps (older generation); the members its callers in the build read. */
class UserWeatherCity {
    /** The name the city is shown and spoken under. */
    var address: String = ""
}
