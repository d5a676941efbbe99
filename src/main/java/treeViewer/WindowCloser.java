/*
 * Calls the given frame's exitForm when its window starts closing, which ends the program.
 */
package treeViewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloser extends WindowAdapter {
    private final testframe frame;

    WindowCloser(testframe frame) {
        this.frame = frame;
    }

    public void windowClosing(WindowEvent e) {
        frame.exitForm(e);
    }
}
