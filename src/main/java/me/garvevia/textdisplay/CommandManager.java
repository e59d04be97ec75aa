/*
 * Declares an empty class with no fields or methods.
 */
package me.garvevia.textdisplay;

public class CommandManager {
}
