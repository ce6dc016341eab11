// Stand-in for Minecraft's ItemStack: a count of one item, with its wear; saved as its item id and count.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    private int damage;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(Holder<Item> item) {
        this(item.value(), 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return this.isEmpty() ? Items.AIR : this.item;
    }

    public boolean isEmpty() {
        return this.item == Items.AIR || this.count <= 0;
    }

    public boolean is(Item other) {
        return this.getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !this.isEmpty() && tag.contains(this.item);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> component) {
        // Only the food component is known here; any other component gives null.
        return component == DataComponents.FOOD ? (T) this.getItem().getFood() : null;
    }

    public int getCount() {
        return this.isEmpty() ? 0 : this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        this.count += amount;
    }

    public void shrink(int amount) {
        this.count -= amount;
    }

    public void consume(int amount, LivingEntity entity) {
        if (!(entity instanceof Player player) || !player.hasInfiniteMaterials()) {
            this.shrink(amount);
        }
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, this.getCount());
        ItemStack part = this.copyWithCount(taken);
        this.shrink(taken);
        return part;
    }

    public ItemStack copy() {
        ItemStack copy = this.copyWithCount(this.count);
        copy.damage = this.damage;
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        // Damage is not carried over by this copy, unlike the game, where copies keep all
        // components.
        return this.isEmpty() ? EMPTY : new ItemStack(this.item, count);
    }

    public boolean isDamageableItem() {
        return this.getItem().getMaxDamage() > 0;
    }

    public int getDamageValue() {
        return this.damage;
    }

    public int getMaxDamage() {
        return this.getItem().getMaxDamage();
    }

    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        // Wear rises by the full amount, where the game first lets enchantments such as Unbreaking
        // lower it.
        if (this.isDamageableItem() && (player == null || !player.hasInfiniteMaterials())) {
            this.damage += amount;
            if (this.damage >= this.getMaxDamage()) {
                Item broken = this.item;
                this.shrink(1);
                this.damage = 0;
                onBreak.accept(broken);
            }
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel level) {
            this.hurtAndBreak(amount, level, entity instanceof ServerPlayer player ? player : null, broken -> entity.onEquippedItemBroken(broken, slot));
        }
    }

    /** The game's saveOptional without the registry lookup it is handed: an empty tag for an empty stack. */
    public CompoundTag saveOptional() {
        CompoundTag tag = new CompoundTag();
        if (!this.isEmpty()) {
            tag.putString("id", BuiltInRegistries.ITEM.getKey(this.item).toString());
            // Wear is not saved, so a reloaded stack comes back undamaged; the game saves it among
            // the stack's components.
            tag.putInt("count", this.count);
        }
        return tag;
    }

    public static ItemStack parseOptional(CompoundTag tag) {
        Item item = tag.isEmpty() ? null : BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id")));
        return item == null ? EMPTY : new ItemStack(item, tag.getInt("count"));
    }

    @Override
    public String toString() {
        return this.getCount() + " " + this.getItem();
    }
}
