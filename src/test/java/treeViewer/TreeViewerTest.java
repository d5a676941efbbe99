/*
 * Tests the tree viewer package: the sample frame, two applets hosted without a browser, the
 * painter's click handling and rerooting, the maker that parses tree, label, edge and
 * internal-name strings, the layout of node positions, and the tokenizer. Each applet gets a
 * hand-built AppletStub whose parameters come from a Hashtable and whose context can record status
 * text. Painters are first painted on an offscreen image, which fills allObjects with the
 * rectangles that clicks are aimed at. Clicks are dispatched as synthetic mouse events on the
 * event thread.
 */
package treeViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import jalsafen.Example;

public class TreeViewerTest {

    /**
     * Each bracketed group lists its children. A plain number is a leaf, by label position; a
     * number in its own brackets refers to an earlier group; the last group is the root. Here
     * group 1 holds mouse and rat, and the root holds human and group 1.
     */
    static final String TREE = "n := [[2,3],[1,[1]]]";
    static final String LABELS = "labels:=['human','mouse','rat']:";

    static String info(DefaultMutableTreeNode n) {
        return ((NodeObject) n.getUserObject()).getNodeInfo();
    }

    static void host(JApplet applet, final URL base, final Hashtable params) {
        host(applet, base, params, null);
    }

