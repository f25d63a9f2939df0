// Stand-in of Minecraft for this mod: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent WOLF_ARMOR_DAMAGE = new SoundEvent(Identifier.withDefaultNamespace("item.wolf_armor.damage"));
    public static final SoundEvent ANVIL_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.anvil.place"));
    public static final SoundEvent WARDEN_SONIC_BOOM = new SoundEvent(Identifier.withDefaultNamespace("entity.warden.sonic_boom"));
}
