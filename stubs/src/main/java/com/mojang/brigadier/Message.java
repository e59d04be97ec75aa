// Stand-in for Brigadier's Message: written for this project from its callers; the text of an
// error or hint.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
