// Stand-in for Minecraft's Player: a player with hands and an inventory, who crouches while holding the shift key.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>((type, level) -> null, MobCategory.MISC, EntityDimensions.scalable(0.6F, 1.8F).withEyeHeight(1.62F));
    private final List<ItemStack> inventory = new ArrayList<>();

    static {
        DefaultAttributes.put(TYPE, createAttributes().build());
    }

    protected Player(Level level) {
        super(TYPE, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1);
    }

    public boolean attack(Entity target) {
        // Deals the attack-damage attribute alone, without the game's cooldown, critical hits,
        // knockback or enchantment bonuses.
        return target.hurt(this.damageSources().playerAttack(this), (float) this.getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public List<ItemStack> getInventory() {
        return this.inventory;
    }

    public boolean addItem(ItemStack stack) {
        // Never full: appends the given stack itself and reports success, where the game's
        // inventory merges stacks and can refuse one.
        this.inventory.add(stack);
        return true;
    }

    public abstract boolean isCreative();

    public boolean hasInfiniteMaterials() {
        return this.isCreative();
    }

    @Override
    public boolean isCrouching() {
        return this.isShiftKeyDown();
    }

    public boolean canHarmPlayer(Player other) {
        return true;
    }
}
