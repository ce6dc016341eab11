// Stand-in for Minecraft's ServerPlayer: a player in a server level with a game mode (no connection).
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public boolean setGameMode(GameType gameMode) {
        if (gameMode == this.gameMode) {
            return false;
        }
        this.gameMode = gameMode;
        return true;
    }

    @Override
    public boolean isCreative() {
        return this.gameMode == GameType.CREATIVE;
    }

    @Override
    public boolean isSpectator() {
        return this.gameMode == GameType.SPECTATOR;
    }
}
