/*
 * Implements a tamable, neutral, semi-aquatic animal: the server runs its AI goals, spawn checks,
 * taming, feeding, anger and a synced behavior number, and the client turns that number and entity
 * events into timed animation states. Each server tick, aiStep counts down anger and calls
 * runBehaviors, which handles idle sounds, babies climbing onto adults and leader election. It
 * then flips the behavior between normal (0) and floating on the back (1 or 2), depending on
 * whether the mob is at the water surface. Every such change is broadcast as an entity event that
 * handleEntityEvent repeats on the client. The client half of aiStep reads the behavior to run the
 * lie-down and get-up sequence and random face and head animations. The owner's clicks step the
 * behavior through sitting (4), state 6 and back to 0, 1 or 2.
 */
package renmevia.animalgarden.seaotter.mob;

import renmevia.animalgarden.seaotter.config.ModConfigs;
import renmevia.animalgarden.spottedhyena.mob.ModAnimationState;
import renmevia.animalgarden.spottedhyena.mob.controls.ModBodyRotationControl;
import renmevia.animalgarden.spottedhyena.mob.controls.ModMobPathNavigation;
import renmevia.animalgarden.spottedhyena.mob.controls.ModSmoothSwimmingLookControl;
import renmevia.animalgarden.spottedhyena.mob.controls.ModSmoothSwimmingMoveControl;
import renmevia.animalgarden.spottedhyena.mob.goals.ModBreedGoal;
import renmevia.animalgarden.seaotter.mob.goals.ModEatGoal;
import renmevia.animalgarden.seaotter.mob.goals.ModFollowLeaderGoal;
import renmevia.animalgarden.seaotter.mob.goals.ModFollowOwnerGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModFollowParentGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModMeleeAttackGoal;
import renmevia.animalgarden.seaotter.mob.goals.ModNearestAttackableFoodTargetGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModNearestAttackableTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModOwnerHurtByTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModOwnerHurtTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModPanicGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModRandomSwimmingOrWalkingGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModTemptGoal;
import renmevia.animalgarden.seaotter.setup.Registrations;

