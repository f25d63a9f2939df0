/*
 * Defines a screen showing four ability icons in a centered row, each with a button beneath it,
 * and sends the player's choice to the server. The icons are drawn in extractRenderState and the
 * buttons are placed in init, and both use the same center-based x formulas, so changing one
 * without the other breaks the alignment. Clicking a button sends a ButtonClickPayload naming that
 * ability and then closes the screen.
 */
package taltefen.javatarsmp.client;

import taltefen.javatarsmp.PlayerAbility;
import taltefen.javatarsmp.networking.ButtonClickPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class ChooseYourSkillScreen extends Screen {

    private static final Identifier STRENGTH_ICON = Identifier.fromNamespaceAndPath("javatarsmp", "textures/gui/strength.png");
    private static final Identifier RESISTANCE_ICON = Identifier.fromNamespaceAndPath("javatarsmp", "textures/gui/resistance.png");
    private static final Identifier AGILITY_ICON = Identifier.fromNamespaceAndPath("javatarsmp", "textures/gui/agility.png");
    private static final Identifier VISION_ICON = Identifier.fromNamespaceAndPath("javatarsmp", "textures/gui/vision.png");

    public ChooseYourSkillScreen() {
        // This literal becomes the screen's title component.
        super(Component.literal("Choose Your Skill"));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Positions come from the current screen size on every draw, so the icons stay centered
        // after a resize.
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // Icons are 128x128, so their top-left corner is 64 pixels left of their center
        int iconY = centerY - 128 + 64 - 10;
        int separator = 10;
        int sizeX = 128;

        // The x positions work out to centerX - 271, -133, +5 and +143; with 128-wide icons this
        // leaves 10-pixel gaps and a 542-pixel-wide row that is symmetric about the center.
        context.blit(RenderPipelines.GUI_TEXTURED,STRENGTH_ICON, centerX - (int) (sizeX * 1.5) - (int) (separator * 1.5) - (sizeX/2), iconY, 0.0F, 0.0F, sizeX, 128, 128, 128);

        context.blit(RenderPipelines.GUI_TEXTURED,RESISTANCE_ICON, centerX - (sizeX/2) - (separator/2) - (sizeX/2), iconY, 0.0F, 0.0F, sizeX, 128, 128, 128);

        context.blit(RenderPipelines.GUI_TEXTURED,AGILITY_ICON, centerX + (sizeX/2) + (separator/2) - (sizeX/2), iconY, 0.0F, 0.0F, sizeX, 128, 128, 128);

        context.blit(RenderPipelines.GUI_TEXTURED,VISION_ICON, centerX + (int) (sizeX * 1.5) + (int) (separator * 1.5) - (sizeX/2), iconY, 0.0F, 0.0F, sizeX, 128, 128, 128);


        // The icons are drawn before the superclass call, so anything it draws, including the
        // buttons, comes after them.
        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // Buttons sit just below the icons
        int textY = centerY + 64 - 5;

        int separator = 10;
        int sizeX = 128;

        this.addRenderableWidget(Button.builder(Component.literal("Strength"), button -> {
            // Send the chosen skill back to the server
            ClientPlayNetworking.send(new ButtonClickPayload(PlayerAbility.STRENGTH));
            this.onClose(); // Close the screen
        }).bounds(centerX - (int) (sizeX * 1.5) - (int) (separator * 1.5) - (sizeX/2), textY, sizeX, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Resistance"), button -> {
            ClientPlayNetworking.send(new ButtonClickPayload(PlayerAbility.RESISTANCE));
            this.onClose();
        }).bounds(centerX - (int) (sizeX * 0.5) - (int) (separator * 0.5) - (sizeX/2), textY, sizeX, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Agility"), button -> {
            ClientPlayNetworking.send(new ButtonClickPayload(PlayerAbility.AGILITY));
            this.onClose();
        }).bounds(centerX + (int) (sizeX * 0.5) + (int) (separator * 0.5) - (sizeX/2), textY, sizeX, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Vision"), button -> {
            ClientPlayNetworking.send(new ButtonClickPayload(PlayerAbility.VISION));
            this.onClose();
        }).bounds(centerX + (int) (sizeX * 1.5) + (int) (separator * 1.5) - (sizeX/2), textY, sizeX, 20).build());
    }
}
