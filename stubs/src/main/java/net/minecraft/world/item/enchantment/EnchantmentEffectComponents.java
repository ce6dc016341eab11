// Stand-in for Minecraft's EnchantmentEffectComponents: the enchantment effects that the parts ask about.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public final class EnchantmentEffectComponents {
    public static final DataComponentType<Object> PREVENT_EQUIPMENT_DROP = new DataComponentType<>("prevent_equipment_drop");

    private EnchantmentEffectComponents() {
    }
}
