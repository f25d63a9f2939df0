// Stand-in of Minecraft for this mod: one texture of an atlas, by id.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier contents) {
}
