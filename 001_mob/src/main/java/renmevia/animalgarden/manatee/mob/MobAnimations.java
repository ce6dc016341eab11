package renmevia.animalgarden.manatee.mob;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class MobAnimations {
    public static final AnimationDefinition wink = turn("leftEye", 0.4F, 20, 0, 0);
    public static final AnimationDefinition sniffing = turn("head", 0.5F, -10, 0, 0);
    public static final AnimationDefinition openMouth = turn("mouth", 5.0F, 25, 0, 0);
    public static final AnimationDefinition lookLeft = turn("head", 4.0F, 0, 25, 0);
    public static final AnimationDefinition lookRight = turn("head", 4.0F, 0, -25, 0);
    public static final AnimationDefinition lookUp = turn("head", 4.0F, -20, 0, 0);
    public static final AnimationDefinition lookDown = turn("head", 4.0F, 20, 0, 0);
    public static final AnimationDefinition headTiltLeft = turn("head", 3.0F, 0, 0, 15);
    public static final AnimationDefinition headTiltRight = turn("head", 3.0F, 0, 0, -15);
    public static final AnimationDefinition eat = turn("mouth", 3.0F, 20, 0, 0);
    public static final AnimationDefinition swimming = loop("body", 2.0F, 6, 0, 0);
    public static final AnimationDefinition crawlingOnGround = loop("body", 1.5F, 0, 0, 4);

    private static AnimationDefinition turn(String bone, float length, float x, float y, float z) {
        return AnimationDefinition.Builder.withLength(length).addAnimation(bone, new AnimationChannel(
                AnimationChannel.Targets.ROTATION, key(0.0F, 0, 0, 0), key(length / 2, x, y, z),
                key(length, 0, 0, 0))).build();
    }

    private static AnimationDefinition loop(String bone, float length, float x, float y, float z) {
        return AnimationDefinition.Builder.withLength(length).looping().addAnimation(bone, new AnimationChannel(
                AnimationChannel.Targets.ROTATION, key(0.0F, 0, 0, 0), key(length / 2, x, y, z),
                key(length, 0, 0, 0))).build();
    }

    private static Keyframe key(float timestamp, float x, float y, float z) {
        return new Keyframe(timestamp, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }
}
