// Stand-in for Minecraft's Control: a part of a mob's steering.
package net.minecraft.world.entity.ai.control;

public interface Control {
}
