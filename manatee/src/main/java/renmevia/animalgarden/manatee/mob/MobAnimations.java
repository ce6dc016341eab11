/*
 * Animation definitions for the manatee, built with the turn and loop helpers from the spotted
 * hyena module. Each one names a bone, "head", "leftEye", "mouth" or "body", which must match a
 * part built in ModMobModel. A name with no matching part is skipped without any error. Only
 * swimming and crawlingOnGround use loop, and the model also drives those two from limb swing.
 */
package renmevia.animalgarden.manatee.mob;

import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.turn;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.loop;

import net.minecraft.client.animation.AnimationDefinition;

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
}