import java.util.List;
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
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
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
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.animal.AbstractSchoolingFish;
import net.minecraft.world.entity.animal.Animal;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ModMob extends TamableAnimal implements NeutralMob {
    /**
     * Set to true whenever a player feeds this mob, whether it is tame or wild. Once set, it
     * forces persistence in all three despawn checks below, and it is saved under "WasFeed".
     */
    private static final EntityDataAccessor<Boolean> WAS_FEED = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.BOOLEAN);
    /**
     * Remaining anger in ticks, as NeutralMob requires; aiStep counts it down through
     * updatePersistentAnger on the server.
     */
    private static final EntityDataAccessor<Integer> DATA_REMAINING_ANGER_TIME = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Synced behavior number. aiStep changes values below 3 on its own; 4 and 6 are reached
     * through owner clicks, taming or hurt.
     */
    private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Fur variant from 0 to 3, rolled in finalizeSpawn and getBreedOffspring and synced so the
     * client can read it.
     */
    private static final EntityDataAccessor<Integer> FUR_COLOR = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * TimeUtil converts seconds to ticks at 20 per second, so anger lasts between 400 and 780
     * ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
    /**
     * UUID of the entity this mob is angry at, saved and read through the NeutralMob
     * persistent-anger helpers.
     */
    @Nullable
    private UUID persistentAngerTarget;

    /**
     * Client-side animation states. Each is started with the current tickCount, and animationEnded
     * compares its elapsed time against a length in seconds to decide when it may start again.
     */
    public final ModAnimationState makeSound = new ModAnimationState();
    public final ModAnimationState wink = new ModAnimationState();
    public final ModAnimationState tired = new ModAnimationState();
    public final ModAnimationState breathing = new ModAnimationState();
    public final ModAnimationState eat = new ModAnimationState();
    public final ModAnimationState sniffing = new ModAnimationState();
    public final ModAnimationState tail = new ModAnimationState();
    public final ModAnimationState panting = new ModAnimationState();
    public final ModAnimationState bite = new ModAnimationState();
    public final ModAnimationState eyeRubbing = new ModAnimationState();
    public final ModAnimationState earRubbing = new ModAnimationState();
    public final ModAnimationState eyeLookLeft = new ModAnimationState();
    public final ModAnimationState eyeLookRight = new ModAnimationState();
    public final ModAnimationState eyeLookUp = new ModAnimationState();
    public final ModAnimationState eyeLookDown = new ModAnimationState();
    public final ModAnimationState leftEyeBrowUp = new ModAnimationState();
    public final ModAnimationState leftEyeBrowDown = new ModAnimationState();
    public final ModAnimationState rightEyeBrowUp = new ModAnimationState();
    public final ModAnimationState rightEyeBrowDown = new ModAnimationState();
    public final ModAnimationState leftEyeBrowAngry = new ModAnimationState();
    public final ModAnimationState rightEyeBrowAngry = new ModAnimationState();
    public final ModAnimationState leftEyeBrowSad = new ModAnimationState();
    public final ModAnimationState rightEyeBrowSad = new ModAnimationState();
    public final ModAnimationState rightEar = new ModAnimationState();
    public final ModAnimationState rightEar2 = new ModAnimationState();
    public final ModAnimationState leftEar = new ModAnimationState();
    public final ModAnimationState leftEar2 = new ModAnimationState();
    public final ModAnimationState headLookLeft = new ModAnimationState();
    public final ModAnimationState headLookRight = new ModAnimationState();
    public final ModAnimationState headLookUp = new ModAnimationState();
    public final ModAnimationState headLookDown = new ModAnimationState();
    public final ModAnimationState headLookMoreLeft = new ModAnimationState();
    public final ModAnimationState headLookMoreRight = new ModAnimationState();
    public final ModAnimationState headLookMoreUp = new ModAnimationState();
    public final ModAnimationState headLookMoreDown = new ModAnimationState();
    public final ModAnimationState headTiltLeft = new ModAnimationState();
    public final ModAnimationState headTiltRight = new ModAnimationState();
    public final ModAnimationState headTiltMoreLeft = new ModAnimationState();
    public final ModAnimationState headTiltMoreRight = new ModAnimationState();
    /**
     * These three form the lie-down chain run by aiStep on the client. layOnBack plays for 1.25 s
     * and then hands over to onBack; leaving an on-back behavior plays fromLayingOnBackToNormal
     * for 1.25 s.
     */
    public final ModAnimationState layOnBack = new ModAnimationState();
    public final ModAnimationState onBack = new ModAnimationState();
    public final ModAnimationState fromLayingOnBackToNormal = new ModAnimationState();
    public final ModAnimationState onSide = new ModAnimationState();
    public final ModAnimationState spinningOnLand = new ModAnimationState();
    public final ModAnimationState spinningInWater = new ModAnimationState();
    /**
     * These are the eyebrow states that defaultAnimations starts, each with a 1-in-300 roll per
     * tick.
     */
    public final ModAnimationState leftEyebrowUp = new ModAnimationState();
    public final ModAnimationState leftEyebrowDown = new ModAnimationState();
    public final ModAnimationState rightEyebrowUp = new ModAnimationState();
    public final ModAnimationState rightEyebrowDown = new ModAnimationState();
    public final ModAnimationState leftEyebrowAngry = new ModAnimationState();
    public final ModAnimationState rightEyebrowAngry = new ModAnimationState();
    public final ModAnimationState leftEyebrowSad = new ModAnimationState();
    public final ModAnimationState rightEyebrowSad = new ModAnimationState();

    /**
     * Dropped item currently chosen as food, recorded by setItemEntityTarget. It is cleared on
     * every behavior change and whenever the mob is hurt.
     */
    public ItemEntity nearestItemEntity = null;
    /**
     * True only after setItemEntityTarget received a non-null ItemEntity; hurt resets it.
     */
    public boolean targetFound = false;
    public boolean isPlayful = false;
    /**
     * Each behavior change sets this to 100, and aiStep lowers it by one per tick, so it reaches
     * zero 100 ticks after the last change.
     */
    public int dontPlay;
    public float bodyRot;

    public static final TargetingConditions TEMPT_TARGETING = TargetingConditions.forNonCombat().ignoreLineOfSight();

    /**
     * Shared group leader. runBehaviors assigns it, an owner click that selects behavior 6 sets it
     * to this mob, and it is dropped once the leader dies or is more than 1500 squared blocks away
     * (about 38.7 blocks).
     */
    public LivingEntity leader;

    public static double FOLLOW_LEADER_START_DISTANCE = 30.0D;

    /**
     * Only overlapping entities block a spawn. The inherited check also rejects liquid, which
     * would stop this mob from spawning in water.
     */
    public boolean checkSpawnObstruction(LevelReader level) {
        return level.isUnobstructed(this);
    }

    /**
     * The spawn rule passes only 1 time in 5, then only if the area is not crowded, then only at a
     * surface water spot. For example, with sea level 63 the position must have a y between 50 and
     * 63 inclusive, water fluid in the block below it and a water block above it.
     */
    public static boolean checkSurfaceAgeableWaterCreatureSpawnRules(EntityType<? extends ModMob> entityType, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        if (random.nextInt(5) != 0) {
            return false;
        } else {
            // Counts every ModMob instance, subclasses included, in a box around the spawn
            // position grown by the configured size; only living ones are counted.
            List<? extends ModMob> list =level.getLevel().getEntitiesOfClass(ModMob.class, (new AABB(pos)).inflate(ModConfigs.checkAreaSizeForMobsOfSameTypeWhenSpawning));
            int mobsFound = 0;
            for(ModMob entity : list) {
                if(entity.isAlive()) {
                    mobsFound++;
                }
            }
            // Once the count reaches the configured maximum, the spawn is refused, so the maximum
            // is the cap on living mobs in the box.
            if(mobsFound >= ModConfigs.maxMobOfSameTypeAroundAreaWhenSpawning) {
                return false;
            }

            int seaLevel = level.getSeaLevel();
            int minY = seaLevel - 13;
            return pos.getY() >= minY && pos.getY() <= seaLevel && level.getFluidState(pos.below()).is(FluidTags.WATER) && level.getBlockState(pos.above()).is(Blocks.WATER);
        }
    }

    /**
     * The mob starts untamed. A path malus of -1 makes powder snow impassable to pathfinding, and
     * a malus of 0 gives water no extra cost.
     */
    public ModMob(EntityType<? extends ModMob> entityType, Level level) {
        super(entityType, level);
        this.setTame(false, false);
        this.setPathfindingMalus(PathType.POWDER_SNOW, -1.0F);
        this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1.0F);
        this.setPathfindingMalus(PathType.WATER, 0.0F);

        // The starting controls depend on whether the mob is in water now; aiStep swaps them later
        // as it enters or leaves water.
        if(isInWater()) {
            // Uses the same swimming control values that aiStep uses when the mob enters water.
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.02F, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 5);
        }
    }

    /**
     * A lower number means a higher priority. Panic overrides everything else, the owner and
     * leader follow goals share priority 2, and random wandering comes last.
     */
    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new ModPanicGoal(this, 1.5D));
        this.goalSelector.addGoal(1, new ModBreedGoal(this, 1.0D));
        this.goalSelector.addGoal(2, new ModFollowOwnerGoal(this, 1.25D, 10.0F, 4.0F));
        this.goalSelector.addGoal(2, new ModFollowLeaderGoal(this, 1.25D, 10.0F, 4.0F));
        this.goalSelector.addGoal(3, new ModFollowParentGoal(this, 1.25D));
        // Tempting uses the same food item tag as isFood, so any item that can tame or heal the
        // mob also lures it.
        this.goalSelector.addGoal(4, new ModTemptGoal(this, 1.25D, (stack) -> {
            return stack.is(Registrations.FOOD_ITEMS);
        }, true));
        this.goalSelector.addGoal(5, new ModMeleeAttackGoal(this, 1.0D, true));
        this.goalSelector.addGoal(6, new ModEatGoal(this, 1.0D, true));
        this.goalSelector.addGoal(7, new ModRandomSwimmingOrWalkingGoal(this, 1.0D));
        // The owner's attacker and the owner's target come first. Anger targets and fish hunting
        // share priority 4, dropped food is 5, and the anger reset is 6.
        this.targetSelector.addGoal(1, new ModOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new ModOwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(4, new ModNearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::isAngryAt));
        this.targetSelector.addGoal(4, new ModNearestAttackableTargetGoal<>(this, LivingEntity.class, 100, true, false, this::canTargetLivingEntity));
        this.targetSelector.addGoal(5, new ModNearestAttackableFoodTargetGoal<>(this, ItemEntity.class, 20, true, false, this::allowedFood));
        this.targetSelector.addGoal(6, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    /**
     * Only schooling fish are hunted. A hurt mob always accepts them; at full health each check
     * passes only 1 time in 500.
     */
    public boolean canTargetLivingEntity(LivingEntity entity) {
        if(entity != null && (this.getHealth() < this.getMaxHealth() || this.getRandom().nextInt(500) == 0) && entity instanceof AbstractSchoolingFish) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts only a living ItemEntity holding an item from the food tag, and only while health is
     * below maximum, so a healthy mob ignores dropped food.
     */
    public boolean allowedFood(Entity entity, ServerLevel level) {
        if(entity.isAlive() && entity instanceof ItemEntity e && this.getHealth() < this.getMaxHealth() && e.getItem().is(Registrations.FOOD_ITEMS)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two entities whose root vehicles match are riding in the same stack, for example a baby on a
     * carrier.
     */
    public boolean isPassengerOfSameVehicle(Entity entity) {
       return this.getRootVehicle() == entity.getRootVehicle();
    }

    /**
     * Riders in the same stack never shove each other. The strength of the push comes from the
     * larger axis offset, not the true distance.
     */
    @Override
    public void push(Entity entity) {
        if (!this.isPassengerOfSameVehicle(entity) && !entity.noPhysics && !this.noPhysics) {
            double dx = entity.getX() - this.getX();
            double dz = entity.getZ() - this.getZ();
            // Mth.absMax gives the larger absolute value. For example, dx=0.5 and dz=0.2 give 0.5,
            // whose square root is about 0.707, so dx becomes 0.707 and dz 0.283. The strength of
            // 1.414 is capped to 1, and after the 0.05 scale each side moves about 0.035 and
            // 0.014.
            double distance = Mth.absMax(dx, dz);
            // Entities closer than 0.01 on both axes get no push, which also avoids dividing by
            // zero.
            if (distance >= 0.01F) {
                distance = Math.sqrt(distance);
                dx /= distance;
                dz /= distance;
                double strength = 1.0D / distance;
                if (strength > 1.0D) {
                    strength = 1.0D;
                }

                dx *= strength;
                dz *= strength;
                dx *= 0.05F;
                dz *= 0.05F;
                // This mob moves away along the negative direction and the other entity along the
                // positive one, each only if it can be pushed.
                if (this.isPushable()) {
                    this.push(-dx, 0.0D, -dz);
                }

                if (entity.isPushable()) {
                    entity.push(dx, 0.0D, dz);
                }
            }
        }
    }

    /**
     * Decides whether a tame mob may fight an entity. Creepers, ghasts and armor stands are never
     * targets. Another ModMob is a target only if it is wild or has a different owner. The mob
     * never targets its own owner, a player the owner may not harm, a tamed horse or any tame
     * TamableAnimal.
     */
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        if (!(target instanceof Creeper) && !(target instanceof Ghast) && !(target instanceof ArmorStand)) {
            if (target instanceof ModMob) {
                ModMob mob = (ModMob)target;
                return !mob.isTame() || mob.getOwner() != owner;
            } else if (target instanceof Player && this.isTame() && this.getOwner() == target) {
                return false;
            } else if (target instanceof Player && owner instanceof Player && !((Player)owner).canHarmPlayer((Player)target)) {
                return false;
            } else if (target instanceof AbstractHorse && ((AbstractHorse)target).isTamed()) {
                return false;
            } else {
                return !(target instanceof TamableAnimal) || !((TamableAnimal)target).isTame();
            }
        } else {
            return false;
        }
    }

    /**
     * Runs only on the server, from aiStep, once per tick.
     */
    private void runBehaviors() {
        if(lastIdleSoundTick > 0) {
            lastIdleSoundTick = lastIdleSoundTick - 1;
        }

        // One roll in 200 per tick, allowed only after the cooldown and when not riding. The new
        // cooldown is 20 × (5 to 19), i.e. 100 to 380 ticks. Event 8 lets clients start the
        // makeSound animation.
        if(this.getRandom().nextInt(200) == 0 && lastIdleSoundTick <= 0 && !isPassenger()) {
            this.playSound(Registrations.IDLE.get(), getSoundVolume(), getVoicePitch());
            this.level().broadcastEntityEvent(this, (byte)8);
            lastIdleSoundTick = 20 * (this.getRandom().nextInt(15) + 5);
        }

        // A baby in water climbs onto the first adult in water within 2 blocks that is lying on
        // its back or sitting (behavior 1, 2 or 4). positionRider throws it off again once these
        // conditions fail.
        if(age < 0 && !isPassenger() && this.isInWater()) {
            this.level().getEntitiesOfClass(ModMob.class, this.getBoundingBox().inflate(2.0D), p -> p.getAge() >= 0 && p.isInWater() && (p.getBehaviorType() == 1 || p.getBehaviorType() == 2 || p.getBehaviorType() == 4)).stream().findFirst().ifPresent(this::startRiding);
        }


        // Leader bookkeeping runs only every 100 ticks, to limit the cost of entity searches.
        if(tickCount % 100 == 0) {
            if(leader != null && (!leader.isAlive() || this.distanceToSqr(leader) > 1500)) {
                leader = null;
            }

            // Only adults that are not riding, not sitting or in state 6, and either leaderless or
            // leading themselves look for a group, within 12 blocks sideways and 8 up or down.
            if(!isPassenger() && getBehaviorType() < 3 && (leader == this || leader == null) && age >= 0) {
                // getClass restricts the search to the exact runtime class, so other subclasses
                // never join this group.
                List<? extends ModMob> list = this.level().getEntitiesOfClass(this.getClass(), this.getBoundingBox().inflate(12.0D, 8.0D, 12.0D));
                if(list.isEmpty()) {
                    return;
                } else {
                    for(ModMob mob : list) {
                        if(mob != this && mob.isAlive()) {
                            // This mob adopts the first neighbour that already has a leader and
                            // stops, even if that leader is this mob itself.
                            if(mob.leader != null) {
                                leader = mob.leader;
                                return;
                            }

                            // A mob following an outside leader passes that leader on. A
                            // leaderless or self-led mob makes itself leader and recruits the
                            // neighbour. For example, leaderless A meeting leaderless B and C ends
                            // with A leading A, B and C.
                            if(mob.leader == null && (leader != this && leader != null)) {
                                mob.leader = leader;
                            } else if(mob.leader == null && (leader == this || leader == null)) {
                                leader = this;
                                mob.leader = this;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * super.aiStep runs first, so movement and goals for this tick are already done before the
     * controls and behavior are adjusted.
     */
    @Override
    public void aiStep() {
        super.aiStep();

        if(this.dontPlay > 0) {
            this.dontPlay = this.dontPlay - 1;
        }

        // The swimming controls go on as soon as the mob is in water, but are removed only once it
        // stands on ground. A mob jumping out of the water therefore keeps swimming control until
        // it lands.
        if(this.isInWater() && !(this.moveControl instanceof ModSmoothSwimmingMoveControl)) {
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.02F, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else if(!this.isInWater() && this.onGround() && this.moveControl instanceof ModSmoothSwimmingMoveControl) {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 5);
        }

        if(!this.level().isClientSide()) {
            this.updatePersistentAnger((ServerLevel) this.level(), true);

            runBehaviors();

            // A mob in normal behavior floating at the surface, in water but not submerged, lies
            // on its back at random as type 1 or 2. Events 11 and 12 give clients the same state.
            if(this.getBehaviorType() == 0 && this.isInWater() && !this.isUnderWater()) {
                int i = this.getRandom().nextInt(2);
                if(i == 0) {
                    this.setBehaviorType(1);
                    nearestItemEntity = null;
                    dontPlay = 100;
                    this.level().broadcastEntityEvent(this, (byte)11);
                } else {
                    this.setBehaviorType(2);
                    nearestItemEntity = null;
                    dontPlay = 100;
                    this.level().broadcastEntityEvent(this, (byte)12);
                }
            }

            // A floating mob that leaves the water or sinks under it returns to normal, and event
            // 5 tells clients.
            if(this.getBehaviorType() > 0 && this.getBehaviorType() < 3 && (!this.isInWater() || this.isUnderWater())) {
                this.setBehaviorType(0);
                this.level().broadcastEntityEvent(this, (byte)5);
            }
        } else {
            //idle animations
            if(!breathing.isStarted()) {
                breathing.start(tickCount);
            }

            if(!onSide.isStarted()) {
                onSide.start(tickCount);
            }

            // While the mob is on its back, any running get-up animation must finish its 1.25 s
            // first. layOnBack then plays for 1.25 s and hands over to onBack, and face animations
            // run only once onBack is active.
            if(this.getBehaviorType() == 1 || this.getBehaviorType() == 2 || this.getBehaviorType() == 4) {
                boolean canStartAnimation = true;
                if(fromLayingOnBackToNormal.isStarted()) {
                    if(animationEnded(fromLayingOnBackToNormal, 1.25F)) {
                        fromLayingOnBackToNormal.stop();
                    } else {
                        canStartAnimation = false;
                    }
                }

                if(canStartAnimation) {
                    if (!layOnBack.isStarted() && !onBack.isStarted()) {
                        layOnBack.start(tickCount);
                    } else if (!onBack.isStarted() && layOnBack.isStarted() && animationEnded(layOnBack, 1.25F)) {
                        onBack.start(tickCount);
                        layOnBack.stop();
                        fromLayingOnBackToNormal.stop();
                    } else if (onBack.isStarted()) {
                        defaultAnimations();
                    }
                }
            } else {
                // Off its back, a half-finished layOnBack first completes and switches to onBack.
                // The next step then starts fromLayingOnBackToNormal and stops onBack, and 1.25 s
                // later both are cleared. Face animations play only when this chain is idle and
                // the mob is not aggressive.
                boolean canStartAnimation = true;
                if(layOnBack.isStarted()) {
                    if(animationEnded(layOnBack, 1.25F)) {
                        layOnBack.stop();
                        onBack.start(tickCount);
                    } else {
                        canStartAnimation = false;
                    }
                }

                if(canStartAnimation) {
                    if (!fromLayingOnBackToNormal.isStarted() && onBack.isStarted()) {
                        fromLayingOnBackToNormal.start(tickCount);
                        onBack.stop();
                    } else if (!onBack.isStarted() && fromLayingOnBackToNormal.isStarted() && animationEnded(fromLayingOnBackToNormal, 1.25F)) {
                        fromLayingOnBackToNormal.stop();
                        layOnBack.stop();
                    } else if (!isAggressive()) {
                        defaultAnimations();
                    }
                }
            }
        }
    }

    /**
     * Runs on the client each tick. Every group makes its own random roll and also waits until
     * related animations have ended, so animations on the same body part do not overlap.
     */
    private void defaultAnimations() {
        Level level = this.level();

        // One chance in 100 per tick when both wink (0.75 s) and tired (6 s) have finished. Tired
        // is then picked 1 time in 20, otherwise wink.
        if (level.random.nextInt(100) == 0 && animationEnded(wink, 0.75F) && animationEnded(tired, 6.0F)) {
            if (this.getRandom().nextInt(20) == 0) {
                tired.start(tickCount);
            } else {
                wink.start(tickCount);
            }
        }

        if (level.random.nextInt(100) == 0 && animationEnded(sniffing, 1.0F)) {
            sniffing.start(tickCount);
        }

        if (level.random.nextInt(100) == 0 && animationEnded(tail, 5.0F)) {
            tail.start(tickCount);
        }

        // Panting waits for bite and makeSound to end as well, since all three animate the mouth.
        if (level.random.nextInt(200) == 0 && animationEnded(panting, 5.0F) && animationEnded(bite, 1.0F) && animationEnded(makeSound, 1.3F)) {
            panting.start(tickCount);
        }

        // Each ear independently gets a 1-in-100 roll and picks one of its two variants with equal
        // chance.
        if (level.random.nextInt(100) == 0 && animationEnded(leftEar, 3.0F) && animationEnded(leftEar2, 3.0F)) {
            if(this.getRandom().nextInt(2) == 0) {
                leftEar.start(tickCount);
            } else {
                leftEar2.start(tickCount);
            }
        }

        if (level.random.nextInt(100) == 0 && animationEnded(rightEar, 3.0F) && animationEnded(rightEar2, 3.0F)) {
            if(this.getRandom().nextInt(2) == 0) {
                rightEar.start(tickCount);
            } else {
                rightEar2.start(tickCount);
            }
        }

        if (level.random.nextInt(50) == 0 && animationEnded(eyeLookUp, 1.75F) && animationEnded(eyeLookDown, 1.75F)) {
            if(this.getRandom().nextInt(2) == 0) {
                eyeLookUp.start(tickCount);
            } else {
                eyeLookDown.start(tickCount);
            }
        }

        if (level.random.nextInt(50) == 0 && animationEnded(eyeLookLeft, 1.75F) && animationEnded(eyeLookRight, 1.75F)) {
            if (this.getRandom().nextInt(2) == 0) {
                eyeLookLeft.start(tickCount);
            } else {
                eyeLookRight.start(tickCount);
            }
        }

        // The up/down head group also waits for eating and for both rubbing animations. It picks
        // one of four head poses with equal chance.
        if(level.random.nextInt(100) == 0 && animationEnded(eyeRubbing, 4.0F) && animationEnded(earRubbing, 4.0F) && animationEnded(eat, 3.0F) && animationEnded(headLookUp, 3.0F) && animationEnded(headLookDown, 3.0F) && animationEnded(headLookMoreUp, 3.5F) && animationEnded(headLookMoreDown, 3.5F)) {
            int i = this.getRandom().nextInt(4);
            if(i == 0) {
                headLookUp.start(tickCount);
            } else if(i == 1) {
                headLookDown.start(tickCount);
            } else if(i == 2) {
                headLookMoreUp.start(tickCount);
            } else {
                headLookMoreDown.start(tickCount);
            }
        }

        if(level.random.nextInt(100) == 0 && animationEnded(eyeRubbing, 4.0F) && animationEnded(earRubbing, 4.0F) && animationEnded(headLookLeft, 3.0F) && animationEnded(headLookRight, 3.0F) && animationEnded(headLookMoreLeft, 3.5F) && animationEnded(headLookMoreRight, 3.5F)) {
            int i = this.getRandom().nextInt(4);
            if(i == 0) {
                headLookLeft.start(tickCount);
            } else if(i == 1) {
                headLookRight.start(tickCount);
            } else if(i == 2) {
                headLookMoreLeft.start(tickCount);
            } else {
                headLookMoreRight.start(tickCount);
            }
        }

        // The tilt group has the same gates as the up/down group, with its own tilt lengths.
        if(level.random.nextInt(100) == 0 && animationEnded(eyeRubbing, 4.0F) && animationEnded(earRubbing, 4.0F) && animationEnded(eat, 3.0F) && animationEnded(headTiltLeft, 2.5F) && animationEnded(headTiltRight, 2.5F) && animationEnded(headTiltMoreLeft, 3.0F) && animationEnded(headTiltMoreRight, 3.0F)) {
            int i = this.getRandom().nextInt(4);
            if(i == 0) {
                headTiltLeft.start(tickCount);
            } else if(i == 1) {
                headTiltRight.start(tickCount);
            } else if(i == 2) {
                headTiltMoreLeft.start(tickCount);
            } else {
                headTiltMoreRight.start(tickCount);
            }
        }

        if(level.random.nextInt(300) == 0 && animationEnded(leftEyebrowDown, 2.0F) && animationEnded(leftEyebrowUp, 2.0F)) {
            if(this.getRandom().nextInt(2) == 0) {
                leftEyebrowDown.start(tickCount);
            } else {
                leftEyebrowUp.start(tickCount);
            }
        }

        if(level.random.nextInt(300) == 0 && animationEnded(rightEyebrowDown, 2.0F) && animationEnded(rightEyebrowUp, 2.0F)) {
            if(this.getRandom().nextInt(2) == 0) {
                rightEyebrowDown.start(tickCount);
            } else {
                rightEyebrowUp.start(tickCount);
            }
        }

        // The angry or sad brows always start on both sides together.
        if(level.random.nextInt(300) == 0 && animationEnded(leftEyebrowAngry, 4.0F) && animationEnded(leftEyebrowSad, 4.0F) && animationEnded(rightEyebrowAngry, 4.0F) && animationEnded(rightEyebrowSad, 4.0F)) {
            if(this.getRandom().nextInt(2) == 0) {
                leftEyebrowAngry.start(tickCount);
                rightEyebrowAngry.start(tickCount);
            } else {
                leftEyebrowSad.start(tickCount);
                rightEyebrowSad.start(tickCount);
            }
        }

        // Rubbing happens only while lying on the back or sitting, with a 1-in-500 roll. Ear
        // rubbing is picked 19 times in 20.
        if((this.getBehaviorType() == 1 || this.getBehaviorType() == 2 || this.getBehaviorType() == 1 || this.getBehaviorType() == 4) && level.random.nextInt(500) == 0 && animationEnded(eyeRubbing, 4.0F) && animationEnded(earRubbing, 4.0F)) {
            if(this.getRandom().nextInt(20) == 0) {
                eyeRubbing.start(tickCount);
            } else {
                earRubbing.start(tickCount);
            }
        }
    }

    /**
     * In water, inherited water physics and gravity are skipped. The input is applied at 0.1
     * speed, and velocity is damped by 0.85 each tick, so 0.2 becomes 0.17 and then about 0.145.
     * On land, the inherited movement runs.
     */
    public void travel(Vec3 travelVector) {
        if (this.isInWater()) {
            this.moveRelative(0.1F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.85D));
            this.calculateEntityAnimation(false);
        } else {
            super.travel(travelVector);
        }
    }

    protected BodyRotationControl createBodyControl() {
        return new ModBodyRotationControl(this);
    }

    /**
     * True once more milliseconds have passed since the state's start tick than the length in
     * seconds × 1000. For example, 1.25 becomes 1250 ms.
     */
    public boolean animationEnded(ModAnimationState animationState, float animationLength) {
        return animationState.getTimeInMillis(this.tickCount) > animationLength * 1000;
    }

    /**
     * Event 4 makes clients play the bite animation. The bite sound's pitch is random between 0.4
     * and 1.2.
     */
    public boolean doHurtTarget(Entity target) {
        this.level().broadcastEntityEvent(this, (byte)4);
        this.playSound(SoundEvents.FOX_BITE, 0.8F, this.getRandom().nextFloat() * 0.8F + 0.4F);

        return super.doHurtTarget(target);
    }

    /**
     * getAttackBoundingBox already adds 0.5, so with this extra 0.5 the reach is 1.0 larger on
     * each side than the inherited attack box.
     */
    public boolean isWithinMeleeAttackRange(Entity entity) {
        return this.getAttackBoundingBox().inflate(0.5F).intersects(this.getHitbox(entity));
    }

    /**
     * For a target that is riding, the box's bottom is raised to its seat, so only the rider above
     * the vehicle counts as hit.
     */
    protected AABB getHitbox(Entity target) {
        AABB aabb = target.getBoundingBox();
        Entity vehicle = target.getVehicle();
        if (vehicle != null) {
            Vec3 vec3 = vehicle.getPassengerRidingPosition(target);
            return aabb.setMinY(Math.max(vec3.y, aabb.minY));
        } else {
            return aabb;
        }
    }

    /**
     * Stores the entity only when it is an ItemEntity. Null or any other type clears targetFound
     * but leaves the previous nearestItemEntity in place.
     */
    @Nullable
    public void setItemEntityTarget(Entity entity) {
        if(entity != null) {
            if(entity instanceof ItemEntity) {
                nearestItemEntity = (ItemEntity) entity;
                targetFound = true;
            } else {
                targetFound = false;
            }
        } else {
           targetFound = false;
        }
    }

    /**
     * A ModMob rider turns its body with the carrier. unRide on the carrier throws off its
     * passengers once a rider is grown, the carrier leaves water or the carrier returns to normal
     * behavior.
     */
    protected void positionRider(Entity passenger, Entity.MoveFunction moveFunction) {
        super.positionRider(passenger, moveFunction);

        if (passenger instanceof ModMob mob) {
            mob.yBodyRot = this.yBodyRot;
            if(mob.getAge() >= 0 || !this.isInWater() || this.getBehaviorType() == 0) {
                this.unRide();
            }
        }

    }

    /**
     * A carrier accepts a new passenger only if it has none yet or is an adult.
     */
    protected void addPassenger(Entity passenger) {
        if(!isVehicle() || this.getAge() >= 0)
            super.addPassenger(passenger);
    }

    /**
     * A single rider sits 0.1 behind the centre. With two or more, the first sits 0.2 forward and
     * the rest 0.6 back, and Animal riders are moved 0.2 forward. For example, a second rider that
     * is a ModMob ends at -0.4. The offset is raised 0.2 and rotated by the carrier's yaw.
     */
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float scale) {
        float z = -0.1F;
        if(this.getPassengers().size() > 1) {
            int index = this.getPassengers().indexOf(passenger);
            if (index == 0) {
                z = 0.2F;
            } else {
                z = -0.6F;
            }

            if (passenger instanceof Animal) {
                z += 0.2F;
            }
        }

        float y = -0.3F;
        return (new Vec3(0.0D, y + 0.5F, z)).yRot(-this.getYRot() * ((float)Math.PI / 180F));
    }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType, @Nullable SpawnGroupData spawnData) {

        // Each branch draws a new number, so the chances chain: fur 3 is 3%, fur 2 about 5.8%
        // (0.97 × 0.06), fur 1 about 22.8% and fur 0 about 68.4%.
        if(this.getRandom().nextInt(100) < 3) {
            setFurColor(3);
        } else if(this.getRandom().nextInt(100) < 6) {
            setFurColor(2);
        }  else if(this.getRandom().nextInt(100) < 25) {
            setFurColor(1);
        } else {
            setFurColor(0);
        }

        return super.finalizeSpawn(level, difficulty, spawnType, spawnData);
    }


    protected float getWaterSlowDown() {
        return 0.8F;
    }

    protected SoundEvent getSwimSplashSound() {
        return SoundEvents.TURTLE_SWIM;
    }

    protected SoundEvent getSwimSound() {
        return SoundEvents.TURTLE_SWIM;
    }

    /**
     * Every position scores the same, so wandering has no preferred ground.
     */
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        return 10.0F;
    }

    /**
     * Water currents do not move this mob.
     */
    public boolean isPushedByFluid() {
        return false;
    }

    protected PathNavigation createNavigation(Level level) {
        return new ModMobPathNavigation(this, level);
    }

    /**
     * Air changes are ignored, and getAirSupply always reports the maximum of 4800, so the mob
     * never runs out of air underwater.
     */
    public void setAirSupply(int airSupply) {
    }

    public int getMaxAirSupply() {
        return 4800;
    }

    public int getAirSupply() {
        return this.getMaxAirSupply();
    }

    /**
     * Taming runs the inherited side effects first, then setStats switches to the tame values.
     */
    protected void applyTamingSideEffects() {
        super.applyTamingSideEffects();
        setStats();
    }

    /**
     * Tame mobs get 25 health and 4 attack; wild ones get 8 and 3, the same as createAttributes.
     * Raising max health this way does not heal the mob.
     */
    private void setStats() {
        if(this.isTame()) {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(25);
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4);
        } else {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(8);
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(3);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Base values for wild mobs: 8 health, 3 attack, 0.15 speed, no armor and a 16-block
        // follow range, which alertOthers also uses.
        return Animal.createMobAttributes().add(Attributes.MAX_HEALTH, 8).add(Attributes.MOVEMENT_SPEED, (0.15000000596046448D)).add(Attributes.ARMOR, 0).add(Attributes.ARMOR_TOUGHNESS, 0).add(Attributes.FOLLOW_RANGE, 16.0D).add(Attributes.ATTACK_DAMAGE, 3.0D);
    }

    /**
     * Babies get a fixed eye height 0.3 blocks above their feet.
     */
    public double getEyeY() {
        if(this.age < 0) {
            return this.position().y + 0.3F;
        }
        return super.getEyeY();
    }

    /**
     * The config switch, being fed or being tamed always keeps the mob; otherwise a custom name or
     * the inherited rule decides. The next two methods use the same test.
     */
    public boolean isPersistenceRequired() {
        if(ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame()) {
            return true;
        }
        return this.hasCustomName() || super.isPersistenceRequired();
    }

    public boolean requiresCustomPersistence() {
        if(ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame()) {
            return true;
        }
        return this.hasCustomName() || super.requiresCustomPersistence();
    }

    /**
     * Without config, feeding or taming, only a custom name stops the mob from despawning far from
     * players.
     */
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        if(ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame()) {
            return false;
        }
        return !this.hasCustomName();
    }

    public boolean isFood(ItemStack stack) {
        return stack.is(Registrations.FOOD_ITEMS);
    }

    protected float getSoundVolume() {
        return 0.2F;
    }

    protected AABB getAttackBoundingBox() {
        return super.getAttackBoundingBox().inflate(0.5D);
    }

    /**
     * Damage the mob is invulnerable to has no side effects. Otherwise a sitting mob stands up (a
     * tame one to state 6, a wild one to 0), riders are thrown off, the food target is dropped,
     * and nearby mobs are alerted if the attacker is one it would fight. Event 8 plays the client
     * mouth animation with the hurt sound.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (this.isInvulnerableTo(source)) {
            return false;
        } else {
            if(this.getBehaviorType() == 4) {
                this.setBehaviorType(this.isTame() ? 6 : 0);
            }

            if (this.getPassengers().size() > 0) {
                this.ejectPassengers();
            }

            targetFound = false;
            nearestItemEntity = null;

            if (source.getEntity() instanceof LivingEntity) {
                LivingEntity livingentity = (LivingEntity)source.getEntity();
                if (livingentity.isAlive() && this.wantsToAttack(livingentity, this.getOwner())) {
                    this.alertOthers(livingentity);
                }
            }

            this.playSound(Registrations.HURT.get(), getSoundVolume(), getVoicePitch());
            this.level().broadcastEntityEvent(this, (byte)8);
            return super.hurt(source, amount);
        }
    }

    /**
     * Targets the attacker for every living mob of the same class that has no target yet, this one
     * included, within a box around a unit cube. For example, a follow range of 16 gives a box of
     * 33 × 21 × 33 blocks.
     */
    public void alertOthers(LivingEntity target) {
        double distance = this.getFollowDistance();
        AABB aabb = AABB.unitCubeFromLowerCorner(this.position()).inflate(distance, 10.0D, distance);
        List<? extends ModMob> list = this.level().getEntitiesOfClass(this.getClass(), aabb, (mob) -> {
            return mob.isAlive() && mob.getTarget() == null;
        });

        list.forEach((mob) -> {
            mob.setTarget(target);
        });
    }

    public double getFollowDistance() {
        return this.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    protected boolean canFlyToOwner() {
        return true;
    }

    /**
     * A tame parent passes its owner to the baby, and the baby is tamed, which also gives it the
     * tame stats. Fur is rolled with the same chained chances as in finalizeSpawn.
     */
    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        ModMob baby = (ModMob) this.getType().create(level);
        if(this.isTame()) {
            baby.setOwnerUUID(this.getOwnerUUID());
            baby.setTame(true, true);
        }

        if(this.getRandom().nextInt(100) < 3) {
            baby.setFurColor(3);
        } else if(this.getRandom().nextInt(100) < 6) {
            baby.setFurColor(2);
        }  else if(this.getRandom().nextInt(100) < 25) {
            baby.setFurColor(1);
        } else {
            baby.setFurColor(0);
        }

        return baby;
    }

    /**
     * Every synced value starts at zero or false, and save data overwrites them when loading.
     */
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(DATA_REMAINING_ANGER_TIME, 0);
        builder.define(BEHAVIOR, 0);
        builder.define(FUR_COLOR, 0);
        builder.define(WAS_FEED, false);
    }

    /**
     * Behavior, fur and the fed flag are saved next to the persistent anger data, and
     * readAdditionalSaveData restores them in the same order.
     */
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        this.addPersistentAngerSaveData(tag);

        tag.putInt("BehaviorType", this.getBehaviorType());
        tag.putInt("FurColor", this.getFurColor());
        tag.putBoolean("WasFeed", this.wasFeed());
    }

    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.readPersistentAngerSaveData(this.level(), tag);

        this.setBehaviorType(tag.getInt("BehaviorType"));
        this.setFurColor(tag.getInt("FurColor"));
        this.setWasFeed(tag.getBoolean("WasFeed"));
    }

    public boolean wasFeed() {
        return this.entityData.get(WAS_FEED);
    }

    public void setWasFeed(boolean wasFeed) {
        this.entityData.set(WAS_FEED, wasFeed);
    }

    public int getFurColor() {
        return this.entityData.get(FUR_COLOR);
    }

    public void setFurColor(int furColor) {
        this.entityData.set(FUR_COLOR, furColor);
    }

    //1, 2 and 4 = lying on the back; 4 and 6 are set by the owner
    public int getBehaviorType() {
        return this.entityData.get(BEHAVIOR);
    }

    public void setBehaviorType(int behaviorType) {
        this.entityData.set(BEHAVIOR, behaviorType);
    }

    /**
     * Only behavior 4 counts as ordered to sit, so the inherited sitting flag has no effect here.
     */
    @Override
    public boolean isOrderedToSit() {
        return this.getBehaviorType() == 4;
    }

    public int getRemainingPersistentAngerTime() {
        return this.entityData.get(DATA_REMAINING_ANGER_TIME);
    }

    public void setRemainingPersistentAngerTime(int time) {
        this.entityData.set(DATA_REMAINING_ANGER_TIME, time);
    }

    /**
     * Picks a new anger length from PERSISTENT_ANGER_TIME, between 400 and 780 ticks.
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
     * Succeeds 1 time in 3: the mob sits (behavior 4), gains the player as owner, stops moving and
     * drops its target. Events 7 on success and 6 on failure go to the inherited event handler.
     */
    public void tryToTame(Player player) {
        if (this.random.nextInt(3) == 0) {
            this.setBehaviorType(4);
            this.tame(player);
            this.navigation.stop();
            this.setTarget(null);
            this.level().broadcastEntityEvent(this, (byte)7);
        } else {
            this.level().broadcastEntityEvent(this, (byte)6);
        }
    }

    /**
     * Idle sound cooldown in ticks, counted down by runBehaviors. It is not saved, so it starts at
     * zero after loading.
     */
    private int lastIdleSoundTick;

    /**
     * Splits three ways: a tame mob offered food, a tame mob clicked without food, and a wild mob
     * offered food on the server.
     */
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        if (this.isTame()) {
            if(this.isFood(itemstack)) {
                // Event 10 plays the eat animation on clients. Healing happens only on the server
                // and only when hurt, at 2 health per nutrition point, so nutrition 4 heals 8.
                this.setWasFeed(true);

                FoodProperties foodproperties = itemstack.get(DataComponents.FOOD);

                // Items without a food component count as nutrition 1.
                float nutrition = foodproperties != null ? foodproperties.nutrition() : 1.0F;

                if(this.level() instanceof ServerLevel) {
                    this.level().broadcastEntityEvent(this, (byte) 10);

                    if (this.getHealth() < this.getMaxHealth()) {
                        this.heal(2.0F * nutrition);
                    }
                }

                InteractionResult interactionresult = super.mobInteract(player, hand);
                // The item is used up only if the inherited interaction did not already consume
                // the action, so it is never used twice.
                if (!interactionresult.consumesAction()) {
                    this.usePlayerItem(player, hand, itemstack);
                }
                return interactionresult;
            }
            InteractionResult interactionresult = super.mobInteract(player, hand);
            // A click without food from the owner steps through the states: normal or floating
            // goes to sit (4), sit goes to state 6 with this mob as its own leader, and any other
            // state goes back to normal or floating.
            if (!interactionresult.consumesAction() && this.isOwnedBy(player)) {
                this.jumping = false;
                this.navigation.stop();
                this.setTarget(null);

                if(this.level() instanceof ServerLevel) {
                    int i = this.getBehaviorType();

                    if(i < 3) {
                        this.setBehaviorType(4);
                        this.level().broadcastEntityEvent(this, (byte)13);
                    } else if(i == 4) {
                        this.setBehaviorType(6);
                        leader = this;
                        this.level().broadcastEntityEvent(this, (byte)14);
                        this.playSound(Registrations.HURT.get(), getSoundVolume(), getVoicePitch());
                    } else {
                        int j = this.getRandom().nextInt(3);
                        // From state 6 or any other value, the mob returns to normal 1 time in 3
                        // or whenever it is on land; otherwise it lies on its back as type 1 or 2
                        // with equal chance.
                        if (j == 0 || !this.isInWater()) {
                            this.setBehaviorType(0);
                            this.level().broadcastEntityEvent(this, (byte)5);
                        } else {
                            if(j == 1) {
                                this.setBehaviorType(1);
                                this.level().broadcastEntityEvent(this, (byte)11);
                            } else {
                                this.setBehaviorType(2);
                                this.level().broadcastEntityEvent(this, (byte)12);
                            }
                        }
                    }
                }
                return InteractionResult.SUCCESS_NO_ITEM_USED;
            } else {
                return interactionresult;
            }
        } else if(!this.level().isClientSide() && this.isFood(itemstack)) {
            this.setWasFeed(true);

            itemstack.consume(1, player);

            this.tryToTame(player);

            return InteractionResult.SUCCESS;

        } else {
            return super.mobInteract(player, hand);
        }
    }

    /**
     * Runs on the client. Events 5, 11, 12, 13 and 14 set the same behavior as the server and
     * reset the food target and the play countdown. Events 4, 8 and 10 start mouth animations once
     * the ones they depend on have ended. All other ids go to the inherited handler.
     */
    public void handleEntityEvent(byte id) {
        if (id == 4) {
            if(animationEnded(bite, 0.9F)) {
                bite.start(tickCount);
            }
        } else if (id == 8) {
            if(animationEnded(makeSound, 1.3F) && animationEnded(bite, 1.0F) && animationEnded(panting, 4.25F)) {
                this.makeSound.start(this.tickCount);
            }
        } else if (id == 10) {
            if(animationEnded(eat, 3.0F)) {
                this.eat.start(this.tickCount);
            }
        } else if (id == 13) {
            this.setBehaviorType(4);
            nearestItemEntity = null;
            dontPlay = 100;
        } else if (id == 14) {
            this.setBehaviorType(6);
            nearestItemEntity = null;
            dontPlay = 100;

            if(animationEnded(makeSound, 1.3F) && animationEnded(bite, 1.0F) && animationEnded(panting, 4.25F)) {
                this.makeSound.start(this.tickCount);
            }
        } else if (id == 5) {
            setBehaviorType(0);
            nearestItemEntity = null;
            dontPlay = 100;
        } else if (id == 11) {
            setBehaviorType(1);
            nearestItemEntity = null;
            dontPlay = 100;
        } else if (id == 12) {
            setBehaviorType(2);
            nearestItemEntity = null;
            dontPlay = 100;
        } else {
            super.handleEntityEvent(id);
        }
    }
}
