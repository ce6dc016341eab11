/*
 * Defines a tameable, neutral herd animal whose server side runs goal-based AI, taming, breeding,
 * anger and horn growth, while its client side drives idle and attack animations. Gender, horn
 * size, variant and anger time live in synced entity data, so server changes reach clients. Entity
 * events with ids 4, 5, 9, 10, 11 and 12 are handled locally by handleEntityEvent and start
 * animations or flip flags. setStats derives max health and knockback resistance from age and
 * gender, and it runs again on spawn, on age change, on taming and on breeding. Gender must
 * therefore be known before age-driven stat updates happen.
 */
package renmevia.animalgarden.whiterhinoceros.mob;

import renmevia.animalgarden.spottedhyena.mob.controls.ModBodyRotationControl;
import renmevia.animalgarden.whiterhinoceros.mob.controls.ModSmoothSwimmingLookControl;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModAttackMobGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModBreedGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModChargeMeleeAttackGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModEatBlockGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModFollowMotherParentGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModHurtByTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModOwnerHurtByTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModOwnerHurtTargetGoal;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModPanicGoal;
import renmevia.animalgarden.whiterhinoceros.setup.Registrations;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Combines TamableAnimal ownership and sitting with NeutralMob anger tracking; the anger timer
 * lives in synced data and the anger target UUID in a plain field.
 */
@SuppressWarnings("All")
public class ModMob extends TamableAnimal implements NeutralMob
{
    /**
     * Horn size ranges from 0 to 9 through the guards in this class and also sets attack damage in
     * setHornSize.
     */
    private static final EntityDataAccessor<Integer> HORN_SIZE = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> VARIANT_TYPE = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> GENDER = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Holds the remaining anger ticks for NeutralMob; it is counted down through
     * updatePersistentAnger in aiStep.
     */
    private static final EntityDataAccessor<Integer> DATA_REMAINING_ANGER_TIME = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Seconds are converted to ticks, so one sample falls between 400 and 780 ticks.
     */
    private static final UniformInt PERSISTENT_ANGER_TIME = TimeUtil.rangeOfSeconds(20, 39);
    /**
     * Not synced, only saved and loaded through the NeutralMob persistent anger helpers.
     */
    @Nullable
    private UUID persistentAngerTarget;
    /**
     * Kept as a field so the same instance is both registered as a goal and reachable from the
     * mob.
     */
    private ModEatBlockGoal eatBlockGoal;
    /**
     * Each animation state records a start tick on the client, and animationEnded measures elapsed
     * time from it.
     */
    public final ModAnimationState wink = new ModAnimationState();
    public final ModAnimationState breathing = new ModAnimationState();
    public final ModAnimationState eyeLookUp = new ModAnimationState();
    public final ModAnimationState eyeLookDown = new ModAnimationState();
    public final ModAnimationState eyeLookBackwards = new ModAnimationState();
    public final ModAnimationState eyeLookForward = new ModAnimationState();
    public final ModAnimationState sitDown = new ModAnimationState();
    public final ModAnimationState sitting = new ModAnimationState();
    public final ModAnimationState headLookUp = new ModAnimationState();
    public final ModAnimationState headLookDown = new ModAnimationState();
    public final ModAnimationState headLookLeft = new ModAnimationState();
    public final ModAnimationState headLookRight = new ModAnimationState();
    public final ModAnimationState headLookMoreUp = new ModAnimationState();
    public final ModAnimationState headLookMoreDown = new ModAnimationState();
    public final ModAnimationState headLookMoreLeft = new ModAnimationState();
    public final ModAnimationState headLookMoreRight = new ModAnimationState();
    public final ModAnimationState headTiltLeft = new ModAnimationState();
    public final ModAnimationState headTiltRight = new ModAnimationState();
    public final ModAnimationState headTiltMoreLeft = new ModAnimationState();
    public final ModAnimationState headTiltMoreRight = new ModAnimationState();
    public final ModAnimationState eat = new ModAnimationState();
    public final ModAnimationState rightEar = new ModAnimationState();
    public final ModAnimationState rightEar2 = new ModAnimationState();
    public final ModAnimationState leftEar = new ModAnimationState();
    public final ModAnimationState leftEar2 = new ModAnimationState();
    public final ModAnimationState sniffing = new ModAnimationState();
    public final ModAnimationState pierceAttack1 = new ModAnimationState();
    public final ModAnimationState pierceAttack2 = new ModAnimationState();
    public final ModAnimationState pierceAttack3 = new ModAnimationState();
    /**
     * Set true or false on clients through events 11 and 12; on the server it is cleared once the
     * target is gone.
     */
    public boolean isRunning = false;
    /**
     * Counted down by one per tick in aiStep until it reaches zero.
     */
    public int chargeAttackCooldown;

