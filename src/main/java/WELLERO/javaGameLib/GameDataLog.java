package WELLERO.javaGameLib;

/**
 * The session log as the game reads it: how many times each object has paid out so far.
 */
public interface GameDataLog {

    int getShortWinsSoFar();

    int getDelayWinsSoFar();
}
