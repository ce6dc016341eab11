// Stand-in for Minecraft's FallingBlockEntity: a block falling or thrown, set down where it lands; when set to hurt, it hurts what it lands on by its fall.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntitySelector;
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
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(TYPE, level);
        entity.blockState = state;
        entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // Always leaves air, where the game leaves the block's fluid behind, such as the water of
        // a waterlogged block.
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
        this.fallDamagePerDistance = damagePerDistance;
        this.fallDamageMax = maxDamage;
    }

    @Override
    public void tick() {
        super.tick();
        this.setDeltaMovement(this.getDeltaMovement().add(0.0, -0.04, 0.0));
        this.move(MoverType.SELF, this.getDeltaMovement());
        if (this.onGround()) {
            // Places the block wherever it lands with no check, where the game drops it as an item
            // when the spot cannot take it.
            this.level().setBlock(this.blockPosition(), this.blockState, 3);
            this.discard();
        }
    }

    /** On landing: hurts the living things it lands on by its fall, up to its most. */
    @Override
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        int distance = Mth.ceil(fallDistance - 1.0F);
        if (!this.hurtEntities || distance < 0) {
            return false;
        }
        float damage = Math.min(Mth.floor(distance * this.fallDamagePerDistance), this.fallDamageMax);
        for (LivingEntity hit : this.level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox(),
                EntitySelector.NO_CREATIVE_OR_SPECTATOR.and(EntitySelector.ENTITY_STILL_ALIVE))) {
            // Every block hurts with the falling-block source, where the game takes the source
            // from the block itself, as for anvils.
            hit.hurt(this.damageSources().fallingBlock(this), damage);
        }
        return false;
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
