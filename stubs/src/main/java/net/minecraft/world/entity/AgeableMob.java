// Stand-in for Minecraft's AgeableMob: an age below zero is a baby that grows up as it ticks.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private static final EntityDataAccessor<Boolean> DATA_BABY_ID = SynchedEntityData.defineId(AgeableMob.class, EntityDataSerializers.BOOLEAN);
    public static final int BABY_START_AGE = -24000;
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_BABY_ID, false);
    }

    public int getAge() {
        return this.level().isClientSide() ? (this.entityData.get(DATA_BABY_ID) ? -1 : 1) : this.age;
    }

    public void setAge(int age) {
        // No ageBoundaryReached call on a sign change, unlike Minecraft's setAge.
        this.age = age;
        this.entityData.set(DATA_BABY_ID, age < 0);
    }

    /**
     * Forced growth here skips the zero cap when the age is at or above zero and stores nothing;
     * Minecraft's ageUp always caps at zero and keeps forced growth in forcedAge.
     */
    public void ageUp(int seconds, boolean forced) {
        int old = this.getAge();
        int grown = old + seconds * 20;
        if (grown > 0 && old < 0 || !forced && grown > 0) {
            grown = 0;
        }
        this.setAge(grown);
    }

    public void ageUp(int seconds) {
        this.ageUp(seconds, false);
    }

    @Override
    public boolean isBaby() {
        return this.getAge() < 0;
    }

    public void setBaby(boolean baby) {
        this.setAge(baby ? BABY_START_AGE : 0);
    }

    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) {
        return (int) (ticksUntilAdult / 20 * 0.1F);
    }

    @Override
    public void aiStep() {
        super.aiStep();
        if (!this.level().isClientSide() && this.isAlive()) {
            if (this.age < 0) {
                this.setAge(this.age + 1);
            } else if (this.age > 0) {
                this.setAge(this.age - 1);
            }
        }
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", this.getAge());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.setAge(tag.getInt("Age"));
    }
}
