package e.y.a.c.b

/** A day's 宜 (things favoured) and 忌 (things to avoid), each a space-separated list. */
class AlmanacInfo(var yi: String?, var ji: String?)
