/*
 * Checks that main shows the launcher with its title, five buttons and exit-on-close. It also
 * checks that Start Test Session is refused with a message until the participant dialog has been
 * closed with OK; Cancel does not count.
 */
package WELLERO;

import static WELLERO.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;


import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LauncherTest {

    @AfterEach
    void closeWindows() throws Exception {
        disposeAllWindows();
    }

    @Test
    void startOpensTheLauncherWithItsButtons() throws Exception {
        Launcher.main(new String[0]);
        waitFor("launcher", () -> showing(Launcher.class, l -> true) != null);
        Launcher launcher = onEdt(() -> showing(Launcher.class, l -> true));

        assertEquals("A-GRAF Session Launcher", launcher.getTitle());
        for (String text : new String[] {"New Participant", "Configuration", "Start Practice Session",
                "Start Test Session", "Exit"}) {
            assertNotNull(button(launcher, text), text);
        }
        assertEquals(JFrame.EXIT_ON_CLOSE, launcher.getDefaultCloseOperation());
    }

    @Test
    void testSessionIsRefusedUntilAParticipantIsAccepted() throws Exception {
        Launcher launcher = onEdt(Launcher::new);

        // The refusal is expected before any participant and again after Cancel; only after OK
        // does a game window appear.
        assertRefused(launcher);
        ParticipantDialog participant =
                openModal(ParticipantDialog.class, () -> button(launcher, "New Participant").doClick());
        press(participant, "Cancel");
        assertRefused(launcher);

        participant = openModal(ParticipantDialog.class, () -> button(launcher, "New Participant").doClick());
        press(participant, "OK");
        press(launcher, "Start Test Session");
        assertNotNull(onEdt(() -> showing(GameWindow.class, g -> true)));
    }

    private void assertRefused(Launcher launcher) throws Exception {
        // The refusal is a modal option pane, so it is opened through openModal; after its OK, no
        // game window may be showing.
        JDialog refusal = openModal(JDialog.class, () -> button(launcher, "Start Test Session").doClick());
        JOptionPane pane = find(refusal, JOptionPane.class, p -> true);
        assertEquals("New participant data not yet entered.", pane.getMessage());
        press(refusal, "OK");
        assertNull(onEdt(() -> showing(GameWindow.class, g -> true)));
    }
}
