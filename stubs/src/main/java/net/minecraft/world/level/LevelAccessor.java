// Stand-in for Minecraft's LevelAccessor: a level that can be read and given entities.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;

public interface LevelAccessor extends LevelReader {
    RandomSource getRandom();

    boolean addFreshEntity(Entity entity);
}
