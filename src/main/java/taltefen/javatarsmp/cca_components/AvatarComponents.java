/*
 * Creates the three component keys, ability data, powers and soul points, under the "javatarsmp"
 * namespace. The keys are held in static fields so every caller syncs and looks up through the
 * same keys.
 */
package taltefen.javatarsmp.cca_components;

import net.minecraft.resources.Identifier;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistryV3;

public class AvatarComponents {
	public static final ComponentKey<AbilityComponent> ABILITY_DATA =
			ComponentRegistryV3.INSTANCE.getOrCreate(Identifier.fromNamespaceAndPath("javatarsmp", "ability_data"), AbilityComponent.class);
	public static final ComponentKey<PowersComponent> POWERS =
            ComponentRegistryV3.INSTANCE.getOrCreate(Identifier.fromNamespaceAndPath("javatarsmp", "powers"), PowersComponent.class);
	public static final ComponentKey<SoulPointsComponent> SOUL_POINTS_DATA =
			ComponentRegistryV3.INSTANCE.getOrCreate(Identifier.fromNamespaceAndPath("javatarsmp", "soul_points_data"), SoulPointsComponent.class);
}