    /**
     * Starts untamed; the second false is passed to setTame alongside that flag.
     */
    public ModMob(EntityType<? extends ModMob> entityType, Level level)
    {
        super(entityType, level);
        this.setTame(false, false);
        // A malus of -1 makes the pathfinder treat powder snow cells as impassable, so routes
        // avoid them.
        this.setPathfindingMalus(PathType.POWDER_SNOW, -1.0F);
        this.setPathfindingMalus(PathType.DANGER_POWDER_SNOW, -1.0F);
        this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
    }

    /**
     * Goal priorities run from low number (most urgent) to high; goals sharing a number, such as
     * charge and panic at 1, compete by the selector's rules.
     */
    @Override
    protected void registerGoals()
    {
        // Created before it is added so aiStep-independent code can reach the same instance
        // through the field.
        this.eatBlockGoal = new ModEatBlockGoal(this);
        this.goalSelector.addGoal(0, new FloatGoal(this));
        this.goalSelector.addGoal(1, new ModChargeMeleeAttackGoal(this, 1.0D, true));
        this.goalSelector.addGoal(1, new ModPanicGoal(this, 1.25D));
        this.goalSelector.addGoal(2, new ModBreedGoal(this, 1.0D));
        // Only items accepted by isFood, meaning those in the FOOD_ITEMS tag, tempt the mob.
        this.goalSelector.addGoal(3, new TemptGoal(this, 1.0D, (stack) ->
        {
            return this.isFood(stack);
        }, false));
        this.goalSelector.addGoal(4, new ModFollowMotherParentGoal(this, 1.25D));
        this.goalSelector.addGoal(6, new WaterAvoidingRandomStrollGoal(this, 1.0D));
        this.goalSelector.addGoal(8, this.eatBlockGoal);

        // Target goals: retaliation first, then owner defence, then alerting others, baby
        // protection and anger-gated targeting last.
        this.targetSelector.addGoal(1, new ModHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new ModOwnerHurtByTargetGoal(this));
        this.targetSelector.addGoal(2, new ModOwnerHurtTargetGoal(this));
        this.targetSelector.addGoal(3, (new HurtByTargetGoal(this)).setAlertOthers());
        // Checks every 20 ticks for a living entity passing protectBaby.
        this.targetSelector.addGoal(4, new ModAttackMobGoal(this, LivingEntity.class, 20, true, false, this::protectBaby));
        // Uses canBeATarget, so only entities the mob is already angry at are picked.
        this.targetSelector.addGoal(5, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false, this::canBeATarget));
        this.targetSelector.addGoal(8, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    /**
     * Accepts a target for the baby-protection goal unless it is another ModMob, the owner, or
     * excluded by wantsToAttack; no anger is required.
     */
    public boolean protectBaby(LivingEntity pTarget)
    {
        if (pTarget instanceof ModMob) return false;
        if (pTarget instanceof  Player player) if (player == this.getOwner()) return false;
        if (!this.wantsToAttack(pTarget, this.getOwner())) return false;
        return true;
    }

    /**
     * Unlike protectBaby it does not exclude the owner by itself; the result is true only when
     * wantsToAttack allows the target and isAngryAt confirms anger.
     */
    public boolean canBeATarget(LivingEntity pTarget)
    {
        if (pTarget instanceof ModMob) return false;
        if (!this.wantsToAttack(pTarget, this.getOwner())) return false;
        if (this.isAngryAt(pTarget)) return true;
        return false;
    }

    /**
     * Baseline attributes; attack damage 5.25 matches the base that setHornSize adds horn bonus
     * to, and max health and knockback resistance are later overwritten by setStats.
     */
    public static AttributeSupplier.Builder createAttributes()
    {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 100)
                .add(Attributes.MOVEMENT_SPEED, 0.275F)
                .add(Attributes.ARMOR, 10)
                .add(Attributes.ARMOR_TOUGHNESS, 8)
                .add(Attributes.FOLLOW_RANGE, 16)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1)
                .add(Attributes.ATTACK_DAMAGE, 5.25F);
    }

    @Override
    protected BodyRotationControl createBodyControl()
    {
        return new ModBodyRotationControl(this);
    }

    /**
     * Gender is chosen first because setStats branches on it; nextInt(2) gives 0 or 1, and
     * nextInt(5) gives a starting horn size of 0 to 4.
     */
    @Override
    public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData)
    {
        this.setGender(this.getRandom().nextInt(2));
        this.setStats();
        this.setHornSize(this.getRandom().nextInt(5));
        return super.finalizeSpawn(pLevel, pDifficulty, pReason, pSpawnData);
    }

    /**
     * Picks health and knockback by age, then gender. Age below zero means baby: 25 health, no
     * knockback resistance. Adult gender 1: 75 health, 0.75 resistance. Any other gender: 100
     * health, full resistance.
     */
    private void setStats()
    {
        if (this.getAge() < 0)
        {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(25);
            this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0);
        }
        else if (this.getGender() == 1)
        {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(75);
            this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(0.75);
        }
        else
        {
            this.getAttribute(Attributes.MAX_HEALTH).setBaseValue(100);
            this.getAttribute(Attributes.KNOCKBACK_RESISTANCE).setBaseValue(1);
        }
    }

    /**
     * Grows the melee hit box by one block on every side, so targets slightly out of normal reach
     * can still be struck.
     */
    @Override
    protected AABB getAttackBoundingBox()
    {
        return super.getAttackBoundingBox().inflate(1.0D);
    }

    /**
     * Runs on both sides: the charge cooldown ticks everywhere, the server handles anger, horn
     * growth and run state, and clients roll idle animations.
     */
    @Override
    public void aiStep()
    {
        super.aiStep();
        if (this.chargeAttackCooldown > 0) this.chargeAttackCooldown--;
        if (!this.level().isClientSide())
        {
            // Passing true lets anger reset when the target is gone, per NeutralMob behaviour.
            this.updatePersistentAnger((ServerLevel) this.level(), true);
            // Horn slowly grows; babies stop growing it at size 5
            if (this.getRandom().nextInt(1500) == 0 && this.getHornSize() < 9 && (this.age >= 0 || this.getHornSize() <= 4))
            {
                this.setHornSize(this.getHornSize() + 1);
                // Event 9 tells clients to add one to the horn size as well.
                this.level().broadcastEntityEvent(this, (byte) 9);
                this.playSound(SoundEvents.ITEM_PICKUP, 1.0F, 1.0F);
            }
            // Clears the running flag once no target remains and sends event 12 so clients stop
            // the run state too.
            if (this.getTarget() == null && this.isRunning)
            {
                this.isRunning = false;
                this.level().broadcastEntityEvent(this, (byte) 12);
            }
        }
        // Each idle roll fires with a 1 in 100 or 1 in 50 chance per tick and only when the
        // related animations have run past their lengths. For example, wink can restart only after
        // 750 ms.
        if (this.level().isClientSide())
        {
            // Breathing is started once and never restarted here, so it loops from its first start
            // tick.
            if (!this.breathing.isStarted()) this.breathing.start(this.tickCount);
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.wink, 0.75f)) this.wink.start(this.tickCount);
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.sniffing, 1.0f)) this.sniffing.start(this.tickCount);
            // Only one of the two ear variants plays at a time; both must have ended before either
            // side is rolled again.
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.leftEar, 3.0f) && this.animationEnded(this.leftEar2, 3.0f))
            {
                if (this.getRandom().nextInt(2) == 0) this.leftEar.start(this.tickCount);
                else this.leftEar2.start(this.tickCount);
            }
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.rightEar, 3.0f) && this.animationEnded(this.rightEar2, 3.0f))
            {
                if (this.getRandom().nextInt(2) == 0) this.rightEar.start(this.tickCount);
                else this.rightEar2.start(this.tickCount);
            }
            if (this.level().random.nextInt(50) == 0 && this.animationEnded(this.eyeLookUp, 2.25f) && this.animationEnded(this.eyeLookDown, 2.25f))
            {
                if (this.getRandom().nextInt(2) == 0) this.eyeLookUp.start(this.tickCount);
                else this.eyeLookDown.start(this.tickCount);
            }
            if (this.level().random.nextInt(50) == 0 && this.animationEnded(this.eyeLookBackwards, 2.0f) && this.animationEnded(this.eyeLookForward, 2.0f))
            {
                if (this.getRandom().nextInt(2) == 0) this.eyeLookBackwards.start(this.tickCount);
                else this.eyeLookForward.start(this.tickCount);
            }
            // Vertical head motion also waits for the eat animation, so it does not play during
            // eating; nextInt(4) splits evenly among four poses.
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.eat, 3.0f) && this.animationEnded(this.headLookUp, 3.0f) && this.animationEnded(this.headLookDown, 3.0f) && this.animationEnded(this.headLookMoreUp, 3.5f) && this.animationEnded(this.headLookMoreDown, 3.5f))
            {
                int i = this.getRandom().nextInt(4);
                if (i == 0) this.headLookUp.start(this.tickCount);
                else if (i == 1) this.headLookDown.start(this.tickCount);
                else if (i == 2) this.headLookMoreUp.start(this.tickCount);
                else this.headLookMoreDown.start(this.tickCount);
            }
            // Horizontal head turns do not check the eat animation, unlike the vertical and tilt
            // groups.
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.headLookLeft, 3.0f) && this.animationEnded(this.headLookRight, 3.0f) && this.animationEnded(this.headLookMoreLeft, 3.5f) && this.animationEnded(this.headLookMoreRight, 3.5f))
            {
                int i = this.getRandom().nextInt(4);
                if (i == 0) this.headLookLeft.start(this.tickCount);
                else if (i == 1) this.headLookRight.start(this.tickCount);
                else if (i == 2) this.headLookMoreLeft.start(this.tickCount);
                else this.headLookMoreRight.start(this.tickCount);
            }
            // Tilts wait for eat to finish as well as for all four tilt variants.
            if (this.level().random.nextInt(100) == 0 && this.animationEnded(this.eat, 3.0f) && this.animationEnded(this.headTiltLeft, 2.5f) && this.animationEnded(this.headTiltRight, 2.5f) && this.animationEnded(this.headTiltMoreLeft, 3.0f) && this.animationEnded(this.headTiltMoreRight, 3.0f))
            {
                int i = this.getRandom().nextInt(4);
                if (i == 0) this.headTiltLeft.start(this.tickCount);
                else if (i == 1) this.headTiltRight.start(this.tickCount);
                else if (i == 2) this.headTiltMoreLeft.start(this.tickCount);
                else this.headTiltMoreRight.start(this.tickCount);
            }
        }
    }


    /**
     * Sprint particles need horizontal motion above the squared-speed threshold; while running the
     * chance is 1 in 3 per call, otherwise 1 in 5.
     */
    @Override
    public boolean canSpawnSprintParticle()
    {
        return this.getDeltaMovement().horizontalDistanceSqr() > 2.5000003E-7F && this.random.nextInt(this.isRunning ? 3 : 5) == 0;
    }

    @Override
    public void handleEntityEvent(byte id)
    {
        // 4: attack, 5/10: eat, 9: horn grows, 11/12: start/stop running
        if (id == 4)
        {
            // All three pierce animations must have run past 2 seconds, so a new attack event
            // during a swing is ignored. Otherwise one of three variants is chosen at random.
            if (this.animationEnded(this.pierceAttack1, 2.0f) && this.animationEnded(this.pierceAttack2, 2.0f) && this.animationEnded(this.pierceAttack3, 2.0f))
            {
                int i = this.getRandom().nextInt(3);
                if (i == 0) this.pierceAttack1.start(this.tickCount);
                else if (i == 1) this.pierceAttack2.start(this.tickCount);
                else this.pierceAttack3.start(this.tickCount);
            }
        }
        else if (id == 5)
        {
            if (this.animationEnded(this.eat, 3.0f)) this.eat.start(this.tickCount);
        }
        else if (id == 9)
        {
            // Mirrors the server's horn growth on the client, capped at 9 like the server check.
            if (this.getHornSize() < 9) this.setHornSize(this.getHornSize() + 1);
        }
        else if (id == 10)
        {
            if (this.animationEnded(this.eat, 3.0f)) this.eat.start(this.tickCount);
        }
        else if (id == 11)
        {
            this.isRunning = true;
        }
        else if (id == 12)
        {
            this.isRunning = false;
        }
        else super.handleEntityEvent(id);
    }

    /**
     * Babies are advanced in growth by ageUp(10), and any damaged mob heals 25 health, capped by
     * heal at max health.
     */
    @Override
    public void ate()
    {
        super.ate();
        if (this.isBaby())
        {
            this.ageUp(10);
        }
        if (this.getHealth() < this.getMaxHealth()) this.heal(25);
    }

    /**
     * Running setStats here means any age change, including growing up, switches health and
     * knockback to the matching profile.
     */
    @Override
    public void setAge(int pAge)
    {
        super.setAge(pAge);
        this.setStats();
    }

    /**
     * Returns true once more than length seconds have passed; for example, a length of 2.0 needs
     * over 2000 ms since the state's start tick.
     */
    public boolean animationEnded(ModAnimationState animationstate, float length)
    {
        return animationstate.getTimeInMillis(this.tickCount) > length * 1000.0F;
    }

    /**
     * Excludes creepers, ghasts and armor stands. Other ModMob instances are valid only if untamed
     * or owned by someone else. Players the owner cannot harm are excluded, as are tamed horses
     * and any tamed TamableAnimal.
     */
    @Override
    public boolean wantsToAttack(LivingEntity pTarget, LivingEntity pOwner)
    {
        if (pTarget instanceof Creeper || pTarget instanceof Ghast || pTarget instanceof ArmorStand)
        {
            return false;
        }
        else if (pTarget instanceof ModMob mob)
        {
            return !mob.isTame() || mob.getOwner() != pOwner;
        }
        else if (pTarget instanceof Player player && pOwner instanceof Player ownerPlayer && !ownerPlayer.canHarmPlayer(player))
        {
            return false;
        }
        else if (pTarget instanceof AbstractHorse abstracthorse && abstracthorse.isTamed())
        {
            return false;
        }
        else
        {
            return !(pTarget instanceof TamableAnimal tamableanimal) || !tamableanimal.isTame();
        }
    }

    /**
     * Reapplies stats after taming so the attribute profile matches current age and gender.
     */
    @Override
    protected void applyTamingSideEffects()
    {
        super.applyTamingSideEffects();
        this.setStats();
    }

    /**
     * The event is sent before the hit so clients start a pierce animation whether or not the
     * damage lands.
     */
    @Override
    public boolean doHurtTarget(Entity pEntity)
    {
        this.level().broadcastEntityEvent(this, (byte) 4);
        return super.doHurtTarget(pEntity);
    }

    /**
     * Tamed mobs fed food heal and show the eat animation. Other items let the owner cancel
     * movement and target. Untamed mobs fed food on the server spend the item on a taming attempt.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand interactionHand)
    {
        ItemStack itemstack = player.getItemInHand(interactionHand);

        if (this.isTame())
        {
            if (this.isFood(itemstack))
            {
                // Heals 25 only when hurt; event 5 is sent from the server only, to play the eat
                // animation on clients.
                if (this.getHealth() < this.getMaxHealth()) this.heal(25);
                if (this.level() instanceof ServerLevel) this.level().broadcastEntityEvent(this, (byte) 5);
                // The superclass may consume food for breeding; if it does not, one item is used
                // here so feeding always costs food.
                InteractionResult interactionResult = super.mobInteract(player, interactionHand);
                if (!interactionResult.consumesAction()) this.usePlayerItem(player, interactionHand, itemstack);
                return interactionResult;
            }
            else
            {
                InteractionResult interactionResult = super.mobInteract(player, interactionHand);

                // Only runs when the superclass ignored the interaction and the player is the
                // owner; it halts pathing and drops the target instead of changing sit state.
                if (!interactionResult.consumesAction() && this.isOwnedBy(player))
                {
                    this.jumping = false;
                    this.navigation.stop();
                    this.setTarget(null);
                    return InteractionResult.SUCCESS;
                }
                else
                {
                    return interactionResult;
                }
            }
        }
        else if (!this.level().isClientSide() && this.isFood(itemstack))
        {
            itemstack.consume(1, player);
            this.tryToTame(player);
            return InteractionResult.SUCCESS;
        }
        else
        {
            return super.mobInteract(player, interactionHand);
        }
    }

    public boolean isFood(ItemStack stack)
    {
        if (stack.is(Registrations.FOOD_ITEMS)) return true;
        return false;
    }

    /**
     * Succeeds with a 1 in 10 chance: on success it tames, stops moving and clears the target.
     * Both outcomes broadcast an event id that handleEntityEvent passes to the superclass.
     */
    public void tryToTame(Player player)
    {
        if (this.random.nextInt(10) == 0)
        {
            this.tame(player);
            this.navigation.stop();
            this.setTarget(null);
            this.level().broadcastEntityEvent(this, (byte) 7);
        }
        else
        {
            this.level().broadcastEntityEvent(this, (byte) 6);
        }
    }

    /**
     * Ownership, tame state and variant are copied only from a tamed parent; the other parent is
     * ignored. The child is made a baby before setStats so it gets baby health, and horn size 0
     * resets its attack damage to 5.25.
     */
    public @Nullable AgeableMob getBreedOffspring(ServerLevel pLevel, AgeableMob pOtherParent)
    {
        ModMob mob = (ModMob) this.getType().create(pLevel);
        if (this.isTame())
        {
            mob.setOwnerUUID(this.getOwnerUUID());
            mob.setTame(true, true);
            mob.setVariantType(this.getVariantType());
        }
        mob.setBaby(true);
        mob.setStats();
        mob.setHornSize(0);
        return mob;
    }


    /**
     * Babies use the baby idle sound for ambient, hurt and death alike.
     */
    @Override
    public @Nullable SoundEvent getAmbientSound()
    {
        if (this.getAge() < 0) return Registrations.BABY_IDLE.get();
        return Registrations.IDLE.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource pDamageSource)
    {
        if (this.getAge() < 0) return Registrations.BABY_IDLE.get();
        return Registrations.HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound()
    {
        // Adults reuse the hurt sound on death.
        if (this.getAge() < 0) return Registrations.BABY_IDLE.get();
        return Registrations.HURT.get();
    }

    @Override
    protected void playStepSound(BlockPos pPos, BlockState pBlock)
    {
        this.playSound(SoundEvents.COW_STEP, 0.15F, 2.0F);
    }

    @Override
    protected float getSoundVolume()
    {
        return 1.0F;
    }

    @Override
    public SoundSource getSoundSource() {
        return SoundSource.NEUTRAL;
    }

    /**
     * Only babies, with age below zero, can be pushed; adults resist pushing entirely.
     */
    @Override
    public boolean isPushable() {
        return this.getAge() < 0;
    }

    /**
     * Any damage the mob is not immune to makes it stop sitting before the superclass applies the
     * damage.
     */
    @Override
    public boolean hurt(DamageSource pSource, float pAmount)
    {
        if (this.isInvulnerableTo(pSource)) return false;
        this.setOrderedToSit(false);
        return super.hurt(pSource, pAmount);
    }

    /**
     * All four synced values start at 0 until spawn or load sets them.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder pBuilder)
    {
        super.defineSynchedData(pBuilder);
        pBuilder.define(DATA_REMAINING_ANGER_TIME, 0);
        pBuilder.define(VARIANT_TYPE, 0);
        pBuilder.define(GENDER, 0);
        pBuilder.define(HORN_SIZE, 0);
    }

    public int getHornSize() {
        return this.entityData.get(HORN_SIZE);
    }

    /**
     * Writes the size, then rebuilds base attack damage as 5.25 plus 0.75 per horn level. For
     * example, size 4 gives 8.25 and size 9 gives 12.0.
     */
    private void setHornSize(int hornSize) {
        this.entityData.set(HORN_SIZE, hornSize);
        float addDamage = this.getHornSize() > 0 ? this.getHornSize() * 0.75F : 0;
        this.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(5.25F + addDamage);
    }

    public int getVariantType() {
        return this.entityData.get(VARIANT_TYPE);
    }

    private void setVariantType(int variantType) {
        this.entityData.set(VARIANT_TYPE, variantType);
    }

    public int getGender() {
        return this.entityData.get(GENDER);
    }

    private void setGender(int gender) {
        this.entityData.set(GENDER, gender);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag pCompound)
    {
        super.addAdditionalSaveData(pCompound);
        this.addPersistentAngerSaveData(pCompound);
        pCompound.putInt("VariantType", this.getVariantType());
        pCompound.putInt("Gender", this.getGender());
        pCompound.putInt("HornSize", this.getHornSize());
    }

    /**
     * Gender is read before the superclass because the superclass restores age through setAge,
     * which calls setStats; gender must be set by then for the adult branch to pick the right
     * health.
     */
    @Override
    public void readAdditionalSaveData(CompoundTag pCompound)
    {
        this.setGender(pCompound.getInt("Gender"));
        super.readAdditionalSaveData(pCompound);
        this.readPersistentAngerSaveData(this.level(), pCompound);
        this.setVariantType(pCompound.getInt("VariantType"));
        // Restoring horn size through the setter also restores the derived attack damage.
        this.setHornSize(pCompound.getInt("HornSize"));
    }

    public int getRemainingPersistentAngerTime() {
        return this.entityData.get(DATA_REMAINING_ANGER_TIME);
    }

    public void setRemainingPersistentAngerTime(int pTime) {
        this.entityData.set(DATA_REMAINING_ANGER_TIME, pTime);
    }

    /**
     * Samples a fresh duration from PERSISTENT_ANGER_TIME, between 400 and 780 ticks.
     */
    public void startPersistentAngerTimer() {
        this.setRemainingPersistentAngerTime(PERSISTENT_ANGER_TIME.sample(this.random));
    }

    @Override
    public @Nullable UUID getPersistentAngerTarget()
    {
        return this.persistentAngerTarget;
    }

    @Override
    public void setPersistentAngerTarget(@Nullable UUID pTarget)
    {
        this.persistentAngerTarget = pTarget;
    }

    /**
     * Prevents teleport-following to the owner from being treated as a flight case.
     */
    @Override
    protected boolean canFlyToOwner() {
        return false;
    }

    /**
     * Together with requiresCustomPersistence, this keeps the mob from despawning naturally.
     */
    @Override
    public boolean isPersistenceRequired() {
        return true;
    }

    @Override
    public boolean requiresCustomPersistence() {
        return true;
    }

}
