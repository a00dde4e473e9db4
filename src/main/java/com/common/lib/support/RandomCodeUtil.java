/*
 * Generates random six-digit or eight-digit integer codes from fixed bounds.
 */
package com.common.lib.support;

import java.util.Random;

public class RandomCodeUtil {
    private static int sixDigitMin = 100000;
    private static int sixDigitMax = 999999;

    private static int eightDigitMin = 10000000;
    private static int eightDigitMax = 99999999;

    public static int randomSixDigitCode() {
        return randomInRange(sixDigitMax, sixDigitMin);
    }

    public static int randomEightDigitCode() {
        return randomInRange(eightDigitMax, eightDigitMin);
    }

    public static int randomInRange(int max, int min) {
        Random ra = new Random();
        // nextInt(max) gives 0 to max-1, and the modulo folds that into max-min+1 values before
        // min is added. For six digits, 0..999998 % 900000 + 100000 stays within 100000 to 999999.
        return ra.nextInt(max) % (max - min + 1) + min;
    }
}
