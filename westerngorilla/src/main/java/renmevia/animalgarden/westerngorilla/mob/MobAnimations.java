/*
 * Builds each clip the gorilla model plays once, as static definitions made by the spotted hyena
 * helpers. The first argument names the bone, which must match a part in ModMobModel's layer:
 * leftEye, eyeBrow, head or body. ModMobModel pairs each clip with the entity's animation state of
 * the same name, except walk, which it drives from limb swing.
 */
package renmevia.animalgarden.westerngorilla.mob;

import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.turn;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.loop;
import static renmevia.animalgarden.spottedhyena.mob.MobAnimations.pose;

import net.minecraft.client.animation.AnimationDefinition;

public class MobAnimations {
   /**
    * The model has only one eye part, so wink and all four eye looks move leftEye; wink and
    * eyeLookDown share the angle 20 and differ only in length.
    */
   public static final AnimationDefinition wink = turn("leftEye", 1.0F, 20, 0, 0);
   public static final AnimationDefinition eyeLookLeft = turn("leftEye", 1.75F, 0, 20, 0);
   public static final AnimationDefinition eyeLookRight = turn("leftEye", 1.75F, 0, -20, 0);
   public static final AnimationDefinition eyeLookUp = turn("leftEye", 1.75F, -20, 0, 0);
   public static final AnimationDefinition eyeLookDown = turn("leftEye", 1.75F, 20, 0, 0);
   public static final AnimationDefinition eyeBrow1 = turn("eyeBrow", 2.0F, 0, 0, 10);
   public static final AnimationDefinition eyeBrow2 = turn("eyeBrow", 2.0F, 0, 0, -10);
   public static final AnimationDefinition eyeBrowUp = turn("eyeBrow", 2.0F, -10, 0, 0);
   public static final AnimationDefinition eyeBrowDown = turn("eyeBrow", 2.0F, 10, 0, 0);
   public static final AnimationDefinition breathing = loop("body", 3.0F, 2, 0, 0);
   public static final AnimationDefinition sniffing = turn("head", 1.0F, -10, 0, 0);
   public static final AnimationDefinition eat = turn("head", 3.25F, 25, 0, 0);
   public static final AnimationDefinition makeSound1 = turn("head", 1.3F, -25, 0, 0);
   /**
    * Each left and right pair differs only in the sign of one angle, as do up and down; head looks
    * use 25 sideways but 20 up and down.
    */
   public static final AnimationDefinition headLookLeft = turn("head", 3.0F, 0, 25, 0);
   public static final AnimationDefinition headLookRight = turn("head", 3.0F, 0, -25, 0);
   public static final AnimationDefinition headLookUp = turn("head", 3.0F, -20, 0, 0);
   public static final AnimationDefinition headLookDown = turn("head", 3.0F, 20, 0, 0);
   public static final AnimationDefinition headTiltLeft = turn("head", 3.5F, 0, 0, 15);
   public static final AnimationDefinition headTiltRight = turn("head", 3.5F, 0, 0, -15);
   public static final AnimationDefinition bite = turn("head", 0.9F, 20, 0, 0);
   public static final AnimationDefinition punch = turn("body", 1.0F, 15, 0, 0);
   /**
    * The three sitting clips keep the same -20 angle and differ in the two numbers after the
    * length: 0 then 1, 1 then 1, and 1 then 0.
    */
   public static final AnimationDefinition fromNormalToSitting = pose("body", 0.5F, 0, 1, -20, 0, 0);
   public static final AnimationDefinition sittingLoop = pose("body", 0.5F, 1, 1, -20, 0, 0);
   public static final AnimationDefinition fromSittingToNormal = pose("body", 0.5F, 1, 0, -20, 0, 0);
   public static final AnimationDefinition chestPump = turn("body", 3.0F, -10, 0, 0);
   public static final AnimationDefinition walk = loop("body", 1.0F, 0, 0, 4);
}
