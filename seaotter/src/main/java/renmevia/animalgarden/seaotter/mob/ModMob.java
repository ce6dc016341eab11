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
    private static final EntityDataAccessor<Boolean> WAS_FEED = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Integer> DATA_REMAINING_ANGER_TIME = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> FUR_COLOR = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
    @Nullable
    private UUID persistentAngerTarget;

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
    public final ModAnimationState layOnBack = new ModAnimationState();
    public final ModAnimationState onBack = new ModAnimationState();
    public final ModAnimationState fromLayingOnBackToNormal = new ModAnimationState();
    public final ModAnimationState onSide = new ModAnimationState();
    public final ModAnimationState spinningOnLand = new ModAnimationState();
    public final ModAnimationState spinningInWater = new ModAnimationState();
    public final ModAnimationState leftEyebrowUp = new ModAnimationState();
    public final ModAnimationState leftEyebrowDown = new ModAnimationState();
    public final ModAnimationState rightEyebrowUp = new ModAnimationState();
    public final ModAnimationState rightEyebrowDown = new ModAnimationState();
    public final ModAnimationState leftEyebrowAngry = new ModAnimationState();
    public final ModAnimationState rightEyebrowAngry = new ModAnimationState();
    public final ModAnimationState leftEyebrowSad = new ModAnimationState();
    public final ModAnimationState rightEyebrowSad = new ModAnimationState();

    public ItemEntity nearestItemEntity = null;
    public boolean targetFound = false;
    public boolean isPlayful = false;
    public int dontPlay;
    public float bodyRot;

    public static final TargetingConditions TEMPT_TARGETING = TargetingConditions.forNonCombat().ignoreLineOfSight();

    public LivingEntity leader;

    public static double FOLLOW_LEADER_START_DISTANCE = 30.0D;

    public boolean checkSpawnObstruction(LevelReader p_33584_) {
        return p_33584_.isUnobstructed(this);
    }

    public static boolean checkSurfaceAgeableWaterCreatureSpawnRules(EntityType<? extends ModMob> p_33518_, ServerLevelAccessor p_33519_, MobSpawnType p_33520_, BlockPos p_33521_, RandomSource p_33522_) {
        if (p_33522_.nextInt(5) != 0) {
            return false;
        } else {
            List<? extends ModMob> list =p_33519_.getLevel().getEntitiesOfClass(ModMob.class, (new AABB(p_33521_)).inflate(ModConfigs.checkAreaSizeForMobsOfSameTypeWhenSpawning));
            int mobsFound = 0;
            for(ModMob entity : list) {
                if(entity.isAlive()) {
                    mobsFound++;
                }
            }
            if(mobsFound >= ModConfigs.maxMobOfSameTypeAroundAreaWhenSpawning) {
                return false;
            }

            int i = p_33519_.getSeaLevel();
            int j = i - 13;
            return p_33521_.getY() >= j && p_33521_.getY() <= i && p_33519_.getFluidState(p_33521_.below()).is(FluidTags.WATER) && p_33519_.getBlockState(p_33521_.above()).is(Blocks.WATER);
        }
    }

    public ModMob(EntityType<? extends ModMob> p_33452_, Level p_33453_) {
        super(p_33452_, p_33453_);
        this.setTame(false, false);
        this.setPathfindingMalus(PathType.POWDER_SNOW, -1.0F);
        this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1.0F);
        this.setPathfindingMalus(PathType.WATER, 0.0F);

        if(isInWater()) {
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.02F, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 5);
        }
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new ModPanicGoal(this, 1.5D));
        this.goalSelector.addGoal(1, new ModBreedGoal(this, 1.0D));
        this.goalSelector.addGoal(2, new ModFollowOwnerGoal(this, 1.25D, 10.0F, 4.0F));
        this.goalSelector.addGoal(2, new ModFollowLeaderGoal(this, 1.25D, 10.0F, 4.0F));
        this.goalSelector.addGoal(3, new ModFollowParentGoal(this, 1.25D));
        this.goalSelector.addGoal(4, new ModTemptGoal(this, 1.25D, (p_335333_) -> {
            return p_335333_.is(Registrations.FOOD_ITEMS);
        }, true));
        this.goalSelector.addGoal(5, new ModMeleeAttackGoal(this, 1.0D, true));
        this.goalSelector.addGoal(6, new ModEatGoal(this, 1.0D, true));
        this.goalSelector.addGoal(7, new ModRandomSwimmingOrWalkingGoal(this, 1.0D));
        this.targetSelector.addGoal(1, new ModOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new ModOwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(4, new ModNearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::isAngryAt));
        this.targetSelector.addGoal(4, new ModNearestAttackableTargetGoal<>(this, LivingEntity.class, 100, true, false, this::canTargetLivingEntity));
        this.targetSelector.addGoal(5, new ModNearestAttackableFoodTargetGoal<>(this, ItemEntity.class, 20, true, false, this::allowedFood));
        this.targetSelector.addGoal(6, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    public boolean canTargetLivingEntity(LivingEntity p_334619_) {
        if(p_334619_ != null && (this.getHealth() < this.getMaxHealth() || this.getRandom().nextInt(500) == 0) && p_334619_ instanceof AbstractSchoolingFish) {
            return true;
        } else {
            return false;
        }
    }

    public boolean allowedFood(Entity p_335723_, ServerLevel p_340284_) {
        if(p_335723_.isAlive() && p_335723_ instanceof ItemEntity e && this.getHealth() < this.getMaxHealth() && e.getItem().is(Registrations.FOOD_ITEMS)) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPassengerOfSameVehicle(Entity p_33632_) {
       return this.getRootVehicle() == p_33632_.getRootVehicle();
    }

    @Override
    public void push(Entity entity) {
        if (!this.isPassengerOfSameVehicle(entity) && !entity.noPhysics && !this.noPhysics) {
            double d0 = entity.getX() - this.getX();
            double d1 = entity.getZ() - this.getZ();
            double d2 = Mth.absMax(d0, d1);
            if (d2 >= (double)0.01F) {
                d2 = Math.sqrt(d2);
                d0 /= d2;
                d1 /= d2;
                double d3 = 1.0D / d2;
                if (d3 > 1.0D) {
                    d3 = 1.0D;
                }

                d0 *= d3;
                d1 *= d3;
                d0 *= 0.05F;
                d1 *= 0.05F;
                if (this.isPushable()) {
                    this.push(-d0, 0.0D, -d1);
                }

                if (entity.isPushable()) {
                    entity.push(d0, 0.0D, d1);
                }
            }
        }
    }

    public boolean wantsToAttack(LivingEntity p_28656_, LivingEntity p_28657_) {
        if (!(p_28656_ instanceof Creeper) && !(p_28656_ instanceof Ghast) && !(p_28656_ instanceof ArmorStand)) {
            if (p_28656_ instanceof ModMob) {
                ModMob ModMob = (ModMob)p_28656_;
                return !ModMob.isTame() || ModMob.getOwner() != p_28657_;
            } else if (p_28656_ instanceof Player && this.isTame() && this.getOwner() == p_28656_) {
                return false;
            } else if (p_28656_ instanceof Player && p_28657_ instanceof Player && !((Player)p_28657_).canHarmPlayer((Player)p_28656_)) {
                return false;
            } else if (p_28656_ instanceof AbstractHorse && ((AbstractHorse)p_28656_).isTamed()) {
                return false;
            } else {
                return !(p_28656_ instanceof TamableAnimal) || !((TamableAnimal)p_28656_).isTame();
            }
        } else {
            return false;
        }
    }

    private void runBehaviors() {
        if(lastIdleSoundTick > 0) {
            lastIdleSoundTick = lastIdleSoundTick - 1;
        }

        if(this.getRandom().nextInt(200) == 0 && lastIdleSoundTick <= 0 && !isPassenger()) {
            this.playSound(Registrations.IDLE.get(), getSoundVolume(), getVoicePitch());
            this.level().broadcastEntityEvent(this, (byte)8);
            lastIdleSoundTick = 20 * (this.getRandom().nextInt(15) + 5);
        }

        if(age < 0 && !isPassenger() && this.isInWater()) {
            this.level().getEntitiesOfClass(ModMob.class, this.getBoundingBox().inflate(2.0D), p -> p.getAge() >= 0 && p.isInWater() && (p.getBehaviorType() == 1 || p.getBehaviorType() == 2 || p.getBehaviorType() == 4)).stream().findFirst().ifPresent(this::startRiding);
        }


        if(tickCount % 100 == 0) {
            if(leader != null && (!leader.isAlive() || this.distanceToSqr(leader) > 1500)) {
                leader = null;
            }

            if(!isPassenger() && getBehaviorType() < 3 && (leader == this || leader == null) && age >= 0) {
                List<? extends ModMob> list = this.level().getEntitiesOfClass(this.getClass(), this.getBoundingBox().inflate(12.0D, (double)8.0F, 12.0D));
                if(list.isEmpty()) {
                    return;
                } else {
                    for(ModMob mob : list) {
                        if(mob != this && mob.isAlive()) {
                            if(mob.leader != null) {
                                leader = mob.leader;
                                return;
                            }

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

    @Override
    public void aiStep() {
        super.aiStep();

        if(this.dontPlay > 0) {
            this.dontPlay = this.dontPlay - 1;
        }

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

    private void defaultAnimations() {
        Level level = this.level();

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

        if (level.random.nextInt(200) == 0 && animationEnded(panting, 5.0F) && animationEnded(bite, 1.0F) && animationEnded(makeSound, 1.3F)) {
            panting.start(tickCount);
        }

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

        if(level.random.nextInt(300) == 0 && animationEnded(leftEyebrowAngry, 4.0F) && animationEnded(leftEyebrowSad, 4.0F) && animationEnded(rightEyebrowAngry, 4.0F) && animationEnded(rightEyebrowSad, 4.0F)) {
            if(this.getRandom().nextInt(2) == 0) {
                leftEyebrowAngry.start(tickCount);
                rightEyebrowAngry.start(tickCount);
            } else {
                leftEyebrowSad.start(tickCount);
                rightEyebrowSad.start(tickCount);
            }
        }

        if((this.getBehaviorType() == 1 || this.getBehaviorType() == 2 || this.getBehaviorType() == 1 || this.getBehaviorType() == 4) && level.random.nextInt(500) == 0 && animationEnded(eyeRubbing, 4.0F) && animationEnded(earRubbing, 4.0F)) {
            if(this.getRandom().nextInt(20) == 0) {
                eyeRubbing.start(tickCount);
            } else {
                earRubbing.start(tickCount);
            }
        }
    }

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

    public boolean animationEnded(ModAnimationState p_332403_, float p_330838_) {
        return p_332403_.getTimeInMillis(this.tickCount) > p_330838_ * 1000;
    }

    public boolean doHurtTarget(Entity p_28689_) {
        this.level().broadcastEntityEvent(this, (byte)4);
        this.playSound(SoundEvents.FOX_BITE, 0.8F, this.getRandom().nextFloat() * 0.8F + 0.4F);

        return super.doHurtTarget(p_28689_);
    }

    public boolean isWithinMeleeAttackRange(Entity p_330259_) {
        return this.getAttackBoundingBox().inflate((double)0.5F).intersects(this.getHitbox(p_330259_));
    }

    protected AABB getHitbox(Entity p_330386_) {
        AABB aabb = p_330386_.getBoundingBox();
        Entity entity = p_330386_.getVehicle();
        if (entity != null) {
            Vec3 vec3 = entity.getPassengerRidingPosition(p_330386_);
            return aabb.setMinY(Math.max(vec3.y, aabb.minY));
        } else {
            return aabb;
        }
    }

    @Nullable
    public void setItemEntityTarget(Entity p_253611_) {
        if(p_253611_ != null) {
            if(p_253611_ instanceof ItemEntity) {
                nearestItemEntity = (ItemEntity) p_253611_;
                targetFound = true;
            } else {
                targetFound = false;
            }
        } else {
           targetFound = false;
        }
    }

    protected void positionRider(Entity p_254324_, Entity.MoveFunction p_254536_) {
        super.positionRider(p_254324_, p_254536_);

        if (p_254324_ instanceof ModMob ModMob) {
            ((LivingEntity) p_254324_).yBodyRot = this.yBodyRot;
            if(ModMob.getAge() >= 0 || !this.isInWater() || this.getBehaviorType() == 0) {
                this.unRide();
            }
        }

    }

    protected void addPassenger(Entity p_30976_) {
        if(!isVehicle() || this.getAge() >= 0)
            super.addPassenger(p_30976_);
    }

    protected Vec3 getPassengerAttachmentPoint(Entity p_330397_, EntityDimensions p_330482_, float p_331938_) {
        float f = -0.1F;
        if(this.getPassengers().size() > 1) {
            int i = this.getPassengers().indexOf(p_330397_);
            if (i == 0) {
                f = 0.2F;
            } else {
                f = -0.6F;
            }

            if (p_330397_ instanceof Animal) {
                f += 0.2F;
            }
        }

        float i = -0.3F;
        return (new Vec3(0.0D, (double)(i + 0.5F), (double)f)).yRot(-this.getYRot() * ((float)Math.PI / 180F));
    }

    @Nullable
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor p_33541_, DifficultyInstance p_33542_, MobSpawnType p_33543_, @Nullable SpawnGroupData p_33544_) {

        if(this.getRandom().nextInt(100) < 3) {
            setFurColor(3);
        } else if(this.getRandom().nextInt(100) < 6) {
            setFurColor(2);
        }  else if(this.getRandom().nextInt(100) < 25) {
            setFurColor(1);
        } else {
            setFurColor(0);
        }

        return super.finalizeSpawn(p_33541_, p_33542_, p_33543_, p_33544_);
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

    public float getWalkTargetValue(BlockPos p_34732_, LevelReader p_34733_) {
        return 10.0F;
    }

    public boolean isPushedByFluid() {
        return false;
    }

    protected PathNavigation createNavigation(Level p_34693_) {
        return new ModMobPathNavigation(this, p_34693_);
    }

    public void setAirSupply(int p_28370_) {
    }

    public int getMaxAirSupply() {
        return 4800;
    }

    public int getAirSupply() {
        return this.getMaxAirSupply();
    }

    protected void applyTamingSideEffects() {
        super.applyTamingSideEffects();
        setStats();
    }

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
        return Animal.createMobAttributes().add(Attributes.MAX_HEALTH, 8).add(Attributes.MOVEMENT_SPEED, (0.15000000596046448D)).add(Attributes.ARMOR, 0).add(Attributes.ARMOR_TOUGHNESS, 0).add(Attributes.FOLLOW_RANGE, 16.0D).add(Attributes.ATTACK_DAMAGE, 3.0D);
    }

    public double getEyeY() {
        if(this.age < 0) {
            return this.position().y + (double)0.3F;
        }
        return super.getEyeY();
    }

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

    public boolean removeWhenFarAway(double p_27490_) {
        if(ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame()) {
            return false;
        }
        return !this.hasCustomName();
    }

    public boolean isFood(ItemStack p_288850_) {
        return p_288850_.is(Registrations.FOOD_ITEMS);
    }

    protected float getSoundVolume() {
        return 0.2F;
    }

    protected AABB getAttackBoundingBox() {
        return super.getAttackBoundingBox().inflate(0.5D);
    }

    public boolean hurt(DamageSource p_27503_, float p_27504_) {
        if (this.isInvulnerableTo(p_27503_)) {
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

            if (p_27503_.getEntity() instanceof LivingEntity) {
                LivingEntity livingentity = (LivingEntity)p_27503_.getEntity();
                if (livingentity.isAlive() && this.wantsToAttack(livingentity, this.getOwner())) {
                    this.alertOthers(livingentity);
                }
            }

            this.playSound(Registrations.HURT.get(), getSoundVolume(), getVoicePitch());
            this.level().broadcastEntityEvent(this, (byte)8);
            return super.hurt(p_27503_, p_27504_);
        }
    }

    public void alertOthers(LivingEntity p_33599_) {
        double d0 = this.getFollowDistance();
        AABB aabb = AABB.unitCubeFromLowerCorner(this.position()).inflate(d0, (double)10.0F, d0);
        List<? extends ModMob> list = this.level().getEntitiesOfClass(this.getClass(), aabb, (p_33586_) -> {
            return p_33586_.isAlive() && p_33586_.getTarget() == null;
        });

        list.forEach((p_33547_) -> {
            p_33547_.setTarget(p_33599_);
        });
    }

    public double getFollowDistance() {
        return (double)this.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    protected boolean canFlyToOwner() {
        return true;
    }

    @Nullable
    public AgeableMob getBreedOffspring(ServerLevel p_146744_, AgeableMob p_146745_) {
        ModMob ModMob = (ModMob) this.getType().create(p_146744_);
        if(this.isTame()) {
            ModMob.setOwnerUUID(this.getOwnerUUID());
            ModMob.setTame(true, true);
        }

        if(this.getRandom().nextInt(100) < 3) {
            ModMob.setFurColor(3);
        } else if(this.getRandom().nextInt(100) < 6) {
            ModMob.setFurColor(2);
        }  else if(this.getRandom().nextInt(100) < 25) {
            ModMob.setFurColor(1);
        } else {
            ModMob.setFurColor(0);
        }

        return ModMob;
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(DATA_REMAINING_ANGER_TIME, 0);
        builder.define(BEHAVIOR, 0);
        builder.define(FUR_COLOR, 0);
        builder.define(WAS_FEED, false);
    }

    public void addAdditionalSaveData(CompoundTag p_34815_) {
        super.addAdditionalSaveData(p_34815_);
        this.addPersistentAngerSaveData(p_34815_);

        p_34815_.putInt("BehaviorType", this.getBehaviorType());
        p_34815_.putInt("FurColor", this.getFurColor());
        p_34815_.putBoolean("WasFeed", this.wasFeed());
    }

    public void readAdditionalSaveData(CompoundTag p_34804_) {
        super.readAdditionalSaveData(p_34804_);
        this.readPersistentAngerSaveData(this.level(), p_34804_);

        this.setBehaviorType(p_34804_.getInt("BehaviorType"));
        this.setFurColor(p_34804_.getInt("FurColor"));
        this.wasFeed(p_34804_.getBoolean("WasFeed"));
    }

    public boolean wasFeed() {
        return this.entityData.get(WAS_FEED);
    }

    public void wasFeed(boolean p_28420_) {
        this.entityData.set(WAS_FEED, p_28420_);
    }

    public int getFurColor() {
        return this.entityData.get(FUR_COLOR);
    }

    public void setFurColor(int p_28420_) {
        this.entityData.set(FUR_COLOR, p_28420_);
    }

    //1, 2 and 4 = lying on the back; 4 and 6 are set by the owner
    public int getBehaviorType() {
        return this.entityData.get(BEHAVIOR);
    }

    public void setBehaviorType(int p_28420_) {
        this.entityData.set(BEHAVIOR, p_28420_);
    }

    @Override
    public boolean isOrderedToSit() {
        return this.getBehaviorType() == 4;
    }

    public int getRemainingPersistentAngerTime() {
        return this.entityData.get(DATA_REMAINING_ANGER_TIME);
    }

    public void setRemainingPersistentAngerTime(int p_34232_) {
        this.entityData.set(DATA_REMAINING_ANGER_TIME, p_34232_);
    }

    public void startPersistentAngerTimer() {
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    @Nullable
    public UUID getPersistentAngerTarget() {
        return this.persistentAngerTarget;
    }

    public void setPersistentAngerTarget(@Nullable UUID p_34163_) {
        this.persistentAngerTarget = p_34163_;
    }

    public void tryToTame(Player player) {
        if (this.random.nextInt(3) == 0) {
            this.setBehaviorType(4);
            this.tame(player);
            this.navigation.stop();
            this.setTarget((LivingEntity)null);
            this.level().broadcastEntityEvent(this, (byte)7);
        } else {
            this.level().broadcastEntityEvent(this, (byte)6);
        }
    }

    private int lastIdleSoundTick;

    public InteractionResult mobInteract(Player p_28304_, InteractionHand p_28305_) {
        ItemStack itemstack = p_28304_.getItemInHand(p_28305_);
        if (this.isTame()) {
            if(this.isFood(itemstack)) {
                this.wasFeed(true);

                FoodProperties foodproperties = itemstack.get(DataComponents.FOOD);

                float f = foodproperties != null ? (float) foodproperties.nutrition() : 1.0F;

                if(this.level() instanceof ServerLevel) {
                    this.level().broadcastEntityEvent(this, (byte) 10);

                    if (this.getHealth() < this.getMaxHealth()) {
                        this.heal(2.0F * f);
                    }
                }

                InteractionResult interactionresult = super.mobInteract(p_28304_, p_28305_);
                if (!interactionresult.consumesAction()) {
                    this.usePlayerItem(p_28304_, p_28305_, itemstack);
                }
                return interactionresult;
            }
            InteractionResult interactionresult = super.mobInteract(p_28304_, p_28305_);
            if (!interactionresult.consumesAction() && this.isOwnedBy(p_28304_)) {
                this.jumping = false;
                this.navigation.stop();
                this.setTarget((LivingEntity)null);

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
            this.wasFeed(true);

            itemstack.consume(1, p_28304_);

            this.tryToTame(p_28304_);

            return InteractionResult.SUCCESS;

        } else {
            return super.mobInteract(p_28304_, p_28305_);
        }
    }

    public void handleEntityEvent(byte p_28278_) {
        if (p_28278_ == 4) {
            if(animationEnded(bite, 0.9F)) {
                bite.start(tickCount);
            }
        } else if (p_28278_ == 8) {
            if(animationEnded(makeSound, 1.3F) && animationEnded(bite, 1.0F) && animationEnded(panting, 4.25F)) {
                this.makeSound.start(this.tickCount);
            }
        } else if (p_28278_ == 10) {
            if(animationEnded(eat, 3.0F)) {
                this.eat.start(this.tickCount);
            }
        } else if (p_28278_ == 13) {
            this.setBehaviorType(4);
            nearestItemEntity = null;
            dontPlay = 100;
        } else if (p_28278_ == 14) {
            this.setBehaviorType(6);
            nearestItemEntity = null;
            dontPlay = 100;

            if(animationEnded(makeSound, 1.3F) && animationEnded(bite, 1.0F) && animationEnded(panting, 4.25F)) {
                this.makeSound.start(this.tickCount);
            }
        } else if (p_28278_ == 5) {
            setBehaviorType(0);
            nearestItemEntity = null;
            dontPlay = 100;
        } else if (p_28278_ == 11) {
            setBehaviorType(1);
            nearestItemEntity = null;
            dontPlay = 100;
        } else if (p_28278_ == 12) {
            setBehaviorType(2);
            nearestItemEntity = null;
            dontPlay = 100;
        } else {
            super.handleEntityEvent(p_28278_);
        }
    }
}
