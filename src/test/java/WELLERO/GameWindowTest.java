/*
 * Each test builds a fresh launcher and reaches its configuration dialog by reflection. Every wait
 * spinner is set to 0, the point time to 1, and the report folder to a temporary directory; all
 * windows are disposed afterwards. The helpers poll the game's private log and state fields, so
 * keys are sent only once a trial is ready for a choice. choose presses the object's side key
 * rather than clicking it.
 */
package WELLERO;

import static WELLERO.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextField;

import jxl.Sheet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs whole sessions from the launcher, with the waits shortened in its configuration dialog.
 */
class GameWindowTest {

    @TempDir
    File folder;

    private Launcher launcher;
    private ConfigurationDialog settings;

    @BeforeEach
    void shortenTheWaits() throws Exception {
        launcher = onEdt(Launcher::new);
        settings = field(launcher, "configDialog");
        for (String spinner : new String[] {"preTestDelaySpinner", "shortInitialDelaySpinner",
                "delayedInitialDelaySpinner", "delayedIncrementalDelaySpinner", "shortItiSpinner",
                "delayedItiSpinner"}) {
            set(settings, spinner, 0);
        }
        set(settings, "pointTimeSpinner", 1);
        JTextField reportFolder = field(settings, "reportFileTextField");
        onEdt(() -> {
            reportFolder.setText(folder.getPath());
            return null;
        });
    }

    @AfterEach
    void closeWindows() throws Exception {
        disposeAllWindows();
    }

    @Test
    void practiceRunsABlockPerObjectAgainstAnEmptySideAndWritesNoReport() throws Exception {
        set(settings, "practiceTrialsSpinner", 1);
        // With stars first, practice block 1 shows the star and block 2 the triangle, each facing
        // a side of type NONE that is expected to be hidden.
        press(settings, "Display Stars (delayed) first");
        GameWindow game = start("Start Practice Session");
        assertTrue(practiceBanner(game));

        awaitChoice(game, 1);
        assertFalse(object(game, SelectableObject.NONE).isVisible());
        choose(game, SelectableObject.DELAY);
        awaitChoice(game, 2);
        assertNotNull(object(game, SelectableObject.NONE));
        choose(game, SelectableObject.SHORT);

        // Star 5 plus triangle 3 makes 8; practice must leave the report folder empty.
        CongratsWindow congrats = awaitCongrats("Congratulations! You won 8 points!");
        assertTrue(practiceBanner(congrats));
        press(congrats, "Close");
        assertFalse(congrats.isShowing());
        assertEquals(0, folder.list().length);
    }

    /** Both ITIs are 0, which once left the session waiting for good after the first points. */
    @Test
    void testSessionPaysTheStarByItsWinsAndWritesTheReport() throws Exception {
        set(settings, "numberOfTrialsSpinner", 2);
        String id = acceptParticipant();
        GameWindow game = start("Start Test Session");
        assertFalse(practiceBanner(game));

        // Each trial the star is chosen although a triangle is present. The star's payoff grows
        // with its wins so far, 5 then 10, giving 15 in total and 10 on row 7.
        for (int trial = 1; trial <= 2; trial++) {
            awaitChoice(game, trial);
            assertNotNull(object(game, SelectableObject.SHORT));
            choose(game, SelectableObject.DELAY);
        }

        CongratsWindow congrats = awaitCongrats("Congratulations! You won 15 points!");
        assertFalse(practiceBanner(congrats));
        // By the time the congratulations window shows, the game window is expected to be gone.
        assertFalse(game.isShowing());
        Sheet sheet = readReport(new File(folder, id + ".xls"));
        assertEquals(id, cell(sheet, "ID", 1));
        assertEquals("2", cell(sheet, "Trial #", 7));
        assertEquals("10", cell(sheet, "Delay payoff", 7));
        assertEquals("TOTALS:", cell(sheet, "Trial #", 8));
        assertEquals("15", cell(sheet, "Bank total", 8));
    }

    @Test
    void clicksAndKeysAnswerTheTrialAndEscapeHidesTheWindow() throws Exception {
        set(settings, "delayedInitialDelaySpinner", 2);
        set(settings, "shortInitialDelaySpinner", 1);
        set(settings, "numberOfTrialsSpinner", 1);
        String id = acceptParticipant();
        GameWindow game = start("Start Test Session");
        awaitChoice(game, 1);
        SelectableObject star = object(game, SelectableObject.DELAY);
        SelectableObject triangle = object(game, SelectableObject.SHORT);

        // A click on the window and the A key count as 2 non-object clicks. The star gets a click
        // and later a key, 2 star clicks in all, even though that key is refused. The triangle
        // gets 1 click.
        click(game);
        pressKey(game, KeyEvent.VK_A);
        click(star);
        assertTrue(star.isSelectedObject());
        click(triangle);
        assertTrue(triangle.isSelectedObject());
        pressKey(game, key(star));
        assertTrue(triangle.isSelectedObject(), "no switching back to the star");
        // Escape hides the game mid-trial, and the report is still expected, with the star as
        // first selected and the triangle as the object won on.
        pressKey(game, KeyEvent.VK_ESCAPE);
        assertFalse(game.isShowing());

        Sheet sheet = readReport(new File(folder, id + ".xls"));
        assertEquals("2", cell(sheet, "Non-Object Clicks", 6));
        assertEquals("2", cell(sheet, "Delay clicks", 6));
        assertEquals("1", cell(sheet, "Short clicks", 6));
        assertEquals("delay", cell(sheet, "First Selected", 6));
        assertEquals("short", cell(sheet, " Won On ", 6));
    }

    private String acceptParticipant() throws Exception {
        ParticipantDialog participant =
                openModal(ParticipantDialog.class, () -> button(launcher, "New Participant").doClick());
        String id = onEdt(participant::getID);
        press(participant, "OK");
        return id;
    }

    private GameWindow start(String sessionButton) throws Exception {
        press(launcher, sessionButton);
        return onEdt(() -> showing(GameWindow.class, g -> true));
    }

    /**
     * A trial is ready when the log's trial number matches and the game's state object is of class
     * TrialBeginState.
     */
    private void awaitChoice(GameWindow game, int trial) throws Exception {
        DataLog log = field(game, "log");
        waitFor("trial " + trial, () -> log.getTrialNumber() == trial
                && field(game, "state").getClass().getSimpleName().equals("TrialBeginState"));
    }

    private SelectableObject object(GameWindow game, int type) throws Exception {
        return onEdt(() -> find(game, SelectableObject.class, o -> o.getType() == type));
    }

    /**
     * Key 1 answers the left object and key 0 the right one.
     */
    private static int key(SelectableObject object) {
        return object.getPosition() == SelectableObject.LEFT_POS ? KeyEvent.VK_1 : KeyEvent.VK_0;
    }

    private void choose(GameWindow game, int type) throws Exception {
        pressKey(game, key(object(game, type)));
    }

    /**
     * Practice mode is detected from a showing label with the banner text, so the same check
     * serves both the game window and the congratulations window.
     */
    private static boolean practiceBanner(Window window) throws Exception {
        return onEdt(() -> find(window, JLabel.class,
                l -> "This is a Practice Session".equals(l.getText()) && l.isShowing()) != null);
    }

    private CongratsWindow awaitCongrats(String message) throws Exception {
        waitFor(message, () -> showing(CongratsWindow.class, w -> hasLabel(w, message)) != null);
        return onEdt(() -> showing(CongratsWindow.class, w -> true));
    }
}
