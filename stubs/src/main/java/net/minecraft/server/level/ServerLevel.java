// Stand-in for Minecraft's ServerLevel: the level where mobs think; despawns far-away mobs each tick.
package net.minecraft.server.level;

import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel(int seaLevel, RandomSource random) {
        super(false, seaLevel, random);
    }

    @Override
    public ServerLevel getLevel() {
        return this;
    }

    @Override
    public void tick() {
        for (Entity entity : this.getAllEntities()) {
            if (entity instanceof Mob mob) {
                mob.checkDespawn();
            }
        }
        super.tick();
    }
}
