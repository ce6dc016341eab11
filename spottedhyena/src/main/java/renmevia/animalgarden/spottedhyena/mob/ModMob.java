/*
 * Defines a tameable, neutral land mob that also swims, with its AI goals, targeting rules,
 * taming, breeding, saving and client-side facial and body animations. A synced integer behavior
 * code drives sitting: code 4 means ordered to sit, and owner interaction, taming and damage move
 * it between codes. The server runs the goals, anger and damage logic and signals the client
 * through entity event bytes. The client turns those bytes into bite, howl and running state and
 * picks idle animations at random each tick. Movement and look controls are swapped between water
 * and land versions as the mob enters or leaves water.
 */
package renmevia.animalgarden.spottedhyena.mob;

import renmevia.animalgarden.spottedhyena.Registrations;
import renmevia.animalgarden.spottedhyena.mob.controls.ModBodyRotationControl;
import renmevia.animalgarden.spottedhyena.mob.controls.ModMobPathNavigation;
import renmevia.animalgarden.spottedhyena.mob.controls.ModSmoothSwimmingLookControl;
import renmevia.animalgarden.spottedhyena.mob.controls.ModSmoothSwimmingMoveControl;
import renmevia.animalgarden.spottedhyena.mob.goals.ModBreedGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModEatGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModFollowParentGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModLeapAtTargetGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModMeleeAttackGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModNearestAttackableFoodTargetGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModNearestAttackableTargetGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModRandomSwimmingOrWalkingGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModTemptGoal;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

public class ModMob extends TamableAnimal implements NeutralMob {

