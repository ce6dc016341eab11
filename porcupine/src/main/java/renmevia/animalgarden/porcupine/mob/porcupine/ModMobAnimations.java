/*
 * Keyframe animations for the porcupine model, each turning one named model part through rotation
 * keys in degrees with the shared key helper. The part names must match the model's part names for
 * a channel to take effect.
 */
package renmevia.animalgarden.porcupine.mob.porcupine;

import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.key;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;

public class ModMobAnimations {
    /**
     * One-second loop that rolls the body to 5 degrees at the half second and back.
     */
    public static final AnimationDefinition walk_animation = AnimationDefinition.Builder.withLength(1.0F).looping()
            .addAnimation("body", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                    key(0.0F, 0, 0, 0), key(0.5F, 0, 0, 5), key(1.0F, 0, 0, 0)))
            .build();

    public static final AnimationDefinition idle_animation = AnimationDefinition.Builder.withLength(2.0F).looping()
            .addAnimation("head", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                    key(0.0F, 0, 0, 0), key(1.0F, 5, 0, 0), key(2.0F, 0, 0, 0)))
            .build();

    /**
     * Not looping: it plays once for half a second, lifting the eyelid to 30 degrees at the
     * midpoint.
     */
    public static final AnimationDefinition wink_animation = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("lefteyelid", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                    key(0.0F, 0, 0, 0), key(0.25F, 30, 0, 0), key(0.5F, 0, 0, 0)))
            .build();

    /**
     * Both keys hold -15 degrees of pitch, so the body stays tilted for as long as the animation
     * runs.
     */
    public static final AnimationDefinition sit_animation = AnimationDefinition.Builder.withLength(0.5F)
            .addAnimation("body", new AnimationChannel(AnimationChannel.Targets.ROTATION,
                    key(0.0F, -15, 0, 0), key(0.5F, -15, 0, 0)))
            .build();
}
