// Stand-in of Minecraft for this mod: collects what a frame draws, as lines a person can read.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn here, unlike the game; each call only adds a readable line to this list.
 */
public class GuiGraphicsExtractor {
    public final List<String> lines = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        lines.add(String.format("text \"%s\" at %d,%d colour %08X", text, x, y, color));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.getNamespace() + "/" + texture.getPath();
        boolean present = Thread.currentThread().getContextClassLoader().getResource(path) != null;
        lines.add(String.format("blit %s at %d,%d size %dx%d (%s)", texture, x, y, width, height, present ? "present" : "MISSING"));
    }
}
