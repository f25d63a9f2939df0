// Stand-in of Minecraft for this mod: the entity kinds of the host.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Endermite;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;

/**
 * Player, item and pearl kinds have no factory, so create yields null, where Minecraft builds
 * items and pearls.
 */
public class EntityTypes {
    public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("player", 0.6F, 1.8F, 20, null);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", 0.6F, 1.95F, 20, Zombie::new);
    public static final EntityType<Warden> WARDEN = new EntityType<>("warden", 0.9F, 2.9F, 500, Warden::new);
    public static final EntityType<Endermite> ENDERMITE = new EntityType<>("endermite", 0.4F, 0.3F, 8, Endermite::new);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", 0.25F, 0.25F, 0, null);
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = new EntityType<>("ender_pearl", 0.25F, 0.25F, 0, null);
}
