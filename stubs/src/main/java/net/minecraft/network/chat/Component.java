// Stand-in of Minecraft for this mod: chat text, a literal with a style and appended siblings.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class Component {
    private final String text;
    private Style style = Style.EMPTY;
    private final List<Component> siblings = new ArrayList<>();

    protected Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) { return new Component(text); }
    public static Component empty() { return new Component(""); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Component withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    public Component withStyle(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public Component copy() {
        Component c = new Component(text);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    /** The plain text of this component and its siblings. */
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    /** As the console prints it: plain text, with a link's URL in <> after its text and obfuscated text marked. */
    public String toConsole() {
        StringBuilder sb = new StringBuilder();
        sb.append(style.formats().contains(ChatFormatting.OBFUSCATED) ? "<obfuscated>" + text + "</obfuscated>" : text);
        if (style.clickEvent() instanceof ClickEvent.OpenUrl(java.net.URI uri)) sb.append(" <").append(uri).append('>');
        for (Component s : siblings) sb.append(s.toConsole());
        return sb.toString();
    }

    @Override
    public String toString() { return getString(); }
}
