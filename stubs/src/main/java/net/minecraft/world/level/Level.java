// Stand-in for Minecraft's Level: blocks (air where none is set), entities, a sea level and a random source; tick() ticks the entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor {
    public final boolean isClientSide;
    public final RandomSource random;
    private final int seaLevel;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private final List<EntityEvent> entityEvents = new ArrayList<>();
    private long gameTime;

    protected Level(boolean isClientSide, int seaLevel, RandomSource random) {
        this.isClientSide = isClientSide;
        this.seaLevel = seaLevel;
        this.random = random;
    }

    public boolean isClientSide() {
        return this.isClientSide;
    }

    @Override
    public RandomSource getRandom() {
        return this.random;
    }

    @Override
    public int getSeaLevel() {
        return this.seaLevel;
    }

    @Override
    public int getMinBuildHeight() {
        // Fixed at -64 here, where the game takes it from the dimension.
        return -64;
    }

    // Blocks.

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Flags are ignored and no neighbours are updated; it reports true even when the state was
     * already there, unlike the game.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state.isAir()) {
            this.blocks.remove(pos);
        } else {
            this.blocks.put(pos, state);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return this.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        // dropBlock is ignored: nothing drops and no break effect plays, unlike the game.
        return !this.getBlockState(pos).isAir() && this.removeBlock(pos, false);
    }

    /** The height an entity at this spot comes to rest on: the top of the highest solid block at or below it. */
    public int groundBelow(BlockPos pos) {
        for (int y = pos.getY(); y >= this.getMinBuildHeight(); y--) {
            if (this.getBlockState(new BlockPos(pos.getX(), y, pos.getZ())).isSolid()) {
                return y + 1;
            }
        }
        return this.getMinBuildHeight();
    }

    // Entities.

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Adds any entity, even one already listed or removed, where the game refuses a removed
        // entity or a UUID already present.
        this.entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        return List.copyOf(this.entities);
    }

    public Entity getEntity(int id) {
        return this.entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }

    public Entity getEntity(UUID uuid) {
        return this.entities.stream().filter(entity -> entity.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return this.getEntitiesOfClass(type, box, entity -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : this.entities) {
            if (type.isInstance(entity) && !entity.isRemoved() && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends Player> players() {
        return this.entities.stream().filter(Player.class::isInstance).map(Player.class::cast).filter(player -> !player.isRemoved()).toList();
    }

    public Player getPlayerByUUID(UUID uuid) {
        return this.players().stream().filter(player -> player.getUUID().equals(uuid)).findFirst().orElse(null);
    }

    public Player getNearestPlayer(Entity entity, double maxDistance) {
        Player nearest = null;
        for (Player player : this.players()) {
            double distance = player.distanceToSqr(entity);
            // Spectators count here too, where the game skips them.
            if ((maxDistance < 0.0 || distance < maxDistance * maxDistance) && (nearest == null || distance < nearest.distanceToSqr(entity))) {
                nearest = player;
            }
        }
        return nearest;
    }

    public void tick() {
        this.gameTime++;
        for (Entity entity : List.copyOf(this.entities)) {
            if (entity.isRemoved()) {
                continue;
            }
            // Each passenger takes its own turn in list order, where the game ticks passengers
            // right after their vehicle.
            if (entity.isPassenger()) {
                entity.rideTick();
            } else {
                entity.tick();
            }
        }
        this.entities.removeIf(Entity::isRemoved);
    }

    // Events and sounds (no network: recorded for whoever reads them).

    public void broadcastEntityEvent(Entity entity, byte id) {
        this.entityEvents.add(new EntityEvent(entity, id));
    }

    public List<EntityEvent> getEntityEvents() {
        return this.entityEvents;
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(sound);
    }

    public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(sound);
    }

    public void playLocalSound(Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.playedSounds.add(sound);
    }

    public List<SoundEvent> getPlayedSounds() {
        return this.playedSounds;
    }

    public record EntityEvent(Entity entity, byte id) {
    }
}
