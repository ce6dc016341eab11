// Stand-in for Minecraft's KeyframeAnimations: makes keyframe values.
package net.minecraft.client.animation;

import org.joml.Vector3f;

public final class KeyframeAnimations {
    /**
     * Only degreeVec; Minecraft's also has posVec and scaleVec.
     */
    private KeyframeAnimations() {}

    /** A turn given in degrees, kept in radians. */
    public static Vector3f degreeVec(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }
}