    /** status, if given, gets the last text the applet shows in the status bar. */
    static void host(JApplet applet, final URL base, final Hashtable params, final String[] status) {
        // Without a status array no context is made, and getAppletContext returns null. The proxy
        // records showStatus text and answers every other context method with null.
        final AppletContext context = status == null ? null : (AppletContext) Proxy.newProxyInstance(
                AppletContext.class.getClassLoader(), new Class[] {AppletContext.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("showStatus")) status[0] = (String) args[0];
                    return null;
                });
        applet.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return (String) params.get(name); }
            public AppletContext getAppletContext() { return context; }
            public void appletResize(int w, int h) { }
        });
    }

    static void disposeAll(Class type) {
        for (Window w : Window.getWindows())
            if (type.isInstance(w)) w.dispose();
    }

    static Rectangle rectOf(TreeOfLifePainter painter, DefaultMutableTreeNode node) {
        // Of the rectangles mapped to the node, only one of height 8 is returned; null if there is
        // none.
        for (Enumeration e = painter.allObjects.keys(); e.hasMoreElements();) {
            Rectangle k = (Rectangle) e.nextElement();
            if (painter.allObjects.get(k) == node && k.height == 8) return k;
        }
        return null;
    }

    static void click(TreeOfLifePainter painter, Rectangle r, int modifiers, int count) throws Exception {
        // A MOUSE_CLICKED event at the rectangle's centre, with the given modifiers and click
        // count, dispatched on the event thread so the painter's listener runs there.
        MouseEvent click = new MouseEvent(painter, MouseEvent.MOUSE_CLICKED, 0, modifiers,
                (int) r.getCenterX(), (int) r.getCenterY(), count, false);
        Example.onEdt(() -> painter.dispatchEvent(click));
    }

    /**
     * First showing window of the type, or null.
     */
    static <T> T showing(Class<T> type) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && type.isInstance(w)) return type.cast(w);
        return null;
    }

    @Test
    public void testframeShowsItsSampleTree() throws Exception {
        testframe.main(new String[0]);
        // Flushes the event queue so the frame is showing before it is looked up.
        Example.onEdt(() -> { });
        testframe frame = showing(testframe.class);
        assertEquals(499, frame.getWidth());
        DefaultMutableTreeNode root = testframe.treeOfLifePainter.getRoot();
        assertEquals(8, root.getLeafCount());
        assertEquals("'M97663.1|Oryctolagus cuniculus|phosphoglucomutase isoform1'", info(root.getFirstLeaf()));
        frame.dispose();
    }

    @Test
    public void treeOfLifeViewerJoinsFiveTreesAndAClickOnANodeOpensItsInfoWindow() throws Exception {
        Hashtable params = new Hashtable();
        params.put("treeString", TREE);
        params.put("labels", LABELS);
        TreeOfLifeViewer applet = new TreeOfLifeViewer();
        host(applet, new File(".").toURI().toURL(), params);
        // the page shown again: the view is built anew, not added beside the old one
        applet.start();
        // start is called twice; the component count below confirms that the view was rebuilt
        // rather than added beside the old one.
        applet.start();
        // the notices' close buttons close them, not the program
        for (Window w : Window.getWindows())
            if (w instanceof Loading && w.isShowing()) Example.click(((Loading) w).OK);
        assertEquals(null, showing(Loading.class));
        assertEquals(1, applet.getContentPane().getComponentCount());
        TreeOfLifePainter painter = Example.find(applet.getContentPane(), TreeOfLifePainter.class);
        DefaultMutableTreeNode root = painter.getRoot();
        // Five subtrees under one root and fifteen leaves, five times TREE's three.
        assertEquals(5, root.getChildCount());
        assertEquals(15, root.getLeafCount());

        // Painting fills allObjects, which the rectangle search below needs.
        painter.paint(new BufferedImage(600, 700, BufferedImage.TYPE_INT_RGB).getGraphics());
        // In the first subtree human is the first leaf, so the next leaf is mouse.
        DefaultMutableTreeNode mouse = ((DefaultMutableTreeNode) root.getChildAt(0)).getFirstLeaf().getNextLeaf();
        Rectangle r = null;
        for (Enumeration e = painter.allObjects.keys(); e.hasMoreElements();) {
            Rectangle k = (Rectangle) e.nextElement();
            if (painter.allObjects.get(k) == mouse && k.height == 8) r = k;
        }
        MouseEvent click = new MouseEvent(painter, MouseEvent.MOUSE_CLICKED, 0, 0,
                (int) r.getCenterX(), (int) r.getCenterY(), 1, false);
        Example.onEdt(() -> painter.dispatchEvent(click));
        InfoWindow info = showing(InfoWindow.class);
        assertNotNull(info);
        assertEquals("   the nodeinfo is 'mouse'", info.nodeTo.getText());
        Example.click(info.OK);
        // Not displayable means the window was disposed, not just hidden.
        assertTrue(!info.isDisplayable());
    }

    @Test
    public void chordateViewerReadsTreeAndLabelsFromTheJar() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("applet").toFile();
        // A jar holding the tree and the label lines as entries named by the parameters below.
        JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "trees.jar")));
        jar.putNextEntry(new ZipEntry("tree"));
        jar.write((TREE + "\n").getBytes());
        jar.putNextEntry(new ZipEntry("labels"));
        jar.write((LABELS + "\n").getBytes());
        jar.close();
        Hashtable params = new Hashtable();
        params.put("jar_file_name", "trees.jar");
        params.put("tree_file_name", "tree");
        params.put("label_file_name", "labels");
        Chordate_EmbryophytaViewer applet = new Chordate_EmbryophytaViewer();
        // The code base is the temporary directory, where the jar lies.
        host(applet, dir.toURI().toURL(), params);
        applet.start();
        DefaultMutableTreeNode root = Example.find(applet.getContentPane(), TreeOfLifePainter.class).getRoot();
        assertEquals("'human'", info(root.getFirstLeaf()));
        assertEquals("'rat'", info(root.getLastLeaf()));
        // The root's second child is the group holding mouse and rat.
        assertEquals(2, ((DefaultMutableTreeNode) root.getChildAt(1)).getChildCount());

        // without a jar the files are read beside the code base; started again, one view
        params.remove("jar_file_name");
        // With no jar parameter, plain files of the same names are written into the code-base
        // directory.
        java.nio.file.Files.write(new File(dir, "tree").toPath(), (TREE + "\n").getBytes());
        java.nio.file.Files.write(new File(dir, "labels").toPath(), (LABELS + "\n").getBytes());
        applet = new Chordate_EmbryophytaViewer();
        String[] status = {null};
        host(applet, dir.toURI().toURL(), params, status);
        applet.start();
        applet.start();
        assertEquals(1, applet.getContentPane().getComponentCount());
        root = Example.find(applet.getContentPane(), TreeOfLifePainter.class).getRoot();
        assertEquals("'mouse'", info(root.getFirstLeaf().getNextLeaf()));

        // a tree file that is not there is told in the status bar, and nothing is built
        params.put("tree_file_name", "missing");
        applet = new Chordate_EmbryophytaViewer();
        host(applet, dir.toURI().toURL(), params, status);
        applet.start();
        // The proxy context caught the status text.
        assertTrue(status[0].startsWith("Could not read file:"));
        // Nothing is built when the tree cannot be read, so the content pane stays empty.
        assertEquals(0, applet.getContentPane().getComponentCount());
    }

    @Test
    public void rerootingPainterKeepsItsRootOnShiftClickThereAndForgetsRemovedNodes() throws Exception {
        DefaultMutableTreeNode root = new TreeOfLifeMaker(TREE, LABELS, "", "").getRoot();
        TreeOfLifePainter painter = new TreeOfLifePainter(root, null);
        java.awt.Graphics g = new BufferedImage(600, 700, BufferedImage.TYPE_INT_RGB).getGraphics();
        painter.paint(g);
        Rectangle human = rectOf(painter, root.getFirstLeaf());
        // A shift-click on the current root must leave it as the root.
        click(painter, rectOf(painter, root), MouseEvent.SHIFT_DOWN_MASK, 1);
        assertSame(root, painter.getRoot());
        DefaultMutableTreeNode group = (DefaultMutableTreeNode) root.getChildAt(1);
        // A double-click on the inner group makes it the new root.
        click(painter, rectOf(painter, group), 0, 2);
        assertSame(group, painter.getRoot());
        // Repainting after the reroot rebuilds allObjects.
        painter.paint(g);
        int windows = Window.getWindows().length;
        for (Enumeration e = painter.allObjects.keys(); e.hasMoreElements();)
            assertTrue(!((Rectangle) e.nextElement()).intersects(human));
        // A click where human used to be must open no window, so the window count stays the same.
        click(painter, human, 0, 1);
        assertEquals(windows, Window.getWindows().length);
        disposeAll(InfoWindow.class);

        // a painter given roots one after another answers each click once
        TreeOfLifePainter again = new TreeOfLifePainter();
        again.setRoot(root);
        again.setRoot(root);
        // Two setRoot calls must leave a single listener, so each click is answered once.
        assertEquals(1, again.getMouseListeners().length);
    }

    @Test
    public void makerBuildsGroupsWithNestedReferencesAndSplitsLabels() {
        // Group 1 is [1,2], holding a and b. Group 2 is [3,[1]], holding c and group 1. Group 3 is
        // [[2],4], holding group 2 and d. As the last group it becomes the root, numbered 3.
        DefaultMutableTreeNode root = new TreeOfLifeMaker("n := [[1,2],[3,[1]],[[2],4]]", "l:=[a,b,c,d]:", "", "").getRoot();
        assertEquals(new Integer(3), ((NodeObject) root.getUserObject()).getNumber());
        DefaultMutableTreeNode group2 = (DefaultMutableTreeNode) root.getChildAt(0);
        assertEquals(new Integer(2), ((NodeObject) group2.getUserObject()).getNumber());
        assertEquals("d", info((DefaultMutableTreeNode) root.getChildAt(1)));
        assertEquals("c", info((DefaultMutableTreeNode) group2.getChildAt(0)));
        DefaultMutableTreeNode group1 = (DefaultMutableTreeNode) group2.getChildAt(1);
        assertEquals("a", info((DefaultMutableTreeNode) group1.getChildAt(0)));
        assertEquals("b", info((DefaultMutableTreeNode) group1.getChildAt(1)));
    }

    @Test
    public void makerAttachesEdgeTextsAndInternalNodeNames() throws Exception {
        // Edge texts follow the groups in child order: group 1 gives e1 to mouse and e2 to rat,
        // and the root gives e3 to human and e4 to group 1. Internal names follow group order: anc
        // for group 1, top for the root.
        TreeOfLifeMaker maker = new TreeOfLifeMaker(TREE, LABELS, "b:=[['e1','e2'],['e3','e4']]:", "i:=['anc','top']:");
        DefaultMutableTreeNode root = maker.getRoot();
        DefaultMutableTreeNode group = (DefaultMutableTreeNode) root.getChildAt(1);
        assertEquals("top", info(root));
        assertEquals("anc", info(group));
        assertEquals("e3", ((NodeObject) root.getFirstLeaf().getUserObject()).getEdgeInfo());
        assertEquals("e4", ((NodeObject) group.getUserObject()).getEdgeInfo());
        assertEquals("e2", ((NodeObject) root.getLastLeaf().getUserObject()).getEdgeInfo());
        maker.printOut();
        // every group with a single edge
        root = new TreeOfLifeMaker("n := [[1],[[1]]]", LABELS, "b:=[['e1'],['e2']]:", "").getRoot();
        assertEquals("e2", ((NodeObject) ((DefaultMutableTreeNode) root.getChildAt(0)).getUserObject()).getEdgeInfo());
        new TreeOfLifeMaker(TREE, LABELS, "", "").printOut();
    }

    @Test
    public void positionFinderSpreadsLeavesAndCentresParents() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(), n1 = new DefaultMutableTreeNode(),
                n2 = new DefaultMutableTreeNode(), a = new DefaultMutableTreeNode(), b = new DefaultMutableTreeNode(),
                c = new DefaultMutableTreeNode(), d = new DefaultMutableTreeNode();
        root.add(a);
        root.add(n1);
        n1.add(b);
        n1.add(n2);
        n2.add(c);
        n2.add(d);
        Hashtable h = new PositionFinder(root).getHash();
        // Leaves share x 122 and step 28 down in order. Each parent's y is the midpoint of its
        // first and last child, rounded down: n2 is (84+112)/2=98, n1 is (56+98)/2=77, and root is
        // (28+77)/2=52. Inner nodes step 33 right per level from 23.
        int[][] expected = {{122, 28}, {122, 56}, {122, 84}, {122, 112}, {89, 98}, {56, 77}, {23, 52}};
        DefaultMutableTreeNode[] nodes = {a, b, c, d, n2, n1, root};
        for (int i = 0; i < nodes.length; i++) {
            PositionFinder.Position p = (PositionFinder.Position) h.get(nodes[i]);
            assertEquals(expected[i][0], p.getX());
            assertEquals(expected[i][1], p.getY());
        }
    }

    @Test
    public void tokenizerTypesIntegersOperatorsGroupsStringsAndUnknowns() {
        // Each round reads the current token's type and then calls getTokenAsString to move on;
        // the text itself is not checked. The expected string has one digit per token.
        Tokenizer tk = new Tokenizer(" n := [12,(if)]");
        StringBuffer types = new StringBuffer();
        while (tk.hasMoreTokens()) {
            types.append(tk.getTokenType());
            tk.getTokenAsString();
        }
        assertEquals("662616353" + "6", types.toString());
    }
}
