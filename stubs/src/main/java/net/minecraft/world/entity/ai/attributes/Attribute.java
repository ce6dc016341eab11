// Stand-in for Minecraft's Attribute: a named number an entity has, with its default.
package net.minecraft.world.entity.ai.attributes;

/**
 * This stub has no range; Minecraft's RangedAttribute clamps values to its bounds.
 */
public record Attribute(String name, double defaultValue) {
}
