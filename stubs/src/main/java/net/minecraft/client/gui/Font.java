// Stand-in of Minecraft for this mod: the text font.
package net.minecraft.client.gui;

public class Font {
}
