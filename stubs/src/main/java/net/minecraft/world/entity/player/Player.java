// Stand-in of Minecraft for this mod: a player's inventory, cooldowns, game mode and chat.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;

    protected Player(EntityType<? extends Player> type, Level level) {
        super(type, level);
    }

    public Inventory getInventory() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public boolean isCreative() { return creative; }
    public void setCreative(boolean value) { creative = value; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getItem(inventory.selected) : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.selected, stack);
        else super.setItemSlot(slot, stack);
    }

    /** Into the inventory; false when it does not all fit. */
    public boolean addItem(ItemStack stack) {
        return inventory.add(stack);
    }

    /** Prints "[NAME] text", as the player's chat would show it. */
    public void sendSystemMessage(Component message) {
        System.out.println("[" + getName().getString() + "] " + message.toConsole());
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }
}
