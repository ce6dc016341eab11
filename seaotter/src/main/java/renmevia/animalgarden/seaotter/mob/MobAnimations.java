/*
 * Named animations for the sea otter model, each built by a shared helper from a model part name,
 * a length in seconds and three angles; pose also takes two extra numbers before its angles.
 * Several definitions drive the same part, for example four on "mouth" and many on "head". Each
 * part name must match a part of the model for the animation to move anything.
 */
package renmevia.animalgarden.seaotter.mob;

import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.turn;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.loop;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.pose;

import net.minecraft.client.animation.AnimationDefinition;

public class MobAnimations {
    /**
     * Same shape as onBack below, but ending at 90 instead of 180 on the last angle.
     */
    public static final AnimationDefinition onSide = pose("body", 0.5F, 1, 1, 0, 0, 90);
    public static final AnimationDefinition makeSound = turn("mouth", 1.3F, 25, 0, 0);
    public static final AnimationDefinition wink = turn("leftEye", 0.75F, 20, 0, 0);
    public static final AnimationDefinition tired = turn("head", 6.0F, 20, 0, 0);
    /**
     * breathing targets "realbody" while the pose and swim definitions target "body", so these
     * move different model parts.
     */
    public static final AnimationDefinition breathing = loop("realbody", 2.0F, 2, 0, 0);
    public static final AnimationDefinition eat = turn("mouth", 3.0F, 20, 0, 0);
    public static final AnimationDefinition sniffing = turn("nose", 1.0F, -10, 0, 0);
    /**
     * Unlike most here, the tail uses the second angle.
     */
    public static final AnimationDefinition tail = turn("tail", 5.0F, 0, 25, 0);
    public static final AnimationDefinition panting = turn("mouth", 5.0F, 15, 0, 0);
    public static final AnimationDefinition bite = turn("mouth", 0.9F, 30, 0, 0);
    public static final AnimationDefinition eyeRubbing = turn("rightEye", 4.0F, 20, 0, 0);
    public static final AnimationDefinition earRubbing = turn("rightEar", 4.0F, 0, 0, -25);
    /**
     * The four look directions all turn only "leftEyeball": left and right flip the sign of the
     * second angle, up and down flip the first.
     */
    public static final AnimationDefinition eyeLookLeft = turn("leftEyeball", 1.75F, 0, 20, 0);
    public static final AnimationDefinition eyeLookRight = turn("leftEyeball", 1.75F, 0, -20, 0);
    public static final AnimationDefinition eyeLookUp = turn("leftEyeball", 1.75F, -20, 0, 0);
    public static final AnimationDefinition eyeLookDown = turn("leftEyeball", 1.75F, 20, 0, 0);
    /**
     * Up and down differ only in the sign of the first angle, -10 against 10, the same for both
     * eyebrows.
     */
    public static final AnimationDefinition leftEyeBrowUp = turn("leftEyebrow", 2.0F, -10, 0, 0);
    public static final AnimationDefinition leftEyeBrowDown = turn("leftEyebrow", 2.0F, 10, 0, 0);
    public static final AnimationDefinition rightEyeBrowUp = turn("rightEyebrow", 2.0F, -10, 0, 0);
    public static final AnimationDefinition rightEyeBrowDown = turn("rightEyebrow", 2.0F, 10, 0, 0);
    /**
     * Angry and sad use the third angle with opposite signs per side, so each expression mirrors
     * across the face.
     */
    public static final AnimationDefinition leftEyeBrowAngry = turn("leftEyebrow", 4.0F, 0, 0, -15);
    public static final AnimationDefinition rightEyeBrowAngry = turn("rightEyebrow", 4.0F, 0, 0, 15);
    public static final AnimationDefinition leftEyeBrowSad = turn("leftEyebrow", 4.0F, 0, 0, 15);
    public static final AnimationDefinition rightEyeBrowSad = turn("rightEyebrow", 4.0F, 0, 0, -15);
    /**
     * Each ear has two variants: one on the third angle with mirrored sign per side, and one on
     * the first angle at -20 for both.
     */
    public static final AnimationDefinition rightEar = turn("rightEar", 3.0F, 0, 0, -20);
    public static final AnimationDefinition rightEar2 = turn("rightEar", 3.0F, -20, 0, 0);
    public static final AnimationDefinition leftEar = turn("leftEar", 3.0F, 0, 0, 20);
    public static final AnimationDefinition leftEar2 = turn("leftEar", 3.0F, -20, 0, 0);
    /**
     * Head looks use 20 or 15 degrees over 3 seconds; the "More" variants below double the angle
     * and run 3.5 seconds.
     */
    public static final AnimationDefinition headLookLeft = turn("head", 3.0F, 0, 20, 0);
    public static final AnimationDefinition headLookRight = turn("head", 3.0F, 0, -20, 0);
    public static final AnimationDefinition headLookUp = turn("head", 3.0F, -15, 0, 0);
    public static final AnimationDefinition headLookDown = turn("head", 3.0F, 15, 0, 0);
    public static final AnimationDefinition headLookMoreLeft = turn("head", 3.5F, 0, 40, 0);
    public static final AnimationDefinition headLookMoreRight = turn("head", 3.5F, 0, -40, 0);
    public static final AnimationDefinition headLookMoreUp = turn("head", 3.5F, -30, 0, 0);
    public static final AnimationDefinition headLookMoreDown = turn("head", 3.5F, 30, 0, 0);
    /**
     * Tilts use the third angle, 15 degrees, or 30 for the "More" forms.
     */
    public static final AnimationDefinition headTiltLeft = turn("head", 2.5F, 0, 0, 15);
    public static final AnimationDefinition headTiltRight = turn("head", 2.5F, 0, 0, -15);
    public static final AnimationDefinition headTiltMoreLeft = turn("head", 3.0F, 0, 0, 30);
    public static final AnimationDefinition headTiltMoreRight = turn("head", 3.0F, 0, 0, -30);
    /**
     * These three share part, angle and length except for the two middle numbers: 0 then 1, 1 and
     * 1, and 1 then 0.
     */
    public static final AnimationDefinition layOnBack = pose("body", 1.25F, 0, 1, 0, 0, 180);
    public static final AnimationDefinition onBack = pose("body", 0.5F, 1, 1, 0, 0, 180);
    public static final AnimationDefinition fromLayingOnBackToNormal = pose("body", 1.25F, 1, 0, 0, 0, 180);
    public static final AnimationDefinition normalSwimming = loop("body", 1.0F, 5, 0, 0);
    public static final AnimationDefinition walk = loop("body", 1.0F, 0, 0, 4);
}
