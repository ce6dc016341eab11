// Stand-in for Minecraft's ServerLevelAccessor: gives the server level behind an accessor.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
