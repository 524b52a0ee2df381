package WELLERO.javaGameLib;

/**
 * Marks the game's configuration. The game reads the settings through the implementing dialog.
 */
public interface GameSettings {
}
