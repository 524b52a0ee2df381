package WELLERO;

import WELLERO.javaGameLib.Message;
import WELLERO.javaGameLib.PointsPane;
import WELLERO.javaGameLib.StopLightMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * The main window of the game.
 */
public class GameWindow extends JFrame
                        implements MouseListener, ActionListener, KeyListener
{
    /**
     * Font.decode reads "name style size": bold Dialog at 25 points here, and plain Dialog at 45
     * points for the points counter.
     */
    private Font font = Font.decode("Dialog BOLD 25");
    private Font pointsFont = Font.decode("Dialog 45");

    //The message text under the practice notice
    private Message messageLabel;

    //Text line just under the top of the screen for practice.
    private JLabel practiceNoticeBar;

    //Most of the window display consists of the two objects
    private JPanel objectPane;
    private SelectableObject leftButton;
    private SelectableObject rightButton;

    //The points display
    private PointsPane pointsBox;

    //The two types of sessions
    public static final int PRACTICE_SESSION = 0;
    /**
     * Launcher passes one of these as the type argument. Any value other than PRACTICE_SESSION
     * runs a test session.
     */
    public static final int TEST_SESSION = 1;

    private GameState state;

    //Timer for imposing delays before responses
    private Timer timer;

    //the configuration settings for the game
    private ConfigurationDialog settings;

    //the data for the current participant
    private ParticipantDialog participantData;

    //session type
    private SessionType sessionType;

    //the data from the current session
    private DataLog log;

    //constants for messages
    private static final String congratsLeaderMessage =
                                            "Congratulations! You won ";
    private static final String congratsTrailingMessage = " points!";

    /**
     * Create and open a new GameWindow.
     *
     * @param settingsDialog basic game configuration
     * @param participant    data on the participant playing the game
     * @param type           new game or new practice session
     */
    public GameWindow(ConfigurationDialog settingsDialog,
                      ParticipantDialog participant,
                      int type)
    {
        //record the game configuration information
        settings = settingsDialog;
        participantData = participant;

        //create the timer
        timer = new Timer(0, this);
        // This is a one-shot timer. Every delay in the session is armed through setAlarm, and
        // actionPerformed treats each firing as a state event.
        timer.setRepeats(false);
        // An alarm armed from inside a firing (an ITI of 0) must not be dropped as a duplicate.
        timer.setCoalesce(false);

        //set the background of the entire window to white
        getContentPane().setBackground(Color.white);

        //use a border layout
        setLayout(new BorderLayout());

        //create and place the GUI elements
        makeComponents();

        //actually run the session
        runSession(type);
    }

    //this method can be called to start a new session
    private void runSession(int type)
    {
        if (type == PRACTICE_SESSION)
        {
            //Set up for practice
            sessionType = new PracticeSession();
            setTitle("Practice Session");
            practiceNoticeBar.setVisible(true);
            // setUndecorated must run before pack and setVisible, because Swing refuses it once
            // the frame is displayable. This order holds because runSession is called only from
            // the constructor.
            setUndecorated(true);

            // Practice runs two blocks of getNumberOfPracticeTrials each, so the log holds twice
            // that count. With 5 practice trials it is sized for 10.
            log = new DataLog(2 * settings.getNumberOfPracticeTrials());
        }
        else
        {
            //Set up for a game
            sessionType = new TestSession();
            setTitle("");
            practiceNoticeBar.setVisible(false);
            setUndecorated(true);

            log = new DataLog(settings.getNumberOfTestTrials());
        }

        //we start in PretestState
        state = new PreTestState();

        //reset the point data
        pointsBox.reset();

        //reset the window message
        messageLabel.setInitialState();

        // Placement is chosen before the log starts the first trial, so setUpTrial sees the trial
        // number as it stands before newTrial.
        sessionType.setUpTrial();

        //set the alarm for the start
        setAlarm(settings.getPreTestDelay());

        pack();

        //open the window
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setVisible(true);
    }


    //Create and place GUI elements in the window.
    private void makeComponents()
    {
        //top panel - for now, "practice" notice and preTest message

        JPanel topPanel = new JPanel(new BorderLayout());
        topPanel.setOpaque(true);
        topPanel.setBackground(Color.white);

            practiceNoticeBar = new JLabel("This is a Practice Session");
            practiceNoticeBar.setFont(font);
            practiceNoticeBar.setOpaque(true);
            practiceNoticeBar.setBackground(new Color(200,10,240));
            practiceNoticeBar.setHorizontalAlignment(JLabel.CENTER);
            practiceNoticeBar.setBorder(
                    BorderFactory.createCompoundBorder(
                        BorderFactory.createLineBorder(Color.black, 3),
                        BorderFactory.createEmptyBorder(5, 20, 5,20)));
            topPanel.add(practiceNoticeBar,BorderLayout.NORTH);
            // Hidden by default; runSession shows it only for practice sessions.
            practiceNoticeBar.setVisible(false);

            messageLabel = new StopLightMessage();
            topPanel.add(messageLabel, BorderLayout.CENTER);

        add(topPanel, BorderLayout.NORTH);

        //the center of the screen, containing the two objects

        //create the panel
        objectPane = makeObjectPane();
        add(objectPane, BorderLayout.CENTER);

        //create the buttons, one on each side
        Component leftHiddenStrut = Box.createHorizontalStrut(SelectableObject.ICON_WIDTH);
        Component rightHiddenStrut = Box.createHorizontalStrut(SelectableObject.ICON_WIDTH);
        leftButton = new SelectableObject(leftHiddenStrut, SelectableObject.LEFT_POS);
        rightButton = new SelectableObject(rightHiddenStrut, SelectableObject.RIGHT_POS);
        leftButton.setOther(rightButton);

        objectPane.add(Box.createHorizontalGlue());
        objectPane.add(leftHiddenStrut);
        objectPane.add(leftButton);
        objectPane.add(Box.createHorizontalStrut(300));
        objectPane.add(rightButton);
        objectPane.add(rightHiddenStrut);
        objectPane.add(Box.createHorizontalGlue());

        //add listeners for mouse/keyboard

        leftButton.addMouseListener(this);
        rightButton.addMouseListener(this);
        addMouseListener(this);

        // Key events reach the frame only if it can hold focus, so without this the keyboard
        // controls would not respond.
        setFocusable(true);
        addKeyListener(this);


        //the points counter

        pointsBox = new PointsPane(this, font, pointsFont);
        add(pointsBox, BorderLayout.SOUTH);
    }


    //Create the panel for the two objects and return it.
    private JPanel makeObjectPane()
    {
        JPanel pane = new JPanel();
        pane.setBackground(Color.white);
        pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
        return pane;
    }


    // ** METHODS REQUIRED BY INTERFACES **

    //mouse listener methods

    //a click on an object chooses it, a click anywhere else is a non-object click
    public void mouseClicked(MouseEvent e)
    {
        if (e.getSource() == leftButton)
        {
            state = state.click(leftButton);
        }
        else if (e.getSource() == rightButton)
        {
            state = state.click(rightButton);
        }
        else
        {
            state = state.nonObjectClick();
        }
    }
    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}


    //keyboard listener methods:
    public void keyTyped(KeyEvent e){}

    //respond to keys 1 (left button), 0 (right button), and escape
    public void keyPressed(KeyEvent e)
    {
        // Every key goes to the current state, which returns the next state. Keys other than 1, 0
        // and Escape are logged as non-object clicks.
        switch (e.getKeyCode())
        {
            case KeyEvent.VK_1: //left button
                state = state.click(leftButton);
                break;
            case KeyEvent.VK_0: //right button
                state = state.click(rightButton);
                break;
            case KeyEvent.VK_ESCAPE: //close window
                // Escape only hides the window. The state and timer are left as they are and
                // EndState is not entered, so the log is neither closed nor written.
                setVisible(false);
                break;
            default:
                state = state.nonObjectClick();
        }
    }
    public void keyReleased(KeyEvent e){}


    //used by the timer
    public void actionPerformed(ActionEvent e)
    {
        //the only event this could ever be is the timer
        state = state.timerFired();
    }


    // ** FINITE STATE MACHINE **

    //used for reference only inside the state machine
    abstract class SessionType
    {
        //are we done with the session?
        abstract boolean isFinished();

        abstract void setUpTrial();

        abstract boolean isTest();
    }

    class PracticeSession extends SessionType
    {
        boolean isFinished()
        {
            // This tests equality, not "at least": the session ends only when the trial number
            // lands exactly on the total, e.g. 10 for 5 practice trials.
            return log.getTrialNumber() ==
                    (2 * settings.getNumberOfPracticeTrials());
        }

        //the practice object is paired with no object
        void setUpTrial()
        {
            // Trial numbers below the practice count use the first practice object and later ones
            // the second. Either one is placed against NONE on a random side.
            if (log.getTrialNumber() <
                    settings.getNumberOfPracticeTrials())
            {
                randomizePlacement(settings.getFirstPracticeObject(), SelectableObject.NONE);
            }
            else
            {
                randomizePlacement(settings.getSecondPracticeObject(), SelectableObject.NONE);
            }
        }

        boolean isTest(){return false;}
    }

    class TestSession extends SessionType
    {
        boolean isFinished()
        {
            return log.getTrialNumber() ==
                    settings.getNumberOfTestTrials();
        }

        //test trials pair the short and the delayed object
        void setUpTrial()
        {
            randomizePlacement(SelectableObject.SHORT, SelectableObject.DELAY);
        }

        boolean isTest(){return true;}
    }

    //The abstract GameState defines the abstract methods for the FSM

    //Each concrete GameState implements methods both
    // to handle input/events and to extract any data.
    private abstract class GameState
    {
        //called when user clicks an object
        abstract GameState click(SelectableObject selection);
        //called when the timer fires
        abstract GameState timerFired();
        //called when the user clicks somewhere other than an object
        abstract GameState nonObjectClick();
    }

    //The PreTestState begins the session and follows through until
    //the "choose" message appears.
    private class PreTestState extends GameState
    {
        GameState click(SelectableObject button)
        {
            // Before the choose message, a click on an object counts the same as any other pretest
            // click and does not select it.
            return nonObjectClick();
        }
        GameState timerFired()
        {
            //okay, now the message changes to "choose one of two objects"
            messageLabel.setChooseMessage();

            // startSession must come before the first newTrial, and this is the only place either
            // is called for the first trial.
            log.startSession();
            log.newTrial();

            return new TrialBeginState();
        }
        GameState nonObjectClick()
        {
            log.logPreTestClick();
            return this;
        }
    }


    //This state follows the pretest state;
    // it ends when the user makes the FIRST choice in the trial.
    private class TrialBeginState extends GameState
    {
        GameState click(SelectableObject button)
        {
            //select the button
            button.select();

            //log the first selection
            log.logFirstSelection(button.getType(), button.getPosition());

            //set the alarm
            setAlarm(button.getDelay(log, settings));

            //show whether switching is possible
            setSwitchMessage(button);

            return new TrialSelectionState();
        }
        GameState timerFired()
        {
            // A timer firing here is ignored. The trial waits for the first selection.
            return this;
        }
        GameState nonObjectClick()
        {
            log.logNonObjectClick();
            return this;
        }
    }


    //After the first object is selected but before the timer fires
    private class TrialSelectionState extends GameState
    {
        GameState click(SelectableObject button)
        {
            //record the click on the button
            log.logClickDuringTrial(button.getType());

            //are we allowed to change?
            boolean ableToSelect = button.tryToSelect(settings.isAllowSwitchBack());

            if (ableToSelect)
            {
                //record the switch
                log.logSubsequentSelection();

                //restart the timer
                setAlarm(button.getDelay(log, settings));

                //show whether switching is possible
                setSwitchMessage(button);
            }

            return this;
        }
        GameState timerFired()
        {
            // The selection made during the trial is still in place, so this is the object that
            // earns the points.
            SelectableObject button = getSelectedObject();

           getSelectedObjectInt();

           //***************
           //changes the icon at point display
           //***************

            if (button.getFileName().equalsIgnoreCase("star-lines.gif")) {
                button.setIcon(new ImageIcon(SelectableObject.class.getResource("images/star-lines-selected -point-delivery.gif")));
            } else if (button.getFileName().equalsIgnoreCase("triangle-lines.gif")) {
                button.setIcon(new ImageIcon(SelectableObject.class.getResource("images/triangle-lines-selected-point-delivery.gif")));
            }

           //Get the points and log them
           int payoff =
               button.getPoints(log, settings);
           log.pointsAwarded(payoff, button.getType());

           //change the message label
           messageLabel.setPointsMessage();

           //Set the display of the points
           pointsBox.countUp(payoff, settings.getPointsDelay());
           pointsBox.startBlinking();

           //make sure to restart the timer
           setAlarm(settings.getPointsDelay());

           return new PointsAwardState();
        }
        GameState nonObjectClick()
        {
            log.logNonObjectClick();
            return this;
        }
    }


    //While the points are being delivered, before the ITI
    private class PointsAwardState extends GameState
    {
        GameState click(SelectableObject button)
        {
            return nonObjectClick();
        }
        GameState timerFired()
        {
            //restart the timer for the ITI
            setAlarm(getSelectedObject().getITI(settings));
            return new ItiState();
        }
        GameState nonObjectClick()
        {
            log.logPointsDeliveryClick();
            return this;
        }
    }


    //The ITI state comes after the points award but before the next trial.
    private class ItiState extends GameState
    {
        GameState click(SelectableObject button)
        {
            return nonObjectClick();
        }
        GameState timerFired()
        {
            //stop the blinker
            pointsBox.stopBlinking();

            //if this is the end of the session,
            if (sessionType.isFinished())
            {
                //we're done with the session
                return new EndState(pointsBox.getText());
            }
            else
            {
                //bring back the "choose" message
                messageLabel.setChooseMessage();

                // As at session start, the next placement is chosen before the log advances to the
                // new trial.
                sessionType.setUpTrial();

                log.newTrial();

                return new TrialBeginState();
            }
        }
        GameState nonObjectClick()
        {
            log.logItiClick();
            return this;
        }
    }

    //This state is reached when the game is over.
    //Construct a new window for the congratulatory message.
    private class EndState extends GameState
    {
        /**
         * All end-of-session work happens in this constructor, which ItiState calls once. The
         * click and timer methods below then ignore all input.
         */
        public EndState(String points)
        {
            //close the session in the log
            log.doneSession();

            //the congratulation window
            JFrame finalMsgWindow =
                    new CongratsWindow(congratsLeaderMessage +
                                    pointsBox.getPoints() + congratsTrailingMessage,
                    font, sessionType);

            // Only test sessions write data, so the null participant of a practice session never
            // reaches writeData.
            if (sessionType.isTest())
            {
                //write the data in the background
                new SwingWorker<Void,Void>()
                {
                    // The write runs off the event thread so the congratulation window can open at
                    // once. The write also receives that window.
                    protected Void doInBackground() throws Exception
                    {
                        log.writeData(settings.getReportFilePath(),
                                participantData, finalMsgWindow);
                        return null;
                    }
                }.execute();
            }

            //open the congrats window
            finalMsgWindow.setVisible(true);

            GameWindow.this.setVisible(false);
        }
        GameState click(SelectableObject button)
        {
            return this;
        }
        GameState timerFired()
        {
            return this;
        }
        GameState nonObjectClick()
        {
            return this;
        }
    }


    //**HELPER METHODS**

    private void setAlarm(int seconds)
    {
        // Seconds become milliseconds: 3 becomes 3000. restart discards any pending alarm, so only
        // the latest delay counts.
        timer.setInitialDelay(1000 * seconds);
        timer.restart();
    }

    private SelectableObject getSelectedObject()
    {
        SelectableObject selection;
        // This falls back to the right object whenever the left is not selected, so callers rely
        // on one of the two being selected.
        if (leftButton.isSelectedObject())
        {
            selection = leftButton;
        }
        else
        {
            selection = rightButton;
        }
        return selection;
    }

    //the side of the selected object
    private int getSelectedObjectInt()
    {
        int selection;
        if (leftButton.isSelectedObject())
        {
            selection = SelectableObject.LEFT_POS;
        }
        else
        {
            selection = SelectableObject.RIGHT_POS;
        }
        return selection;
    }



    //set the indicator message after the FIRST selection
    private void setSwitchMessage(SelectableObject button)
    {
        // Tells the user whether the other object can still be chosen under the switch-back
        // setting.
        messageLabel.setSwitchMessage(button.getOther().canBeSelected(settings.isAllowSwitchBack()));
    }

    //assign the two object types to random sides
    private void randomizePlacement(int typeA, int typeB)
    {
        //randomly switch sides
        if (Math.random() < 0.5)
        {
            // Each type gets either side with equal chance, drawn fresh for every trial.
            leftButton.setType(typeA);
            rightButton.setType(typeB);
        }
        else
        {
            leftButton.setType(typeB);
            rightButton.setType(typeA);
        }
    }    
}
