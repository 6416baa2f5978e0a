/*
 * Draws from one shared java.util.Random and shifts its zero-based result up by min.
 */
package com.taltevo.android.utils;

import java.util.Random;

/**
 * Random numbers in a closed range.
 */
public class RandomGenerator {

    private static final Random RANDOM = new Random();

    /**
     * A number from min to max, both included; min when max is not above it.
     */
    public static int getRandomNumberBetween(int min, int max) {
        if (max <= min) {
            return min;
        }
        // nextInt(max - min + 1) yields 0 to max - min, so (3, 5) gives 3, 4 or 5.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
