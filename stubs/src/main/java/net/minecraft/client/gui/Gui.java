// Stand-in of Minecraft for this mod: the in-game GUI, which holds the open screen.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 960;
    public static final int HEIGHT = 540;
    private Screen screen;

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(WIDTH, HEIGHT);
        System.out.println("[client] screen " + (screen == null ? "closed" : "opened: " + screen.getTitle().getString()));
    }

    public Screen getScreen() { return screen; }
}
