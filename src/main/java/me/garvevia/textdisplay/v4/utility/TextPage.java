/*
 * Holds one page of a display as a list of raw lines plus the page id under which it is stored in
 * the display config. Line edits change the list in place and return this page, so calls can be
 * chained. The list given to the constructor or setText must therefore accept adds and removes.
 */
package me.garvevia.textdisplay.v4.utility;

import java.util.List;

import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;

public class TextPage {
    private List<String> text;
    private String pageId;

    public TextPage(List<String> rawText, String pageId) {
        this.text = rawText;
        this.pageId = pageId;
    }

    /**
     * Placeholders are filled in per line for the viewing player, then the lines are joined and
     * parsed as MiniMessage.
     */
    public Component textDisplayCompatible(Player player) {
        List<String> placeholder = ComponentUtilities.setPlaceholders(text, player);
        return ComponentUtilities.color(String.join("\n", placeholder));
    }

    public TextPage setLine(int line, String text) {
        // Pads with empty lines up to the target index. For example, setLine(3, "x") on a one-line
        // page adds three "" lines, then sets index 3.
        while (this.text.size() <= line) {
            this.text.add("");
        }

        this.text.set(line, text);

        return this;
    }

    public TextPage addLine(String text) {
        this.text.add(text);
        return this;
    }

    /**
     * @param index Index starts at 0
     */
    public TextPage addLineAfter(String text, int index) {
        // Inserts at index+1. For example, addLineAfter("x", 1) on a one-line page pads to size 2,
        // then inserts "x" at index 2.
        index++;

        while (this.text.size() < index) {
            this.text.add(""); // Add empty strings till size matches
        }

        this.text.add(index, text);
        return this;
    }

    public TextPage removeLine(int line) {
        // An index past the end is ignored.
        if (this.text.size() <= line) return this;

        // The last remaining line is blanked instead of removed, so a page always keeps at least
        // one line.
        if (this.text.size() > 1) {
            this.text.remove(line);
        } else {
            this.text.set(line, "");
        }

        return this;
    }

    /**
     * Joins the lines without parsing, so tags and placeholders show as typed.
     */
    public Component textDisplayCompatibleRawText() {
        return Component.text(String.join("\n", this.text));
    }

    public void setPageId(String id) {
        this.pageId = id;
    }

    /**
     * Writes the new lines to the display config under <displayID>.text.pages.<pageId>, using the
     * page id held at the time of the call.
     */
    public void setText(List<String> stringList, String displayID) {
        this.text = stringList;

        TextDisplayConfig.get().set(displayID + ".text.pages." + this.pageId, this.text);
    }

    public List<String> getText() {
        return this.text;
    }

    public String id() {
        return this.pageId;
    }

}
