/*
 * Shows a borderless, maximized window with a centred message and a Close button along the bottom.
 * When the session type is not a test, a purple banner announcing a practice session sits across
 * the top. The message font is the given font enlarged by 8 points. Pressing Close disposes of
 * this frame only and leaves other windows open.
 */
package WELLERO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CongratsWindow extends JFrame {

    /**
     * Holds this frame so the anonymous listener in makeCloseButton can dispose of it; it is set
     * when that method runs from the constructor.
     */
    JFrame thisWindow;
    /**
     * Kept so makeFinalMessageLabel, which runs after the constructor has stored it, can derive
     * the larger message font.
     */
    private final Font parentFont;

    public CongratsWindow(String msg, Font font, GameWindow.SessionType sessionType) {

        parentFont = font;
        setLayout(new BorderLayout());
        getContentPane().setBackground(Color.white);
        if (!sessionType.isTest()) {
            JLabel practiceNoticeBar = new JLabel("This is a Practice Session");
            practiceNoticeBar.setFont(font);
            practiceNoticeBar.setOpaque(true);
            practiceNoticeBar.setBackground(new Color(200, 10, 240));
            practiceNoticeBar.setHorizontalAlignment(SwingConstants.CENTER);
            practiceNoticeBar.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(
                            Color.black, 3),
                    BorderFactory.createEmptyBorder(5, 20, 5, 20)));
            add(practiceNoticeBar, BorderLayout.NORTH);
        }
        // The button must be built before its height is read for the strut; before layout a Swing
        // component's height is still 0.
        final JComponent closeButton = makeCloseButton();
        add(closeButton, BorderLayout.SOUTH); // only button
        add(Box.createVerticalStrut(closeButton.getHeight()));
        add(makeFinalMessageLabel(msg), BorderLayout.CENTER);
        // Must precede pack(): pack makes the frame displayable, and Swing throws
        // IllegalComponentStateException if decoration is changed after that.
        setUndecorated(true);
        pack();
        setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    private JLabel makeFinalMessageLabel(String msg) {
        final JLabel label = new JLabel(msg);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        label.setPreferredSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        // Enlarges the given font by 8 points, so a 16-point font gives a 24-point message.
        label.setFont(parentFont.deriveFont(parentFont.getSize2D() + 8.0f));
        return label;
    }


    private JComponent makeCloseButton() {
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBackground(Color.white);
        thisWindow = this; // used by anon listener, below

        JButton button = new JButton("Close");
        button.setAlignmentX(JComponent.CENTER_ALIGNMENT);

        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposing also hides the frame and releases its native resources.
                thisWindow.dispose();
            }
        });
        panel.add(button);
        return panel;
    }
}
