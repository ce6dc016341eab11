// Stand-in for Minecraft's Attributes: the attributes that the parts and the stand-in use.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    public static final Holder<Attribute> ARMOR = register("armor", 0.0);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = register("armor_toughness", 0.0);
    public static final Holder<Attribute> ATTACK_DAMAGE = register("attack_damage", 2.0);
    public static final Holder<Attribute> ATTACK_KNOCKBACK = register("attack_knockback", 0.0);
    public static final Holder<Attribute> FOLLOW_RANGE = register("follow_range", 32.0);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = register("knockback_resistance", 0.0);
    public static final Holder<Attribute> MAX_HEALTH = register("max_health", 20.0);
    public static final Holder<Attribute> MOVEMENT_SPEED = register("movement_speed", 0.7);
    public static final Holder<Attribute> SCALE = register("scale", 1.0);

    private Attributes() {
    }

    /**
     * These holders are direct, not registry entries, and carry no minimum or maximum, unlike the
     * game's ranged attributes.
     */
    private static Holder<Attribute> register(String name, double defaultValue) {
        return Holder.direct(new Attribute(name, defaultValue));
    }
}
