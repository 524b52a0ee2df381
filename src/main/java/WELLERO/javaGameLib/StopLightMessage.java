/*
 * Implements the message line as a centred, bold, bordered banner whose text and background colour
 * change together for each phase. All four phase setters go through showPhase, so a phase never
 * sets its text without its light. The label is made opaque because Swing paints a label's
 * background only when it is opaque, and without that the stop-light colour would not show.
 */
package WELLERO.javaGameLib;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Shows each phase as one line of text on a stop-light colour: red means wait, green means choose,
 * yellow means the choice may still be switched.
 */
public class StopLightMessage extends Message {

    private static final Color RED = new Color(230, 40, 40);
    private static final Color YELLOW = new Color(250, 220, 40);
    private static final Color GREEN = new Color(40, 190, 60);

    public StopLightMessage() {
        setOpaque(true);
        setFont(Font.decode("Dialog BOLD 25"));
        setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.black, 3),
                BorderFactory.createEmptyBorder(5, 20, 5, 20)));
    }

    @Override
    public void setInitialState() {
        showPhase("Please wait for the game to begin", RED);
    }

    @Override
    public void setChooseMessage() {
        showPhase("Choose one of the two objects", GREEN);
    }

    @Override
    public void setSwitchMessage(boolean otherObjectSelectable) {
        // Once the other object can no longer be chosen, the light goes back to red, the same
        // colour as the wait before the game begins.
        if (otherObjectSelectable) {
            showPhase("Wait for your points, or switch to the other object", YELLOW);
        } else {
            showPhase("Wait for your points", RED);
        }
    }

    @Override
    public void setPointsMessage() {
        showPhase("Here come your points!", GREEN);
    }

    private void showPhase(String text, Color light) {
        setText(text);
        setBackground(light);
    }
}
