/*
 * An aquatic animal entity that switches between swimming and ground movement and look controls as
 * it enters or leaves water, and never runs out of air. While an adult is in water on the server,
 * a countdown gives it one of three algae tiers. The tier and a behavior number are synced to
 * clients and saved to NBT. A cleaning item, used by a player or fired from a dispenser, clears
 * the tier and throws out a random item from the drop tag that matches it. On the client, aiStep
 * randomly starts idle head and face animations once earlier ones have run long enough.
 */
package renmevia.animalgarden.manatee.mob;

import renmevia.animalgarden.manatee.ModSetup;
import renmevia.animalgarden.manatee.Registration;
import renmevia.animalgarden.manatee.events.ForgeEvents;
import renmevia.animalgarden.spottedhyena.mob.ModAnimationState;
import renmevia.animalgarden.spottedhyena.mob.controls.ModBodyRotationControl;
import renmevia.animalgarden.spottedhyena.mob.controls.ModSmoothSwimmingLookControl;
import renmevia.animalgarden.spottedhyena.mob.controls.ModSmoothSwimmingMoveControl;
import renmevia.animalgarden.manatee.mob.goals.ModGoToWaterGoal;
import renmevia.animalgarden.spottedhyena.mob.controls.ModMobPathNavigation;
import renmevia.animalgarden.whiterhinoceros.mob.goals.ModPanicGoal;
import renmevia.animalgarden.spottedhyena.mob.goals.ModRandomSwimmingOrWalkingGoal;

import com.google.common.collect.Iterables;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.core.dispenser.OptionalDispenseItemBehavior;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySelector;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.behavior.BehaviorUtils;
import net.minecraft.world.entity.ai.control.BodyRotationControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.FlyingAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.fluids.FluidType;

import org.jetbrains.annotations.Nullable;

public class ModMob extends Animal {
    /**
     * Animation states are timed against tickCount; aiStep and mobInteract start them, and
     * animationEnded gates restarts.
     */
    public final ModAnimationState wink = new ModAnimationState();
    public final ModAnimationState sniffing = new ModAnimationState();
    public final ModAnimationState openMouth = new ModAnimationState();
    public final ModAnimationState lookLeft = new ModAnimationState();
    public final ModAnimationState lookRight = new ModAnimationState();
    public final ModAnimationState lookUp = new ModAnimationState();
    public final ModAnimationState lookDown = new ModAnimationState();
    public final ModAnimationState headTiltLeft = new ModAnimationState();
    public final ModAnimationState headTiltRight = new ModAnimationState();
    public final ModAnimationState eat = new ModAnimationState();
    public final ModAnimationState swimming = new ModAnimationState();
    public final ModAnimationState crawlingOnGround = new ModAnimationState();

    /**
     * Algae tier: 0 none, 1 common, 2 uncommon, 3 rare. aiStep picks it, and cleanManatee maps it
     * to a drop tag and resets it to 0.
     */
    private static final EntityDataAccessor<Integer> ALGAETYPE = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Defaults to 0 and is only changed here when loaded from NBT.
     */
    private static final EntityDataAccessor<Integer> BEHAVIOR = SynchedEntityData.defineId(ModMob.class, EntityDataSerializers.INT);
    /**
     * Ticks left until algae appears, uniform in 6000 to 11999. It counts down only while the mob
     * has no algae, and cleaning sets a fresh value.
     */
    public int algaeTick = this.random.nextInt(6000) + 6000;
    /**
     * Set to 100 on feeding and lowered by one each aiStep until it reaches 0.
     */
    public int eatTick = 0;

    public ModMob(EntityType<? extends Animal> entityType, Level level) {
        super(entityType, level);
        // A zero malus stops the pathfinder from penalizing water nodes.
        this.setPathfindingMalus(PathType.WATER, 0.0f);
        // This picks only the starting controls; aiStep swaps them whenever the in-water state
        // changes.
        if (this.isInWater()) {
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.02F, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 5);
        }

