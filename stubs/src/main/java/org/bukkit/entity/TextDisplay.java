// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

import net.kyori.adventure.text.Component;

import org.bukkit.Color;

public interface TextDisplay extends Display {
    Component text();

    void text(Component text);

    int getLineWidth();

    void setLineWidth(int width);

    byte getTextOpacity();

    void setTextOpacity(byte opacity);

    Color getBackgroundColor();

    void setBackgroundColor(Color color);

    boolean isShadowed();

    void setShadowed(boolean shadow);

    boolean isSeeThrough();

    void setSeeThrough(boolean seeThrough);

    TextAlignment getAlignment();

    void setAlignment(TextAlignment alignment);

    enum TextAlignment {
        CENTER,
        LEFT,
        RIGHT
    }
}
