/*
 * Produces repeatable 3D gradient noise: the constructor shuffles a seeded permutation once, noise
 * locates the point's tetrahedron on a skewed grid and sums the falloff-weighted gradients of its
 * four corners, and simplex_noise stacks noise calls. The permutation is the only state and never
 * changes after construction, so equal arguments always give equal results.
 */
package com.prinedex.patch.map;

import java.util.Random;

/**
 * Seeded 3D simplex noise for GenUtils. noise gives one sample in [-1, 1]; simplex_noise adds
 * octaves, each at twice the frequency of the one before, as (sample + 1), so n octaves give a
 * value in [0, 2n]: the thresholds GenUtils compares against (1.1 for one octave, 3.1 to 4.1 for
 * three to five) sit in that range.
 */
public class Noise {
    private static final int[][] GRADIENTS = {
            {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0},
            {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
            {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}};
    private static final float F3 = 1f / 3f;
    private static final float G3 = 1f / 6f;

    /**
     * Stored twice so lookups such as ii + 1 + perm[...] reach at most 511 without wrapping.
     */
    private final int[] perm = new int[512];

    public Noise(long seed) {
        int[] p = new int[256];
        for (int i = 0; i < 256; i++) {
            p[i] = i;
        }
        Random random = new Random(seed);
        // Fisher-Yates shuffle; java.util.Random makes it the same for the same seed.
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int t = p[i];
            p[i] = p[j];
            p[j] = t;
        }
        for (int i = 0; i < 512; i++) {
            perm[i] = p[i & 255];
        }
    }

    public float simplex_noise(int octaves, float x, float y, float z) {
        float value = 0;
        float frequency = 1;
        for (int i = 0; i < octaves; i++) {
            value += noise(x * frequency, y * frequency, z * frequency) + 1;
            frequency *= 2;
        }
        return value;
    }

    public float noise(float x, float y, float z) {
        float s = (x + y + z) * F3;
        // floor rather than a cast, so negative coordinates round down.
        int i = floor(x + s);
        int j = floor(y + s);
        int k = floor(z + s);
        float t = (i + j + k) * G3;
        float x0 = x - (i - t);
        float y0 = y - (j - t);
        float z0 = z - (k - t);
        // which of the six tetrahedra of the skewed cube holds the point
        int i1, j1, k1, i2, j2, k2;
        if (x0 >= y0) {
            // Example: x0 0.5, y0 0.3, z0 0.1 gives second corner (1, 0, 0) and third (1, 1, 0).
            if (y0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
            else if (x0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1; }
            else { i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1; }
        } else {
            if (y0 < z0) { i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1; }
            else if (x0 < z0) { i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1; }
            else { i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
        }
        // Each later corner is one more G3 of unskew away; the last is the cell's (1, 1, 1)
        // corner.
        float x1 = x0 - i1 + G3, y1 = y0 - j1 + G3, z1 = z0 - k1 + G3;
        float x2 = x0 - i2 + 2 * G3, y2 = y0 - j2 + 2 * G3, z2 = z0 - k2 + 2 * G3;
        float x3 = x0 - 1 + 3 * G3, y3 = y0 - 1 + 3 * G3, z3 = z0 - 1 + 3 * G3;
        int ii = i & 255, jj = j & 255, kk = k & 255;
        float n = corner(perm[ii + perm[jj + perm[kk]]], x0, y0, z0)
                + corner(perm[ii + i1 + perm[jj + j1 + perm[kk + k1]]], x1, y1, z1)
                + corner(perm[ii + i2 + perm[jj + j2 + perm[kk + k2]]], x2, y2, z2)
                + corner(perm[ii + 1 + perm[jj + 1 + perm[kk + 1]]], x3, y3, z3);
        // scaled so the sum of the four corners spans [-1, 1]
        return Math.max(-1f, Math.min(1f, 32f * n));
    }

    private static float corner(int hash, float x, float y, float z) {
        // Only corners within squared distance 0.6 contribute; others add exactly 0.
        float t = 0.6f - x * x - y * y - z * z;
        if (t < 0) {
            return 0;
        }
        // hash is 0 to 255, so % 12 always picks a valid row.
        int[] g = GRADIENTS[hash % 12];
        t *= t;
        return t * t * (g[0] * x + g[1] * y + g[2] * z);
    }

    private static int floor(float v) {
        int i = (int) v;
        // The cast truncates toward zero: -0.5 gives 0, then v < i yields -1; -2.0 stays -2.
        return v < i ? i - 1 : i;
    }
}
