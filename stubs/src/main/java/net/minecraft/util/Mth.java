// Stand-in for Minecraft's Mth: plain math helpers.
package net.minecraft.util;

import java.util.function.IntPredicate;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);

    private Mth() {
    }

    public static int floor(double value) {
        return (int) Math.floor(value);
    }

    public static int ceil(double value) {
        return (int) Math.ceil(value);
    }

    /**
     * Exact Math.sin here, likewise cos below; Minecraft's Mth.sin and Mth.cos read a lookup
     * table, so results can differ slightly.
     */
    public static float sin(float value) {
        return (float) Math.sin(value);
    }

    public static float cos(float value) {
        return (float) Math.cos(value);
    }

    /**
     * Plain Math.atan2 here; Minecraft's Mth.atan2 uses its own table-based approximation.
     */
    public static double atan2(double y, double x) {
        return Math.atan2(y, x);
    }

    public static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float clamp(float value, float min, float max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double clamp(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float lerp(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static double lerp(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    /**
     * Wraps through float here, losing double precision; Minecraft's double overload wraps in
     * double.
     */
    public static double wrapDegrees(double degrees) {
        return wrapDegrees((float) degrees);
    }

    public static float degreesDifference(float from, float to) {
        return wrapDegrees(to - from);
    }

    public static float approachDegrees(float from, float to, float step) {
        float difference = degreesDifference(from, to);
        return from + clamp(difference, -step, step);
    }

    public static float rotateIfNecessary(float angle, float target, float max) {
        return target + clamp(degreesDifference(target, angle), -max, max);
    }

    public static int binarySearch(int from, int to, IntPredicate predicate) {
        int length = to - from;
        while (length > 0) {
            int half = length / 2;
            int middle = from + half;
            if (predicate.test(middle)) {
                length = half;
            } else {
                from = middle + 1;
                length -= half + 1;
            }
        }
        return from;
    }

    public static double absMax(double a, double b) {
        return Math.max(Math.abs(a), Math.abs(b));
    }
}
