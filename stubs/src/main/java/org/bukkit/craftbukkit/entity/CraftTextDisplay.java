// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit.entity;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.minecraft.world.entity.Display;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.TextDisplay;

public class CraftTextDisplay extends CraftDisplay implements TextDisplay {
    private volatile Component text = Component.empty();
    private volatile int lineWidth = 200;
    private volatile byte textOpacity = -1;
    private volatile Color backgroundColor = Color.fromARGB(64, 0, 0, 0);
    private volatile boolean shadowed;
    private volatile boolean seeThrough;
    private volatile TextAlignment alignment = TextAlignment.CENTER;

    public CraftTextDisplay(Location location) {
        super(EntityType.TEXT_DISPLAY, location);
    }

    @Override
    public Component text() {
        return text;
    }

    @Override
    public void text(Component text) {
        this.text = text;
    }

    @Override
    public int getLineWidth() {
        return lineWidth;
    }

    @Override
    public void setLineWidth(int width) {
        this.lineWidth = width;
    }

    @Override
    public byte getTextOpacity() {
        return textOpacity;
    }

    @Override
    public void setTextOpacity(byte opacity) {
        this.textOpacity = opacity;
    }

    @Override
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public void setBackgroundColor(Color color) {
        this.backgroundColor = color;
    }

    @Override
    public boolean isShadowed() {
        return shadowed;
    }

    @Override
    public void setShadowed(boolean shadow) {
        this.shadowed = shadow;
    }

    @Override
    public boolean isSeeThrough() {
        return seeThrough;
    }

    @Override
    public void setSeeThrough(boolean seeThrough) {
        this.seeThrough = seeThrough;
    }

    @Override
    public TextAlignment getAlignment() {
        return alignment;
    }

    @Override
    public void setAlignment(TextAlignment alignment) {
        this.alignment = alignment;
    }

    /**
     * Each call builds a new handle object here, unlike CraftBukkit, where getHandle returns the
     * entity's one underlying server entity.
     */
    public Display.TextDisplay getHandle() {
        return new Display.TextDisplay(this);
    }

    /**
     * Paper's TextDisplay has no describe; this stub adds it, escaping newlines as \n and printing
     * the background as eight hex ARGB digits.
     */
    @Override
    public String describe() {
        Key font = text.font();
        String plain = PlainTextComponentSerializer.plainText().serialize(text).replace("\n", "\\n");
        return super.describe() + " text=\"" + plain + "\" font=" + (font == null ? "none" : font.asString()) + " alignment=" + alignment
                + " line-width=" + lineWidth + " text-opacity=" + textOpacity + " background=" + String.format("%08X", backgroundColor.asARGB())
                + " shadowed=" + shadowed + " see-through=" + seeThrough;
    }
}
