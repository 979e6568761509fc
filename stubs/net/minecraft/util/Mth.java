// Stand-in for Minecraft's Mth: only what Warden Ride calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /**
     * Exact sine, unlike Minecraft's table lookup.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }
}
