// Stand-in of Minecraft for this mod: draws a frame and prints what a person would see.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import java.util.ArrayList;

public class GameRenderer {
    private final Minecraft minecraft;
    private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState> livingRenderer = new LivingEntityRenderer<>();
    private Identifier postEffect;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick();
        System.out.println("[render] frame");
        for (Entity entity : new ArrayList<>(minecraft.level.getAllEntities())) {
            // Skips the local player and any entity that is not alive, while Minecraft draws the
            // player in third-person view and dying mobs during their death animation.
            if (!(entity instanceof LivingEntity living) || entity == minecraft.player || !living.isAlive()) continue;
            LivingEntityRenderState state = new LivingEntityRenderState();
            livingRenderer.extractRenderState(living, state, partialTick);
            boolean glowing = living.isCurrentlyGlowing();
            livingRenderer.submit(state, new PoseStack(), new SubmitNodeCollector(), new CameraRenderState());
            System.out.println("[render] entity " + living.getName().getString()
                    + ": name tag " + (state.nameTag == null ? "none" : "\"" + state.nameTag.getString() + "\"")
                    + ", glowing " + (glowing ? "yes" : "no") + ", drawn " + (state.submitted ? "yes" : "no"));
        }
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) element.extractRenderState(hud, deltaTracker);
        for (String line : hud.lines) System.out.println("[render] hud " + line);
        Screen screen = minecraft.gui.getScreen();
        if (screen != null) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            // Passes a fixed mouse position of 0, 0, where Minecraft passes the cursor position.
            screen.extractRenderState(graphics, 0, 0, partialTick);
            System.out.println("[render] screen \"" + screen.getTitle().getString() + "\"");
            for (String line : graphics.lines) System.out.println("[render] screen " + line);
        }
        minecraft.particleEngine.countByClass().forEach((name, count) -> System.out.println("[render] particles " + name + " x" + count));
        System.out.println("[render] post effect " + (postEffect == null ? "none" : postEffect));
    }

    /** Reads assets/<ns>/post_effect/<path>.json; says so when it is missing. */
    protected void setPostEffect(Identifier id) {
        String path = "assets/" + id.getNamespace() + "/post_effect/" + id.getPath() + ".json";
        boolean present = Thread.currentThread().getContextClassLoader().getResource(path) != null;
        postEffect = present ? id : null;
        System.out.println("[render] post effect set: " + id + (present ? "" : " (MISSING " + path + ")"));
    }

    public void clearPostEffect() {
        if (postEffect != null) System.out.println("[render] post effect cleared");
        postEffect = null;
    }
}
