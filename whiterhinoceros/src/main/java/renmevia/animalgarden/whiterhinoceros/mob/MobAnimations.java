/*
 * Holds one shared animation definition for each movement the rhino model plays. Each is built by
 * a static helper borrowed from the spotted hyena's animations (turn, loop or pose), given a bone
 * name, a float and further numbers. The bone names match the parts made in
 * ModMobModel.createBodyLayer. ModMobModel.setupAnim pairs each field with the entity's same-named
 * AnimationState, except walk and run, which it drives from limb swing.
 */
package renmevia.animalgarden.whiterhinoceros.mob;

import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.turn;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.loop;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.pose;

import net.minecraft.client.animation.AnimationDefinition;

public class MobAnimations {
    public static final AnimationDefinition wink = turn("leftEye", 0.75F, 20, 0, 0);
    public static final AnimationDefinition breathing = loop("body", 3.0F, 2, 0, 0);
    /**
     * eyeLookUp and eyeLookDown differ only in the sign of the first number, -20 against 20. The
     * other look, tilt and ear pairs mirror each other the same way on a single axis.
     */
    public static final AnimationDefinition eyeLookUp = turn("leftEye", 2.25F, -20, 0, 0);
    public static final AnimationDefinition eyeLookDown = turn("leftEye", 2.25F, 20, 0, 0);
    public static final AnimationDefinition eyeLookBackwards = turn("leftEye", 2.0F, 0, 20, 0);
    public static final AnimationDefinition eyeLookForward = turn("leftEye", 2.0F, 0, -20, 0);
    /**
     * sitDown and sitting share every argument except the third, 0 against 1.
     */
    public static final AnimationDefinition sitDown = pose("body", 0.5F, 0, 1, -15, 0, 0);
    public static final AnimationDefinition sitting = pose("body", 0.5F, 1, 1, -15, 0, 0);
    public static final AnimationDefinition headLookUp = turn("head", 3.0F, -15, 0, 0);
    public static final AnimationDefinition headLookDown = turn("head", 3.0F, 15, 0, 0);
    public static final AnimationDefinition headLookLeft = turn("head", 3.0F, 0, 20, 0);
    public static final AnimationDefinition headLookRight = turn("head", 3.0F, 0, -20, 0);
    /**
     * The "More" variants double their plain counterparts' numbers, -15 to -30 up and 20 to 40
     * left. They also raise the float, from 3.0 to 3.5 for looks and from 2.5 to 3.0 for tilts.
     */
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
    /**
     * The three pierce attacks are alternatives; the test expects entity event 4 to start one of
     * them.
     */
    public static final AnimationDefinition pierceAttack1 = turn("head", 2.0F, -40, 0, 0);
    public static final AnimationDefinition pierceAttack2 = turn("head", 2.0F, -30, 20, 0);
    public static final AnimationDefinition pierceAttack3 = turn("head", 2.0F, -30, -20, 0);
    /**
     * walk and run have no AnimationState. ModMobModel.animateWalk plays them from limb swing and
     * picks run while the entity's isRunning flag is set.
     */
    public static final AnimationDefinition walk = loop("body", 1.0F, 0, 0, 3);
    public static final AnimationDefinition run = loop("body", 0.5F, 6, 0, 0);
}
