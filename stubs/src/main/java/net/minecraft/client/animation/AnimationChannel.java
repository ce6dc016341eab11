// Stand-in for Minecraft's AnimationChannel: keyframes for one property of one bone.
package net.minecraft.client.animation;

import net.minecraft.client.model.geom.ModelPart;

import org.joml.Vector3f;

public record AnimationChannel(Target target, Keyframe... keyframes) {

    public interface Target {
        void apply(ModelPart part, Vector3f value);
    }

    public interface Interpolation {
        Vector3f apply(Vector3f dest, float progress, Keyframe[] keyframes, int startIndex, int endIndex, float scale);
    }

    public static final class Targets {
        private Targets() {}

        public static final Target POSITION = ModelPart::offsetPos;
        public static final Target ROTATION = ModelPart::offsetRotation;
        public static final Target SCALE = ModelPart::offsetScale;
    }

    /**
     * Only LINEAR is defined here, unlike Minecraft, which also offers CATMULLROM.
     */
    public static final class Interpolations {
        private Interpolations() {}

        /** Straight line between the two keyframes, times scale. */
        public static final Interpolation LINEAR = (dest, progress, keyframes, start, end, scale) -> {
            Vector3f from = keyframes[start].target();
            Vector3f to = keyframes[end].target();
            return from.lerp(to, progress, dest).mul(scale);
        };
    }
}
