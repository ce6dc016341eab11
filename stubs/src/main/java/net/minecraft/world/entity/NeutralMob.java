// Stand-in for Minecraft's NeutralMob: a mob that stays angry at whoever hurt it for a while.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public interface NeutralMob {
    int getRemainingPersistentAngerTime();

    void setRemainingPersistentAngerTime(int time);

    UUID getPersistentAngerTarget();

    void setPersistentAngerTarget(UUID target);

    void startPersistentAngerTimer();

    LivingEntity getLastHurtByMob();

    void setLastHurtByMob(LivingEntity mob);

    void setLastHurtByPlayer(Player player);

    void setTarget(LivingEntity target);

    boolean canAttack(LivingEntity target);

    LivingEntity getTarget();

    default void addPersistentAngerSaveData(CompoundTag tag) {
        tag.putInt("AngerTime", this.getRemainingPersistentAngerTime());
        if (this.getPersistentAngerTarget() != null) {
            tag.putUUID("AngryAt", this.getPersistentAngerTarget());
        }
    }

    default void readPersistentAngerSaveData(Level level, CompoundTag tag) {
        this.setRemainingPersistentAngerTime(tag.getInt("AngerTime"));
        if (level instanceof ServerLevel serverLevel && tag.hasUUID("AngryAt")) {
            UUID uuid = tag.getUUID("AngryAt");
            this.setPersistentAngerTarget(uuid);
            if (serverLevel.getEntity(uuid) instanceof LivingEntity living) {
                this.setLastHurtByMob(living);
                if (living instanceof Player player) {
                    this.setLastHurtByPlayer(player);
                }
            }
        }
    }

    default void updatePersistentAnger(ServerLevel level, boolean updateAnger) {
        LivingEntity target = this.getTarget();
        UUID uuid = this.getPersistentAngerTarget();
        if ((target == null || target.isDeadOrDying()) && uuid != null && level.getEntity(uuid) instanceof Mob) {
            this.stopBeingAngry();
        } else {
            if (target != null && !target.getUUID().equals(uuid)) {
                this.setPersistentAngerTarget(target.getUUID());
                this.startPersistentAngerTimer();
            }
            if (this.getRemainingPersistentAngerTime() > 0 && (target == null || !(target instanceof Player) || !updateAnger)) {
                this.setRemainingPersistentAngerTime(this.getRemainingPersistentAngerTime() - 1);
                if (this.getRemainingPersistentAngerTime() == 0) {
                    this.stopBeingAngry();
                }
            }
        }
    }

    /**
     * Matches only the stored target, unlike the game, where any attackable player also counts
     * while the universal-anger game rule is on.
     */
    default boolean isAngryAt(LivingEntity entity) {
        return this.canAttack(entity) && entity.getUUID().equals(this.getPersistentAngerTarget());
    }

    default boolean isAngry() {
        return this.getRemainingPersistentAngerTime() > 0;
    }

    /**
     * Only clears state, the same as stopBeingAngry; the game also restarts the anger timer after
     * clearing.
     */
    default void forgetCurrentTargetAndRefreshUniversalAnger() {
        this.setLastHurtByMob(null);
        this.setPersistentAngerTarget(null);
        this.setTarget(null);
        this.setRemainingPersistentAngerTime(0);
    }

    default void stopBeingAngry() {
        this.setLastHurtByMob(null);
        this.setPersistentAngerTarget(null);
        this.setTarget(null);
        this.setRemainingPersistentAngerTime(0);
    }
}
