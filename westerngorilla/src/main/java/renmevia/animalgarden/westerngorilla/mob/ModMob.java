/*
 * A tameable, neutral ground mob. Its server tick drives sitting, idle calls, picking up food or
 * tagged items and eating them to heal. It also runs a watch-then-charge routine in which an
 * untamed gender-0 mob tracks a moving creature, then targets it, throws a ground block at it from
 * range and punches it up close. Synced data (behavior, gender, fur color, fed flag, anger time)
 * and entity-event bytes carry state to clients, where handleEntityEvent and the client half of
 * aiStep start animations. setStats derives attributes from gender and age, so gender must be set
 * before age.
 */
package renmevia.animalgarden.westerngorilla.mob;

import renmevia.animalgarden.westerngorilla.config.ModConfigs;
import renmevia.animalgarden.spottedhyena.mob.ModAnimationState;
import renmevia.animalgarden.spottedhyena.mob.controls.ModBodyRotationControl;
import renmevia.animalgarden.spottedhyena.mob.goals.ModBreedGoal;
import renmevia.animalgarden.westerngorilla.mob.goals.ModFollowMaleGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModFollowParentGoal;
import renmevia.animalgarden.westerngorilla.mob.goals.ModLeapAtTargetGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModMeleeAttackGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModNearestAttackableTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModOwnerHurtByTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModOwnerHurtTargetGoal;
import renmevia.animalgarden.westerngorilla.mob.goals.ModWaterAvoidingRandomStrollGoal;
import renmevia.animalgarden.westerngorilla.setup.Registrations;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.util.TimeUtil;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.animal.AbstractFish;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ModMob extends TamableAnimal implements NeutralMob {

   /**
    * Accepts any living item entity; aiStep narrows the choice further to visible food or items in
    * the RANDOM_ITEM tag.
    */
   public static final Predicate<ItemEntity> ALLOWED_ENTITIES = (entity) -> {
      return entity.isAlive() && entity.getItem() != null;
   };
   public static final double FOLLOW_LEADER_START_DISTANCE = 30.0D;
   /**
    * Defaults to true in defineSynchedData and is saved and restored as CanSleep.
    */
   private static final EntityDataAccessor<Boolean> CAN_SLEEP = SynchedEntityData.defineId(ModMob.class,
         EntityDataSerializers.BOOLEAN);
   /**
    * Set once the mob is fed or the owner takes its held item; a true value keeps the mob from
    * despawning, as the persistence overrides below check it.
    */
   private static final EntityDataAccessor<Boolean> WAS_FEED = SynchedEntityData.defineId(ModMob.class,
         EntityDataSerializers.BOOLEAN);

   private static final EntityDataAccessor<Integer> DATA_REMAINING_ANGER_TIME = SynchedEntityData.defineId(ModMob.class,
         EntityDataSerializers.INT);
   /**
    * Behavior code, default 0; 4 is the state the client plays sitting animations for, and hurt
    * sets 6 on tamed mobs; clients mirror 0 and 4 through events 5 and 6.
    */
   private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(ModMob.class,
         EntityDataSerializers.INT);
   private static final EntityDataAccessor<Integer> FUR_COLOR = SynchedEntityData.defineId(ModMob.class,
         EntityDataSerializers.INT);
   /**
    * Either 0 or 1; finalizeSpawn and breeding pick 0 with a 1-in-5 chance, and gender-0 adults
    * get the higher stats, the watch-then-charge routine and the more frequent chest pump.
    */
   private static final EntityDataAccessor<Integer> GENDER = SynchedEntityData.defineId(ModMob.class,
         EntityDataSerializers.INT);

   /**
    * rangeOfSeconds turns 20 to 39 seconds into ticks, so startPersistentAngerTimer samples a
    * value from 400 to 780 ticks.
    */
   private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
   /**
    * UUID that the NeutralMob anger logic remembers; held in memory and written out through
    * addPersistentAngerSaveData.
    */
   private UUID persistentAngerTarget;

   /**
    * Client-side animation clocks: each is started with the current tickCount and compared against
    * a length in seconds through animationEnded.
    */
   public ModAnimationState wink = new ModAnimationState();
   public ModAnimationState eyeLookLeft = new ModAnimationState();
   public ModAnimationState eyeLookRight = new ModAnimationState();
   public ModAnimationState eyeLookUp = new ModAnimationState();
   public ModAnimationState eyeLookDown = new ModAnimationState();
   public ModAnimationState eyeBrow1 = new ModAnimationState();
   public ModAnimationState eyeBrow2 = new ModAnimationState();
   public ModAnimationState eyeBrowUp = new ModAnimationState();
   public ModAnimationState eyeBrowDown = new ModAnimationState();
   public ModAnimationState breathing = new ModAnimationState();
   public ModAnimationState sniffing = new ModAnimationState();
   public ModAnimationState eat = new ModAnimationState();
   public ModAnimationState makeSound1 = new ModAnimationState();
   public ModAnimationState headLookLeft = new ModAnimationState();
   public ModAnimationState headLookRight = new ModAnimationState();
   public ModAnimationState headLookUp = new ModAnimationState();
   public ModAnimationState headLookDown = new ModAnimationState();
   public ModAnimationState headTiltLeft = new ModAnimationState();
   public ModAnimationState headTiltRight = new ModAnimationState();
   public ModAnimationState bite = new ModAnimationState();
   public ModAnimationState punch = new ModAnimationState();
   public ModAnimationState fromNormalToSitting = new ModAnimationState();
   public ModAnimationState sittingLoop = new ModAnimationState();
   public ModAnimationState fromSittingToNormal = new ModAnimationState();
   public ModAnimationState chestPump = new ModAnimationState();

   /**
    * Item entity the mob is heading for; chosen every 200 ticks in aiStep and cleared on pickup,
    * when it dies, or when the hand fills.
    */
   public ItemEntity itemEntityTarget = null;
   public BlockPos wanderAroundBlockPosWhenTamedAndPlayerIsNotNear;
   private int lastIdleSoundTick;
   /**
    * Ticks until the next leap toward an item; set to 100 after each leap and counted down in
    * aiStep.
    */
   public int leapCooldown;
   public float climbingXRotation;
   /**
    * Creature followed by the watch-then-charge routine; picked every 200 ticks in
    * behaviorOnServerSide and dropped beyond 20 blocks, on death, or once the mob is tamed.
    */
   public LivingEntity futureTarget;
   /**
    * Counts ticks in which futureTarget was moving; above 100 the mob attacks it.
    */
   private int isCalmTick;
   /**
    * While nonzero, the watch routine does not walk toward futureTarget; set to 200 when the
    * creature is close and reset to 0 once the attack begins.
    */
   private int noActionTick;
   /**
    * Ticks until another block may be thrown; set to 100 on each throw.
    */
   private int blockThrowningCooldown;

   /**
    * Ticks until the held item being eaten is removed from the hand; 60 per meal.
    */
   private int eatTick;
   public static int maxNextInt = 6000;
   /**
    * The first random held item appears after 6000 to 11999 ticks, since nextInt returns 0 to
    * maxNextInt - 1.
    */
   public int randomItemTick = maxNextInt + random.nextInt(maxNextInt);
   /**
    * Ticks until the watch routine may punch again; 20 per hit, checked by canPerformAttack.
    */
   private int attackCooldown;
   /**
    * Counts down after a chest pump starts so its sound plays partway through.
    */
   private int chestPumpTick;

   /**
    * A random roll first thins spawns by the configured weight. A crowd cap then counts living
    * ModMob instances in a box around the position. Finally the block below must accept this type,
    * unless a spawner is placing it.
    */
   public static boolean checkModMobSpawnRules(EntityType<? extends Mob> pType, ServerLevelAccessor pLevel,
         MobSpawnType pSpawnType, BlockPos pPos, RandomSource pRandom) {

      // Integer division gives the roll size: WEIGHT 9 gives 100 / 10 = 10, so one attempt in 10
      // passes; WEIGHT 99 or more gives 1 or 0, which Math.max lifts to 1 so every attempt passes
      // the roll.
      final int chance = 100 / (ModConfigs.WEIGHT + 1);
      if (pRandom.nextInt(Math.max(1, chance)) != 0) {
         return false;
      } else {
         List<? extends ModMob> list = pLevel.getLevel().getEntitiesOfClass(ModMob.class,
               new AABB(pPos).inflate(ModConfigs.checkAreaSizeForMobsOfSameTypeWhenSpawning));
         int count = 0;
         // Entities that are present but no longer alive are left out of the count.
         for (ModMob entity : list) {
            if (entity.isAlive()) {
               count++;
            }
         }

         if (count >= ModConfigs.maxMobOfSameTypeAroundAreaWhenSpawning) {
            return false;
         } else {
            BlockPos blockpos = pPos.below();
            // Spawner spawns skip the floor check.
            return MobSpawnType.isSpawner(pSpawnType)
                  ? true
                  : pLevel.getBlockState(blockpos).isValidSpawn(pLevel, blockpos, pType);
         }
      }
   }

   /**
    * Together with the next two overrides, falls never deal damage; aiStep also damps the speed of
    * descent.
    */
   protected int calculateFallDamage(float distance, float damageMultiplier) {
      return 0;
   }

   public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) {
      return false;
   }

   /**
    * Left empty, so the inherited fall bookkeeping and landing handling never run.
    */
   protected void checkFallDamage(double pY, boolean pOnGround, BlockState pState, BlockPos pPos) {
   }

   public ModMob(EntityType<? extends ModMob> entity, Level level) {
      super(entity, level);
      // Starts untamed; the second false skips applyTamingSideEffects, so setStats does not run
      // here.
      this.setTame(false, false);
      // A malus of -1 makes the pathfinder treat powder snow as impassable.
      this.setPathfindingMalus(PathType.POWDER_SNOW, -1.0F);
      this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1.0F);
   }

   /**
    * Lower numbers win when goals compete for the same controls; the target selector ranks owner
    * defence (1, 2) ahead of retaliation and anger (4), rival fights (5) and the anger reset (6).
    */
   protected void registerGoals() {
      this.goalSelector.addGoal(0, new FloatGoal(this));
      this.goalSelector.addGoal(1, new ModBreedGoal(this, 1.0));
      this.goalSelector.addGoal(2, new ModLeapAtTargetGoal(this, 0.7F));
      this.goalSelector.addGoal(3, new ModMeleeAttackGoal(this, 1.0, true));
      // setAlertOthers lets mobs of this type nearby join in when this one is hurt.
      this.targetSelector.addGoal(4, (new HurtByTargetGoal(this)).setAlertOthers());
      this.goalSelector.addGoal(5, new ModFollowParentGoal(this, 1.0));
      this.goalSelector.addGoal(6, new ModFollowMaleGoal(this, 1.0));
      this.goalSelector.addGoal(7, new ModWaterAvoidingRandomStrollGoal(this, 0.6));
      this.targetSelector.addGoal(1, new ModOwnerHurtByTargetGoal(this));
      this.targetSelector.addGoal(2, new ModOwnerHurtTargetGoal(this));
      // isAngryAt from NeutralMob limits this goal to the remembered anger target, or to players
      // when universal anger applies.
      this.targetSelector.addGoal(4, new ModNearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
            this::isAngryAt));
      this.targetSelector.addGoal(5, new ModNearestAttackableTargetGoal<>(this, ModMob.class, 10, true, false,
            this::fightMale));
      this.targetSelector.addGoal(6, new ResetUniversalAngerTargetGoal<>(this, true));

   }

   /**
    * Rival check for the target goal at priority 5: an untamed gender-0 mob picks another gender-0
    * ModMob with a 1-in-500 chance per check, whether or not the rival is tamed.
    */
   private boolean fightMale(LivingEntity enemy) {
      if (enemy instanceof ModMob mob) {
         return this.getGender() == 0 && !this.isTame() && mob.getGender() == 0 && this.getRandom().nextInt(500) == 0;
      }
      return false;
   }

   /**
    * Decides whether a tamed mob helps its owner against an enemy. It refuses creepers, ghasts and
    * armor stands, its own owner, and players the owner may not harm. It also refuses tamed horses
    * and other tamed animals. Another ModMob is fair game unless it shares this owner.
    */
   public boolean wantsToAttack(LivingEntity enemy, LivingEntity owner) {
      if (enemy instanceof Creeper || enemy instanceof Ghast || enemy instanceof ArmorStand) {
         return false;
      } else if (enemy instanceof ModMob mob) {
         // Owners are compared by reference: a tamed rival with the same loaded owner is spared,
         // and one with any other owner is not.
         return !mob.isTame() || mob.getOwner() != owner;
      } else if (enemy instanceof Player player && this.isTame() && this.getOwner() == player) {
         return false;
      } else if (enemy instanceof Player player && owner instanceof Player ownerPlayer
            && !ownerPlayer.canHarmPlayer(player)) {
         return false;
      } else if (enemy instanceof AbstractHorse horse && horse.isTamed()) {
         return false;
      } else {
         return !(enemy instanceof TamableAnimal tamable) || !tamable.isTame();
      }
   }

   /**
    * Server half of the tick, called from aiStep after updatePersistentAnger. It runs timers,
    * random held items, idle calls and sitting changes, then the watch-then-charge routine against
    * futureTarget.
    */
   private void behaviorOnServerSide() {

      if (this.lastIdleSoundTick > 0) {
         --this.lastIdleSoundTick;
      }

      // Only adults with an empty hand count down toward a random held item; holding anything
      // pauses the timer.
      if (this.getMainHandItem() != null && !this.isBaby() && this.isAlive() && this.getMainHandItem().isEmpty()) {
         if (--this.randomItemTick <= 0) {

            // Copies the tag's members into a list so that one can be chosen uniformly by index.
            List<Holder<Item>> holders = ImmutableList
                  .copyOf(BuiltInRegistries.ITEM.getTagOrEmpty(Registrations.RANDOM_ITEM));

            if (holders != null && holders.size() > 0) {
               ItemStack stack = new ItemStack(holders.get(this.getRandom().nextInt(holders.size())));
               // setItemSlotAndDropWhenKilled also marks the slot to drop on death, unlike plain
               // setItemSlot.
               this.setItemSlotAndDropWhenKilled(EquipmentSlot.MAINHAND, stack);
               this.playSound(SoundEvents.ITEM_PICKUP, this.getSoundVolume(), this.getVoicePitch());
               // Resets to 6000 to 11999 ticks before the next random item.
               this.randomItemTick = random.nextInt(maxNextInt) + maxNextInt;
            }
         }
      }

      // A 1-in-200 roll per tick, gated by the cooldown, not riding, and a player within
      // playSoundDistance; event 8 makes clients play the makeSound1 animation.
      if (this.getRandom().nextInt(200) == 0 && this.lastIdleSoundTick <= 0 && !this.isPassenger()
            && this.level().getNearestPlayer(this, ModConfigs.playSoundDistance) != null) {
         this.playSound(Registrations.IDLE.get(), this.getSoundVolume(),
               this.getVoicePitch());
         this.level().broadcastEntityEvent(this, (byte) 8);
         // Cooldown of 20 × (10 to 29), so 200 to 580 ticks.
         this.lastIdleSoundTick = 20 * (this.getRandom().nextInt(20) + 10);
      }

      // Sits down (behavior 4) with a 1-in-800 chance per tick, only when idle: path finished, not
      // walking, behavior 0, and nothing to fight or fetch. Quartering the momentum stops sliding,
      // and event 6 sets behavior 4 on clients.
      if (this.getNavigation().isDone() && !this.walkAnimation.isMoving() && getBehaviorType() == 0
            && getTarget() == null && itemEntityTarget == null && this.getRandom().nextInt(800) == 0) {
         setBehaviorType(4);
         this.setDeltaMovement(this.getDeltaMovement().multiply(0.25, 0.25, 0.25));
         this.level().broadcastEntityEvent(this, (byte) 6);
      } else if (getBehaviorType() == 4 && this.getRandom().nextInt(1000) == 0) {
         setBehaviorType(0);
         this.level().broadcastEntityEvent(this, (byte) 5);
      }

      if (this.blockThrowningCooldown > 0) {
         this.blockThrowningCooldown--;
      }
      if (this.attackCooldown > 0) {
         this.attackCooldown--;
      }

      // Every 200 ticks (10 seconds) without a target, a sitting mob regains 1 health. Otherwise
      // an untamed gender-0 mob with nothing watched looks for a creature.
      if (this.tickCount % 200 == 0) {
         if (this.getTarget() == null) {
            if (getBehaviorType() == 4) {
               if (this.getHealth() < this.getMaxHealth()) {
                  this.heal(1.0F);
               }
            } else {
               if (futureTarget == null && !isTame() && getGender() == 0) {
                  // Candidates lie within 12 blocks horizontally and 4 vertically, excluding other
                  // ModMob, fish and anything crouching, so sneaking avoids notice.
                  List<? extends LivingEntity> list = this.level().getEntitiesOfClass(LivingEntity.class,
                        getBoundingBox().inflate(12, 4, 12), (entity) -> {
                           return entity.isAlive() && !(entity instanceof ModMob) && !(entity instanceof AbstractFish)
                                 && !entity.isCrouching();
                        });

                  LivingEntity livingEntity = null;
                  double distance = Double.MAX_VALUE;

                  for (LivingEntity entity : list) {
                     // Horizontal speed is taken as |dx| + |dz|; for example, motion (0.05, 0,
                     // -0.02) gives 0.07, which passes the 0.01 threshold below.
                     double diffSpeed = Math.abs(entity.getDeltaMovement().x) + Math.abs(entity.getDeltaMovement().z);

                     if (entity instanceof ServerPlayer player) {
                        if (player.isCreative() || player.isSpectator()) {
                           continue;
                        }

                        // For survival players any nonzero horizontal motion counts as 1.0, well
                        // above the threshold; creative and spectator players are never picked.
                        diffSpeed = Math.abs(player.getDeltaMovement().x) + Math.abs(player.getDeltaMovement().z) > 0.0
                              ? 1.0
                              : 0.0;
                     }
                     // Mobs that are aggressive or already have a target count as moving even when
                     // standing still.
                     if (entity instanceof Mob mob && (mob.isAggressive() || mob.getTarget() != null)) {
                        diffSpeed = 1;
                     }

                     double sq = this.distanceToSqr(entity);
                     if (diffSpeed < 0.01D)
                        continue;

                     // Keeps the nearest moving candidate; because the test uses <=, a later
                     // candidate at equal distance replaces an earlier one.
                     if (sq <= distance) {
                        distance = sq;
                        livingEntity = entity;
                     }
                  }

                  // This may be null when nothing qualified; the calm counter restarts for each
                  // new scan.
                  futureTarget = livingEntity;
                  isCalmTick = 0;
               }
            }
         }
      }

      // Runs every tick while a creature is watched: its motion decides whether the counter
      // advances, and after more than 100 moving ticks the mob attacks.
      if (futureTarget != null) {
         double diffSpeed = Math.abs(futureTarget.getDeltaMovement().x) + Math.abs(futureTarget.getDeltaMovement().z);
         if (futureTarget instanceof Mob mob && (mob.isAggressive() || mob.getTarget() != null)) {
            diffSpeed = 1;
         }

         // Unlike the scan, a creative or spectator player already being watched keeps the raw
         // motion value here.
         if (futureTarget instanceof ServerPlayer player) {
            if (player.isCreative() || player.isSpectator()) {
            } else {
               diffSpeed = Math.abs(player.getDeltaMovement().x) + Math.abs(player.getDeltaMovement().z) > 0.0 ? 1.0
                     : 0.0;
            }
         }

         // 400 is 20 squared, so the watch ends beyond 20 blocks, when the creature dies, or when
         // the mob is tamed, and any target it set is cleared.
         if (distanceToSqr(futureTarget) > 400 || !futureTarget.isAlive() || isTame()) {
            futureTarget = null;
            isCalmTick = 0;
            setTarget(null);
         } else {
            // A crouching creature pauses both counting and approach without ending the watch.
            if (futureTarget.isAlive() && !futureTarget.isCrouching() && distanceToSqr(futureTarget) <= 400) {
               if (diffSpeed > 0.01F) {
                  isCalmTick++;
               }
               // The 101st moving tick sets the attack target; moving ticks need not be
               // consecutive, since the counter only resets when a new scan runs or the watch
               // ends.
               if (isCalmTick > 100) {
                  setTarget(futureTarget);
                  noActionTick = 0;
                  // Throws only from beyond about 7.07 blocks (50 is a squared distance) and at
                  // most once per 100 ticks.
                  if (distanceToSqr(futureTarget) > 50 && blockThrowningCooldown == 0) {
                     blockThrowningCooldown = 100;
                     this.getLookControl().setLookAt(futureTarget.getLookAngle());
                     BlockPos pos = blockPosition().below();
                     BlockState blockState = level().getBlockState(pos);
                     // Only solid, non-replaceable blocks at or above the world floor are thrown;
                     // FallingBlockEntity.fall lifts the block out of the world.
                     if (!isFree(level().getBlockState(pos)) && pos.getY() >= level().getMinBuildHeight()) {
                        FallingBlockEntity fallingblockentity = FallingBlockEntity.fall(level(), pos, blockState);
                        // Moves the block one up and sets its previous position to match, so it
                        // does not start by interpolating from inside the ground.
                        fallingblockentity.setPos(pos.above().getX(), pos.above().getY(), pos.above().getZ());
                        // Launches the block along the mob's facing with an extra 0.4 upward.
                        fallingblockentity.setDeltaMovement(getViewVector(1).add(0, 0.4, 0));
                        fallingblockentity.xo = pos.above().getX();
                        fallingblockentity.yo = pos.above().getY();
                        fallingblockentity.zo = pos.above().getZ();
                        fallingblockentity.setStartPos(pos.above());
                        // Deals 1 damage per block fallen, up to 4; hurt ignores falling-block
                        // damage, so the mob is immune to its own throws.
                        fallingblockentity.setHurtsEntities(1, 4);
                        // hurtMarked forces the new velocity to be sent to clients.
                        fallingblockentity.hurtMarked = true;
                        // Event 18 plays the punch animation on clients.
                        this.level().broadcastEntityEvent(this, (byte) 18);
                        this.playSound(SoundEvents.GENERIC_BIG_FALL, this.getSoundVolume(), this.getVoicePitch() * 0.5F);
                     }
                  }

                  // Uses the same reach as isWithinMeleeAttackRange; canPerformAttack adds the
                  // cooldown and line-of-sight checks.
                  if (getAttackBoundingBox().inflate(0.5).intersects(futureTarget.getBoundingBox())) {
                     if (canPerformAttack(futureTarget)) {
                        this.attackCooldown = 20;
                        this.getLookControl().setLookAt(futureTarget);
                        swing(InteractionHand.MAIN_HAND);
                        this.doHurtTarget(futureTarget);
                     }
                  } else {
                     this.getLookControl().setLookAt(futureTarget);
                     getNavigation().moveTo(futureTarget.getX(), futureTarget.getY(), futureTarget.getZ(), 1.0D);
                  }
               } else {
                  // Before the attack starts, a creature within 3 blocks of the attack box is not
                  // approached, and noActionTick is set to 200. Farther away, the mob closes in at
                  // speed 1.25 while noActionTick is zero.
                  if (getAttackBoundingBox().inflate(3).intersects(futureTarget.getBoundingBox())) {
                     this.getLookControl().setLookAt(futureTarget.getViewVector(1.0F));
                     noActionTick = 200;
                  } else {
                     if (noActionTick == 0) {
                        this.getLookControl().setLookAt(futureTarget);
                        getNavigation().moveTo(futureTarget.getX(), futureTarget.getY(), futureTarget.getZ(), 1.25D);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * All three must hold: cooldown at 0, target inside the widened reach, and a clear line of
    * sight.
    */
   protected boolean canPerformAttack(LivingEntity pEntity) {
      return this.attackCooldown == 0 && this.isWithinMeleeAttackRange(pEntity) && this.getSensing().hasLineOfSight(pEntity);
   }

   /**
    * Blocks that count as free are never thrown: air, fire, liquids, and anything replaceable.
    */
   public static boolean isFree(BlockState pState) {
      return pState.isAir() || pState.is(BlockTags.FIRE) || pState.liquid() || pState.canBeReplaced();
   }

   /**
    * Runs on both sides: shared movement and item handling come first, then the server-only
    * behavior or the client animation state machine.
    */
   @SuppressWarnings("deprecation")
   public void aiStep() {
      super.aiStep();

      final Vec3 delta = this.getDeltaMovement();
      // Multiplying downward speed by 0.9 on each airborne tick slows descent; with the
      // fall-damage overrides this makes drops harmless.
      if (!this.onGround() && delta.y < 0.0D) {
         this.setDeltaMovement(delta.multiply(1.0D, 0.9D, 1.0D));
      }

      if (this.leapCooldown > 0) {
         this.leapCooldown--;
      }

      // While airborne, keeps facing the target, as during a leap.
      if (this.getTarget() != null) {
         if (!this.onGround()) {
            this.getLookControl().setLookAt(this.getTarget());
         }
      }

      // Every 200 ticks without a target, drops a stale item target. If the hand is empty and the
      // mob is not sitting, it then picks the nearest visible food or RANDOM_ITEM item within 8
      // blocks horizontally and 4 vertically.
      if (this.tickCount % 200 == 0) {
         if (this.getTarget() == null) {
            if (itemEntityTarget != null && (!itemEntityTarget.isAlive() || !this.getMainHandItem().isEmpty())) {
               itemEntityTarget = null;
            }

            if (itemEntityTarget == null && this.getMainHandItem().isEmpty() && this.getBehaviorType() != 4) {
               List<ItemEntity> list = this.level().getEntitiesOfClass(ItemEntity.class,
                     this.getBoundingBox().inflate(8.0D, 4.0D, 8.0D), ALLOWED_ENTITIES);

               if (!list.isEmpty()) {
                  list.forEach((entityItem) -> {
                     // Food here means any stack carrying the FOOD data component.
                     if (this.getSensing().hasLineOfSight(entityItem) && (entityItem.getItem().get(DataComponents.FOOD) != null
                           || entityItem.getItem().is(Registrations.RANDOM_ITEM))) {
                        if (itemEntityTarget == null) {
                           itemEntityTarget = entityItem;
                        } else if (this.distanceToSqr(entityItem) < this.distanceToSqr(itemEntityTarget)) {
                           itemEntityTarget = entityItem;
                        }
                     }
                  });
               }
            }
         }
      }

      if (itemEntityTarget != null && this.getTarget() == null && this.getBehaviorType() != 4) {
         if (!itemEntityTarget.isAlive()) {
            itemEntityTarget = null;
         } else {
            this.getLookControl().setLookAt(itemEntityTarget, this.getMaxHeadYRot() + 20, this.getMaxHeadXRot());

            // Leaps when within 3 blocks of the attack box: the horizontal direction is scaled to
            // 0.65 plus 20% of current motion, with a fixed 0.25 upward. For example, an item 3
            // blocks east with the mob at rest gives velocity (0.65, 0.25, 0).
            if (this.leapCooldown == 0
                  && this.getAttackBoundingBox().inflate(3).intersects(itemEntityTarget.getBoundingBox())) {
               Vec3 motion = this.getDeltaMovement();
               Vec3 diff = new Vec3(itemEntityTarget.getX() - this.getX(), 0.0D, itemEntityTarget.getZ() - this.getZ());
               // Skips normalising a near-zero vector, which would divide by a near-zero length.
               if (diff.lengthSqr() > 1.0E-7D) {
                  diff = diff.normalize().scale(0.65D).add(motion.scale(0.2D));
               }
               this.setDeltaMovement(diff.x, 0.25D, diff.z);
               this.leapCooldown = 100;
            }

            // The pickup itself happens only on the server; on both sides the item target is
            // cleared and navigation stopped.
            if (this.getAttackBoundingBox().inflate(0.1D).intersects(itemEntityTarget.getBoundingBox())) {
               if (this.level() instanceof ServerLevel level) {
                  level.broadcastEntityEvent(this, (byte) 18);
                  if (itemEntityTarget.getItem().get(DataComponents.FOOD) != null
                        || itemEntityTarget.getItem().is(Registrations.RANDOM_ITEM)) {
                     // Stores a copy and discards the item entity, so afterwards the stack exists
                     // only in the hand.
                     this.setItemSlotAndDropWhenKilled(EquipmentSlot.MAINHAND, itemEntityTarget.getItem().copy());
                     this.playSound(SoundEvents.ITEM_PICKUP, this.getSoundVolume(), this.getVoicePitch());
                     itemEntityTarget.discard();
                  }
               }
               itemEntityTarget = null;
               this.getNavigation().stop();
            } else {
               getNavigation().moveTo(itemEntityTarget.getX(), itemEntityTarget.getY(), itemEntityTarget.getZ(), 1.25D);
            }
         }
      }

      // When the eating timer reaches zero, the held item is removed, 60 ticks after eating began.
      if (eatTick > 0) {
         eatTick--;

         if (eatTick == 0) {
            setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
         }
      }

      // Eats a held food or tagged item only when hurt, not fighting, and not already eating.
      // Health rises by 10 at once and event 10 plays the eat animation. The item stays in hand
      // until eatTick runs out.
      if (!this.getMainHandItem().isEmpty() && this.getTarget() == null && (this.getMainHandItem().get(DataComponents.FOOD) != null
            || this.getMainHandItem().is(Registrations.RANDOM_ITEM)) && this.getHealth() < this.getMaxHealth() && eatTick == 0) {
         eatTick = 60;
         this.heal(10F);
         this.playSound(SoundEvents.GENERIC_EAT, this.getSoundVolume(), 1.0F);
         this.level().broadcastEntityEvent(this, (byte) 10);
      }

      // Moving faster than 0.2 walk-animation speed ends sitting.
      if (getBehaviorType() == 4 && this.walkAnimation.speed() > 0.2D) {
         setBehaviorType(0);
      }

      if (!this.level().isClientSide()) {
         this.updatePersistentAnger((ServerLevel) this.level(), true);
         behaviorOnServerSide();
      } else {
         // On the client, sitting first plays a 0.5-second sit-down transition and then the
         // sitting loop; a stand-up in progress is followed by a sit-down once it finishes.
         if (this.getBehaviorType() == 4) {
            if (!sittingLoop.isStarted() && !fromNormalToSitting.isStarted() && !fromSittingToNormal.isStarted()) {
               fromNormalToSitting.start(tickCount);
            } else if (fromNormalToSitting.isStarted() && animationEnded(fromNormalToSitting, 0.5F)) {
               fromNormalToSitting.stop();
               sittingLoop.start(tickCount);
            } else if (fromSittingToNormal.isStarted() && animationEnded(fromSittingToNormal, 0.5F)) {
               fromSittingToNormal.stop();
               fromNormalToSitting.start(tickCount);
            } else {
               this.defaultAnimations();
            }
         } else {
            // When not sitting, the sequence runs the other way. An active loop switches to the
            // stand-up, and a finishing sit-down is followed by a stand-up. Ambient face
            // animations play only when neither transition is running and the mob is not
            // aggressive.
            if (sittingLoop.isStarted()) {
               sittingLoop.stop();
               fromSittingToNormal.start(tickCount);
            } else if (fromNormalToSitting.isStarted() && animationEnded(fromNormalToSitting, 0.5F)) {
               fromNormalToSitting.stop();
               fromSittingToNormal.start(tickCount);
            } else if (fromSittingToNormal.isStarted() && animationEnded(fromSittingToNormal, 0.5F)) {
               fromSittingToNormal.stop();
            } else {
               if (!isAggressive()) {
                  this.defaultAnimations();
               }
            }
         }

         // Breathing is started once and is not stopped anywhere in this class.
         if (!breathing.isStarted()) {
            breathing.start(tickCount);
         }
      }
   }

   @Override
   protected float getJumpPower() {
      // Jumps with 1.25 times the normal jump power.
      return this.getJumpPower(1.25F);
   }

   /**
    * Client-only ambient animations; each roll starts an animation only after its own previous run
    * has ended, so none restarts mid-play.
    */
   private void defaultAnimations() {

      Level level = this.level();
      if (level.random.nextInt(100) == 0 && animationEnded(wink, 1.0F)) {
         wink.start(tickCount);
      }
      if (level.random.nextInt(100) == 0 && animationEnded(sniffing, 1.0F)) {
         sniffing.start(tickCount);
      }

      // Chest pumps are rolled at 1 in 300 per call for gender 0 and 1 in 1000 otherwise. They
      // need a standing, slow mob that is clear of a recent chest pump, eat or punch.
      if (level.random.nextInt(getGender() == 0 ? 300 : 1000) == 0
            && this.getBehaviorType() != 4 && this.walkAnimation.speed() < 0.2F
            && animationEnded(chestPump, 3.0F) && animationEnded(eat, 3.25F) && animationEnded(punch, 3.0F)) {
         chestPump.start(tickCount);
         chestPumpTick = 20;
      }

      if (chestPumpTick > 0) {
         chestPumpTick--;
      }

      // The counter starts at 20 and drops to 19 in the same call, so the sound comes 14 calls
      // later; playLocalSound is heard only on this client.
      if (chestPumpTick == 5) {
         this.level().playLocalSound(this, Registrations.CHEST_PUMP.get(),
               this.getSoundSource(), this.getSoundVolume(), 1.0F);
      }

      // Each pair, such as left and right eye looks, shares one check, so only one side of a pair
      // plays at a time, chosen by a coin flip.
      if (level.random.nextInt(50) == 0 && animationEnded(eyeLookRight, 1.75F)
            && animationEnded(eyeLookLeft, 1.75F)) {
         if (this.getRandom().nextInt(2) == 0) {
            eyeLookRight.start(tickCount);
         } else {
            eyeLookLeft.start(tickCount);
         }
      }
      if (level.random.nextInt(50) == 0 && animationEnded(eyeLookUp, 1.75F)
            && animationEnded(eyeLookDown, 1.75F)) {
         if (this.getRandom().nextInt(2) == 0) {
            eyeLookUp.start(tickCount);
         } else {
            eyeLookDown.start(tickCount);
         }
      }
      if (level.random.nextInt(300) == 0 && animationEnded(eyeBrow1, 2.0F)
            && animationEnded(eyeBrow2, 2.0F)) {
         if (this.getRandom().nextInt(2) == 0) {
            eyeBrow1.start(tickCount);
         } else {
            eyeBrow2.start(tickCount);
         }
      }
      if (level.random.nextInt(200) == 0 && animationEnded(eyeBrowUp, 2.0F)
            && animationEnded(eyeBrowDown, 2.0F)) {
         if (this.getRandom().nextInt(2) == 0) {
            eyeBrowUp.start(tickCount);
         } else {
            eyeBrowDown.start(tickCount);
         }
      }

      if (level.random.nextInt(200) == 0 && animationEnded(headLookDown, 3)
            && animationEnded(headLookUp, 3)) {
         if (this.getRandom().nextInt(2) == 0) {
            headLookDown.start(tickCount);
         } else {
            headLookUp.start(tickCount);
         }
      }
      if (level.random.nextInt(200) == 0 && animationEnded(headLookLeft, 3)
            && animationEnded(headLookRight, 3)) {
         if (this.getRandom().nextInt(2) == 0) {
            headLookLeft.start(tickCount);
         } else {
            headLookRight.start(tickCount);
         }
      }
      if (level.random.nextInt(200) == 0 && animationEnded(headTiltLeft, 3.5F)
            && animationEnded(headTiltRight, 3.5F)) {
         if (this.getRandom().nextInt(2) == 0) {
            headTiltLeft.start(tickCount);
         } else {
            headTiltRight.start(tickCount);
         }
      }

   }

   /**
    * Creates an instance of the body controller used by this entity.
    */
   protected BodyRotationControl createBodyControl() {
      return new ModBodyRotationControl(this);
   }

   /**
    * The length is in seconds and is scaled to milliseconds to compare with the elapsed time the
    * state reports at this tickCount.
    */
   public boolean animationEnded(ModAnimationState animationState, float animationLength) {
      if (animationState.getTimeInMillis(tickCount) > animationLength * 1_000) {
         return true;
      }
      return false;
   }

   /**
    * Chooses a punch (event 18, hurt sound) or a bite (event 4, lower-pitched bite sound) with
    * equal chance, then applies the normal melee damage.
    */
   public boolean doHurtTarget(Entity target) {
      if (this.getRandom().nextInt(2) == 0) {
         this.level().broadcastEntityEvent(this, (byte) 18);
         this.playSound(SoundEvents.GENERIC_HURT, this.getSoundVolume(), this.getVoicePitch());
      } else {
         this.level().broadcastEntityEvent(this, (byte) 4);
         this.playSound(SoundEvents.FOX_BITE, this.getSoundVolume(), this.getVoicePitch() * 0.5F);
      }

      return super.doHurtTarget(target);
   }

   /**
    * Since getAttackBoundingBox already widens by 0.5, the reach here is the base attack box
    * widened by 1.0 in all.
    */
   public boolean isWithinMeleeAttackRange(Entity pEntity) {
      return this.getAttackBoundingBox().inflate(0.5).intersects(this.getHitbox(pEntity));
   }

   /**
    * For a rider, the hitbox is clipped from below at the riding position, so reaching the mount's
    * lower body does not count as reaching the rider.
    */
   protected AABB getHitbox(Entity pTarget) {
      AABB aabb = pTarget.getBoundingBox();
      Entity entity = pTarget.getVehicle();
      if (entity != null) {
         Vec3 vec3 = entity.getPassengerRidingPosition(pTarget);
         return aabb.setMinY(Math.max(vec3.y, aabb.minY));
      }
      return aabb;
   }

   /**
    * New spawns pick gender first (0 with a 1-in-5 chance) and a fur color from 0 to 4. Stats are
    * applied next, and health is filled to the new maximum.
    */
   public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty,
         MobSpawnType spawnType, SpawnGroupData spawnData) {
      this.setGender(this.getRandom().nextInt(5) == 0 ? 0 : 1);
      this.setFurColor(this.getRandom().nextInt(5));
      this.setStats();
      this.setHealth(this.getMaxHealth());

      return super.finalizeSpawn(level, difficulty, spawnType, spawnData);
   }

   /**
    * Taming reapplies stats for the current age and gender and refills health.
    */
   protected void applyTamingSideEffects() {
      super.applyTamingSideEffects();
      this.setStats();
      this.setHealth(this.getMaxHealth());
   }

   /**
    * Runs setStats whenever age changes, which includes growing up and restoring age from save
    * data.
    */
   public void setAge(int age) {
      super.setAge(age);
      this.setStats();
   }

   /**
    * Babies (negative age) get 10 health and 1 damage. Adults of gender 1 get 25 health, 4 damage,
    * 0.25 knockback resistance and 0.5 knockback. Gender 0 adults get 45, 6, 0.5 and 2.0. Only
    * base values change; current health rises only where a caller sets it.
    */
   private void setStats() {
      if (this.getAge() < 0) {
         this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(10.0D);
         this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0D);
         this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.0D);
         this.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(0.0D);
      } else {
         if (this.getGender() == 1) {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(25.0D);
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D);
            this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.25D);
            this.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(0.5D);

         } else {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(45D);
            this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(6.0D);
            this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.5D);
            this.getAttribute(Attributes.ATTACK_KNOCKBACK).setBaseValue(2.0D);
         }
      }
   }

   /**
    * Defaults registered for the type; setStats overwrites health, damage and knockback per
    * individual, while speed 0.25 and follow range 10 keep the values given here.
    */
   public static AttributeSupplier.Builder createAttributes() {
      return Animal.createMobAttributes()
            .add(Attributes.MAX_HEALTH, 25.0D)
            .add(Attributes.MOVEMENT_SPEED, 0.25D)
            .add(Attributes.ARMOR, 0.0D)
            .add(Attributes.ARMOR_TOUGHNESS, 0.0D)
            .add(Attributes.FOLLOW_RANGE, 10.0D)
            .add(Attributes.KNOCKBACK_RESISTANCE, 0.0D)
            .add(Attributes.ATTACK_KNOCKBACK, 0.0D)
            .add(Attributes.ATTACK_DAMAGE, 1.0D);
   }

   /**
    * These three overrides share one rule: the config flag, having been fed, being tamed or having
    * a custom name keeps the mob from despawning.
    */
   public boolean isPersistenceRequired() {
      if (ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame() || this.hasCustomName()) {
         return true;
      }

      return super.isPersistenceRequired();
   }

   public boolean requiresCustomPersistence() {
      if (ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame() || this.hasCustomName()) {
         return true;
      }

      return super.requiresCustomPersistence();
   }

   public boolean removeWhenFarAway(double distanceToClosestPlayer) {
      if (ModConfigs.isAlwaysPersistent || this.wasFeed() || this.isTame() || this.hasCustomName()) {
         return false;
      }

      return super.removeWhenFarAway(distanceToClosestPlayer);
   }

   /**
    * Food means a stack with the FOOD component or in the RANDOM_ITEM tag; taming and feeding
    * below use this check, as does the inherited breeding interaction.
    */
   public boolean isFood(ItemStack stack) {
      if (stack != null && (stack.get(DataComponents.FOOD) != null || stack.is(Registrations.RANDOM_ITEM))) {
         return true;
      } else {
         return false;
      }
   }

   protected float getSoundVolume() {
      return ModConfigs.soundVolume;
   }

   /**
    * Widens the base attack box by 0.5 on every side; melee reach, the item leap and pickup, and
    * the watch routine all build on this box.
    */
   protected AABB getAttackBoundingBox() {
      return super.getAttackBoundingBox().inflate(0.5);
   }

   /**
    * Falling-block damage is ignored entirely, so thrown blocks never hurt this mob. Any other hit
    * wakes a sitting mob (behavior 6 if tamed, 0 otherwise). It then plays the idle call with
    * event 8 before taking normal damage.
    */
   public boolean hurt(DamageSource source, float amount) {
      if (this.isInvulnerableTo(source) || source.is(DamageTypes.FALLING_BLOCK)) {
         return false;
      } else {
         if (this.getBehaviorType() == 4) {
            this.setBehaviorType(this.isTame() ? 6 : 0);
         }
         this.playSound(Registrations.IDLE.get(), this.getSoundVolume(),
               this.getVoicePitch());
         this.level().broadcastEntityEvent(this, (byte) 8);
         return super.hurt(source, amount);
      }
   }

   public double getFollowDistance() {
      return this.getAttributeValue(Attributes.FOLLOW_RANGE);
   }

   @Override
   protected boolean canFlyToOwner() {
      return true;
   }

   /**
    * Only this parent's owner passes on; the other parent is not consulted. Gender and fur color
    * use the same odds as natural spawns.
    */
   public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
      ModMob mob = (ModMob) getType().create(level);
      if (this.isTame()) {
         mob.setOwnerUUID(this.getOwnerUUID());
         mob.setTame(true, true);
      }
      mob.setGender(this.getRandom().nextInt(5) == 0 ? 0 : 1);
      mob.setFurColor(this.getRandom().nextInt(5));
      return mob;
   }

   /**
    * Values until set otherwise: anger 0, behavior 0, fur 0, not fed, able to sleep, gender 0.
    */
   protected void defineSynchedData(SynchedEntityData.Builder pBuilder) {
      super.defineSynchedData(pBuilder);
      pBuilder.define(DATA_REMAINING_ANGER_TIME, 0);
      pBuilder.define(BEHAVIOR, 0);
      pBuilder.define(FUR_COLOR, 0);
      pBuilder.define(WAS_FEED, false);
      pBuilder.define(CAN_SLEEP, true);
      pBuilder.define(GENDER, 0);

   }

   /**
    * randomItemTick is saved so the held-item timer resumes after loading instead of restarting.
    */
   public void addAdditionalSaveData(CompoundTag pCompound) {
      super.addAdditionalSaveData(pCompound);
      this.addPersistentAngerSaveData(pCompound);
      pCompound.putInt("BehaviorType", this.getBehaviorType());
      pCompound.putInt("FurColor", this.getFurColor());
      pCompound.putBoolean("WasFeed", this.wasFeed());
      pCompound.putBoolean("CanSleep", this.canSleep());
      pCompound.putInt("Gender", this.getGender());
      pCompound.putInt("randomItemTick", randomItemTick);
   }

   public void readAdditionalSaveData(CompoundTag pCompound) {
      // Gender is read before super because the base class restores age through setAge, which
      // calls setStats, and setStats needs the right gender.
      this.setGender(pCompound.getInt("Gender"));
      super.readAdditionalSaveData(pCompound);
      this.readPersistentAngerSaveData(this.level(), pCompound);
      this.setBehaviorType(pCompound.getInt("BehaviorType"));
      this.setFurColor(pCompound.getInt("FurColor"));
      this.setWasFeed(pCompound.getBoolean("WasFeed"));
      this.setCanSleep(pCompound.getBoolean("CanSleep"));
      // Saves without this key keep the random starting value set when the field was initialised.
      if (pCompound.contains("randomItemTick")) {
         randomItemTick = pCompound.getInt("randomItemTick");
      }
   }

   public int getGender() {
      return this.entityData.get(GENDER);
   }

   private void setGender(int gender) {
      this.entityData.set(GENDER, gender);
   }

   public boolean canSleep() {
      return this.entityData.get(CAN_SLEEP);
   }

   public void setCanSleep(boolean canSleep) {
      this.entityData.set(CAN_SLEEP, canSleep);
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

   public int getBehaviorType() {
      return this.entityData.get(BEHAVIOR);
   }

   public void setBehaviorType(int behaviorType) {
      this.entityData.set(BEHAVIOR, behaviorType);
   }

   public int getRemainingPersistentAngerTime() {
      return this.entityData.get(DATA_REMAINING_ANGER_TIME);
   }

   public void setRemainingPersistentAngerTime(int pTime) {
      this.entityData.set(DATA_REMAINING_ANGER_TIME, pTime);
   }

   public void startPersistentAngerTimer() {
      this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
   }

   public UUID getPersistentAngerTarget() {
      return this.persistentAngerTarget;
   }

   public void setPersistentAngerTarget(UUID pTarget) {
      this.persistentAngerTarget = pTarget;
   }

   /**
    * Tames at once with no chance roll and clears any target; event 7 plays the base class's
    * taming effect on clients.
    */
   public void tryToTame(Player player) {
      this.tame(player);
      this.setTarget(null);
      this.level().broadcastEntityEvent(this, (byte) 7);
   }

   @SuppressWarnings("resource")
   @Override
   public InteractionResult mobInteract(Player player, InteractionHand hand) {

      ItemStack stack = player.getItemInHand(hand);
      ItemStack heldItem = this.getItemInHand(InteractionHand.MAIN_HAND);
      // A tamed mob eats food from any player and heals. If the mob holds an item and the owner
      // reaches out with an empty main hand, the owner takes it. Anything else goes to the base
      // handling.
      if (isTame()) {

         if (isFood(stack)) {
            this.setWasFeed(true);
            if (this.level() instanceof ServerLevel) {
               this.level().broadcastEntityEvent(this, (byte) 10);
               if (this.getHealth() < this.getMaxHealth()) {
                  this.heal(10F);
               }
               this.playSound(SoundEvents.GENERIC_EAT, this.getSoundVolume(), 1.0F);
            }
            InteractionResult result = super.mobInteract(player, hand);
            // The food is used up here only when the base interaction did not already consume the
            // action.
            if (!result.consumesAction()) {
               this.usePlayerItem(player, hand, stack);
            }
            return result;
         } else {
            if (!heldItem.isEmpty() && hand == InteractionHand.MAIN_HAND
                  && stack.isEmpty()) {
               // Compared by reference with the loaded owner, so only the owner can take the held
               // item.
               if (player == this.getOwner()) {
                  this.setWasFeed(true);
                  this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                  this.level().playSound(player, this, SoundEvents.ITEM_PICKUP, SoundSource.NEUTRAL,
                        this.getSoundVolume(), 1.0F);
                  player.addItem(heldItem);
                  return InteractionResult.SUCCESS;
               }
            }
         }

         return super.mobInteract(player, hand);
      } else {

         // For an untamed mob, food is handled on the server only; the client falls through to the
         // base handling.
         if (!this.level().isClientSide() && isFood(stack)) {
            this.setWasFeed(true);
            stack.consume(1, player);
            this.tryToTame(player);
            return InteractionResult.SUCCESS;
         }
      }

      return super.mobInteract(player, hand);
   }

   /**
    * After the base equipment drops, spawns the held item unless it carries the prevent-drop
    * enchantment effect, then empties the hand.
    */
   protected void dropEquipment() {
      super.dropEquipment();
      ItemStack stack = this.getItemBySlot(EquipmentSlot.MAINHAND);
      if (!stack.isEmpty() && !EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
         this.spawnAtLocation(stack);
         this.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
      }
   }

   /**
    * Client handler for the event bytes sent above: 4 bite, 5 stand up, 6 sit, 8 call, 10 eat, 14
    * behavior 6 with a call, 18 punch. Each animation restarts only after its previous run has
    * ended, and other ids go to the base class.
    */
   public void handleEntityEvent(byte pId) {
      if (pId == 4) {
         if (animationEnded(bite, 0.9F)) {
            bite.start(tickCount);
         }
      } else if (pId == 5) {
         setBehaviorType(0);
      } else if (pId == 6) {
         setBehaviorType(4);
      } else if (pId == 8) {
         if (animationEnded(makeSound1, 1.3F) && animationEnded(bite, 1.0F)) {
            makeSound1.start(tickCount);
         }
      } else if (pId == 10) {
         if (animationEnded(eat, 3.25F)) {
            eat.start(tickCount);
         }
      } else if (pId == 14) {
         setBehaviorType(6);
         if (animationEnded(makeSound1, 1.3F) && animationEnded(bite, 1.0F)) {
            makeSound1.start(tickCount);
         }
      } else if (pId == 18) {
         if (animationEnded(punch, 1.0F)) {
            punch.start(tickCount);
         }
      } else {
         super.handleEntityEvent(pId);
      }
   }

   /**
    * Sprint particles need horizontal motion above a tiny threshold, a walk animation faster than
    * 0.5 and a 1-in-5 roll.
    */
   public boolean canSpawnSprintParticle() {
      return this.getDeltaMovement().horizontalDistanceSqr() > 2.5000003E-7F
            && this.walkAnimation.speed() > 0.5F && this.random.nextInt(5) == 0;
   }
}
