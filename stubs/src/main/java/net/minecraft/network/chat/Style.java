// Stand-in of Minecraft for this mod: a text style (colour, formats, click action).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.EnumSet;
import java.util.Set;

public record Style(Integer color, Set<ChatFormatting> formats, boolean underlined, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, Set.of(), false, null);

    public Style withColor(int rgb) { return new Style(rgb, formats, underlined, clickEvent); }
    public Style withUnderlined(boolean value) { return new Style(color, formats, value, clickEvent); }
    public Style withClickEvent(ClickEvent event) { return new Style(color, formats, underlined, event); }

    public Style applyFormat(ChatFormatting format) {
        // Adds any format, even a colour or RESET, where Minecraft turns a colour into the text
        // colour and RESET into the empty style.
        Set<ChatFormatting> set = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        set.add(format);
        return new Style(color, set, underlined, clickEvent);
    }
}
