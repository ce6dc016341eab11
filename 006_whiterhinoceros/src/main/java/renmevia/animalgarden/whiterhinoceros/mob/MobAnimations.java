package renmevia.animalgarden.whiterhinoceros.mob;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class MobAnimations {
    public static final AnimationDefinition wink = turn("leftEye", 0.75F, 20, 0, 0);
    public static final AnimationDefinition breathing = loop("body", 3.0F, 2, 0, 0);
    public static final AnimationDefinition eyeLookUp = turn("leftEye", 2.25F, -20, 0, 0);
    public static final AnimationDefinition eyeLookDown = turn("leftEye", 2.25F, 20, 0, 0);
    public static final AnimationDefinition eyeLookBackwards = turn("leftEye", 2.0F, 0, 20, 0);
    public static final AnimationDefinition eyeLookForward = turn("leftEye", 2.0F, 0, -20, 0);
    public static final AnimationDefinition sitDown = pose("body", 0.5F, 0, 1, -15, 0, 0);
    public static final AnimationDefinition sitting = pose("body", 0.5F, 1, 1, -15, 0, 0);
    public static final AnimationDefinition headLookUp = turn("head", 3.0F, -15, 0, 0);
    public static final AnimationDefinition headLookDown = turn("head", 3.0F, 15, 0, 0);
    public static final AnimationDefinition headLookLeft = turn("head", 3.0F, 0, 20, 0);
    public static final AnimationDefinition headLookRight = turn("head", 3.0F, 0, -20, 0);
    public static final AnimationDefinition headLookMoreUp = turn("head", 3.5F, -30, 0, 0);
    public static final AnimationDefinition headLookMoreDown = turn("head", 3.5F, 30, 0, 0);
    public static final AnimationDefinition headLookMoreLeft = turn("head", 3.5F, 0, 40, 0);
    public static final AnimationDefinition headLookMoreRight = turn("head", 3.5F, 0, -40, 0);
    public static final AnimationDefinition headTiltLeft = turn("head", 2.5F, 0, 0, 15);
    public static final AnimationDefinition headTiltRight = turn("head", 2.5F, 0, 0, -15);
    public static final AnimationDefinition headTiltMoreLeft = turn("head", 3.0F, 0, 0, 30);
    public static final AnimationDefinition headTiltMoreRight = turn("head", 3.0F, 0, 0, -30);
    public static final AnimationDefinition eat = turn("head", 3.0F, 35, 0, 0);
    public static final AnimationDefinition rightEar = turn("rightEar", 3.0F, 0, 0, -20);
    public static final AnimationDefinition rightEar2 = turn("rightEar", 3.0F, -20, 0, 0);
    public static final AnimationDefinition leftEar = turn("leftEar", 3.0F, 0, 0, 20);
    public static final AnimationDefinition leftEar2 = turn("leftEar", 3.0F, -20, 0, 0);
    public static final AnimationDefinition sniffing = turn("head", 1.0F, -10, 0, 0);
    public static final AnimationDefinition pierceAttack1 = turn("head", 2.0F, -40, 0, 0);
    public static final AnimationDefinition pierceAttack2 = turn("head", 2.0F, -30, 20, 0);
    public static final AnimationDefinition pierceAttack3 = turn("head", 2.0F, -30, -20, 0);
    public static final AnimationDefinition walk = loop("body", 1.0F, 0, 0, 3);
    public static final AnimationDefinition run = loop("body", 0.5F, 6, 0, 0);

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

    private static AnimationDefinition pose(String bone, float length, float from, float to, float x, float y,
                                            float z) {
        return AnimationDefinition.Builder.withLength(length).addAnimation(bone, new AnimationChannel(
                AnimationChannel.Targets.ROTATION, key(0.0F, x * from, y * from, z * from),
                key(length, x * to, y * to, z * to))).build();
    }

    private static Keyframe key(float timestamp, float x, float y, float z) {
        return new Keyframe(timestamp, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }
}
