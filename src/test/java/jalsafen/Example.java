/*
 * Drives the PHYREX main window from tests as a user would. Button fields are read by reflection,
 * clicks run on the Swing event thread, and the file choosers an action opens are found among the
 * showing windows and answered. calculated() uses these helpers to load every input of the example
 * data, run Calculate once, and cache the resulting window for all tests that share it. Every
 * file-chooser helper ends in choose(Runnable, File, boolean), which starts the action without
 * waiting so that its modal chooser can be found and answered from the test thread.
 */
package jalsafen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import treeViewer.NodeObject;

/**
 * Test helper: drives PHYREX's buttons and file choosers as a user does, and runs Calculate once
 * on the example data in data/testfolder.
 */
public class Example {

    public static final String FOLDER = System.getProperty("user.dir") + "/data/testfolder/";
    /**
     * Window left by the one Calculate run; it is set once and handed to every later caller.
     */
    private static Jalsafen calculated;

    /** The main window after Affy, CDF, Map, Tree, CEL and SEQ on each leaf, human as main species, Calculate. */
    public static synchronized Jalsafen calculated() throws Exception {
        // Synchronized and cached, so the slow sequence of inputs and calculation runs at most
        // once per JVM even when several test classes ask for it.
        if (calculated == null) {
            // outputs of an earlier run must not pass for this one's
            for (String old : new String[] {"bnb/pamlinn.tree.txt", "data/testfolder/affydb.csv",
                    "data/testfolder/selection.txt", "data/analysis/dump.txt"})
                new File(System.getProperty("user.dir"), old).delete();
            Jalsafen.main(new String[0]);
            Jalsafen j = Jalsafen.rrevol;
            choose(button(j, "affyButton"), new File(FOLDER + "annotation.csv"));
            choose(button(j, "cdfButton"), new File(FOLDER + "example.cdf"));
            choose(button(j, "mapButton"), new File(FOLDER + "homologs.csv"));
            choose(button(j, "treeButton"), new File(FOLDER + "tree.txt"));
            Enumeration e = j.treeRoot.preorderEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
                if (!n.isLeaf()) continue;
                // Leaf names in the tree file carry single quotes, as in 'human'. Removing them
                // gives the file stem, so 'human' leads to human.cel and human.fasta.
                String name = ((NodeObject) n.getUserObject()).getNodeInfo().replace("'", "");
                // Selecting the leaf first makes the following CEL and SEQ browse buttons act on
                // this node.
                onEdt(() -> j.showNode(n));
                choose(button(j, "celbrowse"), new File(FOLDER + name + ".cel"));
                choose(button(j, "seqbrowse"), new File(FOLDER + name + ".fasta"));
                if (name.equals("human")) click(button(j, "main_spec_button"));
            }
            click(button(j, "calcButton"));
            calculated = j;
        }
        // Tests that call Jalsafen.main replace rrevol with a fresh window, so the cached window
        // is put back on each call.
        Jalsafen.rrevol = calculated;
        return calculated;
    }

    /**
     * Linear preorder search that compares node info exactly, quotes included; it returns the
     * first match, or null if none matches.
     */
    public static NodeObject node(Jalsafen j, String name) {
        Enumeration e = j.treeRoot.preorderEnumeration();
        while (e.hasMoreElements()) {
            NodeObject o = (NodeObject) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (o.getNodeInfo().equals(name)) return o;
        }
        return null;
    }

    /**
     * Only fields declared on the owner's own class are found, not inherited ones. A wrong name
     * raises NoSuchFieldException, and a field that is not a button raises ClassCastException.
     */
    public static AbstractButton button(Object owner, String field) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (AbstractButton) f.get(owner);
    }

    /**
     * Blocks until r has run on the event thread, so an empty runnable waits for every event
     * queued before it.
     */
    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    public static void click(AbstractButton b) throws Exception {
        onEdt(() -> b.doClick(0));
    }

    public static void choose(AbstractButton b, File f) throws Exception {
        choose(() -> b.doClick(0), f);
    }

    /** Runs b's action, selects f in the file chooser it opens, and cancels the chooser. */
    public static void cancel(AbstractButton b, File f) throws Exception {
        choose(() -> b.doClick(0), f, false);
    }

    public static void choose(Runnable action, File f) throws Exception {
        choose(action, f, true);
    }

    /** Runs action, approves (or cancels) the file chooser it opens with f, and waits until the action is done. */
    public static void choose(Runnable action, File f, boolean approve) throws Exception {
        // invokeLater rather than invokeAndWait: the action opens a modal chooser, and waiting for
        // it would block this thread before the chooser could be answered.
        SwingUtilities.invokeLater(action);
        JFileChooser fc = null;
        // Polls every 50 ms for up to 200 rounds, about ten seconds, and takes the first
        // JFileChooser found inside any showing window.
        for (int i = 0; i < 200 && fc == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows())
                if (w.isShowing() && fc == null) fc = find(w, JFileChooser.class);
        }
        if (fc == null) throw new AssertionError("no file chooser opened");
        JFileChooser chooser = fc;
        onEdt(() -> {
            chooser.setSelectedFile(f);
            if (approve) chooser.approveSelection(); else chooser.cancelSelection();
        });
        // Once the chooser closes, the action resumes on the event thread; this empty call returns
        // only after that event has finished.
        onEdt(() -> { });
    }

    /**
     * Depth-first over the component tree, checking c itself first; returns the first instance of
     * type, or null.
     */
    public static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c)) return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null) return t;
            }
        return null;
    }
}
