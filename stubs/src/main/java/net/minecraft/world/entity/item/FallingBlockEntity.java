// Stand-in for Minecraft's FallingBlockEntity: a block falling or thrown, hurting what it lands on.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity extends Entity {
    public static final EntityType<FallingBlockEntity> TYPE = new EntityType<>(FallingBlockEntity::new, MobCategory.MISC, EntityDimensions.scalable(0.98F, 0.98F));
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    private boolean hurtEntities;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(TYPE, level);
        entity.blockState = state;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        level.addFreshEntity(entity);
        return entity;
    }

    public BlockState getBlockState() {
        return this.blockState;
    }

    public void setStartPos(BlockPos pos) {
    }

    public void setHurtsEntities(float damagePerDistance, int maxDamage) {
        this.hurtEntities = true;
    }

    @Override
    public void tick() {
        super.tick();
        this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.04, 0.0));
        this.move(MoverType.SELF, this.getDeltaMovement());
        if (this.hurtEntities) {
            for (LivingEntity hit : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox())) {
                hit.hurt(this.damageSources().fallingBlock(this), 2.0F);
            }
        }
        if (this.onGround()) {
            this.level().setBlock(this.blockPosition(), this.blockState, 3);
            this.discard();
        }
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
    }
}
