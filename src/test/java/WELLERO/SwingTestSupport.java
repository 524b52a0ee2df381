/*
 * Each helper that touches components runs its work through onEdt, which blocks the test thread
 * until the event thread finishes and then hands back the result. waitFor repeats a condition that
 * way every 20 ms for up to 20 seconds. Modal windows are opened with invokeLater, so their
 * blocking show runs on the event thread while the test keeps polling. Private fields are reached
 * by name through reflection.
 */
package WELLERO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import jxl.Sheet;
import jxl.Workbook;

/**
 * Drives the real windows from a test: runs code on the event thread, waits for states, finds
 * components, and sends clicks and keys to the listeners that the program registered.
 */
final class SwingTestSupport {

    private SwingTestSupport() {
    }

    static <T> T onEdt(Callable<T> work) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // invokeAndWait throws an Error when called from the event thread itself, so these helpers
        // are for the test thread only.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(work.call());
            } catch (Exception e) {
                // A checked exception from work is wrapped so it can leave the Runnable;
                // invokeAndWait then reports it to the caller as an InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
        return result.get();
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(20);
        }
    }

    /**
     * Searches depth first in component order. A component is tested before its children, and the
     * first match is returned.
     */
    static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && match.test(type.cast(c))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    static AbstractButton button(Container root, String text) {
        return find(root, AbstractButton.class, b -> text.equals(b.getText()));
    }

    static boolean hasLabel(Container root, String text) {
        return find(root, JLabel.class, l -> text.equals(l.getText())) != null;
    }

    /** The first showing window of the type, or null. */
    static <T extends Window> T showing(Class<T> type, Predicate<T> match) {
        // Window.getWindows can include windows that are hidden or disposed but still referenced,
        // hence the isShowing check.
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) return type.cast(w);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, so
        // the field must be declared there.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }

    static void set(ConfigurationDialog settings, String spinner, int value) throws Exception {
        JSpinner s = field(settings, spinner);
        onEdt(() -> {
            s.setValue(value);
            return null;
        });
    }

    /**
     * The event goes straight to the component's own key listeners instead of through the event
     * queue, so focus plays no part and listeners on child components are not reached.
     */
    static void pressKey(Component window, int keyCode) throws Exception {
        KeyEvent e = new KeyEvent(window, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode,
                KeyEvent.CHAR_UNDEFINED);
        onEdt(() -> {
            for (KeyListener l : window.getKeyListeners()) l.keyPressed(e);
            return null;
        });
    }

    /**
     * The click lands at (5, 5) with one click of button 1, and only listeners registered on the
     * target itself receive it.
     */
    static void click(Component target) throws Exception {
        MouseEvent e = new MouseEvent(target, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1,
                false, MouseEvent.BUTTON1);
        onEdt(() -> {
            for (MouseListener l : target.getMouseListeners()) l.mouseClicked(e);
            return null;
        });
    }

    static void disposeAllWindows() throws Exception {
        onEdt(() -> {
            for (Window w : Window.getWindows()) w.dispose();
            return null;
        });
    }

    /** Opens a modal window through show, which blocks, and returns it once it is showing. */
    static <T extends Window> T openModal(Class<T> type, Runnable show) throws Exception {
        SwingUtilities.invokeLater(show);
        waitFor(type.getSimpleName(), () -> showing(type, w -> true) != null);
        return onEdt(() -> showing(type, w -> true));
    }

    static void press(Container root, String buttonText) throws Exception {
        onEdt(() -> {
            button(root, buttonText).doClick();
            return null;
        });
    }

    /** Waits until the report can be read whole, then returns its one sheet. */
    static Sheet readReport(File report) throws Exception {
        AtomicReference<Sheet> sheet = new AtomicReference<>();
        // Opening the workbook fails while the file is missing or only partly written, so any
        // exception just means trying again.
        waitFor(report.getName(), () -> {
            try {
                sheet.set(Workbook.getWorkbook(report).getSheet(0));
                return true;
            } catch (Exception notYet) {
                return false;
            }
        });
        return sheet.get();
    }

    /** The contents of the cell in the column under heading, in the given row. */
    static String cell(Sheet sheet, String heading, int row) {
        // findCell finds the cell whose contents equal heading; its column is then read at the
        // given absolute row.
        return sheet.getCell(sheet.findCell(heading).getColumn(), row).getContents();
    }
}
