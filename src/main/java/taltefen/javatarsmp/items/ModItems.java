/*
 * Creates registry keys under the javatarsmp namespace, registers the soul and soul changer items
 * with them when the class is first loaded, and lists both in the ingredients creative tab once
 * initialize is called. Each key is declared above the item that uses it, because static fields
 * initialize top to bottom and each Properties is given, through setId, the same key that is then
 * passed to the registry.
 */
package taltefen.javatarsmp.items;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class ModItems {
    public static final ResourceKey<Item> SOUL_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("javatarsmp", "soul"));
    public static final ResourceKey<Item> SOUL_CHANGER_KEY = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("javatarsmp", "soul_changer"));

    /**
     * Fire resistant, so a dropped soul item survives fire and lava.
     */
    public static final Item SOUL = registerItem(SOUL_KEY, new SoulItem(new Item.Properties().fireResistant().setId(SOUL_KEY)));
    public static final Item SOUL_CHANGER = registerItem(SOUL_CHANGER_KEY, new SoulChangerItem(new Item.Properties().setId(SOUL_CHANGER_KEY)));

    private static Item registerItem(ResourceKey<Item> key, Item item) {
        // Register the item.
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register((itemGroup) -> {
            itemGroup.accept(SOUL);
            itemGroup.accept(SOUL_CHANGER);
        });
    }
}
