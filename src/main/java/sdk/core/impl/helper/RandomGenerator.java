/*
 * Supplies random ints below the bound from one Random shared by every instance, created on first
 * use.
 */
package sdk.core.impl.helper;

import app.core.api.RandomSource;

import java.util.Random;

/**
 * 随机数字生产器
 */
public final class RandomGenerator implements RandomSource {
    private static Random random;

    @Override
    public int randomInt(int bound) {
        if (random == null) {
            random = new Random();
        }
        return random.nextInt(bound);
    }
}
