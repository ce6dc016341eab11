/*
 * Builds the hyena's keyframe animations as static definitions, each of which rotates one named
 * bone of the model. turn and loop move a bone from rest to a given rotation at the half-way point
 * and back to rest, loop repeating forever; pose moves a bone in a straight line between two
 * fractions of one rotation and then holds. key is the shared keyframe factory, taking degrees and
 * using linear interpolation. The definitions are built once when the class loads, and the bone
 * names must match parts in the model or the animation has nothing to move.
 */
package renmevia.animalgarden.spottedhyena.mob;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.animation.KeyframeAnimations;

public class MobAnimations {
    /**
     * 0.5 seconds long: leftEye tilts 20 degrees about x by 0.25 seconds and is back at rest by
     * 0.5.
     */
    public static final AnimationDefinition wink = turn("leftEye", 0.5F, 20, 0, 0);
    public static final AnimationDefinition lookLeft = turn("leftEyeBall", 2.0F, 0, 20, 0);
    public static final AnimationDefinition lookRight = turn("leftEyeBall", 2.0F, 0, -20, 0);
    public static final AnimationDefinition lookUp = turn("leftEyeBall", 2.0F, -20, 0, 0);
    public static final AnimationDefinition lookDown = turn("leftEyeBall", 2.0F, 20, 0, 0);
    public static final AnimationDefinition leftEyeBrowUp = turn("leftEyeBush", 2.0F, -10, 0, 0);
    public static final AnimationDefinition leftEyeBrowDown = turn("leftEyeBush", 2.0F, 10, 0, 0);
    public static final AnimationDefinition rightEyeBrowUp = turn("rightEyeBush", 2.0F, -10, 0, 0);
    public static final AnimationDefinition rightEyeBrowDown = turn("rightEyeBush", 2.0F, 10, 0, 0);
    /**
     * The angry and sad brows are mirror pairs: left and right use opposite z angles, and the sad
     * pair swaps the angry pair's signs.
     */
    public static final AnimationDefinition leftEyeBrowAngry = turn("leftEyeBush", 3.5F, 0, 0, -15);
    public static final AnimationDefinition rightEyeBrowAngry = turn("rightEyeBush", 3.5F, 0, 0, 15);
    public static final AnimationDefinition leftEyeBrowSad = turn("leftEyeBush", 3.5F, 0, 0, 15);
    public static final AnimationDefinition rightEyeBrowSad = turn("rightEyeBush", 3.5F, 0, 0, -15);
    /**
     * Each ear has two 4-second twitches, one about z and one about x, so either can be picked on
     * its own.
     */
    public static final AnimationDefinition rightEar = turn("rightEar", 4.0F, 0, 0, -20);
    public static final AnimationDefinition rightEar2 = turn("rightEar", 4.0F, -20, 0, 0);
    public static final AnimationDefinition leftEar = turn("leftEar", 4.0F, 0, 0, 20);
    public static final AnimationDefinition leftEar2 = turn("leftEar", 4.0F, -20, 0, 0);
    public static final AnimationDefinition tail = turn("tail", 5.0F, 0, 0, 20);
    public static final AnimationDefinition tail2 = turn("tail", 6.0F, 20, 0, 0);
    public static final AnimationDefinition panting = turn("bottomMouth", 5.0F, 15, 0, 0);
    public static final AnimationDefinition biteInPlace = turn("bottomMouth", 1.0F, 30, 0, 0);
    public static final AnimationDefinition headUp = turn("head", 4.0F, -20, 0, 0);
    public static final AnimationDefinition headDown = turn("head", 4.0F, 20, 0, 0);
    public static final AnimationDefinition headRight = turn("head", 4.0F, 0, -25, 0);
    public static final AnimationDefinition headLeft = turn("head", 4.0F, 0, 25, 0);
    public static final AnimationDefinition sniffing = turn("nose", 1.0F, -10, 0, 0);
    public static final AnimationDefinition bite = turn("bottomMouth", 1.0F, 35, 0, 0);
    /**
     * from 1 to 1 holds the body at -20 degrees for the whole 0.5 seconds, while sitDown below
     * uses 0 to 1 and tips it from rest to -20.
     */
    public static final AnimationDefinition sit = pose("body", 0.5F, 1, 1, -20, 0, 0);
    public static final AnimationDefinition sitDown = pose("body", 0.5F, 0, 1, -20, 0, 0);
    /**
     * Loops a 2-degree chest swing every 2 seconds.
     */
    public static final AnimationDefinition breathing = loop("chest", 2.0F, 2, 0, 0);
    public static final AnimationDefinition howl = turn("head", 4.0F, -45, 0, 0);
    public static final AnimationDefinition swimming = loop("body", 1.0F, 5, 0, 0);
    public static final AnimationDefinition run = loop("body", 0.5F, 8, 0, 0);
    public static final AnimationDefinition walk = loop("body", 1.0F, 0, 0, 4);

    /**
     * Three keys at 0, length / 2 and length, with rest at both ends, so for example a length of 4
     * and x -20 reaches -20 degrees at 2 seconds. It does not loop and ends at rest.
     */
    public static AnimationDefinition turn(String bone, float length, float x, float y, float z) {
        return AnimationDefinition.Builder.withLength(length).addAnimation(bone, new AnimationChannel(
                AnimationChannel.Targets.ROTATION, key(0.0F, 0, 0, 0), key(length / 2, x, y, z),
                key(length, 0, 0, 0))).build();
    }

    /**
     * Same three keys as turn but set to loop, so a bone swings out and back each period; for run,
     * 8 degrees every 0.5 seconds.
     */
    public static AnimationDefinition loop(String bone, float length, float x, float y, float z) {
        return AnimationDefinition.Builder.withLength(length).looping().addAnimation(bone, new AnimationChannel(
                AnimationChannel.Targets.ROTATION, key(0.0F, 0, 0, 0), key(length / 2, x, y, z),
                key(length, 0, 0, 0))).build();
    }

    /**
     * Starts at the angles scaled by from and ends at the angles scaled by to, with no middle key.
     * With from 0.5, to 1 and x -20, the bone goes from -10 to -20 degrees.
     */
    public static AnimationDefinition pose(String bone, float length, float from, float to, float x, float y,
                                            float z) {
        return AnimationDefinition.Builder.withLength(length).addAnimation(bone, new AnimationChannel(
                AnimationChannel.Targets.ROTATION, key(0.0F, x * from, y * from, z * from),
                key(length, x * to, y * to, z * to))).build();
    }

    /**
     * Angles come in degrees and degreeVec turns them into the vector type the animation channel
     * needs; all keys blend linearly.
     */
    public static Keyframe key(float timestamp, float x, float y, float z) {
        return new Keyframe(timestamp, KeyframeAnimations.degreeVec(x, y, z), AnimationChannel.Interpolations.LINEAR);
    }
}
