package WELLERO.javaGameLib;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The points counter at the bottom of the game window: a caption and the running total, which
 * counts up to each award and blinks while the points are delivered.
 */
public class PointsPane extends JPanel {

    private static final int BLINK_MILLIS = 400;

    private final JLabel pointsLabel = new JLabel();
    private int points;
    private int shownPoints;
    private final Timer countTimer;
    private final Timer blinkTimer;

    /**
     * The pane takes its background from the owner's content pane.
     */
    public PointsPane(JFrame owner, Font font, Font pointsFont) {
        setBackground(owner.getContentPane().getBackground());
        JLabel caption = new JLabel("Points:");
        caption.setFont(font);
        pointsLabel.setFont(pointsFont);
        add(caption);
        add(pointsLabel);

        countTimer = new Timer(0, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                showPoints(shownPoints + 1);
                if (shownPoints >= points) ((Timer) e.getSource()).stop();
            }
        });
        blinkTimer = new Timer(BLINK_MILLIS, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The number keeps its place and turns the colour of the background.
                if (Color.black.equals(pointsLabel.getForeground())) {
                    pointsLabel.setForeground(getBackground());
                } else {
                    pointsLabel.setForeground(Color.black);
                }
            }
        });
        reset();
    }

    public void reset() {
        points = 0;
        stopBlinking();
    }

    /**
     * Adds payoff to the total at once; the shown number reaches it one point at a time over the
     * given seconds.
     */
    public void countUp(int payoff, int seconds) {
        points += payoff;
        if (shownPoints >= points) {
            showPoints(points);
            return;
        }
        countTimer.setDelay(1000 * seconds / (points - shownPoints));
        countTimer.setInitialDelay(countTimer.getDelay());
        countTimer.restart();
    }

    public void startBlinking() {
        blinkTimer.restart();
    }

    /**
     * Blinking always ends with the whole total shown.
     */
    public void stopBlinking() {
        blinkTimer.stop();
        countTimer.stop();
        pointsLabel.setForeground(Color.black);
        showPoints(points);
    }

    public int getPoints() {
        return points;
    }

    /**
     * The number as it is shown now.
     */
    public String getText() {
        return pointsLabel.getText();
    }

    private void showPoints(int value) {
        shownPoints = value;
        pointsLabel.setText(Integer.toString(value));
    }
}