        // The shared static flag makes dispenser registration run on the first instance built, and
        // not again while the flag stays set.
        if (!ModSetup.dispenserBehaviorRegistered) {
            ModSetup.dispenserBehaviorRegistered = true;
            ForgeEvents.registerDispenseBehavior();
        }
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        // Both keys must be defined here before any get or set, or SynchedEntityData fails at
        // runtime.
        super.defineSynchedData(builder);
        builder.define(BEHAVIOR, 0);
        builder.define(ALGAETYPE, 0);
    }

    /**
     * Water positions score a flat 10, so wander targets favor water over land, which is scored by
     * light level.
     */
    public float getWalkTargetValue(BlockPos pos, LevelReader level) {
        if (level.getFluidState(pos).is(FluidTags.WATER)) {
            return 10.0F;
        } else {
            return level.getPathfindingCostFromLightLevels(pos);
        }
    }

    public void travel(Vec3 travelVector) {
        // Swimming adds 0.1 acceleration along the input, moves, then damps velocity to 70% each
        // tick. For example, a speed of 0.1 falls to 0.07 and then to 0.049 with no new input.
        if (this.isInWater()) {
            this.moveRelative(0.1F, travelVector);
            this.move(MoverType.SELF, this.getDeltaMovement());
            this.setDeltaMovement(this.getDeltaMovement().scale(0.7D));
            // With no target it also sinks by 0.005 per tick.
            if (this.getTarget() == null) {
                this.setDeltaMovement(this.getDeltaMovement().add(0.0D, -0.005D, 0.0D));
            }
            // Passes false unless a subclass is a FlyingAnimal; this keeps limb animation driven
            // by movement while swimming.
            calculateEntityAnimation(this instanceof FlyingAnimal);
        } else {
            super.travel(travelVector);
        }

    }

    protected BodyRotationControl createBodyControl() {
        return new ModBodyRotationControl(this);
    }

    protected PathNavigation createNavigation(Level level) {
        return new ModMobPathNavigation(this, level);
    }

    public int getBehaviorType() {
        return this.entityData.get(BEHAVIOR);
    }

    private void setBehaviorType(int behavior) {
        this.entityData.set(BEHAVIOR, behavior);
    }

    public int getAlgaeType() {
        return this.entityData.get(ALGAETYPE);
    }

    private void setAlgaeType(int algaeType) {
        this.entityData.set(ALGAETYPE, algaeType);
    }

    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("AlgaeType", this.getAlgaeType());
        tag.putInt("BehaviorType", this.getBehaviorType());
        tag.putInt("AlgaeTick", this.algaeTick);
    }

    /**
     * Missing int keys read as 0, so old saves load with no algae and behavior 0.
     */
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.setAlgaeType(tag.getInt("AlgaeType"));
        this.setBehaviorType(tag.getInt("BehaviorType"));
        // Without the key, the random countdown from field initialization is kept.
        if (tag.contains("AlgaeTick")) {
            this.algaeTick = tag.getInt("AlgaeTick");
        }
    }

    /**
     * Base stats: 40 health, 0.15 speed, 3 melee damage, 32-block follow range, and no armor.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Animal.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.15F)
                .add(Attributes.ARMOR, 0.0D)
                .add(Attributes.ARMOR_TOUGHNESS, 0.0D)
                .add(Attributes.FOLLOW_RANGE, 32.0D)
                .add(Attributes.ATTACK_DAMAGE, 3.0D
        )
    ;
}

@Override
public boolean canDrownInFluidType(FluidType type){
        // This, together with decreaseAirSupply returning 0 and setAirSupply always writing the
        // 4800 maximum, keeps the mob from drowning anywhere.
        return false;
}

@Override
protected int decreaseAirSupply(int air){
        return 0;
}

@Override
public void setAirSupply(int airSupply){
        super.setAirSupply(this.getMaxAirSupply());
}

@Override
public int getMaxAirSupply(){
        return 4800;
}

    /**
     * Lower numbers run first, so panic beats temptation, which beats returning to water.
     * Wandering and breeding share priority 4.
     */
    protected void registerGoals(){
        this.goalSelector.addGoal(1,new ModPanicGoal(this,20.0D));
        // Follows players holding MANATEE_FOOD; false means player movement does not scare it off.
        this.goalSelector.addGoal(2,new TemptGoal(this,1.5D,itemHolder -> itemHolder.is(Registration.MANATEE_FOOD),false));
        this.goalSelector.addGoal(3,new ModGoToWaterGoal(this,1.0D));
        this.goalSelector.addGoal(4,new ModRandomSwimmingOrWalkingGoal(this,1,10));
        this.goalSelector.addGoal(4,new BreedGoal(this,1.0D));
        this.goalSelector.addGoal(5,new FollowParentGoal(this,1.25D));
        // true keeps chasing a target even after losing sight of it.
        this.goalSelector.addGoal(6, new MeleeAttackGoal(this,1.0D,true));
    }

    @Override
    public void aiStep(){
        super.aiStep();
        // Swaps to the smooth swim controls on entering water and back to the plain MoveControl on
        // leaving, checked every tick.
        if (this.isInWater() && !(this.moveControl instanceof ModSmoothSwimmingMoveControl)) {
            this.moveControl = new ModSmoothSwimmingMoveControl(this, 85, 10, 0.02F, 0.02F, true);
            this.lookControl = new ModSmoothSwimmingLookControl(this, 10);
        } else if (!this.isInWater() && this.moveControl instanceof ModSmoothSwimmingMoveControl) {
            this.moveControl = new MoveControl(this);
            this.lookControl = new ModSmoothSwimmingLookControl(this,5);
        }
        if(eatTick > 0) eatTick--;

        // Algae grows only on the server, for living adults in water that have no algae yet.
        if(this.level() instanceof ServerLevel && this.isAlive() && !this.isBaby() && this.isInWater()){
            if(this.getAlgaeType() == 0){
                if(--this.algaeTick <= 0){
                    // A roll of 0 to 99: 0 gives rare (1%), 1 to 20 gives uncommon (20%), and 21
                    // to 99 gives common (79%).
                    int percent = this.getRandom().nextInt(100);
                    if(percent == 0) this.setAlgaeType(3);
                    else if(percent <= 20) this.setAlgaeType(2);
                    else this.setAlgaeType(1);
                }
            }
        }


        // Client-only idle animations. Each one rolls a per-tick chance, such as 1 in 75 for a
        // wink, and only restarts after its earlier run has passed the given seconds.
        if(this.level().isClientSide()){
            if(level().random.nextInt(75) == 0 && animationEnded(wink, 0.4f)){
                wink.start(this.tickCount);
            }
            if(level().random.nextInt(100) == 0 && animationEnded(sniffing, 0.5f)){
                sniffing.start(this.tickCount);
            }
            // Mouth opening waits for both itself and the eat animation, so the two never overlap.
            if(level().random.nextInt(100) == 0 && animationEnded(openMouth, 5) && animationEnded(eat, 5)){
                openMouth.start(this.tickCount);
            }
            // The two tilts are mutually exclusive; both must have ended, then a coin flip picks a
            // side.
            if(level().random.nextInt(100) == 0 && animationEnded(headTiltLeft, 3) && animationEnded(headTiltRight, 3)){
                if(this.getRandom().nextInt(2) == 0){
                    headTiltLeft.start(this.tickCount);
                }
                else headTiltRight.start(this.tickCount);
            }
            // All four looks must have ended, then one direction is picked with equal odds.
            if(level().random.nextInt(100) == 0 && animationEnded(lookLeft, 4) && animationEnded(lookRight, 4) && animationEnded(lookUp, 4) && animationEnded(lookDown, 4)){
                int lookDirection = level().random.nextInt(4);
                if(lookDirection == 0){
                    lookLeft.start(this.tickCount);
                }
                else if(lookDirection == 1){
                    lookRight.start(this.tickCount);
                }
                else if(lookDirection == 2){
                    lookUp.start(this.tickCount);
                }
                else lookDown.start(this.tickCount);
            }

        }
    }

    /**
     * duration is in seconds and is compared with the animation's elapsed milliseconds, so 0.4
     * means more than 400 ms since its start tick.
     */
    public boolean animationEnded(ModAnimationState animation, float duration){
        return animation.getTimeInMillis(this.tickCount) > duration * 1000.0F;
    }

    /**
     * Grows the melee hitbox by one block on every side, which extends reach.
     */
    protected AABB getAttackBoundingBox() {
        return super.getAttackBoundingBox().inflate(1.0);
    }

    @Nullable
    @Override
    public SoundEvent getAmbientSound(){
        // The same IDLE sound serves ambient, hurt and death.
        return Registration.IDLE.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource){
        return Registration.IDLE.get();
    }

    @Override
    protected SoundEvent getDeathSound(){
        return Registration.IDLE.get();
    }

    @Override
    protected void playSwimSound(float volume) {
        // Swim splashes play 1.5 times louder than the base volume.
        super.playSwimSound(volume * 1.5F);
    }

    @Override
    protected SoundEvent getSwimSound() {
        return SoundEvents.TURTLE_SWIM;
    }

    @Override
    public boolean isFood(ItemStack stack){
    return stack.is(Registration.MANATEE_FOOD);
}


    @Override
    protected float getSoundVolume() {
        return 1.0F;
}

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent){
        // The offspring is a fresh instance of this entity type; the other parent is not used.
        return (ModMob) this.getType().create(level);
    }
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack itemstack = player.getItemInHand(hand);
        // Cleaning comes first. On success, a damageable tool loses one durability from the slot
        // of the hand used.
        if(this.cleanManatee(itemstack)){
            if(itemstack.isDamageableItem()) itemstack.hurtAndBreak(1, player, InteractionHand.MAIN_HAND.equals(hand) ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
            return InteractionResult.SUCCESS;
        }
        // Feeding heals only when hurt: it restores 20 (half of the 40 maximum), sets eatTick to
        // 100 and replays eat if the last one has passed 3 s. At full health, food falls through
        // to the default Animal handling.
        if(this.isFood(itemstack)){
            if(this.getHealth() < this.getMaxHealth()){
                this.heal(20.0F);
                eatTick = 100;
                if(animationEnded(eat, 3)){
                    eat.start(this.tickCount);
                }
                InteractionResult result = super.mobInteract(player, hand);
                // The item is used up here only when the parent call did not already consume the
                // action.
                if(!result.consumesAction()) this.usePlayerItem(player,hand,itemstack);
                return result;
            }
        }
        return super.mobInteract(player, hand);
    }

    /**
     * Returns true only on the server, and only after an item was thrown and the algae reset. If
     * the tier's tag is empty, it returns false and the algae stays.
     */
    public boolean cleanManatee(ItemStack itemstack) {
        if(this.level() instanceof ServerLevel serverlevel){
            if(itemstack.is(Registration.CLEANING_ITEMS) && this.getAlgaeType() > 0){
                Item newitem = null;
                Iterable<Holder<Item>> list;
                if(this.getAlgaeType() == 1){
                    list = BuiltInRegistries.ITEM.getTagOrEmpty(Registration.COMMON_ITEM_DROPS);
                    // Picks one tag entry uniformly at random. For example, with 4 entries,
                    // nextInt(4) chooses an index from 0 to 3.
                    Object[] items = Iterables.toArray(list, Object.class);
                    int count = items.length;
                    if(count > 0) {
                        if (items[this.getRandom().nextInt(count)] instanceof Holder<?> holder) {
                            newitem = (Item) holder.value();
                        }
                    }
                }
                else if(this.getAlgaeType() == 2){
                    list = BuiltInRegistries.ITEM.getTagOrEmpty(Registration.UNCOMMON_ITEM_DROPS);
                    Object[] items = Iterables.toArray(list, Object.class);
                    int count = items.length;
                    if(count > 0) {
                        if (items[this.getRandom().nextInt(count)] instanceof Holder<?> holder) {
                            newitem = (Item) holder.value();
                        }
                    }
                }
                else if (this.getAlgaeType() == 3){
                    list = BuiltInRegistries.ITEM.getTagOrEmpty(Registration.RARE_ITEM_DROPS);
                    Object[] items = Iterables.toArray(list, Object.class);
                    int count = items.length;
                    if(count > 0) {
                        if (items[this.getRandom().nextInt(count)] instanceof Holder<?> holder){
                            newitem = (Item) holder.value();
                        }
                    }
                }

                if(newitem != null){
                    // Drops the item at the mob's position, clears the algae, plays IDLE louder
                    // and lower, and restarts the 6000 to 11999 tick countdown.
                    BehaviorUtils.throwItem(this, new ItemStack(newitem), this.position());
                    this.setAlgaeType(0);
                    this.playSound(Registration.IDLE.get(), 2f, 0.75F);
                    this.algaeTick = this.random.nextInt(6000) + 6000;
                    return true;
                }
            }
            else return false;
        }
        return false;
    }

    /**
     * Only items in CLEANING_ITEMS get the dispenser behavior; null holders and other items are
     * ignored.
     */
    public static void registerBehavior(Holder<Item> item){
        if(item != null){
            System.out.println("behavior registered: "+item.value());
            if(item.is(Registration.CLEANING_ITEMS)){
                DispenserBlock.registerBehavior(item.value(), new OptionalDispenseItemBehavior() {
                    @Override
                    protected ItemStack execute(BlockSource source, ItemStack stack) {
                        this.setSuccess(true);
                        ServerLevel serverlevel = source.level();
                        // Targets the block the dispenser faces and gathers manatees whose boxes
                        // touch that single block.
                        BlockPos blockpos = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
                        List<ModMob> list = serverlevel.getEntitiesOfClass(ModMob.class, new AABB(blockpos), EntitySelector.NO_SPECTATORS);
                        if (list.isEmpty()) {
                            this.setSuccess(false);
                        } else {
                            // Cleans at most one manatee per shot, the first that accepts, and
                            // returns the same stack so it is not ejected.
                            for (ModMob mob : list) {
                                if (mob.cleanManatee(stack)) {
                                    if (stack.isDamageableItem()) {
                                        // Damage comes from the dispenser, with no owning entity
                                        // and an empty on-break callback.
                                        stack.hurtAndBreak(1, serverlevel, null, brokenItem -> {
                                        });
                                    }
                                    return stack;
                                }
                            }
                            // Failure is flagged when no manatee nearby had algae to clean, or
                            // when the block in front has no manatee.
                            this.setSuccess(false);
                        }
                        return stack;
                    }
                });
            }
        }
    }

    /**
     * Both overrides return true, so the mob is never removed by despawning.
     */
    public boolean isPersistenceRequired() {
        return true;
    }

    public boolean requiresCustomPersistence() {
        return true;
    }
}