    /**
     * Synced behavior code shared by server and client; 4 means sitting, hurt turns 1 or 4 into 6
     * for a tame mob, and owner interaction toggles between 0 and 4.
     */
    private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Eye blindness flags are synced so clients can render them; they are rolled once at spawn and
     * saved to NBT.
     */
    private static final EntityDataAccessor<Boolean> DATA_IS_LEFT_EYE_BLIND = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_IS_RIGHT_EYE_BLIND = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.BOOLEAN);
    /**
     * Remaining anger ticks, kept in synced data rather than a plain field so the NeutralMob
     * accessors below read and write it.
     */
    private static final EntityDataAccessor<Integer> DATA_REMAINING_ANGER_TIME = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);

    /**
     * rangeOfSeconds works in ticks at 20 per second, so each anger timer lasts between 400 and
     * 780 ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
    /**
     * UUID of the entity this mob stays angry at; it is saved and restored through the NeutralMob
     * persistent anger helpers.
     */
    private @Nullable
    UUID persistentAngerTarget;

    /**
     * Client-side animation clocks, started with the current tickCount and checked through
     * animationEnded; pairs such as lookLeft and lookRight are never started together by
     * defaultAnimations.
     */
    public final ModAnimationState wink = new ModAnimationState();
    public final ModAnimationState lookLeft = new ModAnimationState();
    public final ModAnimationState lookRight = new ModAnimationState();
    public final ModAnimationState lookUp = new ModAnimationState();
    public final ModAnimationState lookDown = new ModAnimationState();
    public final ModAnimationState leftEyebrowUp = new ModAnimationState();
    public final ModAnimationState leftEyebrowDown = new ModAnimationState();
    public final ModAnimationState rightEyebrowUp = new ModAnimationState();
    public final ModAnimationState rightEyebrowDown = new ModAnimationState();
    public final ModAnimationState leftEyebrowAngry = new ModAnimationState();
    public final ModAnimationState rightEyebrowAngry = new ModAnimationState();
    public final ModAnimationState leftEyebrowSad = new ModAnimationState();
    public final ModAnimationState rightEyebrowSad = new ModAnimationState();
    public final ModAnimationState rightEar = new ModAnimationState();
    public final ModAnimationState rightEar2 = new ModAnimationState();
    public final ModAnimationState leftEar = new ModAnimationState();
    public final ModAnimationState leftEar2 = new ModAnimationState();
    public final ModAnimationState tail = new ModAnimationState();
    public final ModAnimationState tail2 = new ModAnimationState();
    public final ModAnimationState breathing = new ModAnimationState();
    public final ModAnimationState panting = new ModAnimationState();
    public final ModAnimationState biteInPlace = new ModAnimationState();
    public final ModAnimationState headUp = new ModAnimationState();
    public final ModAnimationState headDown = new ModAnimationState();
    public final ModAnimationState headRight = new ModAnimationState();
    public final ModAnimationState headLeft = new ModAnimationState();
    public final ModAnimationState sniffing = new ModAnimationState();
    public final ModAnimationState bite = new ModAnimationState();
    public final ModAnimationState sit = new ModAnimationState();
    public final ModAnimationState sitDown = new ModAnimationState();
    public final ModAnimationState howl = new ModAnimationState();
    /**
     * Tick counters that aiStep lowers by one per tick down to zero; howlCooldown is also reset to
     * 300 when a howl event is received.
     */
    public int attackCooldown;
    /**
     * Set and cleared only by entity events 11 and 12.
     */
    public boolean isRunning = false;
    public int howlCooldown;
    /**
     * Current living and item targets, written by setItemEntityTarget, hurt and mobInteract;
     * targetFound tells whether either is meant to be in use.
     */
    public LivingEntity nearestLivingEntity = null;
    public ItemEntity nearestItemEntity = null;
    public boolean targetFound = false;
    public int leapCooldown;
    public int outOfSight;


    /**
     * The controls picked here depend on whether the mob is in water when constructed; aiStep
     * swaps them later when that changes.
     */
    public ModMob(EntityType<? extends TamableAnimal> entityType, Level level) {
        super(entityType, level);
        // Passing false for side effects leaves the 25 health set by createAttributes untouched at
        // construction.
        this.setTame(false, false);
        // A negative malus makes the pathfinder treat powder snow nodes as blocked, so paths route
        // around them.
        this.setPathfindingMalus(PathType.POWDER_SNOW, -1);
        this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1);
        if (this.isInWater()) {
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02f, 0.02f, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 5);
        }
    }


    @Override
    public void travel(Vec3 travelVector) {
        if (this.isInWater()) {
            // Each tick in water adds 0.1 of the input, moves, then keeps 70 percent of velocity;
            // a steady input of 1 settles near 0.1 / 0.3, about 0.33 blocks per tick.
            this.moveRelative(0.1f, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.7D));
            // Without a target the mob sinks slightly, 0.005 blocks per tick, so an idle swimmer
            // drifts down.
            if (this.getTarget() == null) {
                this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
            }
            this.calculateEntityAnimation(this instanceof FlyingAnimal);
        } else {
            super.travel(travelVector);
        }
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new ModMobPathNavigation(this, level);
    }

    @Override
    public boolean canDrownInFluidType(FluidType type) {
        return false;
    }

    @Override
    public void setAirSupply(int airSupply) {
    }

    @Override
    public int getMaxAirSupply() {
        return 4800;
    }

    @Override
    public int getAirSupply() {
        return this.getMaxAirSupply();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(BEHAVIOR, 0);
        builder.define(DATA_IS_LEFT_EYE_BLIND, false);
        builder.define(DATA_IS_RIGHT_EYE_BLIND, false);
        builder.define(DATA_REMAINING_ANGER_TIME, 0);
    }

    public int getBehaviorType() {
        return this.entityData.get(BEHAVIOR);
    }

    /**
     * Private so behavior changes come only from this class's interaction, damage, taming and
     * loading code.
     */
    private void setBehaviorType(int behaviorType) {
        this.entityData.set(BEHAVIOR, behaviorType);
    }

    @Override
    public boolean isOrderedToSit() {
        return this.getBehaviorType() == 4;
    }

    public boolean isRightEyeBlind() {
        return this.entityData.get(DATA_IS_RIGHT_EYE_BLIND);
    }

    private void setRightEyeBlind(boolean blind) {
        this.entityData.set(DATA_IS_RIGHT_EYE_BLIND, blind);
    }

    public boolean isLeftEyeBlind() {
        return this.entityData.get(DATA_IS_LEFT_EYE_BLIND);
    }

    private void setLeftEyeBlind(boolean blind) {
        this.entityData.set(DATA_IS_LEFT_EYE_BLIND, blind);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        this.addPersistentAngerSaveData(tag);
        tag.putBoolean("IsLeftEyeBlind", this.isLeftEyeBlind());
        tag.putBoolean("IsRightEyeBlind", this.isRightEyeBlind());
        tag.putInt("BehaviorType", this.getBehaviorType());
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.readPersistentAngerSaveData(this.level(), tag);
        this.setLeftEyeBlind(tag.getBoolean("IsLeftEyeBlind"));
        this.setRightEyeBlind(tag.getBoolean("IsRightEyeBlind"));
        this.setBehaviorType(tag.getInt("BehaviorType"));
    }

    /**
     * Base attributes for an untamed mob; applyTamingSideEffects replaces max health with 50 when
     * tamed and 25 when not.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createMobAttributes().add(Attributes.MAX_HEALTH, 25.0).add(Attributes.MOVEMENT_SPEED, 0.3f).add(Attributes.ARMOR, 0.0).add(Attributes.ARMOR_TOUGHNESS, 0.0).add(Attributes.FOLLOW_RANGE, 32.0).add(Attributes.ATTACK_DAMAGE, 5);
    }


    @Override
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        return 10F;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(2, new ModBreedGoal(this, 1.0D));
        this.goalSelector.addGoal(3, new ModTemptGoal(this, 1.0D, stack -> stack.is(ItemTags.MEAT), false));
        this.goalSelector.addGoal(4, new ModFollowParentGoal(this, 1.1D));
        this.goalSelector.addGoal(4, new ModEatGoal(this, 1, true));
        this.goalSelector.addGoal(5, new ModLeapAtTargetGoal(this, 0.4F));
        this.goalSelector.addGoal(6, new ModMeleeAttackGoal(this, 1, true));
        this.goalSelector.addGoal(7, new ModRandomSwimmingOrWalkingGoal(this, 1));
        // Targeting order: strike back and alert others, then entities this mob is angry at, then
        // living targets passing canTargetLivingEntity and alive meat or fish items, and finally
        // clearing anger shared with others.
        this.targetSelector.addGoal(3, new HurtByTargetGoal(this).setAlertOthers());
        this.targetSelector.addGoal(4, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::isAngryAt));
        this.targetSelector.addGoal(5, new ModNearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::canTargetLivingEntity));
        this.targetSelector.addGoal(5, new ModNearestAttackableFoodTargetGoal<>(this, ItemEntity.class, 10, true, false, this::allowedFood));
        this.targetSelector.addGoal(8, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    /**
     * Attack reach is the inflated box from getAttackBoundingBox tested against the target box
     * from getHitbox.
     */
    public boolean isWithinMeleeAttackRange(Entity entity) {
        return this.getAttackBoundingBox().intersects(this.getHitbox(entity));
    }

    /**
     * For a rider the bottom of its box is raised to where it sits; a box from y 64 riding at y
     * 65.2 becomes 65.2 so the mount's height does not count as reach.
     */
    protected AABB getHitbox(Entity entity) {
        AABB aabb = entity.getBoundingBox();
        Entity vehicle = entity.getVehicle();
        if (vehicle != null) {
            Vec3 passengerPos = vehicle.getPassengerRidingPosition(entity);
            return aabb.setMinY(Math.max(passengerPos.y, aabb.minY));
        } else {
            return aabb;
        }
    }

    /**
     * Any non-null entity sets targetFound, but only item or living entities are stored; null
     * clears the flag and keeps whatever references were already stored.
     */
    public void setItemEntityTarget(@Nullable Entity entity) {
        if (entity != null) {
            if (entity instanceof ItemEntity) {
                this.nearestItemEntity = (ItemEntity) entity;
            } else if (entity instanceof LivingEntity) {
                this.nearestLivingEntity = (LivingEntity) entity;
            }
            this.targetFound = true;
        } else {
            this.targetFound = false;
        }
    }

    /**
     * Accepts only alive item entities holding meat or fish, which is wider than isFood, which
     * accepts meat only.
     */
    public boolean allowedFood(Entity entity, ServerLevel level) {
        if (entity.isAlive() && entity instanceof ItemEntity e) {
            if (e.getItem().is(ItemTags.MEAT) || e.getItem().is(ItemTags.FISHES)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A tame mob never targets its owner and defers to wantsToAttack; an untamed one ignores other
     * untamed mobs of this class, then falls back to canAttack.
     */
    public boolean canTargetLivingEntity(LivingEntity entity) {
        if (this.isTame()) {
            if (entity == this.getOwner()) {
                return false;
            }
            return this.wantsToAttack(entity, this.getOwner());
        } else if (entity instanceof ModMob mob) {
            if (!mob.isTame()) {
                return false;
            }
        }
        if (!this.canAttack(entity)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Body turning is handled by the custom body rotation control.
     */
    protected BodyRotationControl createBodyControl() {
        return new ModBodyRotationControl(this);
    }

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {
        // Each eye is rolled on its own with a 1 in 10 chance, so both eyes end up blind about
        // once in 100 spawns.
        if (this.getRandom().nextInt(10) == 0) {
            this.setLeftEyeBlind(true);
        }
        if (this.getRandom().nextInt(10) == 0) {
            this.setRightEyeBlind(true);
        }
        return super.finalizeSpawn(level, difficulty, spawnType, spawnData);
    }


    /**
     * Has no body; callers get no effect from it.
     */
    public void stopDefaultAnimations() {
    }

    /**
     * Picks idle animations on the client: breathing starts once and keeps running, and each other
     * group rolls a 1 in N chance per tick, N being 100, 200 or 300. A group starts only after its
     * earlier runs have passed the given seconds, and two-way groups choose a side by coin flip.
     * At 1 in 100 a group fires about once per 100 ticks, five seconds at 20 ticks per second,
     * while its gates are open.
     */
    public void defaultAnimations() {
        if (!this.breathing.isStarted()) {
            this.breathing.start(this.tickCount);
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.sniffing, 1)) {
            this.sniffing.start(this.tickCount);
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.wink, 0.5F)) {
            this.wink.start(this.tickCount);
        }
        // Panting and head turns also wait for a howl to have run 4 seconds so they do not play
        // over it.
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.panting, 5) && this.animationEnded(this.howl, 4)) {
            this.panting.start(this.tickCount);
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.headRight, 4) && this.animationEnded(this.headLeft, 4) && this.animationEnded(this.howl, 4)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.headRight.start(this.tickCount);
            } else {
                this.headLeft.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.headUp, 4) && this.animationEnded(this.headDown, 4) && this.animationEnded(this.howl, 4)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.headUp.start(this.tickCount);
            } else {
                this.headDown.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.lookLeft, 2) && this.animationEnded(this.lookRight, 2)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.lookLeft.start(this.tickCount);
            } else {
                this.lookRight.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.lookUp, 2) && this.animationEnded(this.lookDown, 2)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.lookUp.start(this.tickCount);
            } else {
                this.lookDown.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(200) == 0 && this.animationEnded(this.leftEyebrowDown, 2) && this.animationEnded(this.leftEyebrowUp, 2)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.leftEyebrowDown.start(this.tickCount);
            } else {
                this.leftEyebrowUp.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(200) == 0 && this.animationEnded(this.rightEyebrowDown, 2) && this.animationEnded(this.rightEyebrowUp, 2)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.rightEyebrowDown.start(this.tickCount);
            } else {
                this.rightEyebrowUp.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(300) == 0 && this.animationEnded(this.leftEyebrowAngry, 3.5F) && this.animationEnded(this.leftEyebrowSad, 3.5F)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.leftEyebrowAngry.start(this.tickCount);
            } else {
                this.leftEyebrowSad.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(300) == 0 && this.animationEnded(this.rightEyebrowAngry, 3.5F) && this.animationEnded(this.rightEyebrowSad, 3.5F)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.rightEyebrowAngry.start(this.tickCount);
            } else {
                this.rightEyebrowSad.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.leftEar, 4) && this.animationEnded(this.leftEar2, 4)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.leftEar.start(this.tickCount);
            } else {
                this.leftEar2.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.rightEar, 4) && this.animationEnded(this.rightEar2, 4)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.rightEar.start(this.tickCount);
            } else {
                this.rightEar2.start(this.tickCount);
            }
        }
        if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.tail, 5) && this.animationEnded(this.tail2, 6)) {
            if (this.getRandom().nextInt(2) == 0) {
                this.tail.start(this.tickCount);
            } else {
                this.tail2.start(this.tickCount);
            }
        }
    }

    @Override
    public void aiStep() {
        // Cooldowns count down after the inherited step and stop at zero.
        super.aiStep();
        if (this.attackCooldown > 0) {
            this.attackCooldown = this.attackCooldown - 1;
        }
        if (this.howlCooldown > 0) {
            this.howlCooldown = this.howlCooldown - 1;
        }
        if (this.leapCooldown > 0) {
            this.leapCooldown--;
        }

        // Swaps to the swimming controls on entering water and back to land controls on leaving;
        // the instanceof test means each swap happens once per change, not every tick.
        if (this.isInWater() && !(this.moveControl instanceof ModSmoothSwimmingMoveControl)) {
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02f, 0.02f, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else if (!this.isInWater() && this.moveControl instanceof ModSmoothSwimmingMoveControl) {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 5);
        }

        if (!this.level().isClientSide()) {
            // Anger only ticks on the server; the client branch below handles only animations.
            this.updatePersistentAnger((ServerLevel) this.level(), true);
        } else {
            // While sitting, the client plays sitDown, switches to the looping sit after 0.5
            // seconds and stops sitDown; leaving code 4 stops both. Idle animations run while
            // sitting, or while standing and not aggressive.
            if (this.getBehaviorType() == 4) {
                if (!this.sit.isStarted() && !this.sitDown.isStarted()) {
                    this.sitDown.start(this.tickCount);
                } else if (!this.sit.isStarted() && this.sitDown.isStarted()) {
                    if (this.animationEnded(this.sitDown, 0.5F)) {
                        this.sit.start(this.tickCount);
                        this.sitDown.stop();
                    }
                }
                this.defaultAnimations();
            } else {
                if (this.sit.isStarted() || this.sitDown.isStarted()) {
                    this.sitDown.stop();
                    this.sit.stop();
                }
                if (!this.isAggressive()) {
                    this.defaultAnimations();
                }
            }
        }
    }

    @Override
    public boolean doHurtTarget(Entity entity) {
        this.level().broadcastEntityEvent(this, (byte) 4);
        this.playSound(SoundEvents.FOX_BITE, 1.0F, (this.getRandom().nextFloat() * 0.2F + 0.2F));
        return super.doHurtTarget(entity);
    }

    @Override
    public void handleEntityEvent(byte event) {
        if (event == 4) {
            // A new bite only starts after the last one has run for a full second, so repeated
            // events within that time do nothing.
            if (this.animationEnded(this.bite, 1)) {
                this.bite.start(this.tickCount);
                this.playSound(SoundEvents.FOX_BITE, 1.0F, (this.getRandom().nextFloat() * 0.2F + 0.2F));
            }
        } else if (event == 5) {
            if (this.animationEnded(this.biteInPlace, 1)) {
                this.biteInPlace.start(this.tickCount);
                this.playSound(SoundEvents.FOX_BITE, 1.0F, (this.getRandom().nextFloat() * 0.2F + 0.2F));
            }
        } else if (event == 10) {
            if (this.animationEnded(howl, 4)) {
                this.howl.start(this.tickCount);
                this.playSound(Registrations.HOWL.get(), 2.0F, (this.getRandom().nextFloat() * 0.4F + 0.8F));
                this.howlCooldown = 300;
            }
        } else if (event == 11) {
            this.isRunning = true;
        } else if (event == 12) {
            this.isRunning = false;
        } else {
            super.handleEntityEvent(event);
        }
    }

    @Override
    public boolean hurt(DamageSource damageSource, float amount) {
        if (super.hurt(damageSource, amount)) {
            // A tame mob that is sitting (4) or in code 1 moves to code 6, so damage makes it
            // stand.
            if (this.isTame() && (this.getBehaviorType() == 1 || this.getBehaviorType() == 4)) {
                this.setBehaviorType(6);
            }
            if (damageSource.getEntity() != null) {
                if (damageSource.getEntity() instanceof LivingEntity attacker) {
                    // A living attacker becomes the remembered target and any item target is
                    // dropped so the mob turns to the attacker.
                    this.nearestLivingEntity = attacker;
                    this.targetFound = true;
                    this.nearestItemEntity = null;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public int getRemainingPersistentAngerTime() {
        return this.entityData.get(DATA_REMAINING_ANGER_TIME);
    }

    public void setRemainingPersistentAngerTime(int time) {
        this.entityData.set(DATA_REMAINING_ANGER_TIME, time);
    }

    /**
     * Draws a fresh 400 to 780 tick anger time each call.
     */
    public void startPersistentAngerTimer() {
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    @Nullable
    public UUID getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    public void setPersistentAngerTarget(@Nullable UUID target) {
        this.persistentAngerTarget = target;
    }

    /**
     * Rules shared by tame targeting: creepers, ghasts and armor stands are never wanted. Another
     * mob of this class is wanted unless it is tame with the same owner, this mob's own owner
     * never is, and players the owner cannot harm are excluded. Tamed horses and other tame
     * animals are also excluded; everything else is wanted.
     */
    public boolean wantsToAttack(LivingEntity entity, LivingEntity owner) {
        if (!(entity instanceof Creeper || entity instanceof Ghast || entity instanceof ArmorStand)) {
            if (entity instanceof ModMob mob) {
                return !mob.isTame() || mob.getOwner() != owner;
            } else if (entity instanceof Player && this.isTame() && this.getOwner() == entity) {
                return false;
            } else if (entity instanceof Player player && owner instanceof Player ownerPlayer && !ownerPlayer.canHarmPlayer(player)) {
                return false;
            } else if (entity instanceof AbstractHorse horse && horse.isTamed()) {
                return false;
            } else {
                return !(entity instanceof TamableAnimal tamable) || !tamable.isTame();
            }
        } else {
            return false;
        }
    }

    @Nullable
    public SoundEvent getAmbientSound() {
        return Registrations.IDLE.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return Registrations.HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        // Death reuses the hurt sound.
        return Registrations.HURT.get();
    }

    public boolean animationEnded(ModAnimationState animationState, float animLength) {
        // animLength is in seconds and the clock in milliseconds, so a length of 0.5 passes only
        // once more than 500 ms have gone by.
        return animationState.getTimeInMillis(this.tickCount) > animLength * 1000;
    }

    @Override
    public AABB getAttackBoundingBox() {
        return super.getAttackBoundingBox().inflate(0.5D);
    }

    /**
     * Meat only; this gates hand-feeding and taming in mobInteract.
     */
    public boolean isFood(ItemStack stack) {
        return stack.is(ItemTags.MEAT);
    }

    protected float getSoundVolume() {
        return 0.25F;
    }

    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        ModMob mob = (ModMob) this.getType().create(level);
        if (this.isTame()) {
            mob.setOwnerUUID(this.getOwnerUUID());
            mob.setTame(true, true);
        }
        return mob;
    }

    public void tryToTame(Player player) {
        // Each call has a 1 in 10 chance to tame. Success makes the mob sit, binds it to the
        // player, halts movement and targeting and sends byte 7; failure sends byte 6. Both bytes
        // go to the superclass handler on clients.
        if (this.random.nextInt(10) == 0) {
            this.setBehaviorType(4);
            this.tame(player);
            this.navigation.stop();
            this.setTarget(null);
            this.level().broadcastEntityEvent(this, (byte) 7);
        } else {
            this.level().broadcastEntityEvent(this, (byte) 6);
        }
    }

    /**
     * Runs when taming with side effects: tame mobs get 50 max health and are healed to it, while
     * untamed ones return to 25 max health with current health left as is.
     */
    protected void applyTamingSideEffects() {
        if (this.isTame()) {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(50);
            this.setHealth(50.0F);
        } else {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(25);
        }
    }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Feeding a tame, hurt mob with meat uses one item and heals 4 per point of nutrition,
        // falling back to 1 point; nutrition 8 heals 32.
        ItemStack itemstack = player.getItemInHand(hand);
        if (this.isTame()) {
            if (this.isFood(itemstack) && this.getHealth() < this.getMaxHealth()) {
                FoodProperties foodproperties = itemstack.get(DataComponents.FOOD);
                float nutrition = foodproperties != null ? foodproperties.nutrition() : 1.0F;
                this.usePlayerItem(player, hand, itemstack);
                this.heal(4.0F * nutrition);
                if (this.animationEnded(this.biteInPlace, 1)) {
                    this.biteInPlace.start(this.tickCount);
                }
                return InteractionResult.SUCCESS;
            }
            // If the superclass does not use the click and the player is the owner, the behavior
            // toggles: 0 becomes 4 with a howl and cleared targets, and any other code becomes 0.
            // Both cases stop jumping, navigation and targeting.
            InteractionResult interactionresult = super.mobInteract(player, hand);
            if (!interactionresult.consumesAction() && this.isOwnedBy(player)) {
                if (this.getBehaviorType() == 0) {
                    this.setBehaviorType(4);
                    if (this.animationEnded(this.howl, 4)) {
                        this.howl.start(this.tickCount);
                        this.playSound(Registrations.HOWL.get(), 2.0F, (this.getRandom().nextFloat() * 0.4F + 0.8F));
                    }
                    this.targetFound = false;
                    this.nearestItemEntity = null;
                    this.nearestLivingEntity = null;
                } else {
                    this.setBehaviorType(0);
                }
                this.jumping = false;
                this.navigation.stop();
                this.setTarget(null);
                return InteractionResult.SUCCESS;
            } else {
                return interactionresult;
            }
        } else if (!this.level().isClientSide() && this.isFood(itemstack)) {
            itemstack.consume(1, player);
            tryToTame(player);
            return InteractionResult.SUCCESS;
        } else {
            return super.mobInteract(player, hand);
        }
    }

    @Override
    public boolean isPersistenceRequired() {
        return true;
    }

    @Override
    public boolean requiresCustomPersistence() {
        return true;
    }

}
