// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

/**
 * An immutable ARGB colour. A component outside 0 to 255 is refused.
 */
public final class Color {
    public static final Color BLACK = fromRGB(0, 0, 0);

    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;

    private Color(int alpha, int red, int green, int blue) {
        check("alpha", alpha);
        check("red", red);
        check("green", green);
        check("blue", blue);
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    private static void check(String name, int value) {
        if (value < 0 || value > 255)
            throw new IllegalArgumentException(name + " is not between 0-255: " + value);
    }

    public static Color fromARGB(int alpha, int red, int green, int blue) {
        return new Color(alpha, red, green, blue);
    }

    public static Color fromRGB(int red, int green, int blue) {
        return new Color(255, red, green, blue);
    }

    public Color setAlpha(int alpha) {
        return new Color(alpha, red, green, blue);
    }

    public int getAlpha() {
        return alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int asARGB() {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.asARGB() == asARGB();
    }

    /**
     * In this stub the hash is the ARGB value itself, whereas Bukkit's Color XORs that value with
     * the class's hash code; equal colours still get equal hashes either way.
     */
    @Override
    public int hashCode() {
        return asARGB();
    }

    @Override
    public String toString() {
        return "Color:[argb0x" + Integer.toHexString(asARGB()).toUpperCase() + "]";
    }
}
