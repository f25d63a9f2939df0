// Stand-in of Minecraft for this mod: an item kind with its default components.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Unit;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import java.util.LinkedHashMap;
import java.util.Map;

public class Item {
    private final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;
    private final boolean enchantable;
    private final EquipmentSlot equipSlot;

    public Item(Properties properties) {
        this.components = properties.components;
        this.maxStackSize = properties.maxStackSize;
        this.enchantable = properties.enchantable;
        this.equipSlot = properties.equipSlot;
    }

    public Map<DataComponentType<?>, Object> defaultComponents() { return components; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public boolean isEnchantableItem() { return enchantable; }

    /** Armour is put on by the server; other items do nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (equipSlot == null || level.isClientSide()) return InteractionResult.PASS;
        ItemStack stack = player.getItemInHand(hand);
        // Minecraft swaps the worn piece back into the hand; this stub replaces whatever the slot
        // held.
        player.setItemSlot(equipSlot, stack.copyWithCount(1));
        stack.shrink(1);
        return InteractionResult.SUCCESS;
    }

    public boolean canFitInsideContainerItems() {
        return true;
    }

    public Item asItem() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private int maxStackSize = 64;
        private boolean enchantable;
        private EquipmentSlot equipSlot;

        public Properties fireResistant() {
            return component(DataComponents.FIRE_RESISTANT, Unit.INSTANCE);
        }

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties setId(ResourceKey<Item> key) {
            // The key is ignored; Minecraft's Item constructor throws when no id was set.
            return this;
        }

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties equippable(EquipmentSlot slot) {
            equipSlot = slot;
            return this;
        }

        public Properties enchantable(int value) {
            // Only a flag is kept; Minecraft stores the value as the enchantable component.
            enchantable = true;
            return this;
        }
    }
}
