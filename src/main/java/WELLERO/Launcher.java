/*
 * Serves as the entry window that starts sessions. main builds it on the Swing event thread, and
 * each of its five buttons calls one handler that opens a dialog, starts a GameWindow or ends the
 * program. One configuration dialog is kept for the launcher's life and handed to every game
 * window. A test session starts only after the current participant dialog reports accepted() as
 * true; that dialog then goes to the game and a fresh one replaces it, so each test needs new
 * participant data.
 */
package WELLERO;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingUtilities;

/**
 * The window used to start sessions.
 */
public class Launcher extends JFrame
{
    //preferences
    private final ConfigurationDialog configDialog =
                                new ConfigurationDialog(this, false);

    //clinician selects and enters info for new participant
    private ParticipantDialog participantDialog =
            new ParticipantDialog(this, true);

    //GUI elements for the launcher window
    private JButton configButton;
    private JButton exitButton;
    private JPanel launcherPanel;
    private JButton newParticipantButton;
    private JButton practiceButton;
    private JButton testButton;

    public static void main(String[] args)
    {
        // Building the frame inside invokeLater keeps all Swing component creation on the event
        // dispatch thread.
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                new Launcher().setVisible(true);
            }
        });
    }

    /**
     * Creates new form Launcher
     */
    public Launcher()
    {
        initComponents();
        // Passing null centers the frame on the screen; it must follow initComponents, whose
        // pack() gives the frame the size that centering is based on.
        setLocationRelativeTo(null);
    }


    /**
     * Creates the five buttons, gives each the same font, routes each click to its own handler
     * method, then lays the buttons out in a panel that is itself laid out in the content pane.
     */
    private void initComponents()
    {
        launcherPanel = new JPanel();
        practiceButton = new JButton();
        testButton = new JButton();
        exitButton = new JButton();
        configButton = new JButton();
        newParticipantButton = new JButton();

        // Closing the launcher ends the whole JVM, so any game window still open closes with it.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("A-GRAF Session Launcher");

        launcherPanel.setBorder(
                BorderFactory.createEtchedBorder());

        // A style of 0 is Font.PLAIN.
        practiceButton.setFont(new Font("Tahoma", 0, 18));
        practiceButton.setText("Start Practice Session");
        practiceButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                practiceButtonActionPerformed(evt);
            }
        });

        testButton.setFont(new Font("Tahoma", 0, 18));
        testButton.setText("Start Test Session");
        testButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                testButtonActionPerformed(evt);
            }
        });

        exitButton.setFont(new Font("Tahoma", 0, 18));
        exitButton.setText("Exit");
        exitButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                exitButtonActionPerformed(evt);
            }
        });

        configButton.setFont(new Font("Tahoma", 0, 18));
        configButton.setText("Configuration");
        configButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                configButtonActionPerformed(evt);
            }
        });

        newParticipantButton.setFont(new Font("Tahoma", 0, 18));
        newParticipantButton.setText("New Participant");
        newParticipantButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                newParticipantButtonActionPerformed(evt);
            }
        });

        GroupLayout launcherPanelLayout = new GroupLayout(launcherPanel);
        launcherPanel.setLayout(launcherPanelLayout);
        // All five buttons share one parallel column with Short.MAX_VALUE as their maximum, so
        // they stretch to the same width; four prefer 201 pixels, while the practice button keeps
        // its natural preferred width.
        launcherPanelLayout.setHorizontalGroup(
            launcherPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(launcherPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(launcherPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(exitButton, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                    .addComponent(testButton, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                    .addComponent(practiceButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(newParticipantButton, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE)
                    .addComponent(configButton, GroupLayout.DEFAULT_SIZE, 201, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: participant and configuration, an 18-pixel gap, practice and test,
        // another 18-pixel gap, then exit.
        launcherPanelLayout.setVerticalGroup(
            launcherPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(launcherPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(newParticipantButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(configButton)
                .addGap(18, 18, 18)
                .addComponent(practiceButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(testButton)
                .addGap(18, 18, 18)
                .addComponent(exitButton)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(launcherPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The panel stays at its preferred height; the trailing container gap can grow to
        // Short.MAX_VALUE, so any extra height falls below the panel rather than stretching it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(launcherPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes of the two layouts.
        pack();
    }

//ICONIFY WINDOW WHEN THE PRACTICE BUTTON IS CLICKED
    private void practiceButtonActionPerformed(ActionEvent evt)
    {
        //create the window
        GameWindow game = new GameWindow(configDialog, null,
                                GameWindow.PRACTICE_SESSION);

        //iconify the launcher
        setExtendedState(JFrame.ICONIFIED);

        //bring the window to front
        game.toFront();
    }

//ICONIFY WINDOW WHEN THE TEST BUTTON IS CLICKED
    private void testButtonActionPerformed(ActionEvent evt)
    {
        //don't start if a participant has not been entered
        if (!participantDialog.accepted())
        {
            // Refuses the test session until the participant dialog has been accepted, and shows a
            // message instead of opening a game.
            JOptionPane.showMessageDialog(this,
                    "New participant data not yet entered.");
            return;
        }

        // The game keeps this participant dialog for its session data; the field is replaced after
        // the launch, so that game's dialog is left untouched while the next test requires new
        // participant entry.
        GameWindow game = new GameWindow(configDialog, participantDialog,
                                GameWindow.TEST_SESSION);
        setExtendedState(JFrame.ICONIFIED);
        game.toFront();

        //reset participant page
        participantDialog = new ParticipantDialog(this, true);
    }

    private void exitButtonActionPerformed(ActionEvent evt)
    {
        // Ends the JVM at once, closing every open window, game windows included.
        System.exit(0);
    }

    private void configButtonActionPerformed(ActionEvent evt)
    {
        // Shows the same dialog instance every time, so settings entered here are the ones each
        // later GameWindow reads.
        configDialog.setVisible(true);
    }

    private void newParticipantButtonActionPerformed(ActionEvent evt)
    {
        // Shows the current participant dialog; after a test launch this is the fresh, replaced
        // instance.
        participantDialog.setVisible(true);
    }
}
