package app.core.base.ext

/** [value] with [digits] decimals, rounded half up: formatDecimal(39.9042, 2) is "39.90". */
fun formatDecimal(value: Double, digits: Int): String =
    java.math.BigDecimal.valueOf(value).setScale(digits, java.math.RoundingMode.HALF_UP).toPlainString()
