/*
 * Arithmetic that passes each double through Double.toString, so it is used at its shortest
 * decimal text. For example, add(0.1, 0.2) gives 0.3 instead of 0.30000000000000004, and the exact
 * result is then turned back into a double.
 */
package com.nortalin.deathpig.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on doubles (BigDecimal over their text). */
public class Arith {

    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /** Rounds half up to 10 decimal places. */
    public static double div(double v1, double v2) {
        // A zero divisor makes BigDecimal throw ArithmeticException. For example, div(1, 3) gives
        // 0.3333333333.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
