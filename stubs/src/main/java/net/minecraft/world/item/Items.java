// Stand-in of Minecraft for this mod: the vanilla items the mod and the console use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;

public class Items {
    /**
     * Unlike Minecraft's, these items lack durability and rarity, the chorus fruit is not edible
     * and the dragon egg places no block.
     */
    public static final Item MACE = register("mace", new MaceItem(new Item.Properties().stacksTo(1).enchantable(15)));
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", new Item(new Item.Properties().stacksTo(1).enchantable(12).equippable(EquipmentSlot.LEGS)));
    public static final Item DRAGON_EGG = register("dragon_egg", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }
}
