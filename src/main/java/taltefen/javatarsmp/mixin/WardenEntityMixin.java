/*
 * Stops wardens from targeting players whose ability is VISION or AVATAR while that ability's
 * friendly_wardens setting is on. Returning false at the head of canTargetEntity skips the vanilla
 * targeting checks. Other entities, skills or settings get the vanilla result unchanged.
 */
package taltefen.javatarsmp.mixin;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.cca_components.AvatarComponents;
import taltefen.javatarsmp.config.WorldConfigManager;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Warden.class)
public class WardenEntityMixin {

	@Inject(at = @At("HEAD"),
			method = "canTargetEntity",
			cancellable = true)
	private void ignoreFriendlyPlayers(Entity entity, CallbackInfoReturnable<Boolean> cir) {
		if (entity instanceof Player player) {
			if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.VISION) {
				if (WorldConfigManager.INSTANCE.abilities.vision.friendly_wardens) {
					// Wearing chainmail leggings removes the protection. For example, a VISION
					// player in chainmail leggings is left to vanilla targeting even with
					// friendly_wardens on.
					if (!player.getItemBySlot(EquipmentSlot.LEGS).is(Items.CHAINMAIL_LEGGINGS)) {
						cir.setReturnValue(false);
					}
				}
			}
			if (AvatarComponents.ABILITY_DATA.get(player).getPlayerSkill() == PlayerAbility.AVATAR) {
				if (WorldConfigManager.INSTANCE.abilities.avatar.friendly_wardens) {
					// The same leggings rule applies to AVATAR players under their own setting.
					if (!player.getItemBySlot(EquipmentSlot.LEGS).is(Items.CHAINMAIL_LEGGINGS)) {
						cir.setReturnValue(false);
					}
				}
			}
		}
	}
}
