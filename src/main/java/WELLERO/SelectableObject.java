/*
 * Shows one of two choice images, a triangle for SHORT or a star for DELAY, or hides itself and
 * shows a strut component instead for NONE, and tracks whether it is the selected member of a
 * linked pair. setOther joins two objects, after which selecting one deselects the other.
 * canBeSelected also keeps a DELAY object from taking the selection from its partner unless
 * switching back is allowed. Given a DataLog and a ConfigurationDialog, the type decides which
 * settings supply the delay, points and ITI values, and NONE yields zero for each.
 */
package WELLERO;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * <p>
 * A <code>SelectableObject</code> represents a short delay, delayed, or no polygon.
 * Polygon is displayed as an icon.
 * </p>
 */
public class SelectableObject extends JLabel {
    /**
     * Type codes and position codes share values (SHORT and LEFT_POS are both 0, DELAY and
     * RIGHT_POS are both 1), so the compiler cannot catch one passed where the other is meant;
     * NONE, at 2, is accepted only as a type.
     */
    public static final int SHORT = 0;
    public static final int DELAY = 1;
    public static final int LEFT_POS = 0;
    public static final int RIGHT_POS = 1;
    public static final int NONE = 2;
    /**
     * Used as the preferred, minimum and maximum size alike, which pins the label at 330 by 330
     * pixels.
     */
    public static final int ICON_WIDTH = 330;
    
    /**
     * The icons load once, when the class is initialized, from paths resolved relative to
     * GameWindow's class.
     */
    private static final ImageIcon triangle = new ImageIcon(GameWindow.class.getResource("images/triangle-lines.gif"));
    private static final ImageIcon star = new ImageIcon(GameWindow.class.getResource("images/star-lines.gif"));

    private static final ImageIcon triangleSelected = new ImageIcon(GameWindow.class.getResource("images/triangle-lines-selected.gif"));
    private static final ImageIcon starSelected = new ImageIcon(GameWindow.class.getResource("images/star-lines-selected.gif"));
    private static final ImageIcon starSelectedPoint = new ImageIcon(GameWindow.class.getResource("images/star-lines-selected -point-delivery.gif"));
    
    private boolean isSelectedObject;
    private int type;
    private final int position;
    private ImageIcon unselectedIcon;
    private ImageIcon selectedIcon;
    private String fileName;
    /**
     * The partner object, null until setOther runs. select always dereferences it, and
     * canBeSelected does so for a DELAY object, so the pair must be linked before selection is
     * attempted.
     */
    private SelectableObject other;
    /**
     * Made visible whenever this label is hidden, and hidden whenever this label is shown.
     */
    private Component hiddenStrut;
    
    public SelectableObject(Component hiddenPadding, int screenPosition) {
        super();
        
        // The strut must be assigned before the setType(NONE) call below, which toggles its
        // visibility.
        this.hiddenStrut = hiddenPadding;
        this.position = screenPosition;
        isSelectedObject = false;
        setType(NONE);
        setAlignmentY(JLabel.CENTER_ALIGNMENT);
        setPreferredSize(new Dimension(ICON_WIDTH,ICON_WIDTH));
        setMaximumSize  (new Dimension(ICON_WIDTH,ICON_WIDTH));
        setMinimumSize  (new Dimension(ICON_WIDTH,ICON_WIDTH));
    }
    
    /**
     * Sets the link on both sides, so one call on either object joins the pair.
     */
    public void setOther(SelectableObject anotherObject) {
        this.other = anotherObject;
        this.other.other = this;
    }
    
    /**
     * Clears the selection flag first, so setIcons shows the unselected image. The partner is not
     * touched, so retyping the selected object leaves the pair with nothing selected.
     */
    public final void setType(int objectType) {
        isSelectedObject = false;
        type = objectType;
        switch(type) {
        case SHORT:
            setIcons(triangle, triangleSelected);
            fileName = "triangle-lines.gif";
            this.setVisible(true);
            hiddenStrut.setVisible(false);
            break;
        case DELAY:
            setIcons(star, starSelected);
            fileName = "star-lines.gif";
            this.setVisible(true);
            hiddenStrut.setVisible(false);
            break;
        case NONE:
            this.setVisible(false);
            hiddenStrut.setVisible(true);
            break;
        default:
            throw new IllegalArgumentException("SelectableObject.setType() must be passed either SelectableObject.SHORT, DELAY, or NONE");
        }
    }
    
    public int getType() {
        return type;
    }
    
    public int getPosition() {
        return position;
    }
    
    /**
     * The file name of the unselected image, kept like the icons when the type becomes NONE.
     */
    public String getFileName() {
        return fileName;
    }

    public SelectableObject getOther() {
        return other;
    }

    public boolean isSelectedObject() {
        return isSelectedObject;
    }
    
    /**
     * Passes the log's win count for this object's type to the matching settings getter; getPoints
     * below follows the same pattern.
     */
    public int getDelay(DataLog log, ConfigurationDialog settings){
        switch(getType()) {
        case SHORT:
            return settings.getShortDelay(log.getShortWinsSoFar());
        case DELAY:
            return settings.getDelayedDelay(log.getDelayWinsSoFar());
        default: // case none:
            return 0;
        }
    }

    int getPoints(DataLog log, ConfigurationDialog settings){
        switch(getType()) {
        case SHORT:
            return settings.getShortPoints(log.getShortWinsSoFar());
        case DELAY:
            return settings.getDelayedPoints(log.getDelayWinsSoFar());
        default: // case none:
            return 0;
        }
    }
    
    int getITI(ConfigurationDialog settings) {
        switch(getType()) {
        case SHORT:
            return settings.getShortITI();
        case DELAY:
            return settings.getDelayedITI();
        default: // case none:
            return 0;
        }
    }

    public boolean tryToSelect(boolean allowSwitchBack) {
        if(!canBeSelected(allowSwitchBack)) return false;
        else {
            select();
            return true;
        }
    }

    /**
     * A delayed object cannot take the selection from the other object
     * unless switching back is allowed.
     */
    public boolean canBeSelected(boolean allowSwitchBack) {
        if(isSelectedObject()) return false;
        
        if(type == NONE) return false;
        
        if(type == DELAY && other.isSelectedObject() && !allowSwitchBack) return false;
        
        return true;
    }

    /**
     * Selects this object, deselecting the other one first.
     */
    public void select() {
        if (other.isSelectedObject) {
            other.deselect();
        }
        isSelectedObject = true;
        setIcon(selectedIcon);
    }

    public void deselect() {
        isSelectedObject=false;
        setIcon(unselectedIcon);
    }

    private void setIcons(ImageIcon unselected, ImageIcon selected) {
        selectedIcon = selected;
        unselectedIcon = unselected;
        if (isSelectedObject()) {
            setIcon(selectedIcon);
        } else {
            setIcon(unselected);
        }
    }
}
