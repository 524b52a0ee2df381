package WELLERO.javaGameLib;

import javax.swing.JLabel;

/**
 * The message line above the objects, telling the player what each phase of a trial allows.
 */
public abstract class Message extends JLabel {

    /**
     * Shown from the start of the session until the first trial begins.
     */
    public abstract void setInitialState();

    /**
     * Shown while a trial waits for the player to choose an object.
     */
    public abstract void setChooseMessage();

    /**
     * Shown after a choice. otherObjectSelectable tells whether the other object may still be
     * chosen.
     */
    public abstract void setSwitchMessage(boolean otherObjectSelectable);

    /**
     * Shown while the points are delivered.
     */
    public abstract void setPointsMessage();
}
