// Stand-in for Minecraft's SoundEvents: the vanilla sounds that the parts play.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent COW_STEP = vanilla("entity.cow.step");
    public static final SoundEvent FOX_BITE = vanilla("entity.fox.bite");
    public static final SoundEvent GENERIC_BIG_FALL = vanilla("entity.generic.big_fall");
    public static final SoundEvent GENERIC_SMALL_FALL = vanilla("entity.generic.small_fall");
    public static final SoundEvent GENERIC_EAT = vanilla("entity.generic.eat");
    public static final SoundEvent GENERIC_HURT = vanilla("entity.generic.hurt");
    public static final SoundEvent GENERIC_DEATH = vanilla("entity.generic.death");
    public static final SoundEvent ITEM_PICKUP = vanilla("entity.item.pickup");
    public static final SoundEvent ITEM_BREAK = vanilla("entity.item.break");
    public static final SoundEvent TURTLE_SWIM = vanilla("entity.turtle.swim");

    private SoundEvents() {
    }

    /**
     * Creates the event without registering it, unlike Minecraft's SoundEvents, which registers
     * each field in the sound event registry.
     */
    private static SoundEvent vanilla(String name) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(name));
    }
}
