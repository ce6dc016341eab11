// Stand-in for Minecraft's ClientLevel: the client's copy of a level, where animations run.
package net.minecraft.client.multiplayer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(int seaLevel, RandomSource random) {
        super(true, seaLevel, random);
    }
}
