// Stand-in for Minecraft's Entity: a thing in a level with a position, motion, synched data, saved data, a custom name and a shift key.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public boolean noPhysics;
    public boolean horizontalCollision;
    public boolean hurtMarked;
    public float fallDistance;
    private float moveDist;
    private float nextStep = 1.0F;
    public double xo;
    public double yo;
    public double zo;
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean invisible;
    private boolean shiftKeyDown;
    private Component customName;
    private boolean removed;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public abstract boolean hurt(DamageSource source, float amount);

    public EntityType<?> getType() {
        return this.type;
    }

    public Level level() {
        return this.level;
    }

    public int getId() {
        return this.id;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public SynchedEntityData getEntityData() {
        return this.entityData;
    }

    public RandomSource getRandom() {
        return this.random;
    }

    /**
     * Makes a fresh DamageSources on each call; Minecraft's Entity asks its level for one shared
     * set.
     */
    public DamageSources damageSources() {
        return new DamageSources();
    }

    /**
     * Only records the old position and counts ticks here; Minecraft's tick runs baseTick, with
     * fire, fluid and portal handling.
     */
    public void tick() {
        this.xo = this.getX();
        this.yo = this.getY();
        this.zo = this.getZ();
        this.tickCount++;
    }

    public void rideTick() {
        this.setDeltaMovement(Vec3.ZERO);
        this.tick();
        this.fallDistance = 0;
        if (this.vehicle != null) {
            this.vehicle.positionRider(this);
        }
    }

    public double getX() {
        return this.position.x;
    }

    public double getY() {
        return this.position.y;
    }

    public double getZ() {
        return this.position.z;
    }

    public double getEyeY() {
        return this.getY() + this.getEyeHeight();
    }

    public float getEyeHeight() {
        return this.getDimensions().eyeHeight();
    }

    public Vec3 position() {
        return this.position;
    }

    public Vec3 getEyePosition() {
        return new Vec3(this.getX(), this.getEyeY(), this.getZ());
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(this.position);
    }

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void setPos(Vec3 pos) {
        this.setPos(pos.x, pos.y, pos.z);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
        this.xo = x;
        this.yo = y;
        this.zo = z;
        this.setYRot(yRot);
        this.setXRot(xRot);
    }

    public Vec3 getDeltaMovement() {
        return this.deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void setDeltaMovement(double x, double y, double z) {
        this.setDeltaMovement(new Vec3(x, y, z));
    }

    public float getYRot() {
        return this.yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return this.xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /**
     * The partialTick argument is ignored here; Minecraft interpolates the rotation with it.
     */
    public Vec3 getViewVector(float partialTick) {
        float pitch = this.getXRot() * Mth.DEG_TO_RAD;
        float yaw = -this.getYRot() * Mth.DEG_TO_RAD;
        float cosPitch = Mth.cos(pitch);
        return new Vec3(Mth.sin(yaw) * cosPitch, -Mth.sin(pitch), Mth.cos(yaw) * cosPitch);
    }

    public EntityDimensions getDimensions() {
        return this.type.getDimensions();
    }

    public float getBbWidth() {
        return this.getDimensions().width();
    }

    public AABB getBoundingBox() {
        return this.getDimensions().makeBoundingBox(this.position);
    }

    public double distanceToSqr(double x, double y, double z) {
        return this.position.distanceToSqr(new Vec3(x, y, z));
    }

    public double distanceToSqr(Vec3 pos) {
        return this.position.distanceToSqr(pos);
    }

    public double distanceToSqr(Entity other) {
        return this.distanceToSqr(other.position());
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(this.distanceToSqr(other));
    }

    public boolean onGround() {
        return this.onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /**
     * Samples only the fluid at the block position, on each call; Minecraft reads a flag its tick
     * updates from the bounding box.
     */
    public boolean isInWater() {
        return this.level.getFluidState(this.blockPosition()).is(FluidTags.WATER);
    }

    public boolean isUnderWater() {
        return this.level.getFluidState(BlockPos.containing(this.getX(), this.getEyeY(), this.getZ())).is(FluidTags.WATER);
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public void moveRelative(float speed, Vec3 input) {
        double length = input.lengthSqr();
        if (length < 1.0E-7) {
            return;
        }
        Vec3 scaled = (length > 1.0 ? input.normalize() : input).scale(speed);
        float sin = Mth.sin(this.getYRot() * Mth.DEG_TO_RAD);
        float cos = Mth.cos(this.getYRot() * Mth.DEG_TO_RAD);
        this.setDeltaMovement(this.deltaMovement.add(scaled.x * cos - scaled.z * sin, scaled.y, scaled.z * cos + scaled.x * sin));
    }

    /** Moves by the motion given; a solid block stops it (it lands on top of the block below; a wall or a ceiling holds it back). In water it plays its swim sound every block or so. */
    public void move(MoverType type, Vec3 motion) {
        // Tests single block positions, not the box against block shapes, and never steps up,
        // unlike Minecraft's move.
        if (this.noPhysics) {
            this.setPos(this.position.add(motion));
            return;
        }
        Vec3 start = this.position;
        Vec3 target = start.add(motion);
        this.horizontalCollision = this.level.getBlockState(BlockPos.containing(target.x, target.y + 0.5, target.z)).isSolid();
        if (this.horizontalCollision) {
            target = new Vec3(start.x, target.y, start.z);
        }
        double top = target.y + this.getDimensions().height();
        if (motion.y > 0.0 && this.level.getBlockState(BlockPos.containing(target.x, top, target.z)).isSolid()) {
            target = new Vec3(target.x, Math.max(start.y, Mth.floor(top) - this.getDimensions().height()), target.z);
            this.setDeltaMovement(this.deltaMovement.x, 0.0, this.deltaMovement.z);
        }
        int ground = this.level.groundBelow(BlockPos.containing(target.x, Math.max(start.y, target.y), target.z));
        boolean landed = target.y <= ground;
        if (landed) {
            target = new Vec3(target.x, ground, target.z);
            this.setDeltaMovement(this.deltaMovement.x, 0.0, this.deltaMovement.z);
        }
        this.setPos(target);
        this.setOnGround(landed);
        if (this.isInWater()) {
            this.fallDistance = 0;
        }
        this.checkFallDamage(target.y - start.y, landed, this.level.getBlockState(this.blockPosition().below()), this.blockPosition().below());
        this.moveDist += (float) target.distanceTo(start) * 0.6F;
        // Never calls playStepSound, unlike Minecraft's move, which plays step sounds on land.
        if (this.moveDist > this.nextStep) {
            this.nextStep = (int) this.moveDist + 1;
            if (this.isInWater() && !this.isPassenger()) {
                Vec3 v = this.deltaMovement;
                this.playSwimSound(Math.min(1.0F, (float) Math.sqrt(v.x * v.x * 0.2 + v.y * v.y + v.z * v.z * 0.2) * 0.35F));
            }
        }
    }

    /** On the ground it deals the damage of the fall so far; falling, it adds to the fall. */
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (this.fallDistance > 0) {
                // Calls causeFallDamage directly; Minecraft goes through the landed block's
                // fallOn, which lets a block change the damage.
                this.causeFallDamage(this.fallDistance, 1.0F, this.damageSources().fall());
            }
            this.fallDistance = 0;
        } else if (y < 0.0) {
            this.fallDistance -= (float) y;
        }
    }

    /**
     * Does nothing here; Minecraft's Entity also hands the fall to each passenger.
     */
    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean isAlive() {
        return !this.removed;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public void discard() {
        this.remove();
    }

    public void remove() {
        this.removed = true;
        this.ejectPassengers();
        this.stopRiding();
    }

    public boolean isInvisible() {
        return this.invisible;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isCrouching() {
        return false;
    }

    public void setCustomName(Component name) {
        this.customName = name;
    }

    public boolean hasCustomName() {
        return this.customName != null;
    }

    /**
     * Only removal counts here; Minecraft also honours the invulnerable flag.
     */
    public boolean isInvulnerableTo(DamageSource source) {
        return this.removed;
    }

    public void push(Entity other) {
        if (!this.isPassengerOfSameVehicle(other) && !other.noPhysics && !this.noPhysics) {
            double dx = other.getX() - this.getX();
            double dz = other.getZ() - this.getZ();
            double distance = Math.max(Math.abs(dx), Math.abs(dz));
            if (distance >= 0.01) {
                double factor = Math.min(1.0, 1.0 / Math.sqrt(distance)) * 0.05 / Math.sqrt(distance);
                // A vehicle is still pushed here; Minecraft skips the push for an entity carrying
                // passengers.
                if (this.isPushable()) {
                    this.push(-dx * factor, 0.0, -dz * factor);
                }
                if (other.isPushable()) {
                    other.push(dx * factor, 0.0, dz * factor);
                }
            }
        }
    }

    public void push(double x, double y, double z) {
        this.setDeltaMovement(this.deltaMovement.add(x, y, z));
    }

    /**
     * Plays even for a silent entity; Minecraft's playSound skips silent ones.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        this.level.playSound(null, this.getX(), this.getY(), this.getZ(), sound, this.getSoundSource(), volume, pitch);
    }

    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty() || this.level.isClientSide()) {
            return null;
        }
        // Sets no pickup delay, unlike Minecraft's spawnAtLocation, which gives the item its
        // default delay.
        ItemEntity item = new ItemEntity(this.level, this.getX(), this.getY(), this.getZ(), stack);
        this.level.addFreshEntity(item);
        return item;
    }

    /**
     * Null here, so entities are silent in water by default; Minecraft's Entity gives the generic
     * swim sound.
     */
    protected SoundEvent getSwimSound() {
        return null;
    }

    protected SoundEvent getSwimSplashSound() {
        return null;
    }

    protected void playSwimSound(float volume) {
        SoundEvent sound = this.getSwimSound();
        if (sound != null) {
            this.playSound(sound, volume, 1.0F);
        }
    }

    protected void playStepSound(BlockPos pos, BlockState state) {
    }

    public boolean canSpawnSprintParticle() {
        return false;
    }

    public Vec3 getLookAngle() {
        return this.getViewVector(1.0F);
    }

    public void handleEntityEvent(byte id) {
    }

    // Riding.

    public List<Entity> getPassengers() {
        return List.copyOf(this.passengers);
    }

    public boolean isVehicle() {
        return !this.passengers.isEmpty();
    }

    public boolean isPassenger() {
        return this.vehicle != null;
    }

    public Entity getVehicle() {
        return this.vehicle;
    }

    public Entity getRootVehicle() {
        Entity root = this;
        while (root.vehicle != null) {
            root = root.vehicle;
        }
        return root;
    }

    public boolean isPassengerOfSameVehicle(Entity other) {
        return this.getRootVehicle() == other.getRootVehicle();
    }

    public boolean startRiding(Entity vehicle) {
        // Refuses while riding and checks for no loop; Minecraft's startRiding dismounts first and
        // rejects a vehicle that rides this entity.
        if (vehicle == this || this.vehicle != null) {
            return false;
        }
        this.vehicle = vehicle;
        vehicle.addPassenger(this);
        return true;
    }

    public void stopRiding() {
        if (this.vehicle != null) {
            Entity old = this.vehicle;
            this.vehicle = null;
            old.removePassenger(this);
        }
    }

    public void unRide() {
        this.ejectPassengers();
        this.stopRiding();
    }

    public void ejectPassengers() {
        for (Entity passenger : this.getPassengers()) {
            passenger.stopRiding();
        }
    }

    protected void addPassenger(Entity passenger) {
        this.passengers.add(passenger);
    }

    protected void removePassenger(Entity passenger) {
        this.passengers.remove(passenger);
    }

    public void positionRider(Entity passenger) {
        this.positionRider(passenger, Entity::setPos);
    }

    protected void positionRider(Entity passenger, MoveFunction move) {
        Vec3 at = this.getPassengerRidingPosition(passenger);
        move.accept(passenger, at.x, at.y, at.z);
    }

    public Vec3 getPassengerRidingPosition(Entity passenger) {
        return this.position.add(this.getPassengerAttachmentPoint(passenger, this.getDimensions(), 1.0F));
    }

    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        return new Vec3(0.0, dimensions.height(), 0.0);
    }

    // Saving.

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Writes separate X, Y, Z keys; Minecraft's saveWithoutId stores Pos, Motion and Rotation
        // lists and many more fields.
        tag.putDouble("X", this.getX());
        tag.putDouble("Y", this.getY());
        tag.putDouble("Z", this.getZ());
        tag.putFloat("YRot", this.getYRot());
        tag.putUUID("UUID", this.uuid);
        this.addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        this.setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
        this.setYRot(tag.getFloat("YRot"));
        if (tag.hasUUID("UUID")) {
            this.uuid = tag.getUUID("UUID");
        }
        this.readAdditionalSaveData(tag);
    }

    @FunctionalInterface
    public interface MoveFunction {
        void accept(Entity entity, double x, double y, double z);
    }

    /**
     * Only two reasons; Minecraft's RemovalReason also covers unloading and changing dimension.
     */
    public enum RemovalReason {
        KILLED, DISCARDED
    }
}
